/*
 * A map view that draws a vision map through VisionMapView, with sticker, virtual wall and appoint
 * overlays registered alongside it in a ScaleLayout. Data setters forward straight to
 * VisionMapView, while icon setters are posted to the view's message queue. An automatic zoom runs
 * once the map has initialized and a scale, focus point and radius are all known, triggered by
 * whichever of scale() and map init comes last. A double click animates the map back, then clears
 * the animation flag and calls dequeuePendingTask. Single clicks go to SweeperMapStateManager, and
 * current point changes go to the sticker layer.
 */
package com.tuya.reactnativesweeper.view.visionmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.reactnativesweeper.anim.MatrixAnimator;
import com.tuya.reactnativesweeper.bean.PointInfo;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.sweepercommon.AppointView;
import com.tuya.reactnativesweeper.view.sweepercommon.ScaleLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.StateBaseMap;
import com.tuya.reactnativesweeper.view.sweepercommon.map.MapSplitView;
import com.tuya.reactnativesweeper.view.sweepercommon.property.RoomPropertyView;
import com.tuya.reactnativesweeper.view.sweepercommon.sticker.StickerLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.virtualwall.VirtualWallLayout;
import com.tuya.smart.rnplugin.tyrctvisionmap.R;

import java.util.List;

public class TYRCTVisionView extends StateBaseMap {

    public static final String TAG = "TYRCTVisionMap";
    public ScaleLayout scaleLayout;
    public StickerLayout stickerLayout;
    public VirtualWallLayout virtualWallLayout;
    public AppointView appointIv;
    public VisionMapView visionMapView;

    /**
     * Set by the map init listener. isInitMap reports it, and autoScale waits for it.
     */
    public boolean mapInit = false;
    /**
     * Twice the radius given to setRadius. It stays zero until then, which keeps autoScale from
     * running.
     */
    public float dia = 0.0F;
    public boolean hasScale = false; // 适配地图成功 回调scale

    /**
     * Target scale and focus point from scale(). autoScale needs a scale above zero and a non-null
     * point.
     */
    public float mScale = 0f;
    public PointF mPointF = null;

    public TYRCTVisionView(Context context) {
        super(context);
    }

    public TYRCTVisionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TYRCTVisionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // Inflating with this as root attaches the layout to this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.panel_layout_visual_map, this);
        stickerLayout = view.findViewById(R.id.panel_visual_sticker_layer);
        visionMapView = view.findViewById(R.id.panel_visual_map_view);
        scaleLayout = view.findViewById(R.id.panel_visual_map_scale_layout);
        virtualWallLayout = view.findViewById(R.id.panel_visual_virtual_wall_layer);
        appointIv = view.findViewById(R.id.panel_visual_appoint_iv);
        // The map and all three overlays are registered with scaleLayout, and reset later applies
        // one inverse matrix to the overlays.
        scaleLayout.addMatrixView(visionMapView);
        scaleLayout.addMatrixView(stickerLayout);
        scaleLayout.addMatrixView(virtualWallLayout);
        scaleLayout.addMatrixView(appointIv);
        setListener();
    }

    private void autoScale() {
        // All four conditions must hold, so the calls from scale() and from onMapInit can both
        // arrive and only the one made after both are ready zooms.
        if (dia != 0.0F && !(mScale <= 0.0F) && mPointF != null && isInitMap()) {
            String message = "autoScale  is called Scale=" + mScale + " point=" + mPointF;
            // The point is scaled by dia. Translating by pivot minus point moves it onto the
            // pivot, and scaling about the pivot zooms around it. With dia 2, point (10, 5) and
            // pivot (100, 100), the point becomes (20, 10) and the translation is (80, 90).
            PointF point = new PointF(mPointF.x * dia, mPointF.y * dia);
            Matrix matrix = new Matrix();
            matrix.postTranslate(getPivotX() - point.x, getPivotY() - point.y);
            matrix.postScale(mScale, mScale, getPivotX(), getPivotY());
            visionMapView.autoScale(matrix, new MatrixAnimator.AnimationListener() {
                @Override
                public void onAnimationUpdate(Matrix matrix) { }

                @Override
                public void onAnimationEnd() {
                    // hasScale lets the refresh notification fire only after the first completed
                    // auto-scale.
                    if (hasScale) return;
                    hasScale = true;
                    SweeperMapStateManager.getInstance().notifyLaserMapRefresh(mapId);
                }
            });
        }
    }

    private void reset() {
        // isAnimation stays true for the whole reset and is cleared before dequeuePendingTask is
        // called at the end of the animation.
        isAnimation.set(true);
        Matrix invert = new Matrix();
        // The inverse of the map's current outer matrix goes to each overlay before the map's own
        // animated reset starts.
        visionMapView.getOutMatrix().invert(invert);
        stickerLayout.reset(invert);
        virtualWallLayout.reset(invert);
        appointIv.reset(invert);
        visionMapView.reset(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {}
            @Override
            public void onAnimationEnd() {
                isAnimation.set(false);
                dequeuePendingTask();
            }
        });
    }

    private void setListener() {
        scaleLayout.setActionListener(new ScaleLayout.ActionListener() {
            @Override
            public void onDoubleClick() {
                TYRCTVisionView.this.reset();
            }

            @Override
            public void onSingleClick(float x, float y) {
                SweeperMapStateManager.getInstance().notifyMapClick(TYRCTVisionView.this, x, y);
            }
        });

        visionMapView.setMapInitListener(new VisionMapView.MapInitListener() {
            @Override
            public void onMapInit() {
                mapInit = true;
                autoScale();
            }
        });

        visionMapView.setCurrentPointListener(new CurrentPointListener() {
            @Override
            public void currentPointChange(PointF pointF) {
                // Both getters return stickerLayout, so this one layer receives the point.
                StickerLayout forbiddenLayer = getForbiddenLayout();
                StickerLayout sweepRegionLayer = getSweepRegionLayout();
                if (forbiddenLayer != null) {
                    forbiddenLayer.setCurrentPoint(pointF);
                }
                if (sweepRegionLayer != null) {
                    sweepRegionLayer.setCurrentPoint(pointF);
                }
            }
        });
    }

    public void drawGlobalData(List<PointInfo> list) {
        visionMapView.setGlobalData(list);
    }

    public void drawPath(List<PointInfo> list) {
        visionMapView.setPathList(list);
    }

    @Override
    public PointF calculateInView(PointF point) {
        return visionMapView.calculateInView(point);
    }

    @Override
    public PointF calculateXYInMap(PointF point) {
        return visionMapView.calculateXYInMap(point);
    }

    @Override
    public RoomPropertyView getRoomPropertyView() {
        // Returns null because this view has no room property view, so callers must accept null.
        return null;
    }

    @Override
    public StickerLayout getForbiddenLayout() {
        return stickerLayout;
    }

    @Override
    public AppointView getAppointIv() {
        return appointIv;
    }

    @Override
    public VirtualWallLayout getWallLayout() {
        return virtualWallLayout;
    }

    @Override
    public MapSplitView getSplitView() {
        // Also null, since there is no split view here.
        return null;
    }

    @Override
    public StickerLayout getSweepRegionLayout() {
        return stickerLayout;
    }

    @Override
    public float getMapPreScale() {
        return visionMapView.getPreScale();
    }

    @Override
    public boolean isInitMap() {
        return mapInit;
    }

    public void setRadius(float radius) {
        // Refresh is notified on every call, whatever hasScale says.
        this.dia = 2.0F * radius;
        visionMapView.setRadius(radius);
        SweeperMapStateManager.getInstance().notifyLaserMapRefresh(mapId);
    }

    public void setMaxScale(float maxScale) {
        scaleLayout.setMaxScale(maxScale);
    }

    public void scale(float scale, PointF point) {
        // The values are stored before autoScale reads them. scaleLayout is checked because it is
        // only assigned in initView.
        mScale = scale;
        mPointF = point;
        autoScale();
        if (null != scaleLayout) {
            scaleLayout.setInitScale(mScale);
        }
    }

    public void setHistoryColor(String hexColor) {
        visionMapView.setHistoryColor(hexColor);
    }

    public void setHistoryWidth(float historyWidth) {
        visionMapView.setHistoryWidth(historyWidth);
    }

    public void setPathWidth(float pathWidth) {
        visionMapView.setPathWidth(pathWidth);
    }

    public void setHistoryPath(Path historyPath) {
        visionMapView.setHistoryPath(historyPath);
    }

    public void setMarkerIcon(Bitmap markerIcon) {
        // post queues the icon change on the UI thread, so it reaches VisionMapView after this
        // method returns.
        post(new Runnable() {
            @Override
            public void run() {
                visionMapView.setCurrentIcon(markerIcon);
            }
        });
    }

    public void setInitPosition(PointF initPoint) {
        visionMapView.setInitPointPosition(initPoint);
    }

    public void setInitPositionIcon(Bitmap initPositionIcon) {
        post(new Runnable() {
            @Override
            public void run() {
                visionMapView.setInitPointIcon(initPositionIcon);
            }
        });
    }

    public void setPileIcon(Bitmap pileIcon) {
        post(new Runnable() {
            @Override
            public void run() {
                visionMapView.setPileIcon(pileIcon);
            }
        });
    }

    public void setPilePosition(PointF pileTogglePoint) {
        visionMapView.setPilePosition(pileTogglePoint);
    }
}
