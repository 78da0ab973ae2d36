/*
 * Shows one recommended scene that RecommandScenePresenter drives through IRecommandView. onCreate
 * binds the views and both row adapters first and builds the presenter last, because the presenter
 * calls initTopView and initBottomView back during construction. The click lambdas read mPresenter
 * only when tapped, so wiring them before the presenter exists is harmless. The presenter handles
 * Add, removal, scene-limit toasts and tip dialogs, and onDestroy releases it.
 */
package com.tuya.smart.scene.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.RecommandScenePresenter;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.main.adapter.RecommandConditionAdapter;
import com.tuya.smart.scene.main.adapter.RecommandTaskAdapter;
import com.tuya.smart.scene.main.view.IRecommandView;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that shows a recommended scene (intent "recommand_data", kind "recommand_type"): its
 * name, description, rating, cover and its conditions and actions (RecommandConditionAdapter,
 * RecommandTaskAdapter). Add takes it into the scene
 * editor; "not interested" removes the recommendation.
 */
public class RecommandActivity extends BaseActivity implements IRecommandView {

    /**
     * Assigned on the last step of onCreate; every listener set earlier reaches it through this
     * field at click time.
     */
    public RecommandScenePresenter mPresenter;
    public View mHeader;
    public SimpleDraweeView mIvBackground;
    public TextView mTvName;
    public TextView mTvDescription;
    public RatingBar mRbStar;
    public RecyclerView mRvConditions;
    public RecyclerView mRvActions;
    public RecommandConditionAdapter mConditionAdapter;
    public RecommandTaskAdapter mTaskAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_main_activity_recommand);
        initToolbar();
        setDisplayHomeAsUpEnabled();

        mHeader = findViewById(R.id.fl_scene_recommand_header);
        mIvBackground = findViewById(R.id.iv_scene_recommand_background);
        mTvName = findViewById(R.id.tv_scene_recommand_name);
        mTvDescription = findViewById(R.id.tv_scene_recommand_description);
        mRbStar = findViewById(R.id.rb_scene_recommand_star);
        mRvConditions = findViewById(R.id.rv_scene_recommand_conditions);
        mRvActions = findViewById(R.id.rv_scene_recommand_actions);
        mConditionAdapter = new RecommandConditionAdapter(this);
        mTaskAdapter = new RecommandTaskAdapter(this);
        // A row whose device the home lacks offers its product in the mall.
        mConditionAdapter.setRecommadListener(productId -> mPresenter.forwardToHelper(productId));
        // RecommandTaskAdapter hides its cart button and clears its click listener on every bind,
        // so task rows never reach this listener.
        mTaskAdapter.setRecommadListener(productId -> mPresenter.forwardToHelper(productId));
        mRvConditions.setLayoutManager(new LinearLayoutManager(this));
        mRvConditions.setAdapter(mConditionAdapter);
        mRvActions.setLayoutManager(new LinearLayoutManager(this));
        mRvActions.setAdapter(mTaskAdapter);
        findViewById(R.id.btn_scene_recommand_add).setOnClickListener(v -> mPresenter.onAddClicked());
        findViewById(R.id.btn_scene_recommand_remove).setOnClickListener(v -> mPresenter.removeRecommandScene());

        // The presenter fills the views from the intent while it is built.
        mPresenter = new RecommandScenePresenter(this, this);
    }

    @Override
    public void initTopView(String name, String description, int star, String coverColor, String background) {
        setTitle(name);
        mTvName.setText(name);
        mTvDescription.setText(description);
        // The whole-number rating becomes a float number of stars, e.g. 4 gives 4.0.
        mRbStar.setRating(star);
        try {
            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB"; any other text
            // throws IllegalArgumentException, which is caught below.
            mHeader.setBackgroundColor(Color.parseColor(coverColor));
        } catch (IllegalArgumentException e) {
            // An unreadable colour keeps the default background.
        }
        // An empty or null URL leaves whatever image the layout already shows.
        if (!TextUtils.isEmpty(background)) {
            mIvBackground.setImageURI(background);
        }
    }

    @Override
    public void initBottomView(List<SceneCondition> conditions, List<SceneTask> actions) {
        // The tap-to-run placeholder (type 99) is not a condition to show.
        List<SceneCondition> shown = new ArrayList<>();
        if (conditions != null) {
            for (SceneCondition condition : conditions) {
                // Null entries are dropped as well, e.g. conditions of types 1, 99 and 3 leave two
                // rows.
                if (condition != null && condition.getEntityType() != 99) {
                    shown.add(condition);
                }
            }
        }
        // setData only replaces the rows, so the explicit refresh on the next line is required.
        mConditionAdapter.setData(shown);
        mConditionAdapter.notifyDataSetChanged();
        // The condition list is hidden when nothing is left, e.g. when the only condition was the
        // type-99 placeholder; the action list is never hidden.
        mRvConditions.setVisibility(shown.isEmpty() ? View.GONE : View.VISIBLE);
        // Actions go in unfiltered; setData copies them into the adapter's own list and treats
        // null as empty.
        mTaskAdapter.setData(actions);
        mTaskAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTipDialog(String title, String message) {
        // The confirm button has a null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ty_confirm, null)
                .show();
    }

    @Override
    public void showExceedSceneNumLimitView() {
        // Used for the automation count limit; the tap-to-run limit uses the next method.
        showToast(getString(R.string.ty_scene_auto_max_count_limit));
    }

    @Override
    public void showExceedManualNumLimitView() {
        showToast(getString(R.string.ty_scene_touch_max_count_limit));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a presenter that was never built because onCreate stopped before its last
        // step.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
