/*
 * FrameLayout that caps its measured height at the dp_402 dimension while keeping the parent's
 * measure mode.
 */
package com.tuya.smart.scene.schedule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.scene.schedule.R;

public class MaxHeightContainer extends FrameLayout {
    public float mMaxHeight;

    public MaxHeightContainer(@NonNull Context context) {
        this(context, null);
    }

    public MaxHeightContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cap is converted to pixels once, at construction.
        mMaxHeight = getResources().getDimension(R.dimen.dp_402);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only the size is clamped; e.g. a cap of 800 px turns an offered 1200 into 800 and leaves
        // 600 as 600, and the mode is kept, so EXACTLY becomes exactly the capped height.
        heightSize = heightSize > mMaxHeight ? (int) mMaxHeight : heightSize;
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
