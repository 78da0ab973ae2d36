/*
 * Locates each room on a sweeper map bitmap and keeps a list of per-room properties, icon
 * positions and orders for a property view. On construction the presenter registers with
 * SweeperMapStateManager. A laser-map refresh for the current map id, or a new source bitmap,
 * schedules rebuildRoomProperties on the IO scheduler. The rebuild matches sampled pixel colors to
 * each room's colors, then asks the icon loader for icons and refreshes the view once they are
 * loaded. The lock makes rebuilds, view refreshes and order toggles run one at a time.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;

import com.tuya.reactnativesweeper.bean.ColorDistributionInfo;
import com.tuya.reactnativesweeper.bean.RoomColorInfo;
import com.tuya.reactnativesweeper.bean.RoomPropertyInfo;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.sweepercommon.property.IPropView;
import com.tuya.reactnativesweeper.view.sweepercommon.property.icon.ILoadIconBitmap;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomMapPresenter implements SweeperMapStateManager.LaserMapRefreshListener {

    /**
     * Set by setCurrentMapId; onLaserMapRefresh compares incoming map ids against it.
     */
    public String currentMapId;

    /**
     * Transform handed to the room entries; each rebuild takes a copy, so later changes here do
     * not alter entries already built.
     */
    public Matrix matrix = new Matrix();

    public Object lock = new Object();

    /**
     * room propertyInfo
     */
    public CopyOnWriteArrayList<RoomPropertyInfo> roomProperties;

    public Bitmap copiedBitmap;

    public Bitmap sourceBitmap;

    /**
     * Room id to color info; replaced by the manager's map on each rebuild and updated in place by
     * toggleRoomOrder.
     */
    public HashMap<String, RoomColorInfo> roomColorMap = new HashMap<>();

    public IPropView propView;

    public Context context;

    public RoomPropertyIconLoader iconLoader;

    /**
     * Normally runs on the IO scheduler through scheduleRebuild. It returns early when there is no
     * bitmap, when the bitmap is 1x1, or when the matrix is null, and in those cases leaves the
     * previous roomProperties in place.
     */
    public final void rebuildRoomProperties() {
        synchronized (lock) {
            if (null == sourceBitmap || sourceBitmap.getHeight() == 1 && sourceBitmap.getWidth() == 1) {
                return;
            }

            if (matrix == null) {
                return;
            }

            HashMap<String, RoomColorInfo> colorMap = SweeperMapStateManager.getInstance().getRoomColorInfoMap();
            copiedBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, false);
            CopyOnWriteArrayList<RoomPropertyInfo> roomList = new CopyOnWriteArrayList<>();

            roomColorMap = colorMap;
            Matrix matrix = new Matrix(this.matrix);

            // sum of sampled positions per pixel color, sampling every 4th pixel
            HashMap<Integer, ColorDistributionInfo> distribution = new HashMap<>();

            // Samples a grid with a step of 4 on both axes, summing coordinates and counts for
            // each non-white color; a color seen at (0,0), (4,4) and (8,8) ends with x=12, y=12,
            // num=3.
            for (int x = 0; x < copiedBitmap.getWidth(); x = x + 4) {
                for (int y = 0; y < copiedBitmap.getHeight(); y = y + 4) {
                    int color = copiedBitmap.getPixel(x, y);
                    if (color != Color.WHITE) {
                        if (distribution.containsKey(color)) {
                            ColorDistributionInfo info = distribution.get(color);
                            info.setX(info.getX() + x);
                            info.setY(info.getY() + y);
                            info.setNum(info.getNum() + 1);
                        } else {
                            ColorDistributionInfo info = new ColorDistributionInfo(x, y, 1);
                            distribution.put(color, info);
                        }
                    }
                }
            }

            for (Map.Entry<Integer, ColorDistributionInfo> entry : distribution.entrySet()) {
                // A color matches a room when it equals that room's parsed normal or highlight
                // color; the break stops at the first matching room, so each sampled color yields
                // at most one entry, but a room whose normal and highlight colors both appear gets
                // two.
                for (String ref : colorMap.keySet()) {
                    RoomColorInfo colorInfo = colorMap.get(ref);
                    if (entry.getKey() == Color.parseColor(colorInfo.getNormalColor())
                            || entry.getKey() == Color.parseColor(colorInfo.getHighlightColor())) {

                        RoomPropertyInfo roomPropertyInfo = new RoomPropertyInfo();
                        roomPropertyInfo.setDefaultOrder(colorInfo.getDefaultOrder());
                        roomPropertyInfo.setRoomId(ref);
                        roomPropertyInfo.setExtend(colorInfo.getExtend());
                        roomPropertyInfo.setMatrix(matrix);
                        ColorDistributionInfo info = entry.getValue();
                        // The location is the mean sampled position, so the example above gives
                        // (12/3, 12/3) = (4, 4) in bitmap coordinates.
                        PointF pointF = new PointF(info.getX() / info.getNum(), info.getY() / info.getNum());
                        roomPropertyInfo.setLocation(pointF);
                        roomPropertyInfo.setRoomProperty(colorInfo.getRoomProperty());

                        roomList.add(roomPropertyInfo);
                        break;
                    }
                }
            }

            // The new list is published in one assignment, so getRoomProperties returns either the
            // old list or the complete new one.
            roomProperties = roomList;

            // When the loader reports its icons loaded, the callback refreshes the view through
            // refreshView, which takes the same lock.
            iconLoader.loadIcons(roomProperties, context, new ILoadIconBitmap() {
                @Override
                public void onIconLoaded() {
                    triggerRefresh(RoomMapPresenter.this);
                }
            });
        }
    }

    public void setCurrentMapId(String currentMapId) {
        this.currentMapId = currentMapId;
    }

    public final void refreshView() {
        synchronized (lock) {
            propView.refresh();
        }
    }

    @Override
    public void onLaserMapRefresh(final String mapId) {
        // TextUtils.equals treats two nulls as equal, so an unset map id still matches a refresh
        // that carries a null id.
        if (!TextUtils.equals(currentMapId, mapId)) {
            return;
        }
        scheduleRebuild();
    }

    /**
     * Registering with the singleton manager means release must be called to unregister. This also
     * sets the static icon height, shared by all loaders, to 20dp in pixels for this context.
     */
    public RoomMapPresenter(Context context, IPropView propView) {
        this.context = context;
        this.propView = propView;
        RoomPropertyIconLoader.ICON_HEIGHT = DensityUtils.dpToPx(context, 20.0F);
        this.iconLoader = new RoomPropertyIconLoader();
        this.roomProperties = new CopyOnWriteArrayList();
        SweeperMapStateManager.getInstance().addLaserMapRefreshListener(this);
    }

    public void release() {
        SweeperMapStateManager.getInstance().removeLaserMapRefreshListener(this);
    }

    public void onBitmapChanged(Bitmap bitmap) {
    }

    public boolean isIconLoaded() {
        return iconLoader.idle;
    }

    public CopyOnWriteArrayList<RoomPropertyInfo> getRoomProperties() {
        return roomProperties;
    }

    /**
     * Adds a room to the order or removes it. A room at 0 gets the highest order plus one; a room
     * with a positive order drops to 0 and every room after it moves up by one. Example: A=1, B=2,
     * C=3, D=0; toggling B gives B=0, C=2, then toggling D gives D=3. Each change is mirrored into
     * roomColorMap.
     */
    public void toggleRoomOrder(String roomId) {
        synchronized (lock) {
            if (CollectionUtils2.isEmpty(roomProperties)) {
                return;
            }

            RoomPropertyInfo roomPropertyInfo = null;
            int maxOrder = 0;
            for (RoomPropertyInfo info : roomProperties) {
                // If the id occurs more than once, the last match is the one toggled.
                if (TextUtils.equals(info.getRoomId(), roomId)) {
                    roomPropertyInfo = info;
                }

                if (info.getDefaultOrder() > maxOrder) {
                    maxOrder = info.getDefaultOrder();
                }
            }

            if (null == roomPropertyInfo) {
                return;
            }

            int currentOrder = roomPropertyInfo.getDefaultOrder();

            if (currentOrder > 0) {
                roomPropertyInfo.setDefaultOrder(0);
                String ref = roomPropertyInfo.getRoomId();
                if (null != roomColorMap && roomColorMap.containsKey(ref)) {
                    roomColorMap.get(ref).setDefaultOrder(0);
                }

                for (RoomPropertyInfo info : roomProperties) {
                    int order = info.getDefaultOrder();
                    if (order > currentOrder) {
                        order--;
                        info.setDefaultOrder(order);
                        String itemRef = info.getRoomId();
                        if (null != roomColorMap && roomColorMap.containsKey(itemRef)) {
                            roomColorMap.get(itemRef).setDefaultOrder(order);
                        }
                    }
                }
            } else {
                maxOrder++;
                roomPropertyInfo.setDefaultOrder(maxOrder);
                String ref = roomPropertyInfo.getRoomId();
                if (null != roomColorMap && roomColorMap.containsKey(ref)) {
                    roomColorMap.get(ref).setDefaultOrder(maxOrder);
                }
            }

            propView.refresh();
        }
    }

    public HashMap<String, RoomColorInfo> getRoomColorMap() {
        return roomColorMap;
    }

    /**
     * Scanning happens in the scheduled rebuild rather than on the calling thread.
     */
    public void setSourceBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        scheduleRebuild();
    }

    /**
     * Each call queues its own rebuild; because rebuilds take the lock, queued ones run one after
     * another.
     */
    public void scheduleRebuild() {
        ThreadSchedulers.getIoScheduler().execute(new Runnable() {
            @Override
            public void run() {
                triggerRebuild(RoomMapPresenter.this);
            }
        });
    }

    public static void triggerRebuild(RoomMapPresenter presenter) {
        presenter.rebuildRoomProperties();
    }

    public static void triggerRefresh(RoomMapPresenter presenter) {
        presenter.refreshView();
    }
}
