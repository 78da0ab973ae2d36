/*
 * Empty-state view that inflates an icon and a tip text into itself and fills them from XML
 * attributes at construction, or later through seIcon and setTvTip.
 */
package com.tuya.smart.scene.schedule.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.tuya.smart.scene.schedule.R;

public class EmptyView extends RelativeLayout {
    public ImageView mIvIcon;
    public TextView mTvTip;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View root = layoutInflater.inflate(R.layout.scene_schedule_view_empty_schedule, this, true);

        mIvIcon = root.findViewById(R.id.iv_empty_icon);
        mTvTip = root.findViewById(R.id.tv_empty_tip);

        // Attributes exist only when the view is inflated from XML; code-built instances start
        // with an empty icon and tip.
        if (attrs != null) {
            TypedArray typedArray = getResources().obtainAttributes(attrs, R.styleable.EmptyView);
            typedArray.getBoolean(R.styleable.EmptyView_hideGuide, false);
            Drawable icon = typedArray.getDrawable(R.styleable.EmptyView_icon);
            // The icon goes in as the background, so it is stretched to the ImageView's bounds,
            // and a missing attribute yields null, which clears it.
            mIvIcon.setBackground(icon);
            String tip = typedArray.getString(R.styleable.EmptyView_tip);
            mTvTip.setText(tip);
            // The TypedArray must be recycled once its values are read.
            typedArray.recycle();
        }
    }

    /**
     * Sets the background, matching how the XML icon is applied.
     */
    public void seIcon(@DrawableRes int res) {
        mIvIcon.setBackgroundResource(res);
    }

    public void setTvTip(String tip) {
        mTvTip.setText(tip);
    }
}
