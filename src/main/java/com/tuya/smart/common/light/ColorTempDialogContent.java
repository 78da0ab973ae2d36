/*
 * Shows a light-settings dialog body with up to four colour seek bars (hue, saturation, colour
 * temperature, brightness), chosen by the content type. All bars read and write one shared
 * hue/saturation/value state, and each drag re-tints the dragged bar from that state. When a drag
 * ends, a ConfirmReturnListener receives the bean's position and a result bean rebuilt by
 * buildResult. The bars work in offsets from each range's minimum, and the listeners add the
 * minimum back.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.R;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBean;
import com.tuya.smart.uispecs.component.progress.ColorSeekBar;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class ColorTempDialogContent extends ContentProvider {
    public ContentTypeLightBean contentBean;
    public ColorSeekBar tempSeekBar;
    public ColorSeekBar colorSeekBar;
    public ColorSeekBar saturationSeekBar;
    public ColorSeekBar brightnessSeekBar;

    /**
     * Working HSV state shared by every bar. Saturation and value start at 1 and hue at 0, and
     * whatever a mode leaves unset is reported at these defaults.
     */
    public float hue = 0;
    public float saturation = 1.0f;
    public float value = 1.0f;
    //Brightness
    public int maxTemp = 0;
    public int minTemp = 0;
    //Saturation
    public int colorMax = 0;
    public int colorMin = 0;
    //Temperature
    public int currentTemp = 0;

    public IDialogListener listener;
    public ContentTypeEnum contentType;
    /**
     * Captured by showColorBar and reused by updateSaturationGradient, so both gradients get the
     * same bounds.
     */
    public Rect bounds;

    public RelativeLayout colorLayout;
    public RelativeLayout saturationLayout;
    public RelativeLayout tempLayout;
    public RelativeLayout brightnessLayout;

    /**
     * initViews runs here, so the bean's current/max/min arrays must already hold the entries that
     * the content type indexes.
     */
    public ColorTempDialogContent(Context context, ContentTypeEnum contentTypeEnum, ContentTypeLightBean contentTypeLightBean, IDialogListener dialogListener) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_seekbar, null);
        this.contentBean = contentTypeLightBean;
        this.listener = dialogListener;
        this.contentType = contentTypeEnum;
        initViews();
    }

    public final void initViews() {
        colorLayout = rootView.findViewById(R.id.rl_color);
        colorSeekBar = rootView.findViewById(R.id.seek_color);
        saturationLayout = rootView.findViewById(R.id.rl_saturation);
        saturationSeekBar = rootView.findViewById(R.id.seek_saturation);
        tempLayout = rootView.findViewById(R.id.rl_temp);
        tempSeekBar = rootView.findViewById(R.id.seek_temp);
        brightnessLayout = rootView.findViewById(R.id.rl_brightness);
        brightnessSeekBar = rootView.findViewById(R.id.seek_brightness);
        // The white-B type uses index 0 only. White-BAT adds temperature at index 1. Any other
        // type reads the arrays as HSV.
        switch (contentType) {
            case TYPE_LIGHT_WHITE_B: {
                //Bright
                applyBrightness((int) contentBean.getColorCurrent()[0], contentBean.getColorMax()[0], contentBean.getColorMin()[0]);
            }
            break;
            case TYPE_LIGHT_WHITE_BAT: {
                // brightness and temperature
                applyBrightness((int) contentBean.getColorCurrent()[0], contentBean.getColorMax()[0], contentBean.getColorMin()[0]);
                // This call comes after applyBrightness, so the temperature's hue and saturation
                // overwrite the ones from whiteToHsv, while value keeps the brightness ratio.
                applyTemperature((int) contentBean.getColorCurrent()[1], contentBean.getColorMax()[1], contentBean.getColorMin()[1]);
            }
            break;
            default: {
                // hsv
                applyHsv(contentBean.getColorCurrent(), contentBean.getColorMax(), contentBean.getColorMin());
            }
            break;
        }
    }

    /**
     * Only hue and saturation come from the temperature; value is left as set by the brightness
     * bar.
     */
    public void applyTemperature(int value, int max, int min) {
        this.currentTemp = value;
        float[] hsv = ColorConvert.tempToHsv(currentTemp);
        hue = hsv[0];
        saturation = hsv[1];
        showTempBar(max, min);
    }

    public final void showTempBar(final int max, final int min) {
        tempLayout.setVisibility(View.VISIBLE);
        // For example, min 2000, max 7000 and current 4000 give a bar max of 5000 and progress
        // 2000; a drag to 0 then sets currentTemp back to 2000.
        tempSeekBar.setMax(max - min);
        tempSeekBar.setProgress(currentTemp - min);
        tempSeekBar.setColorSeekBarListener(new ColorSeekBar.ColorSeekBarListener() {

            @Override
            public void onProgressChanged(int i) {
                currentTemp = i + min;
                float[] hsv = ColorConvert.tempToHsv(currentTemp);
                hue = hsv[0];
                saturation = hsv[1];
                updateBarColor(tempSeekBar);
            }

            @Override
            public void onStopTrackingTouch() {
                if (listener != null) {
                    if (listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                        ((FamilyDialogUtils.ConfirmReturnListener) listener).onConfirm(contentBean.getPosition(), buildResult());
                    }
                }
            }
        });
    }

    public final void applyBrightness(int temp, int max, int min) {
        // Only hue and saturation are kept from this conversion of the fixed 4500 with the level;
        // value is computed on its own from the level's place between min and max.
        float[] hsv = ColorConvert.whiteToHsv(4500, temp);
        hue = hsv[0];
        value = ColorMath.valueToRatio(temp, min, max);
        saturation = hsv[1];
        maxTemp = max;
        minTemp = min;
        showBrightnessBar();
    }

    public final void applyHsv(float[] hsv, int[] max, int[] min) {
        hue = hsv[0];
        // Hue is used as given, while saturation and value are converted from device units into
        // ratios of their ranges.
        saturation = ColorMath.valueToRatio((int) hsv[1], min[0], max[0]);
        value = ColorMath.valueToRatio((int) hsv[2], min[1], max[1]);
        colorMax = max[0];
        colorMin = min[0];
        maxTemp = max[1];
        minTemp = min[1];
        // showColorBar must run before the saturation bar, because updateSaturationGradient
        // applies the bounds captured there.
        showColorBar();
        showSaturationBar();
        showBrightnessBar();
    }

    public final void showColorBar() {
        colorLayout.setVisibility(View.VISIBLE);
        int[] hsvColors = buildHueColors();
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, hsvColors);
        background.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        background.setCornerRadius(50);

        GradientDrawable[] drawables = new GradientDrawable[3];
        drawables[0] = background;
        drawables[1] = background;
        drawables[2] = background;
        LayerDrawable myLayer = new LayerDrawable(drawables);
        colorSeekBar.setProgressDrawable(myLayer);
        bounds = colorSeekBar.getProgressDrawable().getBounds();
        // Hue is set as a whole-number progress, so any fraction is dropped; the bar's max is not
        // set here.
        colorSeekBar.setProgress((int) hue);
        colorSeekBar.setColorSeekBarListener(new ColorSeekBar.ColorSeekBarListener() {
            @Override
            public void onProgressChanged(int i) {
                hue = i;
                // The saturation track ends in the full colour of the hue, so it is rebuilt on
                // every hue change.
                updateSaturationGradient();
                updateBarColor(colorSeekBar);
            }

            @Override
            public void onStopTrackingTouch() {
                if (listener != null) {
                    if (listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                        ((FamilyDialogUtils.ConfirmReturnListener) listener).onConfirm(contentBean.getPosition(), buildResult());
                    }
                }
            }
        });
    }

    public final int[] buildHueColors() {
        // 361 stops for hues 0 through 360 at full saturation and value give a full spectrum from
        // left to right; i and j always match.
        int[] hsv = new int[361];
        for (int i = 0, j = 0; i < hsv.length; i++, j++) {
            hsv[j] = Color.HSVToColor(new float[]{i, 1, 1});
        }
        return hsv;
    }

    public final void showSaturationBar() {
        updateSaturationGradient();
        saturationLayout.setVisibility(View.VISIBLE);
        saturationSeekBar.setMax(colorMax - colorMin);
        // Progress is the saturation ratio mapped onto 0..(colorMax - colorMin), for example a
        // range of 0..100 with the ratio from applyHsv.
        saturationSeekBar.setProgress(ColorMath.ratioToValue(saturation, 0, colorMax - colorMin));
        saturationSeekBar.setColorSeekBarListener(new ColorSeekBar.ColorSeekBarListener() {

            @Override
            public void onProgressChanged(int i) {
                // Adding colorMin turns the offset back into a device value before it is made a
                // ratio again.
                saturation = ColorMath.valueToRatio(i + colorMin, colorMin, colorMax);
                updateBarColor(saturationSeekBar);
            }

            @Override
            public void onStopTrackingTouch() {
                if (listener != null) {
                    if (listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                        ((FamilyDialogUtils.ConfirmReturnListener) listener).onConfirm(contentBean.getPosition(), buildResult());
                    }
                }
            }
        });
    }

    public final void updateSaturationGradient() {
        // Light grey on the left runs to the current hue at full strength on the right.
        int[] saturationColor = new int[]{Color.rgb(240, 240, 240), Color.HSVToColor(new float[]{hue, 1, 1})};
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, saturationColor);
        background.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        background.setCornerRadius(50);

        GradientDrawable[] drawables = new GradientDrawable[3];
        drawables[0] = background;
        drawables[1] = background;
        drawables[2] = background;
        LayerDrawable myLayer = new LayerDrawable(drawables);
        saturationSeekBar.setProgressDrawable(myLayer);
        saturationSeekBar.invalidate();
        // The new drawable takes the hue bar's saved bounds so the rebuilt track keeps its size.
        saturationSeekBar.getProgressDrawable().setBounds(bounds);
    }

    public final void showBrightnessBar() {
        brightnessLayout.setVisibility(View.VISIBLE);
        brightnessSeekBar.setMax(maxTemp - minTemp);
        // Same offset scheme as the temperature bar, with minTemp as the zero point.
        brightnessSeekBar.setProgress(ColorMath.ratioToValue(value, 0, maxTemp - minTemp));
        brightnessSeekBar.setColorSeekBarListener(new ColorSeekBar.ColorSeekBarListener() {

            @Override
            public void onProgressChanged(int i) {
                // A drag to zero sets value to the minimum brightness, which is offset zero.
                if (i == 0) {
                    value = ColorMath.valueToRatio(minTemp, minTemp, maxTemp);
                    updateBarColor(brightnessSeekBar);
                } else {
                    value = ColorMath.valueToRatio(i + minTemp, minTemp, maxTemp);
                    updateBarColor(brightnessSeekBar);
                }
            }

            @Override
            public void onStopTrackingTouch() {
                if (listener != null) {
                    if (listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                        ((FamilyDialogUtils.ConfirmReturnListener) listener).onConfirm(contentBean.getPosition(), buildResult());
                    }
                }
            }
        });
    }

    public final void updateBarColor(ColorSeekBar seekBar) {
        // Value goes through toHsvValue before the colour is built, while hue and saturation are
        // used as stored; only the bar passed in is re-tinted.
        seekBar.updateColor(ColorConvert.hsvToColor(new float[]{hue, saturation, ColorConvert.toHsvValue(value)}));
    }

    public Object buildResult() {
        // Every result carries all four views of the state, including fields the current mode
        // never set, such as temp 0 in the white-B mode.
        ContentTypeLightBackBean lightBean = new ContentTypeLightBackBean();
        lightBean.setPointHSV(getHsv());
        lightBean.setValueHSV(getColorValues());
        lightBean.setTemp(getTemp());
        lightBean.setBrightness(getBrightness());
        return lightBean;
    }

    public final int getTemp() {
        return currentTemp;
    }

    public final float[] getHsv() {
        // Ratios as stored, in a new array on each call, so callers can't change the dialog's
        // state through it.
        return new float[]{hue, saturation, value};
    }

    public final int getBrightness() {
        return ColorMath.ratioToValue(value, minTemp, maxTemp);
    }

    public final int[] getColorValues() {
        // Hue is truncated to an int, saturation is scaled back to colorMin..colorMax, and value
        // to minTemp..maxTemp, the same figure getBrightness returns.
        return new int[]{(int) hue, ColorMath.ratioToValue(saturation, colorMin, colorMax), ColorMath.ratioToValue(value, minTemp, maxTemp)};
    }

}
