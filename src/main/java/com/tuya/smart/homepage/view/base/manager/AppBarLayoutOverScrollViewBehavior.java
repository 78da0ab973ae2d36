package com.tuya.smart.homepage.view.base.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;

/**
 * App bar behavior whose dragging (touch on the bar itself) is allowed or refused by a DragCallback
 * asked on each drag; with no callback the bar can always be dragged.
 */
public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {

    /** Asked on each drag of the app bar whether it may move. */
    public interface DragCallback {
        boolean canDrag();
    }

    public final DragCallback dragCallback;

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs, DragCallback dragCallback) {
        super(context, attrs);
        this.dragCallback = dragCallback;
        setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return AppBarLayoutOverScrollViewBehavior.this.dragCallback == null
                        || AppBarLayoutOverScrollViewBehavior.this.dragCallback.canDrag();
            }
        });
    }
}
