/*
 * Drives the add-face screen in three steps. loadFacePhotos fetches the family's unconfirmed faces
 * and stores them in the shared FacePhotoModel; on success the view is asked to build its pager,
 * which is expected to call setupViewPager. setupViewPager binds the model's photos to the pager
 * and keeps the page counter, the progress line and the model index in step with the selected
 * page. submitFaceName then confirms the photo at the model's current path and, on success, asks
 * the view to move to the next page.
 */
package com.tuya.smart.ipc.recognition.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.uiview.view.ProgressLine;
import com.tuya.smart.common.light.FaceBusiness;
import com.tuya.smart.common.light.FacePhotoModel;
import com.tuya.smart.common.light.FamilyServiceHolder;
import com.tuya.smart.ipc.recognition.adapter.FaceViewPagerAdapter;
import com.tuya.smart.ipc.recognition.bean.FacePhoto;
import com.tuya.smart.ipc.recognition.view.IFaceAddView;
import com.tuya.smart.ipc.recognition.widget.AddFaceItemViewPager;

import java.util.ArrayList;

public class FaceAddPresenter extends BasePresenter {
    public Context context;
    public IFaceAddView view;
    public FacePhotoModel model;

    public FaceAddPresenter(Context context, IFaceAddView view) {
        super(context);
        this.context = context;
        this.view = view;
        model = new FacePhotoModel(context, mHandler);
    }

    /**
     * isAntherNext picks the rename code sent to the server: true sends 1 and false sends 2.
     */
    public void submitFaceName(final boolean isAntherNext) {
        // 1 when moving on to another face, 2 otherwise
        int rename = 2;
        if (isAntherNext) {
            rename = 1;
        }

        // With no current photo path there is nothing to confirm, so the view advances at once
        // without a network call.
        if (TextUtils.isEmpty(model.getCurrentPhotoPath())) {
            view.scrollToNext();
            return;
        }
        // Confirms the current photo for the current family, passing empty strings for the two
        // text arguments.
        new FaceBusiness().confirmFace(FamilyServiceHolder.getFamilyId(), model.getCurrentPhotoPath(), rename, "", "", new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean o, String s) {
                view.showError();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean o, String s) {
                view.scrollToNext();
            }
        });
    }

    public void loadFacePhotos() {
        new FaceBusiness().getUnconfirmedFaces(FamilyServiceHolder.getFamilyId(), new Business.ResultListener<ArrayList<FacePhoto>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<FacePhoto> facePhotos, String s) {
                // A failed load shows the error and then closes the screen, because the pager has
                // no photos to show.
                view.showError();
                closeView();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<FacePhoto> facePhotos, String s) {
                // The photos must be in the model before initViewPager runs, because
                // setupViewPager reads them from it.
                model.setPhotos(facePhotos);
                view.initViewPager();
            }
        });
    }

    public void closeView() {
        view.closeActivity();
    }

    /**
     * 设置PagerAdapter和OnPageChangeListener
     */
    public void setupViewPager(final AddFaceItemViewPager viewPager, final ProgressLine progressLine) {
        FaceViewPagerAdapter adapter = new FaceViewPagerAdapter(context, model.getPhotos());
        viewPager.setCanScroll(false);
        viewPager.setAdapter(adapter);
        // The counter is one-based: model index 0 shows as photo 1 of getPhotoSize().
        view.setStringCount(model.getPhotoSize(),model.getIndex() + 1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                String string = "" + (1 + position);
                // The page position is zero-based and the progress line is one-based, so page 2
                // sets the target to 3.
                progressLine.setTarget(1 + position);
                view.setStringCount(model.getPhotoSize(),1 + position);
                // Stores the page so that later reads of the model's current photo follow the page
                // on screen.
                model.setIndex(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The progress line's total comes from getPhotoCount, while the text counter uses
        // getPhotoSize.
        progressLine.setSum(model.getPhotoCount());
    }
}
