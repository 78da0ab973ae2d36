/*
 * Shows a small popup above a SeekBar at a given x position, holding either an image indicator or
 * a text indicator. The constructor inflates the layout and creates the popup once. After that,
 * showAt measures and shows the popup, updatePosition moves it, and the setters change its color
 * or text. offsetY leaves a 12dp gap above the bar.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tuya.smart.uispecs.seekbar.R;

/**
 * the progress indicator popup window with an ImageView ,a TextView and a {@link PopupWindow}.
 *
 * Depending on curMode it shows either the image (0) or the text (1).
 */
public class ProgressIndicatorPopup {
    public PopupWindow popupWindow;
    public View contentView;
    public ImageView progressCircle;
    public TextView progressText;

    public int offsetY;
    public SeekBar seekBar;
    public Context context;
    public int curMode;

    public ProgressIndicatorPopup(Context context, int curMode, SeekBar seekBar) {
        this.seekBar = seekBar;
        this.context = context;
        this.curMode = curMode;

        offsetY = ScreenUtil.dpToPx(this.context, 12.0F);

        initView();
        initPopup();
    }

    public final int getProgressColor() {
        // Takes the theme's color spec, applies applyN5 to it, then returns its N1 color as the
        // starting text color.
        ThemeColorHelper colorSpec = ThemeColorTokens.instance.getColorSpec();
        colorSpec.applyN5();
        return colorSpec.getN1Color();
    }

    public void initPopup() {
        // Prevents a second window. A null contentView leaves popupWindow null, and then showAt
        // and updatePosition do nothing.
        if (popupWindow !=null){
            return;
        }
        if (contentView != null) {
            popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,false);
        }
    }

    public void showAt(  float x) {
        if (popupWindow!=null && !popupWindow.isShowing()) {
            // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural size for
            // the offsets below.
            popupWindow.getContentView().measure(0, 0);
            // x is the horizontal center, so a width of 60 at x 200 gives an x offset of 170. The
            // negative y offset lifts the popup above the bar by the bar height minus its top
            // padding, plus the popup height and offsetY.
            popupWindow.showAsDropDown(seekBar,
                    (int) (x - popupWindow.getContentView().getMeasuredWidth() / 2.0F),  -(seekBar.getMeasuredHeight()+ popupWindow.getContentView().getMeasuredHeight() - seekBar.getPaddingTop() + offsetY));
        }
    }

    public final void initView() {
        contentView = View.inflate(context, R.layout.uispecs_layout_indicator,null);
        progressCircle = contentView.findViewById(R.id.iv_progressCircle);
        progressText = contentView.findViewById(R.id.tv_progressText);
        progressText.setTextColor(getProgressColor());

        // 0: image indicator, 1: text indicator
        if(curMode == 0) {
            progressText.setVisibility(View.GONE);
            progressCircle.setVisibility(View.VISIBLE);
        }else if(curMode == 1) {
            progressText.setVisibility(View.VISIBLE);
            progressCircle.setVisibility(View.GONE);
        }
    }

    public void setProgressColor(int color) {
        // Only the visible indicator is changed, so color calls do nothing in text mode and text
        // calls do nothing in image mode.
        if(progressCircle.getVisibility() == View.VISIBLE) {
            progressCircle.setColorFilter(color);
        }
    }


    public void setProgressText( String text) {
        if(progressText.getVisibility() == View.VISIBLE) {
            progressText.setText(text);
        }
    }

    public void updatePosition(float x) {
        if (popupWindow != null) {
            // Reuses the width measured in showAt, and the -1 sizes keep the popup's current width
            // and height.
            popupWindow.update(seekBar,
                    (int) (x - popupWindow.getContentView().getMeasuredWidth() / 2), -(seekBar.getMeasuredHeight() + popupWindow.getContentView().getMeasuredHeight() - seekBar.getPaddingTop() + offsetY), -1, -1);
        }
    }

    public void setTextColor(int color) {
        progressText.setTextColor(color);
    }

    public void dismiss() {

        popupWindow.dismiss();
    }
}
