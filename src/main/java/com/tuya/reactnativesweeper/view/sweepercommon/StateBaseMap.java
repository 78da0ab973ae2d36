// The base of a sweeper map view: it builds its layers (initView) on creation, names its map (mapId), and runs
// the tasks that waited while the map was animating once the animation is over.
package com.tuya.reactnativesweeper.view.sweepercommon;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tuya.reactnativesweeper.view.sweepercommon.map.MapSplitView;
import com.tuya.reactnativesweeper.view.sweepercommon.property.RoomPropertyView;
import com.tuya.reactnativesweeper.view.sweepercommon.sticker.StickerLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.virtualwall.VirtualWallLayout;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class StateBaseMap extends FrameLayout {

    public String mapId;
    /** True while the map animates; tasks wait in pendingTasks meanwhile. */
    public final AtomicBoolean isAnimation = new AtomicBoolean(false);
    public final Queue<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();

    public StateBaseMap(Context context) {
        super(context);
        initView();
    }

    public StateBaseMap(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StateBaseMap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /** Runs the waiting tasks, unless the map animates again. */
    public void dequeuePendingTask() {
        Runnable task;
        while (!isAnimation.get() && (task = pendingTasks.poll()) != null) {
            task.run();
        }
    }

    public abstract void initView();

    /** A map point (map units) on the view. */
    public abstract PointF calculateInView(PointF point);

    /** A view point in map units. */
    public abstract PointF calculateXYInMap(PointF point);

    public abstract RoomPropertyView getRoomPropertyView();

    public abstract StickerLayout getForbiddenLayout();

    public abstract AppointView getAppointIv();

    public abstract VirtualWallLayout getWallLayout();

    public abstract MapSplitView getSplitView();

    public abstract StickerLayout getSweepRegionLayout();

    public abstract float getMapPreScale();

    public abstract boolean isInitMap();
}
