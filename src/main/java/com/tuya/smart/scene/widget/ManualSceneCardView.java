package com.tuya.smart.scene.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;
import com.tuya.smart.scene.widget.interfaces.OnManualClickListener;

/**
 * Scene card built in code for the scene list: cover colour, scene name, a "more" button and an
 * enable switch. Clicks go to the OnManualClickListener with the card's adapter position.
 */
public class ManualSceneCardView extends FrameLayout {

    private static final int DEFAULT_COLOR = 0xFF4A90E2;

    private final TextView tvName;
    private final ImageView ivMore;
    private final Switch swEnable;
    private final GradientDrawable background;
    private SmartSceneBean sceneBean;
    private OnManualClickListener listener;

    public ManualSceneCardView(Context context) {
        this(context, null);
    }

    public ManualSceneCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(12);
        background = new GradientDrawable();
        background.setCornerRadius(dp(10));
        background.setColor(DEFAULT_COLOR);
        setBackground(background);
        setPadding(pad, pad, pad, pad);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dp(96)));

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        tvName = new TextView(context);
        tvName.setTextColor(0xFFFFFFFF);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvName.setMaxLines(2);
        column.addView(tvName, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        swEnable = new Switch(context);
        LinearLayout.LayoutParams switchParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        switchParams.topMargin = dp(8);
        column.addView(swEnable, switchParams);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP));

        ivMore = new ImageView(context);
        ivMore.setImageResource(android.R.drawable.ic_menu_more);
        addView(ivMore, new LayoutParams(dp(24), dp(24), Gravity.END | Gravity.TOP));

        setOnClickListener(v -> {
            if (listener != null && sceneBean != null) {
                listener.onSceneClick(sceneBean, SceneCardViewSupport.positionOf(this));
            }
        });
        ivMore.setOnClickListener(v -> {
            if (listener != null && sceneBean != null) {
                listener.onSceneMore(sceneBean, SceneCardViewSupport.positionOf(this));
            }
        });
        swEnable.setOnCheckedChangeListener(this::onSwitchChanged);
    }

    private void onSwitchChanged(CompoundButton button, boolean checked) {
        // Only a user's toggle is reported; setData sets the state without a listener.
        if (listener != null && sceneBean != null && button.isPressed()) {
            listener.onSceneSwitch(sceneBean, SceneCardViewSupport.positionOf(this));
        }
    }

    public void setData(SmartSceneBeanWrapper wrapper) {
        sceneBean = wrapper == null ? null : wrapper.getSceneBean();
        if (sceneBean == null) {
            tvName.setText("");
            return;
        }
        tvName.setText(sceneBean.getName());
        background.setColor(SceneCardViewSupport.parseColor(sceneBean.getCoverColor(), DEFAULT_COLOR));
        swEnable.setOnCheckedChangeListener(null);
        swEnable.setChecked(sceneBean.isEnabled());
        swEnable.setOnCheckedChangeListener(this::onSwitchChanged);
    }

    public SmartSceneBean getSceneBean() {
        return sceneBean;
    }

    public void setOnManualClickListener(OnManualClickListener listener) {
        this.listener = listener;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
