package com.tuya.smart.homepage.view.light.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/** Card that holds a light tile in the homepage grid. */
public class LightAnimCardView extends CardView {

    public LightAnimCardView(Context context) {
        super(context);
    }

    public LightAnimCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
