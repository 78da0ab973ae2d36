package com.tuya.smart.scene.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.RecommandScenePresenter;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.main.view.IRecommandView;

import java.util.List;

/**
 * Screen that shows a recommended scene (intent "recommand_data", kind "recommand_type"): its
 * name, description, rating, cover and its conditions and actions. Add takes it into the scene
 * editor; "not interested" removes the recommendation.
 */
public class RecommandActivity extends BaseActivity implements IRecommandView {

    public RecommandScenePresenter mPresenter;
    public View mHeader;
    public SimpleDraweeView mIvBackground;
    public TextView mTvName;
    public TextView mTvDescription;
    public RatingBar mRbStar;
    public TextView mTvConditions;
    public TextView mTvActions;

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
        mTvConditions = findViewById(R.id.tv_scene_recommand_conditions);
        mTvActions = findViewById(R.id.tv_scene_recommand_actions);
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
        mRbStar.setRating(star);
        try {
            mHeader.setBackgroundColor(Color.parseColor(coverColor));
        } catch (IllegalArgumentException e) {
            // An unreadable colour keeps the default background.
        }
        if (!TextUtils.isEmpty(background)) {
            mIvBackground.setImageURI(background);
        }
    }

    @Override
    public void initBottomView(List<SceneCondition> conditions, List<SceneTask> actions) {
        StringBuilder conditionText = new StringBuilder();
        if (conditions != null) {
            for (SceneCondition condition : conditions) {
                // The tap-to-run placeholder (type 99) is not a condition to show.
                if (condition == null || condition.getEntityType() == 99) {
                    continue;
                }
                appendLine(conditionText, condition.getEntityName(), condition.getExprDisplay());
            }
        }
        StringBuilder actionText = new StringBuilder();
        if (actions != null) {
            for (SceneTask action : actions) {
                if (action != null) {
                    appendLine(actionText, action.getEntityName(), null);
                }
            }
        }
        mTvConditions.setText(conditionText);
        mTvConditions.setVisibility(conditionText.length() == 0 ? View.GONE : View.VISIBLE);
        mTvActions.setText(actionText);
    }

    private static void appendLine(StringBuilder text, String name, String detail) {
        if (text.length() > 0) {
            text.append('\n');
        }
        if (!TextUtils.isEmpty(name)) {
            text.append(name);
        }
        if (!TextUtils.isEmpty(detail)) {
            text.append(TextUtils.isEmpty(name) ? "" : ": ").append(detail);
        }
    }

    @Override
    public void showTipDialog(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ty_confirm, null)
                .show();
    }

    @Override
    public void showExceedSceneNumLimitView() {
        showToast(getString(R.string.ty_scene_auto_max_count_limit));
    }

    @Override
    public void showExceedManualNumLimitView() {
        showToast(getString(R.string.ty_scene_touch_max_count_limit));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
