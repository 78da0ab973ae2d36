package com.tuya.smart.scene.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;
import com.tuya.smart.scene.widget.interfaces.OnManualClickListener;

/**
 * Scene card built in code for the scene list: cover colour, scene name, a "more" button and a
 * run button. Clicks go to the OnManualClickListener with the card's item type (1 manual, 16 smart),
 * which SceneListFragment's handlers read.
 */
public class ManualSceneCardView extends FrameLayout {

    private static final int DEFAULT_COLOR = 0xFF4A90E2;

    private final TextView tvName;
    private final ImageView ivMore;
    private final Button btnExecute;
    private final GradientDrawable background;
    private SmartSceneBean sceneBean;
    private int itemType;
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
        btnExecute = new Button(context);
        btnExecute.setText("\u25B6");
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(8);
        column.addView(btnExecute, buttonParams);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP));

        ivMore = new ImageView(context);
        ivMore.setImageResource(android.R.drawable.ic_menu_more);
        addView(ivMore, new LayoutParams(dp(24), dp(24), Gravity.END | Gravity.TOP));

        setOnClickListener(v -> {
            if (listener != null && sceneBean != null) {
                listener.onSceneClick(sceneBean, itemType);
            }
        });
        ivMore.setOnClickListener(v -> {
            if (listener != null && sceneBean != null) {
                listener.onSceneMore(sceneBean, itemType);
            }
        });
        // The adapter hands onSceneSwitch to SceneListFragment.onItemClick, which runs a manual scene.
        btnExecute.setOnClickListener(v -> {
            if (listener != null && sceneBean != null) {
                listener.onSceneSwitch(sceneBean, itemType);
            }
        });
    }

    public void setData(SmartSceneBeanWrapper wrapper) {
        sceneBean = wrapper == null ? null : wrapper.getSceneBean();
        itemType = wrapper == null ? 0 : wrapper.getItemType();
        if (sceneBean == null) {
            tvName.setText("");
            return;
        }
        tvName.setText(sceneBean.getName());
        background.setColor(SceneCardViewSupport.parseColor(sceneBean.getCoverColor(), DEFAULT_COLOR));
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
