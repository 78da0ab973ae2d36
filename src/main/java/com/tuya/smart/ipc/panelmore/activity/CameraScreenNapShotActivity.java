// Detection area screen of a camera (C11, opened when motion detection is switched on for a camera that can watch a
// chosen area, or from the area's settings row): the camera's area drawn over the picture (ScreenNapShotPresenter);
// a drag draws a new area, and save sets it on the camera.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.syteno.sample.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.AlarmRegionUtil;
import com.tuya.smart.common.light.ScreenNapShotPresenter;
import com.tuya.smart.ipc.panelmore.bean.CameraMotionDesignatedScreenBean;

public class CameraScreenNapShotActivity extends BaseActivity {

    /**
     * Created last in onCreate; the save button reads it only when tapped.
     */
    public ScreenNapShotPresenter presenter;
    /**
     * The rectangle's FrameLayout margins and size hold the area in screen pixels; drawing and
     * saving both go through them.
     */
    public View region;
    public boolean loading;
    /**
     * Touch-down point of the current drag, kept so each later event can span the rectangle from
     * it.
     */
    private float startX;
    private float startY;

    public static Intent getScreenNapShotActivityIntent(String devId, Context context) {
        return CameraSettingListActivity.intentFor(context, CameraScreenNapShotActivity.class, devId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_screen_napshot);
        setTitle(getString(com.tuya.smart.ipc.panelmore.R.string.ipc_motion_detected_switch_settings));
        region = findViewById(R.id.camera_napshot_region);
        findViewById(R.id.camera_napshot_area).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startX = event.getX();
                startY = event.getY();
            } else {
                // Any other event (move, up, cancel) spans the rectangle from the down point to
                // the finger; min and max keep the size non-negative when dragging up or left,
                // e.g. down at (300,200) and finger at (100,250) give left 100, top 200, width
                // 200, height 50.
                place((int) Math.min(startX, event.getX()), (int) Math.min(startY, event.getY()),
                        (int) Math.max(startX, event.getX()), (int) Math.max(startY, event.getY()));
            }
            // Returning true claims the gesture so the later events of the drag keep arriving.
            return true;
        });
        findViewById(R.id.camera_napshot_save).setOnClickListener(v -> {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) region.getLayoutParams();
            // The area is read back from the layout params as left, top, right, bottom in pixels.
            presenter.saveRegion(lp.leftMargin, lp.topMargin, lp.leftMargin + lp.width, lp.topMargin + lp.height);
        });
        presenter = new ScreenNapShotPresenter(this, this, getIntent().getStringExtra("extra_camera_uuid"));
    }

    /** Draws the camera's area (percent of the picture) over the screen. */
    public void showRegion(CameraMotionDesignatedScreenBean.Region area) {
        // Nothing is drawn for a null area; the rectangle keeps its previous place.
        if (area == null) {
            return;
        }
        // The area's values on a 100-by-100 scale are mapped onto the full display's pixel width
        // and height, then drawn the same way as a drag.
        int[] px = AlarmRegionUtil.regionToPixels(area, 100f, 100f,
                Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels);
        place(px[0], px[1], px[2], px[3]);
    }

    private void place(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) region.getLayoutParams();
        lp.leftMargin = left;
        lp.topMargin = top;
        lp.width = right - left;
        lp.height = bottom - top;
        region.setLayoutParams(lp);
    }

    /**
     * Only recorded; nothing on this screen reads it.
     */
    public void showLoading() {
        loading = true;
    }

    public void hideLoading() {
        loading = false;
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
