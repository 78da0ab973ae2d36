// Screen that names the new faces a camera caught, opened from FaceDetectActivity: the view of FaceAddPresenter. It
// pages through the home's unconfirmed faces; "new face" confirms the one shown and moves on; after the last one the
// screen closes.
package com.tuya.smart.ipc.recognition.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.camera.uiview.view.ProgressLine;
import com.tuya.smart.ipc.recognition.R;
import com.tuya.smart.ipc.recognition.presenter.FaceAddPresenter;
import com.tuya.smart.ipc.recognition.view.IFaceAddView;
import com.tuya.smart.ipc.recognition.widget.AddFaceItemViewPager;

/**
 * When the screen closes through closeActivity its result is RESULT_OK, and FaceDetectActivity
 * answers any result by reloading its pending count.
 */
public class FaceRecognitionAddFaceActivity extends BaseActivity implements IFaceAddView {

    public FaceAddPresenter presenter;
    public AddFaceItemViewPager pager;
    public ProgressLine progressLine;
    public TextView count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_face_add);
        pager = findViewById(R.id.face_add_pager);
        progressLine = findViewById(R.id.face_add_progress);
        count = findViewById(R.id.face_add_count);
        presenter = new FaceAddPresenter(this, this);
        // The "new face" button submits the face currently shown, passing true.
        findViewById(R.id.face_add_new).setOnClickListener(v -> presenter.submitFaceName(true));
        // Loading starts at once; the pager is only set up when initViewPager is called.
        presenter.loadFacePhotos();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void initViewPager() {
        // Hands the pager and progress line to the presenter to set up.
        presenter.setupViewPager(pager, progressLine);
    }

    @Override
    public void scrollToNext() {
        // Moves one page on, or closes when there is no next page. With 3 pages, from page 1 the
        // next is 2 and the pager moves; from page 2 the next is 3, which is not below 3, so the
        // screen closes. A missing adapter also closes it.
        int next = pager.getCurrentItem() + 1;
        if (pager.getAdapter() == null || next >= pager.getAdapter().getCount()) {
            closeActivity();
        } else {
            pager.setCurrentItem(next);
        }
    }

    @Override
    public void setStringCount(int sum, int index) {
        // Shows index over sum; note the argument order, so setStringCount(5, 2) reads "2/5".
        count.setText(index + "/" + sum);
    }

    @Override
    public void showError() {
        showToast(R.string.network_error);
    }

    @Override
    public void closeActivity() {
        // The result is set before finish so the caller receives it.
        setResult(RESULT_OK);
        finish();
    }
}
