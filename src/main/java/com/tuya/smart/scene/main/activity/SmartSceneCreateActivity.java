// Screen that starts a new smart scene (view of SmartSceneCreatePresenter), reached by the "+" menu's route "createLightingSmart".
package com.tuya.smart.scene.main.activity;

import android.os.Bundle;
import android.view.View;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.common.light.SmartSceneCreatePresenter;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.main.view.ISmartCreateView;

/** "Tap to run" opens the editor on a new scene; the face and door-lock entries show when the home has those conditions. */
public class SmartSceneCreateActivity extends BaseActivity implements ISmartCreateView {

    public SmartSceneCreatePresenter mPresenter;
    public View mFaceDetect;
    public View mDoorRecognition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_main_activity_smart_create);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        mFaceDetect = findViewById(R.id.tv_smart_create_face);
        mDoorRecognition = findViewById(R.id.tv_smart_create_door);
        mPresenter = new SmartSceneCreatePresenter(this, this);
        findViewById(R.id.tv_smart_create_manual).setOnClickListener(v -> mPresenter.openSceneEdit(new SmartSceneBean()));
        mFaceDetect.setOnClickListener(v -> mPresenter.openConditionEditor(9));
        mDoorRecognition.setOnClickListener(v -> mPresenter.openConditionEditor(11));
    }

    @Override
    public void showFaceDetectAndDoorReconition(boolean hasFaceDetect, boolean hasDoorRecognition) {
        mFaceDetect.setVisibility(hasFaceDetect ? View.VISIBLE : View.GONE);
        mDoorRecognition.setVisibility(hasDoorRecognition ? View.VISIBLE : View.GONE);
    }

    /** A condition was added (a door lock's members, tap-to-run): the editor opens on the new scene. */
    @Override
    public void showConditionView() {
        mPresenter.openSceneEdit(SceneCacheManager.getInstance().getCurrentScene());
        finish();
    }

    @Override
    public void showExceedManualNumLimitView() {
        ToastUtil5.showToast(this, R.string.scene_main_manual_limit);
    }

    @Override
    public void showExceedSceneNumLimitView() {
        ToastUtil5.showToast(this, R.string.scene_main_scene_limit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
