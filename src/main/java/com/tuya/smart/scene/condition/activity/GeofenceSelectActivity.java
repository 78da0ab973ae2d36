package com.tuya.smart.scene.condition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.EventPoster2;
import com.tuya.smart.common.light.LightSceneHelper;
import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen that adds a geofence condition (entity type 10) around the current home: arriving at or
 * leaving the home's position, within a fixed radius; a home with no position gets one on the map.
 * The condition's first expression holds the direction ("enter" or "exit") third; its extra info
 * holds the centre, radius and place title.
 */
public class GeofenceSelectActivity extends BaseActivity {

    public static final int ENTITY_TYPE_GEOFENCE = 10;
    public static final float RADIUS_METERS = 100f;

    public TextView mTvPlace;
    public RadioButton mRbArrive;
    public RadioButton mRbLeave;
    public HomeBean mHome;
    public String mSceneId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_condition_activity_geofence_select);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setDisplayRightRedSave(v -> save());

        mSceneId = getIntent().getStringExtra("extra_scene_id");
        mTvPlace = findViewById(R.id.tv_scene_geofence_place);
        mRbArrive = findViewById(R.id.rb_scene_geofence_arrive);
        mRbLeave = findViewById(R.id.rb_scene_geofence_leave);
        mRbArrive.setText(R.string.ty_geofence_arrive_desc);
        mRbLeave.setText(R.string.ty_geofence_leave_desc);
        mRbArrive.setChecked(true);

        showPlace();
        // With no place yet, the place row sets the home's on the map (request 10002, as the other conditions do).
        mTvPlace.setOnClickListener(v -> {
            if (!hasPosition()) {
                Bundle args = new Bundle();
                args.putBoolean("is_family_location", true);
                UrlRouter.start(UrlRouter.buildIntent(this, "map_location_setting", args, 10002));
            }
        });
    }

    public void showPlace() {
        mHome = TuyaHomeSdk.newHomeInstance(LightSceneHelper.getCurrentFamilyId()).getHomeBean();
        if (hasPosition()) {
            mTvPlace.setText(mHome.getName());
        } else {
            mTvPlace.setText(R.string.set_location);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10002 && resultCode != RESULT_CANCELED) {
            showPlace();
        }
    }

    /** A home at exactly 0,0 counts as having no position, as elsewhere in the scene screens. */
    public boolean hasPosition() {
        return mHome != null && !(mHome.getLat() == 0d && mHome.getLon() == 0d);
    }

    public void save() {
        if (!hasPosition()) {
            showToast(getString(R.string.set_location));
            return;
        }
        boolean arrive = mRbArrive.isChecked();
        List<Object> exprItem = new ArrayList<>();
        exprItem.add("$action");
        exprItem.add("==");
        exprItem.add(arrive ? "enter" : "exit");
        List<Object> expr = new ArrayList<>();
        expr.add(exprItem);

        Map<String, Double> center = new HashMap<>();
        center.put("latitude", mHome.getLat());
        center.put("longitude", mHome.getLon());
        ConditionExtraInfoBean extraInfo = new ConditionExtraInfoBean();
        extraInfo.setCenter(center);
        extraInfo.setRadius(RADIUS_METERS);
        extraInfo.setGeotitle(mHome.getName());

        SceneCondition condition = new SceneCondition();
        condition.setEntityType(ENTITY_TYPE_GEOFENCE);
        condition.setEntityName(mHome.getName());
        condition.setExpr(expr);
        condition.setExtraInfo(extraInfo);
        condition.setExprDisplay(getString(arrive ? R.string.ty_geofence_arrive_desc : R.string.ty_geofence_leave_desc)
                + " " + mHome.getName());

        SceneCacheManager.getInstance().putCondition(mSceneId, condition, -1);
        EventPoster2.postIndexEvent(-1);
        EventPoster2.postRefreshEvent();
        finish();
    }
}
