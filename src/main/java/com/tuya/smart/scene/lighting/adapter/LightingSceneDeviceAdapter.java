/*
 * Shows lighting scene actions (each tied to a group, a device or a situation) as rows with
 * brightness sliders, and rewrites each action's stored brightness and preview colours as sliders
 * move. updataLightingPercent rescales every row from one overall slider through getNewProgress
 * and replaces the whole list. Each row's own slider edits its item in place and posts the item's
 * function data on the SDK event bus when the drag ends. SceneDeviceViewHolder.update picks a
 * layout per item and tags every interactive view with that item so the listeners can read it
 * back. Slider height animations share one isAnimating flag across all rows.
 */
package com.tuya.smart.scene.lighting.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationDataBean;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.scene.TuyaLightSceneSdk;
import com.tuya.smart.common.light.ColorMath;
import com.tuya.smart.common.light.ColorUtils2;
import com.tuya.smart.common.light.DeviceStateCodec;
import com.tuya.smart.common.light.SceneDataHolder;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.scene.lighting.bean.FunctionData;
import com.tuya.smart.scene.lighting.bean.LightingActionItem;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备或灯组列表adapter
 */
public class LightingSceneDeviceAdapter extends RecyclerView.Adapter<LightingSceneDeviceAdapter.SceneDeviceViewHolder> {
    /**
     * Duration of the slider height animation in milliseconds, passed straight to
     * ValueAnimator.setDuration by animateSeekBar.
     */
    public static final int ANIMATE_SEEKBAR_HEIGHT_MOVE = 150;
    public Context mContext;
    /**
     * The adapter's own list: setData copies into it rather than keeping the caller's list, and
     * the row listeners replace entries in it at the holder's adapter position.
     */
    public List<LightingActionItem> items;
    public OnItemAddClickListener onItemAddClickListener;
    /**
     * One flag for the whole adapter, not one per row: while any row's slider is animating, a new
     * expand on any row is skipped, but a collapse still runs.
     */
    public boolean isAnimating = false;

    /**
     * Returns the live list, so changes made through it reach the adapter without any notify call.
     */
    public List<LightingActionItem> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears before copying, so passing the very list returned by getData would empty the adapter;
     * updataLightingPercent always passes a freshly built list. Every row is rebound afterwards.
     */
    public void setData(List<LightingActionItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public LightingSceneDeviceAdapter(Context context) {
        mContext = context;
        items = new ArrayList<>();
    }

    public void setOnItemAddClickListener(OnItemAddClickListener onItemAddClickListener) {
        this.onItemAddClickListener = onItemAddClickListener;
    }

    /**
     * Rescales the brightness of every action when the overall slider moves from progress to
     * whiteProgress, building new items instead of editing the old ones. For each item with
     * function data, the current brightness is turned into a 1..100 progress, moved by
     * getNewProgress, converted back into the device value and written into whichever format the
     * item uses (mix_rgbcw, colour_data, temp_value or plain bright_value), along with a matching
     * preview colour. Items without function data are passed through unchanged, and the result
     * replaces the adapter's data.
     */
    public void updataLightingPercent(List<LightingActionItem> list, int progress, int whiteProgress) {
        int newProgress;
        List<LightingActionItem> nlist = new ArrayList<LightingActionItem>();
        // Iterates over a copy, so the list passed in may be the adapter's own list even though
        // setData clears that list at the end.
        List<LightingActionItem> items = new ArrayList<LightingActionItem>(list);
        for (LightingActionItem data : items) {
            FunctionData sourceData = data.getFunctionData();
            if (sourceData != null) {
                FunctionData info = new FunctionData();
                info.setName(sourceData.getName());
                int bright;
                int DLevel;
                int Level;
                // The property maps are copied before editing, so changes land on the new
                // FunctionData and the source item keeps its old values. The copy is shallow:
                // values shared with the source map are not cloned.
                info.setExecutorProperty(new HashMap<>(sourceData.getExecutorProperty()));
                info.setExtraProperty(new HashMap<>(sourceData.getExtraProperty()));

                // bright defaults to 255 for old lights and 1000 otherwise, Level to 25 or 10;
                // both are handed to ColorMath as the range for every progress conversion below.
                // DLevel keeps the default even when bright_max overrides bright, and is only used
                // to scale saturation.
                if (data.isOldLight()) {
                    bright = 255;
                    DLevel = 255;
                    Level = 25;
                } else {
                    bright = 1000;
                    DLevel = 1000;
                    Level = 10;
                }
                // A nonzero bright_max replaces bright and a nonzero bright_min replaces Level;
                // zero keeps the default. The value is unboxed as an Integer, so another number
                // type stored under these keys throws a ClassCastException.
                if (info.getExtraProperty().containsKey("bright_max")
                    && (int) info.getExtraProperty().get("bright_max") != 0) {
                    bright = (int) info.getExtraProperty().get("bright_max");
                }

                if (info.getExtraProperty().containsKey("bright_min")
                    && (int) info.getExtraProperty().get("bright_min") != 0) {
                    Level = (int) info.getExtraProperty().get("bright_min");
                }

                // These are the same map objects held by info, so puts through either name change
                // info directly.
                Map<String, Object> executorProperty = info.getExecutorProperty();
                Map<String, Object> extraProperty = info.getExtraProperty();
                //判断rgbcw
                if (info.getExecutorProperty().containsKey("mix_rgbcw")
                    && !TextUtils.isEmpty(String.valueOf(info.getExecutorProperty().get("mix_rgbcw")))) {
                    String MIX_RGBCW = String.valueOf(info.getExecutorProperty().get("mix_rgbcw"));
                    //white
                    if (info.getExtraProperty().containsKey("white_rgba")
                        && !TextUtils.isEmpty(String.valueOf(info.getExtraProperty().get("white_rgba")))) {
                        int bright_value = DeviceStateCodec.parseValue16(MIX_RGBCW);
                        int tempBrightProgress = ColorMath.toProgress(bright_value, Level, bright);

                        newProgress = getNewProgress(tempBrightProgress, progress, whiteProgress);
                        float[] hsv = ColorUtils2.kelvinToHsv(DeviceStateCodec.parseTrailingValue(MIX_RGBCW));
                        hsv[2] = newProgress / 100f;
                        String logger_available = "rgbcw white Progres: hsv[0]" + hsv[0] + " hsv[1]" + hsv[1] + " hsv[2]" + hsv[2];
                        String RGBA_WHITE = ColorUtils2.hsvToHex(hsv);
                        info.getExtraProperty().put("white_rgba", RGBA_WHITE);
                        int newBright = ColorMath.progressToBright(newProgress, Level, bright);
                        // The new brightness is written back into the mix_rgbcw string; the colour
                        // block below starts from this updated string, so both parts of one item
                        // are edited in sequence on the same text.
                        MIX_RGBCW = DeviceStateCodec.withValue16(newBright, MIX_RGBCW);
                        executorProperty.put("mix_rgbcw", MIX_RGBCW);
                        String logger_available3 = "rgbcw white Progress:" + newProgress + "  bright：" + bright_value + "  RGBA_WHITE:" + extraProperty.get("white_rgba") + "  newBright" + newBright + " mixRgbcw:" + MIX_RGBCW;
                    }
                    //color
                    if (info.getExtraProperty().containsKey("color_rgba")
                        && !TextUtils.isEmpty(String.valueOf(info.getExtraProperty().get("color_rgba")))) {
                        float[] hsv = DeviceStateCodec.getCoordinates(MIX_RGBCW);
                        float bright_value = hsv[2];
                        int tempBrightProgress = ColorMath.toProgress((int) bright_value, Level, bright);
                        newProgress = getNewProgress(tempBrightProgress, progress, whiteProgress);

                        String logger_available = "rgbcw white Progres: hsv[0]" + hsv[0] + " hsv[1]" + hsv[1] + " hsv[2]" + hsv[2];
                        int newBright = ColorMath.progressToBright(newProgress, Level, bright);
                        // The array is first written back with the raw device brightness; only
                        // after withCoordinates encodes it are saturation and value rescaled to
                        // fractions for the hex preview, so swapping these steps would store
                        // fractions into mix_rgbcw.
                        hsv[2] = newBright;
                        MIX_RGBCW = DeviceStateCodec.withCoordinates(hsv, MIX_RGBCW);
                        executorProperty.put("mix_rgbcw", MIX_RGBCW);
                        hsv[1] = hsv[1] / (float) DLevel;
                        hsv[2] = newProgress / 100f;
                        String RGBA_COLOR = ColorUtils2.hsvToHex(hsv);
                        extraProperty.put("color_rgba", RGBA_COLOR);
                        String logger_available2 = "rgbcw color Progress:" + newProgress + "  bright：" + bright_value + " hsv[1]:" + hsv[1] + " RGBA_COLOR:" + RGBA_COLOR + "  newBright" + newBright + " mixRgbcw:" + MIX_RGBCW;
                    }
                } else if (executorProperty.containsKey("colour_data")) {
                    String COLOR_DATA = (String) info.getExecutorProperty().get("colour_data");//050302CB03E8007803E8
                    // A 14-character string is read and written by parseColorParts and
                    // hsvAndRgbToHex; any other length by parseHexTriplet and rgbToHex.
                    boolean isNewRgb = COLOR_DATA.length() == 14;
                    float[] rgb;
                    if (isNewRgb) {
                        rgb = ColorUtils2.parseColorParts(COLOR_DATA);
                    } else {
                        rgb = ColorUtils2.parseHexTriplet(COLOR_DATA);
                    }
                    float bright_value = rgb[2];
                    int tempBrightProgress = ColorMath.toProgress((int) bright_value, Level, bright);
                    newProgress = getNewProgress(tempBrightProgress, progress, whiteProgress);
                    // Saturation goes to a 0..1 fraction for the preview, then back to device
                    // units in RGB[1]; the int cast truncates, so a value that does not survive
                    // the round trip exactly loses its fraction.
                    rgb[1] = rgb[1] / (float) DLevel;
                    rgb[2] = newProgress / 100f;
                    int[] RGB = new int[3];
                    RGB[0] = (int) rgb[0];//H
                    RGB[1] = (int) (rgb[1] * DLevel);//S
                    RGB[2] = ColorMath.progressToBright(newProgress, Level, bright);//V
                    if (isNewRgb) {
                        String COLOR_DATA2 = ColorUtils2.hsvAndRgbToHex(rgb, RGB);
                        executorProperty.put("colour_data", COLOR_DATA2);
                    } else {
                        String COLOR_DATA2 = ColorUtils2.rgbToHex(RGB);
                        executorProperty.put("colour_data", COLOR_DATA2);
                    }

                    // rgb now holds hue, saturation as a fraction and the new progress as a
                    // fraction, which is what hsvToHex receives for the rgba preview.
                    String RGBA = ColorUtils2.hsvToHex(rgb);
                    extraProperty.put("rgba", RGBA);
                    String logger_available = "color Progress:" + newProgress + "  bright：" + bright_value + "  newBright" + RGB[2] + "  DP_CODE_COLOR:" + executorProperty.get("colour_data");
                } else {
                    // Colour-temperature format: brightness is read from bright_value, which must
                    // be an Integer, and the preview hue comes from temp_value.
                    if (executorProperty.containsKey("temp_value")) {
                        int brightValue = (int) info.getExecutorProperty().get("bright_value");
                        int tempBrightProgress = ColorMath.toProgress(brightValue, Level, bright);
                        newProgress = getNewProgress(tempBrightProgress, progress, whiteProgress);
                        Object tempValue = info.getExecutorProperty().get("temp_value");
                        int white = 0;
                        // A temp_value that is not an Integer leaves white at 0 before it goes to
                        // kelvinToHsv.
                        if (tempValue instanceof Integer) {
                            white = (int) tempValue;
                        }
                        float[] hsv = ColorUtils2.kelvinToHsv(white);
                        hsv[2] = newProgress / 100f;
                        String rgbaString = ColorUtils2.hsvToHex(hsv);
                        extraProperty.put("rgba", rgbaString);
                        int newBright = ColorMath.progressToBright(newProgress, Level, bright);
                        executorProperty.put("bright_value", newBright);
                        String logger_available = "temp Progress:" + newProgress + "  bright：" + brightValue + "  newBright" + newBright;
                    } else {
                        int brightValue = (int) info.getExecutorProperty().get("bright_value");
                        int tempBrightProgress = ColorMath.toProgress(brightValue, Level, bright);
                        newProgress = getNewProgress(tempBrightProgress, progress, whiteProgress);
                        int newBright = ColorMath.progressToBright(newProgress, Level, bright);
                        float[] hsv = ColorUtils2.kelvinToHsv(307);
                        hsv[2] = newProgress / 100f;
                        String rgbaString = ColorUtils2.hsvToHex(hsv);
                        extraProperty.put("rgba", rgbaString);
                        executorProperty.remove("temp_value");
                        executorProperty.put("bright_value", newBright);
                        String logger_available = "white Progress:" + newProgress + "  bright：" + brightValue + "  newBright" + newBright;
                    }
                }
                info.setExecutorProperty(executorProperty);
                info.setExtraProperty(extraProperty);
                // A new item is built so the entries of the list passed in are not modified;
                // display order, group, device and situation are carried over from the old item.
                LightingActionItem newItem = new LightingActionItem();
                newItem.setFunctionData(info);
                newItem.setDisplayOrder(data.getDisplayOrder());
                newItem.setGroupBean(data.getGroupBean());
                newItem.setDeviceBean(data.getDeviceBean());
                newItem.setSituationDataBean(data.getSituationDataBean());

                nlist.add(newItem);
            } else {
                // Items without function data have nothing to rescale and are kept as the same
                // object.
                nlist.add(data);
            }
        }
        setData(nlist);

    }

    /**
     * Maps one item's progress tempProgress (1..100) when the overall slider goes from progress to
     * whiteProgress. Raising moves the item the same share of its remaining headroom to 100;
     * lowering scales its distance above 1 by the same ratio. A target of 100 or more gives 100, a
     * target of 1 or less gives 1, and an unchanged slider returns tempProgress clamped to 1..100.
     */
    private int getNewProgress(int tempProgress, int progress, int whiteProgress) {
        int newProgress;
        if (whiteProgress < 100) {
            if (whiteProgress > 1) {
                int whiteDifference = whiteProgress - progress;
                // An unchanged slider leaves the item as it is, only clamped by checkProgress.
                if (whiteDifference == 0) {
                    return checkProgress(tempProgress);
                } else if (whiteDifference > 0) {
                    // An item or starting point already at 100 cannot rise further, which also
                    // keeps the divisor 100 - progress above zero below.
                    if (tempProgress >= 100 || progress >= 100) {
                        newProgress = 100;
                    } else {
                        // Example: tempProgress 40, progress 50, whiteProgress 75. The difference
                        // is 25, the headroom 100 - 50 = 50, the ratio 25 / 50 = 0.50, the item
                        // headroom 100 - 40 = 60, so 40 + 0.50 × 60 = 70.00, rounded to 70.
                        BigDecimal xBigDecimal = new BigDecimal(tempProgress);
                        BigDecimal whiteDBigDecimal = getRoundedScaleTwoUp(new BigDecimal(whiteDifference));
                        BigDecimal whiteProgressBigDecimal = getRoundedScaleTwoUp(new BigDecimal(100 - progress));
                        BigDecimal maxBigDecimal = getRoundedScaleTwoUp(new BigDecimal(100 - tempProgress));
                        // tempProgress + (whiteProgress - progress) / (100 - progress) * (100 - tempProgress)
                        BigDecimal newProgressBigDecimalAfter = xBigDecimal.add(whiteDBigDecimal.divide(whiteProgressBigDecimal, 2, BigDecimal.ROUND_HALF_UP).multiply(maxBigDecimal));
                        newProgress = getRoundedIntNum(newProgressBigDecimalAfter);
                    }
                } else {
                    // Any value at or below 1 sends the item to 1, which also keeps the divisor
                    // progress - 1 above zero below.
                    if (tempProgress <= 1 || progress <= 1 || whiteProgress <= 1) {
                        newProgress = 1;
                    } else {
                        // Example: tempProgress 40, progress 50, whiteProgress 25. The ratio 24 /
                        // 49 is 0.4898, rounded to 0.49 at two places, times 39 gives 19.11, plus
                        // 1 gives 20.11, rounded to 20. The two-place rounding of the ratio can
                        // shift a result by one.
                        BigDecimal xBigDecimal = getRoundedScaleTwoUp(new BigDecimal(whiteProgress - 1));
                        BigDecimal whiteDBigDecimal = getRoundedScaleTwoUp(new BigDecimal(progress - 1));
                        BigDecimal maxBigDecimal = getRoundedScaleTwoUp(new BigDecimal(tempProgress - 1));
                        // 1 + (whiteProgress - 1) / (progress - 1) * (tempProgress - 1)
                        BigDecimal newProgressBigDecimalAfter = BigDecimal.ONE.add(xBigDecimal.divide(whiteDBigDecimal, 2, BigDecimal.ROUND_HALF_UP).multiply(maxBigDecimal));
                        newProgress = getRoundedIntNum(newProgressBigDecimalAfter);
                    }
                }
            } else {
                newProgress = 1;
            }
        } else {
            newProgress = 100;
        }
        // Final clamp so the rounded formulas can never leave 1..100.
        if (newProgress <= 1) {
            newProgress = 1;
        }
        if (newProgress >= 100) {
            newProgress = 100;
        }
        return newProgress;
    }

    /**
     * Clamps a progress into 1..100, e.g. 0 becomes 1, 57 stays 57 and 130 becomes 100.
     */
    private int checkProgress(int tempProgress) {
        int newProgress;
        if (tempProgress <= 1) {
            newProgress = 1;
        } else {
            newProgress = tempProgress;
        }
        if (newProgress >= 100) {
            newProgress = 100;
        }
        return newProgress;
    }

    /**
     * Rounds half up to a whole number, e.g. 70.50 gives 71 and 20.11 gives 20.
     */
    public static int getRoundedIntNum(BigDecimal decimal) {
        Integer i = decimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        return i;
    }

    /**
     * Fixes the scale at two decimal places, rounding half up, e.g. 25 becomes 25.00.
     */
    public static BigDecimal getRoundedScaleTwoUp(BigDecimal data) {
        BigDecimal scaled = data.setScale(2, BigDecimal.ROUND_HALF_UP);
        return scaled;
    }

    @Override
    public void onBindViewHolder(@NonNull SceneDeviceViewHolder holder, int position) {
        // The holder reads and writes the same item object, so edits made by its listeners are
        // visible through items.
        holder.update(items.get(position));
    }

    @NonNull
    @Override
    public SceneDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses one layout and shares the adapter's listener; viewType is not used.
        View view = View.inflate(mContext, R.layout.scene_lighting_item_add_action, null);
        return new SceneDeviceViewHolder(view, onItemAddClickListener);
    }

    /**
     * Any app type other than 10 counts every device as standard; only app type 10 asks the
     * device's product bean.
     */
    private boolean isLightStandard(DeviceBean deviceBean) {
        if (TuyaLightSceneSdk.appType != 10) {
            return true;
        } else {
            return deviceBean.getProductBean().isLightStandard();
        }
    }

    /**
     * Silent variant of the holder's meshJudge, used while binding: true only when the parent id
     * is non-empty, the device plugin and its gateway exist, the gateway is online and the device
     * is cloud online. Every failure path returns false without a toast.
     */
    private boolean meshJudgeNoTip(DeviceBean dev) {
        String id = dev.getParentId();
        if (!TextUtils.isEmpty(id)) {
            ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
            if (iTuyaDevicePlugin != null) {
                DeviceBean gateway = iTuyaDevicePlugin.getSyteNoDeviceInstance().getDev(id);
                if (gateway != null) {
                    boolean gEO = gateway.getIsOnline();
                    if (gEO && dev.isCloudOnline()) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Holds one row with a main part (sb_lighting pair, tv_scene_mode, add button) and a second
     * mix_rgbcw part (the _rgbcw views). Each slider pair is a disabled bar that only shows
     * progress and colour plus an enabled _trans bar on top that takes the touch; the trans bar's
     * listeners copy every change onto the display bar.
     */
    public class SceneDeviceViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView sdv_selected_bg;
        public View sdv_selected_bg_mask;
        public RelativeLayout rl_center_content;
        public SimpleDraweeView sdv_device;
        public ImageView img_sdv_device;
        public TextView tv_device_name;
        public ImageView iv_device_warn;
        public LinearLayout ll_scene_mode;
        public ImageView img_scene_tip_arrow;
        public TextView tv_scene_mode;
        public ImageView iv_device_add_action;
        /**
         * Display-only bar: update keeps it disabled, and it receives progress, gradient colour
         * and the height animation from the trans bar's listeners.
         */
        public SeekBar sb_lighting;
        public View line;
        /**
         * Touch bar for the main part, enabled in update only when the group has devices or the
         * device is reachable.
         */
        public SeekBar sb_lighting_trans;

        public RelativeLayout rl_center_content_rgbcw;
        public TextView tv_scene_mode_rgbcw;
        public ImageView iv_device_add_action_rgbcw;
        public SeekBar sb_lighting_rgbcw;
        public SeekBar sb_lighting_trans_rgbcw;
        public RelativeLayout rl_rgbcw;
        public SimpleDraweeView sdv_selected_bg_rgbcw;

        public OnItemAddClickListener onItemAddClickListener;


        /**
         * Returns false so the SeekBar still handles the event and drags normally. It animates
         * sb_lighting, the displayed bar, rather than the bar that was touched. Only ACTION_DOWN,
         * ACTION_UP and ACTION_CANCEL are acted on.
         */
        public View.OnTouchListener sbTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {
                        if (onItemAddClickListener != null) {
                            animateSeekBar(sb_lighting, true);
                            onItemAddClickListener.onSeekBarFocusChange(true);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        if (onItemAddClickListener != null) {
                            animateSeekBar(sb_lighting, false);
                            onItemAddClickListener.onSeekBarFocusChange(false);
                        }
                        break;
                    }
                }
                return false;
            }
        };
        /**
         * Handles drags on the main trans bar. Each user change clamps to at least 1, mirrors onto
         * sb_lighting, rewrites the tagged item's brightness in the same format rules as
         * updataLightingPercent but with the dragged value used directly, recolours the bar and
         * background, updates the label and tells the listener. The command itself is only posted
         * in onStopTrackingTouch.
         */
        public SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made by setProgress during binding come in with fromUser false and are
                // ignored here, so rebinding never rewrites the item.
                if (!fromUser) {
                    return;
                }
                // The bar can reach 0 but the lowest stored brightness is 1, so the thumb is
                // pushed back to 1.
                if (progress < 1) {
                    seekBar.setProgress(1);
                    progress = 1;
                }
                sb_lighting.setProgress(progress);
                String logger_available = "OnSeekBarChangeListener sb_lighting.setProgress:" + progress;
                // The item was attached by update; it is edited in place, so the same object in
                // items changes.
                LightingActionItem info = (LightingActionItem) seekBar.getTag();
                int bright;
                int DLevel;
                int Level;
                boolean oldDevice = info.isOldLight();
                FunctionData functionData = info.getFunctionData();
                String beizeResult = null;
                if (functionData != null) {
                    // Same range defaults and bright_max / bright_min overrides as
                    // updataLightingPercent.
                    if (oldDevice) {
                        bright = 255;
                        DLevel = 255;
                        Level = 25;
                    } else {
                        bright = 1000;
                        DLevel = 1000;
                        Level = 10;
                    }
                    if (functionData.getExtraProperty().containsKey("bright_max")
                        && (int) functionData.getExtraProperty().get("bright_max") != 0) {
                        bright = (int) functionData.getExtraProperty().get("bright_max");
                    }

                    if (functionData.getExtraProperty().containsKey("bright_min")
                        && (int) functionData.getExtraProperty().get("bright_min") != 0) {
                        Level = (int) functionData.getExtraProperty().get("bright_min");
                    }

                    //判断rgbcw
                    if (functionData.getExecutorProperty().containsKey("mix_rgbcw") && !TextUtils.isEmpty(String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw")))) {
                        // On a mix_rgbcw item this slider only changes the white part: the value16
                        // brightness and white_rgba. The colour part has its own slider below.
                        String MIX_RGBCW = String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw"));
                        float hsv[] = ColorUtils2.kelvinToHsv(DeviceStateCodec.parseTrailingValue(MIX_RGBCW));
                        hsv[2] = progress / 100f;
                        String RGBA_WHITE = ColorUtils2.hsvToHex(hsv);
                        functionData.getExtraProperty().put("white_rgba", RGBA_WHITE);
                        int newBright = ColorMath.progressToBright(progress, Level, bright);
                        MIX_RGBCW = DeviceStateCodec.withValue16(newBright, MIX_RGBCW);
                        functionData.getExecutorProperty().put("mix_rgbcw", MIX_RGBCW);
                        beizeResult = RGBA_WHITE;
                    } else {
                        if (functionData.getExecutorProperty().containsKey("colour_data")) {
                            // colour_data keeps the layout it came in: 14 characters through
                            // parseColorParts and hsvAndRgbToHex, others through parseHexTriplet
                            // and rgbToHex.
                            String COLOR_DATA = (String) functionData.getExecutorProperty().get("colour_data");//050302CB03E8007803E8
                            boolean isNewRgb = COLOR_DATA.length() == 14;
                            float[] rgb;
                            if (isNewRgb) {
                                rgb = ColorUtils2.parseColorParts(COLOR_DATA);
                            } else {
                                rgb = ColorUtils2.parseHexTriplet(COLOR_DATA);
                            }
                            rgb[1] = rgb[1] / (float) DLevel;
                            rgb[2] = progress / 100f;
                            int[] RGB = new int[3];
                            RGB[0] = (int) rgb[0];//H
                            RGB[1] = (int) (rgb[1] * DLevel);//S
                            RGB[2] = ColorMath.progressToBright(progress, Level, bright);//V
                            Map<String, Object> executorProperty = functionData.getExecutorProperty();
                            Map<String, Object> extraProperty = functionData.getExtraProperty();
                            if (isNewRgb) {
                                String COLOR_DATA2 = ColorUtils2.hsvAndRgbToHex(rgb, RGB);
                                executorProperty.put("colour_data", COLOR_DATA2);
                            } else {
                                String COLOR_DATA2 = ColorUtils2.rgbToHex(RGB);
                                executorProperty.put("colour_data", COLOR_DATA2);
                            }

                            String RGBA = ColorUtils2.hsvToHex(rgb);
                            extraProperty.put("rgba", RGBA);
                            String logger_detail = "color Progress:" + progress + "  bright：" + RGB[2] + "  RGBA:" + extraProperty.get("rgba") + "" + "DP_CODE_COLOR" + executorProperty.get("colour_data");
                            functionData.setExecutorProperty(executorProperty);
                            functionData.setExtraProperty(extraProperty);
                            beizeResult = RGBA;
                        } else {
                            // A non-Integer temp_value falls back to 0 for the preview hue, as in
                            // updataLightingPercent.
                            if (functionData.getExecutorProperty().containsKey("temp_value")) {
                                Object tempValue = functionData.getExecutorProperty().get("temp_value");
                                int white = 0;
                                if (tempValue instanceof Integer) {
                                    white = (int) tempValue;
                                }
                                float[] hsv = ColorUtils2.kelvinToHsv(white);
                                hsv[2] = progress / 100f;
                                Map<String, Object> executorProperty = functionData.getExecutorProperty();
                                Map<String, Object> extraProperty = functionData.getExtraProperty();
                                String rgbaString = ColorUtils2.hsvToHex(hsv);
                                extraProperty.put("rgba", rgbaString);
                                int newBright = ColorMath.progressToBright(progress, Level, bright);
                                executorProperty.put("bright_value", newBright);
                                String logger_detail = "temp Progress:" + progress + "  bright：" + newBright + "  RGBA:" + extraProperty.get("rgba");
                                functionData.setExecutorProperty(executorProperty);
                                functionData.setExtraProperty(extraProperty);
                                beizeResult = rgbaString;
                            } else {
                                // Plain brightness uses the fixed kelvinToHsv(307) preview and
                                // writes only bright_value.
                                int newBright = ColorMath.progressToBright(progress, Level, bright);
                                float[] hsv = ColorUtils2.kelvinToHsv(307);
                                hsv[2] = progress / 100f;
                                Map<String, Object> executorProperty = functionData.getExecutorProperty();
                                Map<String, Object> extraProperty = functionData.getExtraProperty();
                                String rgbaString = ColorUtils2.hsvToHex(hsv);
                                extraProperty.put("rgba", rgbaString);
                                executorProperty.remove("temp_value");
                                executorProperty.put("bright_value", newBright);
                                String logger_detail = "color Progress:" + progress + "  bright：" + newBright + "  RGBA:" + extraProperty.get("rgba");
                                functionData.setExecutorProperty(executorProperty);
                                functionData.setExtraProperty(extraProperty);
                                beizeResult = rgbaString;
                            }

                        }

                    }

                    info.setFunctionData(functionData);
                    // Replaces the entry at the holder's current adapter position with the edited
                    // item so items stays in step with the row.
                    items.set(getAdapterPosition(), info);
                    // Each branch above stores a preview hex in beizeResult; an empty one falls
                    // back to a white background and a progress colour of 0.
                    Drawable background = sdv_selected_bg.getBackground();
                    if (TextUtils.isEmpty(beizeResult)) {
                        updateSeekBarProgressDrawable(sb_lighting, 0);
                        background.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC);
                    } else {
                        int backgroundColor = ColorUtils2.parseColorHex(beizeResult);
                        updateSeekBarProgressDrawable(sb_lighting, backgroundColor);
                        background.setColorFilter(backgroundColor, PorterDuff.Mode.SRC);
                    }
                    // Label shows the function name and progress, e.g. "Reading·60%".
                    tv_scene_mode.setText(getNewFunctionName(functionData.getName(), progress));
                    if (onItemAddClickListener != null) {
                        // Only changes made by the user reach this point, so a setProgress call
                        // from update does not notify the listener.
                        onItemAddClickListener.onItemSeekBarChange(info);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Posts the edited function data once the finger lifts, so a whole drag produces one
            // command rather than one per step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ViewTrackerAgent.onStopTrackingTouch(seekBar);
                LightingActionItem info = (LightingActionItem) seekBar.getTag();
                sendCommand(info.getFunctionData());
            }
        };
        /**
         * Same as sbTouchListener but for the second part: it grows and shrinks sb_lighting_rgbcw
         * and reacts to ACTION_DOWN and ACTION_UP only.
         */
        public View.OnTouchListener sbTouchRgbcwListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {
                        if (onItemAddClickListener != null) {
                            animateSeekBar(sb_lighting_rgbcw, true);
                            onItemAddClickListener.onSeekBarFocusChange(true);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (onItemAddClickListener != null) {
                            animateSeekBar(sb_lighting_rgbcw, false);
                            onItemAddClickListener.onSeekBarFocusChange(false);
                        }
                        break;
                    }
                }
                return false;
            }
        };
        /**
         * Handles drags on the second trans bar, which only exists for mix_rgbcw items and edits
         * their colour part: the coordinates from getCoordinates get the new raw brightness, are
         * encoded back into mix_rgbcw, and then give the color_rgba preview.
         */
        public SeekBar.OnSeekBarChangeListener seekBarChangeRgbcwListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                if (progress < 1) {
                    seekBar.setProgress(1);
                    progress = 1;
                }
                sb_lighting_rgbcw.setProgress(progress);

                LightingActionItem info = (LightingActionItem) seekBar.getTag();
                FunctionData functionData = info.getFunctionData();
                String beizeResult = null;
                if (functionData != null) {
                    // Unlike the main slider this one always starts from 1000 and 10, whether or
                    // not the light is old; only bright_max and bright_min change them.
                    int bright = 1000;
                    int Level = 10;
                    if (functionData.getExtraProperty().containsKey("bright_max")
                        && (int) functionData.getExtraProperty().get("bright_max") != 0) {
                        bright = (int) functionData.getExtraProperty().get("bright_max");
                    }
                    if (functionData.getExtraProperty().containsKey("bright_min")
                        && (int) functionData.getExtraProperty().get("bright_min") != 0) {
                        Level = (int) functionData.getExtraProperty().get("bright_min");
                    }

                    //判断rgbcw
                    String MIX_RGBCW = String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw"));
                    // The raw brightness must be set and encoded before hsv[1] and hsv[2] are
                    // rescaled to fractions, because the same array then feeds hsvToHex.
                    float[] hsv = DeviceStateCodec.getCoordinates(MIX_RGBCW);
                    hsv[2] = ColorMath.progressToBright(progress, Level, bright);
                    MIX_RGBCW = DeviceStateCodec.withCoordinates(hsv, MIX_RGBCW);
                    functionData.getExecutorProperty().put("mix_rgbcw", MIX_RGBCW);
                    // Saturation is divided by a fixed 1000 here, where the main slider and
                    // updataLightingPercent divide by DLevel.
                    hsv[1] = hsv[1] / (float) (1000);
                    hsv[2] = progress / 100f;
                    String a_logger = "seekBarChangeRgbcwListener progress：" + progress + " hsv[0]:" + hsv[0] + " hsv[1]:" + hsv[1];
                    String RGBA = ColorUtils2.hsvToHex(hsv);
                    functionData.getExtraProperty().put("color_rgba", RGBA);
                    beizeResult = RGBA;

                    info.setFunctionData(functionData);
                    items.set(getAdapterPosition(), info);
                    Drawable background = sdv_selected_bg_rgbcw.getBackground();
                    if (TextUtils.isEmpty(beizeResult)) {
                        updateSeekBarProgressDrawable(sb_lighting_rgbcw, 0);
                        background.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC);
                    } else {
                        int backgroundColor = ColorUtils2.parseColorHex(beizeResult);
                        updateSeekBarProgressDrawable(sb_lighting_rgbcw, backgroundColor);
                        background.setColorFilter(backgroundColor, PorterDuff.Mode.SRC);
                    }
                    tv_scene_mode_rgbcw.setText(getNewFunctionName(functionData.getName(), progress));

                    if (onItemAddClickListener != null) {
                        onItemAddClickListener.onItemSeekBarChange(info);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ViewTrackerAgent.onStopTrackingTouch(seekBar);
                LightingActionItem info = (LightingActionItem) seekBar.getTag();
                sendCommand(info.getFunctionData());
                // After posting the command every row is rebound so both parts of this row redraw
                // from the edited item.
                notifyDataSetChanged();
            }
        };
        /**
         * Routes taps on the add buttons and the centre areas of both parts. For groups, a
         * non-empty device list is the only check; otherwise a toast explains the group is empty.
         * For devices, mesh lights go through meshJudge, which shows its own toast on failure, and
         * other lights must be online and standard. A main add tap on a mix_rgbcw item calls
         * onItemRgbcwMainAddClick, otherwise onItemAddClick; the second add button calls
         * onItemRgbcwSecondaryAddClick and both centre areas call onItemClick.
         */
        public View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                LightingActionItem info = (LightingActionItem) v.getTag();
                //group
                if (info.getGroupBean() != null) {
                    GroupBean group = info.getGroupBean();
                    // A group counts as online whenever it has at least one device; device online
                    // states are not checked.
                    Boolean isOnline = false;
                    if (group.getDeviceBeans() != null && !group.getDeviceBeans().isEmpty()) {
                        isOnline = true;
                    }
                    if (v.getId() == R.id.iv_device_add_action) {
                        if (!isOnline || !isOnline) {
                            ToastUtil5.show(ServiceLocator3.getApplication(), R.string.ty_scene_add_lamp_group_empty_tip);
                        } else {
                            if (onItemAddClickListener != null) {
                                FunctionData functionData = info.getFunctionData();
                                //判断rgbcw
                                if (functionData != null && functionData.getExecutorProperty().containsKey("mix_rgbcw") && !TextUtils.isEmpty(String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw")))) {
                                    onItemAddClickListener.onItemRgbcwMainAddClick(info);
                                } else {
                                    onItemAddClickListener.onItemAddClick(info);
                                }
                            }
                        }
                    } else if (v.getId() == R.id.rl_center_content || v.getId() == R.id.rl_center_content_rgbcw) {
                        if (!isOnline || !isOnline) {
                            ToastUtil5.show(ServiceLocator3.getApplication(), R.string.ty_scene_add_lamp_group_empty_tip);
                        } else {
                            if (onItemAddClickListener != null) {
                                onItemAddClickListener.onItemClick(info);
                            }
                        }
                    } else if (v.getId() == R.id.iv_device_add_action_rgbcw) {
                        if (!isOnline || !isOnline) {
                            ToastUtil5.show(ServiceLocator3.getApplication(), R.string.ty_scene_add_lamp_group_empty_tip);
                        } else {
                            if (onItemAddClickListener != null) {
                                onItemAddClickListener.onItemRgbcwSecondaryAddClick(info);
                            }
                        }

                    }
                } else {//device
                    // Without a group the item must carry a device bean, since it is dereferenced
                    // below.
                    DeviceBean dev = info.getDeviceBean();
                    if (v.getId() == R.id.iv_device_add_action) {
                        //mesh 网关不在线 不可点击
                        if (dev.isSigMesh() || dev.isBleMesh()) {
                            // meshJudge toasts on failure, so no toast is needed here when it
                            // returns false.
                            boolean isConnect = meshJudge(dev);
                            if (isConnect) {
                                if (onItemAddClickListener != null) {
                                    FunctionData functionData = info.getFunctionData();
                                    //判断rgbcw
                                    if (functionData != null && functionData.getExecutorProperty().containsKey("mix_rgbcw") && !TextUtils.isEmpty(String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw")))) {
                                        onItemAddClickListener.onItemRgbcwMainAddClick(info);
                                    } else {
                                        onItemAddClickListener.onItemAddClick(info);
                                    }

                                }
                            }
                        } else {
                            // Non-mesh devices need to be online and pass isLightStandard before
                            // any listener is called.
                            boolean gEO = dev.getIsOnline();
                            // Device is offline or not a standard light
                            if (!gEO || !isLightStandard(dev)) {
                                ToastUtil5.show(ServiceLocator3.getApplication(), R.string.ty_scene_add_lamp_offline_tip);
                            } else {
                                if (onItemAddClickListener != null) {
                                    FunctionData functionData = info.getFunctionData();
                                    //判断rgbcw
                                    if (functionData != null && functionData.getExecutorProperty().containsKey("mix_rgbcw") && !TextUtils.isEmpty(String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw")))) {
                                        onItemAddClickListener.onItemRgbcwMainAddClick(info);
                                    } else {
                                        onItemAddClickListener.onItemAddClick(info);
                                    }
                                }
                            }

                        }

                    } else if (v.getId() == R.id.rl_center_content || v.getId() == R.id.rl_center_content_rgbcw) {
                        // Centre taps use the same reachability rules as the add button but always
                        // call onItemClick.
                        if (dev.isSigMesh() || dev.isBleMesh()) {
                            boolean isConnect = meshJudge(dev);
                            if (isConnect) {
                                if (onItemAddClickListener != null) {
                                    onItemAddClickListener.onItemClick(info);
                                }
                            }
                        } else {
                            boolean gEO = dev.getIsOnline();
                            if (!gEO || !isLightStandard(dev)) {
                                ToastUtil5.show(ServiceLocator3.getApplication(), R.string.ty_scene_add_lamp_offline_tip);
                            } else {
                                if (onItemAddClickListener != null) {
                                    onItemAddClickListener.onItemClick(info);
                                }
                            }
                        }
                    } else if (v.getId() == R.id.iv_device_add_action_rgbcw) {
                        //mesh 网关不在线 不可点击
                        if (dev.isSigMesh() || dev.isBleMesh()) {
                            boolean isConnect = meshJudge(dev);
                            if (isConnect) {
                                if (onItemAddClickListener != null) {
                                    onItemAddClickListener.onItemRgbcwSecondaryAddClick(info);
                                }
                            }
                        } else {
                            boolean gEO = dev.getIsOnline();
                            // Device is offline or not a standard light
                            if (!gEO || !isLightStandard(dev)) {
                                ToastUtil5.show(ServiceLocator3.getApplication(), R.string.ty_scene_add_lamp_offline_tip);
                            } else {
                                if (onItemAddClickListener != null) {
                                    onItemAddClickListener.onItemRgbcwSecondaryAddClick(info);
                                }
                            }

                        }
                    }
                }

            }
        };

        /**
         * Returns true only for a mesh device whose parent id is non-empty, whose gateway is found
         * through the device plugin and online, and which is itself cloud online. An offline
         * gateway or device shows the offline toast, a missing gateway or empty parent id shows
         * the missing gateway toast, and a missing plugin returns false with no toast.
         */
        private boolean meshJudge(DeviceBean dev) {
            if (dev.isSigMesh() || dev.isBleMesh()) {
                String id = dev.getParentId();
                if (!TextUtils.isEmpty(id)) {
                    ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
                    if (iTuyaDevicePlugin != null) {
                        DeviceBean gateway = iTuyaDevicePlugin.getSyteNoDeviceInstance().getDev(id);
                        if (gateway != null) {
                            boolean gEO = gateway.getIsOnline();
                            if (gEO && dev.isCloudOnline()) {
                                return true;
                            } else {
                                //The gateway is disconnected from the network
                                ToastUtil5.show(ServiceLocator3.getApplication(), R.string.ty_scene_add_lamp_offline_tip);
                            }
                        } else {
                            ToastUtil5.show(ServiceLocator3.getApplication(), R.string.ty_scene_add_lamp_lack_gateway);
                        }
                    }
                } else {
                    ToastUtil5.show(ServiceLocator3.getApplication(), R.string.ty_scene_add_lamp_lack_gateway);
                }
            }
            return false;
        }

        /**
         * Finds all views and wires the listeners once per holder; update only changes content and
         * tags.
         */
        public SceneDeviceViewHolder(@NonNull View itemView, OnItemAddClickListener listener) {
            super(itemView);
            onItemAddClickListener = listener;
            sdv_selected_bg = itemView.findViewById(R.id.sdv_selected_bg);
            sdv_selected_bg_mask = itemView.findViewById(R.id.sdv_selected_bg_mask);
            rl_center_content = itemView.findViewById(R.id.rl_center_content);
            rl_center_content.setOnClickListener(clickListener);
            sdv_device = itemView.findViewById(R.id.sdv_device);
            img_sdv_device = itemView.findViewById(R.id.img_sdv_device);
            iv_device_warn = itemView.findViewById(R.id.iv_device_warn);
            tv_device_name = itemView.findViewById(R.id.tv_device_name);
            ll_scene_mode = itemView.findViewById(R.id.ll_scene_mode);
            tv_scene_mode = itemView.findViewById(R.id.tv_scene_mode);
            img_scene_tip_arrow = itemView.findViewById(R.id.img_scene_tip_arrow);
            iv_device_add_action = itemView.findViewById(R.id.iv_device_add_action);
            iv_device_add_action.setOnClickListener(clickListener);
            sb_lighting = itemView.findViewById(R.id.sb_lighting);
            sb_lighting_trans = itemView.findViewById(R.id.sb_lighting_trans);
            // mutate on a new drawable gives this bar its own copy, so recolouring one row's
            // progress gradient does not change other rows that load the same resource.
            LayerDrawable seekbar = (LayerDrawable) ContextCompat.getDrawable(mContext, R.drawable.scene_lighting_seekbar_progress_drawable_white_alpha).getConstantState().newDrawable().mutate();
            sb_lighting.setProgressDrawable(seekbar);
            // Touch and change listeners sit on the trans bar, not on sb_lighting; the listeners
            // forward to the display bar.
            sb_lighting_trans.setOnTouchListener(sbTouchListener);
            sb_lighting_trans.setOnSeekBarChangeListener(seekBarChangeListener);
            line = itemView.findViewById(R.id.line);
            rl_rgbcw = itemView.findViewById(R.id.rl_rgbcw);
            sdv_selected_bg_rgbcw = itemView.findViewById(R.id.sdv_selected_bg_rgbcw);
            rl_center_content_rgbcw = itemView.findViewById(R.id.rl_center_content_rgbcw);
            rl_center_content_rgbcw.setOnClickListener(clickListener);
            tv_scene_mode_rgbcw = itemView.findViewById(R.id.tv_scene_mode_rgbcw);
            iv_device_add_action_rgbcw = itemView.findViewById(R.id.iv_device_add_action_rgbcw);
            iv_device_add_action_rgbcw.setOnClickListener(clickListener);
            sb_lighting_rgbcw = itemView.findViewById(R.id.sb_lighting_rgbcw);
            sb_lighting_trans_rgbcw = itemView.findViewById(R.id.sb_lighting_trans_rgbcw);
            LayerDrawable seekbarRgbcw = (LayerDrawable) ContextCompat.getDrawable(mContext, R.drawable.scene_lighting_seekbar_progress_drawable_white_alpha).getConstantState().newDrawable().mutate();
            sb_lighting_rgbcw.setProgressDrawable(seekbarRgbcw);
            sb_lighting_trans_rgbcw.setOnTouchListener(sbTouchRgbcwListener);
            sb_lighting_trans_rgbcw.setOnSeekBarChangeListener(seekBarChangeRgbcwListener);
        }

        /**
         * Rebinds a row from the item: brightness of the row, enabled state of the touch bars,
         * icons and tags, then one of four layouts. A situation item shows its background image
         * and name with no slider; an item whose function data has a non-empty mix_rgbcw shows
         * both parts; other function data shows one slider; an item with nothing chosen shows the
         * plus icon and no slider.
         */
        public void update(LightingActionItem item) {

            // Holders are recycled and a bar may still be at the expanded height, so both display
            // bars are reset to dp_14 on every bind.
            ViewGroup.LayoutParams layoutParams = sb_lighting.getLayoutParams();
            layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_14);
            sb_lighting.requestLayout();

            ViewGroup.LayoutParams layoutParams1 = sb_lighting_rgbcw.getLayoutParams();
            layoutParams1.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_14);
            sb_lighting_rgbcw.requestLayout();

            // A group with at least one device is full opacity, has its warning icon hidden and
            // its touch bars enabled; an empty group is dimmed and locked.
            if (item.getGroupBean() != null) {//group
                GroupBean group = item.getGroupBean();
                Boolean isOnline = false;
                Boolean isHaveDev = false;
                if (group.getDeviceBeans() != null && !group.getDeviceBeans().isEmpty()) {
                    isHaveDev = true;
                    isOnline = true;
                }
                tv_device_name.setText(group.getName());
                sdv_device.setImageURI(Uri.parse(TextUtils.isEmpty(group.getIconUrl()) ? "res:///" + R.drawable.scene_lighting_lamp_item_on : group.getIconUrl()));
                if (isOnline && isHaveDev) {
                    itemView.setAlpha(1f);
                } else {
                    itemView.setAlpha(0.5f);
                }
                iv_device_warn.setVisibility(isOnline ? View.INVISIBLE : View.VISIBLE);
                if (isOnline && isHaveDev) {
                    sb_lighting_trans.setEnabled(true);
                    sb_lighting_trans_rgbcw.setEnabled(true);
                } else {
                    sb_lighting_trans.setEnabled(false);
                    sb_lighting_trans_rgbcw.setEnabled(false);
                }
            } else if (item.getDeviceBean() != null) {//device
                DeviceBean dev = item.getDeviceBean();
                Boolean gEO = dev.getIsOnline();
                boolean isLightStandard = isLightStandard(dev);
                tv_device_name.setText(dev.getName());
                sdv_device.setImageURI(Uri.parse(TextUtils.isEmpty(dev.getIconUrl()) ? "res:///" + R.drawable.scene_lighting_lamp_item_on : dev.getIconUrl()));

                // meshIsGatewayOnline ends up true only for a mesh device that fails
                // meshJudgeNoTip, and that case dims the row and shows the warning icon.
                boolean meshIsGatewayOnline = false;
                if (dev.isSigMesh() || dev.isBleMesh()) {
                    meshIsGatewayOnline = true;
                    boolean isConnect = meshJudgeNoTip(dev);
                    if (isConnect) {
                        meshIsGatewayOnline = false;
                    }
                }
                // Full opacity needs an online, standard device that, when it is mesh, passes the
                // gateway check; any other case is drawn at half opacity.
                if (gEO && isLightStandard) {
                    if (meshIsGatewayOnline) {
                        itemView.setAlpha(0.5f);
                    } else {
                        itemView.setAlpha(1f);
                    }
                } else {
                    itemView.setAlpha(0.5f);
                }
                iv_device_warn.setVisibility(gEO && !meshIsGatewayOnline ? View.INVISIBLE : View.VISIBLE);
                // Mesh devices additionally need meshJudgeNoTip to pass before their touch bars
                // take input.
                if (dev.isSigMesh() || dev.isBleMesh()) {
                    sb_lighting_trans.setEnabled(gEO && isLightStandard && meshJudgeNoTip(dev));
                    sb_lighting_trans_rgbcw.setEnabled(gEO && isLightStandard && meshJudgeNoTip(dev));
                } else {
                    sb_lighting_trans.setEnabled(gEO && isLightStandard);
                    sb_lighting_trans_rgbcw.setEnabled(gEO && isLightStandard);
                }
            }
            // The listeners read the item back from these tags, so they must be reset on every
            // bind or a recycled row would edit its previous item.
            sb_lighting_trans.setTag(item);
            sb_lighting_trans_rgbcw.setTag(item);
            iv_device_add_action.setTag(item);
            iv_device_add_action_rgbcw.setTag(item);

            rl_center_content.setTag(item);
            rl_center_content_rgbcw.setTag(item);

            boolean oldDevice = item.isOldLight();
            int bright;
            int Level;
            TuyaLightSceneSituationDataBean situationDataBean = item.getSituationDataBean();
            FunctionData info = item.getFunctionData();
            // A situation item replaces the slider: the background comes from its selected cell
            // image, both bars are hidden and the name row shows only when the name is non-empty.
            if (situationDataBean != null) {
                sdv_selected_bg.setBackground(mContext.getResources().getDrawable(R.drawable.scene_item_room_bg_12));
                line.setVisibility(View.GONE);
                rl_rgbcw.setVisibility(View.GONE);
                sdv_selected_bg.setVisibility(View.VISIBLE);
                sdv_selected_bg.setImageURI(Uri.parse(situationDataBean.getSelectCellBackground()));
                sdv_selected_bg_mask.setVisibility(View.VISIBLE);
                updateCenterContentMargin(rl_center_content, mContext.getResources().getDimensionPixelSize(R.dimen.dp_23));
                sb_lighting.setVisibility(View.GONE);
                sb_lighting_trans.setVisibility(View.GONE);
                iv_device_add_action.setImageResource(R.drawable.scene_lighting_sight_minus);
                img_sdv_device.setImageResource(R.drawable.scene_lighting_device_circle);
                String name = situationDataBean.getName();
                if (TextUtils.isEmpty(name)) {
                    tv_scene_mode.setText("");
                    ll_scene_mode.setVisibility(View.GONE);
                    img_scene_tip_arrow.setVisibility(View.GONE);
                } else {
                    tv_scene_mode.setText(name);
                    ll_scene_mode.setVisibility(View.VISIBLE);
                    img_scene_tip_arrow.setVisibility(View.VISIBLE);
                }
            } else if (info != null) {
                // Same range defaults and overrides as the slider listeners, so a bound progress
                // maps back to the stored value the same way.
                if (oldDevice) {
                    bright = 255;
                    Level = 25;
                } else {
                    bright = 1000;
                    Level = 10;
                }

                if (info.getExtraProperty().containsKey("bright_max")
                    && (int) info.getExtraProperty().get("bright_max") != 0) {
                    bright = (int) info.getExtraProperty().get("bright_max");
                }

                if (info.getExtraProperty().containsKey("bright_min")
                    && (int) info.getExtraProperty().get("bright_min") != 0) {
                    Level = (int) info.getExtraProperty().get("bright_min");
                }

                //判断rgbcw
                if (info.getExecutorProperty().containsKey("mix_rgbcw") && !TextUtils.isEmpty(String.valueOf(info.getExecutorProperty().get("mix_rgbcw")))) {
                    // mix_rgbcw layout: both parts are visible; the white part looks selected only
                    // when isBitTwoSet is true and white_rgba is non-empty, and the colour part
                    // only when isBitOneSet is true and color_rgba is non-empty.
                    String MIX_RGBCW = String.valueOf(info.getExecutorProperty().get("mix_rgbcw"));
                    sdv_selected_bg.setBackground(mContext.getResources().getDrawable(R.drawable.scene_item_rgbcw_bg_main));
                    line.setVisibility(View.VISIBLE);
                    rl_rgbcw.setVisibility(View.VISIBLE);
                    sdv_selected_bg_rgbcw.setVisibility(View.VISIBLE);
                    sdv_selected_bg_rgbcw.setImageURI("");
                    // isBitTwoSet decides whether the white part shows as selected; a set bit with
                    // no white_rgba still shows the unselected plus state.
                    boolean isModeWhite = DeviceStateCodec.isBitTwoSet(MIX_RGBCW);
                    if (isModeWhite && info.getExtraProperty().containsKey("white_rgba")
                        && !TextUtils.isEmpty(String.valueOf(info.getExtraProperty().get("white_rgba")))) {
                        updateCenterContentMargin(rl_center_content, mContext.getResources().getDimensionPixelSize(R.dimen.dp_18));
                        iv_device_add_action.setImageResource(R.drawable.scene_lighting_sight_minus);
                        sdv_selected_bg.setVisibility(View.VISIBLE);
                        sdv_selected_bg.setImageURI("");
                        sdv_selected_bg_mask.setVisibility(View.VISIBLE);
                        sb_lighting.setEnabled(false);
                        sb_lighting.setVisibility(View.VISIBLE);
                        sb_lighting_trans.setVisibility(View.VISIBLE);
                        img_sdv_device.setImageResource(R.drawable.scene_lighting_device_circle);
                        ll_scene_mode.setVisibility(View.VISIBLE);
                        img_scene_tip_arrow.setVisibility(View.GONE);
                        //白光
                        //如果是白光 获取白光颜色
                        String RGBA_WHITE = String.valueOf(info.getExtraProperty().get("white_rgba"));
                        Drawable background = sdv_selected_bg.getBackground();
                        if (TextUtils.isEmpty(RGBA_WHITE)) {
                            updateSeekBarProgressDrawable(sb_lighting, 0);
                            background.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC);
                        } else {
                            int backgroundColor = ColorUtils2.parseColorHex(RGBA_WHITE);
                            updateSeekBarProgressDrawable(sb_lighting, backgroundColor);
                            background.setColorFilter(backgroundColor, PorterDuff.Mode.SRC);
                        }

                        // Progress is read from parseValue16, the same place the white slider
                        // writes to, so a rebind shows the value that was dragged.
                        int bright_value = DeviceStateCodec.parseValue16(MIX_RGBCW);
                        int tempBrightProgress = ColorMath.toProgress(bright_value, Level, bright);
                        String logger_available = "bright:" + bright_value + "  progress：" + tempBrightProgress;
                        sb_lighting.setProgress(tempBrightProgress);
                        sb_lighting_trans.setProgress(tempBrightProgress);
                        tv_scene_mode.setText(getNewFunctionName(info.getName(), tempBrightProgress));
                    } else {
                        updateCenterContentMargin(rl_center_content, mContext.getResources().getDimensionPixelSize(R.dimen.dp_23));
                        iv_device_add_action.setImageResource(R.drawable.scene_lighting_sight_plus);
                        sdv_selected_bg.setVisibility(View.GONE);
                        sdv_selected_bg.setImageURI("");
                        sdv_selected_bg_mask.setVisibility(View.GONE);
                        sb_lighting.setEnabled(false);
                        sb_lighting.setVisibility(View.GONE);
                        sb_lighting_trans.setVisibility(View.GONE);
                        img_sdv_device.setImageResource(R.drawable.scene_lighting_device_circle_selected);
                        ll_scene_mode.setVisibility(View.GONE);
                    }
                    //color
                    boolean isModeColor = DeviceStateCodec.isBitOneSet(MIX_RGBCW);
                    // isBitOneSet decides the colour part the same way, with its brightness read
                    // from the third coordinate of getCoordinates.
                    if (isModeColor && info.getExtraProperty().containsKey("color_rgba")
                        && !TextUtils.isEmpty(String.valueOf(info.getExtraProperty().get("color_rgba")))) {
                        updateCenterContentMargin(rl_center_content_rgbcw, mContext.getResources().getDimensionPixelSize(R.dimen.dp_12));
                        iv_device_add_action_rgbcw.setImageResource(R.drawable.scene_lighting_sight_minus);
                        sdv_selected_bg_rgbcw.setVisibility(View.VISIBLE);
                        sdv_selected_bg_rgbcw.setImageURI("");
                        sb_lighting_rgbcw.setEnabled(false);
                        sb_lighting_rgbcw.setVisibility(View.VISIBLE);
                        sb_lighting_trans_rgbcw.setVisibility(View.VISIBLE);
                        //如果是colour 获取colour颜色
                        String RGBA_COLOR = String.valueOf(info.getExtraProperty().get("color_rgba"));
                        Drawable backgroundtwo = sdv_selected_bg_rgbcw.getBackground();
                        if (TextUtils.isEmpty(RGBA_COLOR)) {
                            updateSeekBarProgressDrawable(sb_lighting_rgbcw, 0);
                            backgroundtwo.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC);
                        } else {
                            int backgroundColor = ColorUtils2.parseColorHex(RGBA_COLOR);
                            updateSeekBarProgressDrawable(sb_lighting_rgbcw, backgroundColor);
                            backgroundtwo.setColorFilter(backgroundColor, PorterDuff.Mode.SRC);
                        }
                        float[] hsv = DeviceStateCodec.getCoordinates(MIX_RGBCW);
                        float bright_value = hsv[2];
                        int tempBrightProgress = ColorMath.toProgress((int) bright_value, Level, bright);
                        String logger_available = "color progress:" + tempBrightProgress;
                        sb_lighting_rgbcw.setProgress(tempBrightProgress);
                        sb_lighting_trans_rgbcw.setProgress(tempBrightProgress);
                        tv_scene_mode_rgbcw.setVisibility(View.VISIBLE);
                        tv_scene_mode_rgbcw.setText(getNewFunctionName(info.getName(), tempBrightProgress));
                    } else {
                        // Unselected colour part: plus icon, bars and label hidden, with a smaller
                        // top margin than the selected state.
                        updateCenterContentMargin(rl_center_content_rgbcw, mContext.getResources().getDimensionPixelSize(R.dimen.dp_18));
                        iv_device_add_action_rgbcw.setImageResource(R.drawable.scene_lighting_sight_plus);
                        sdv_selected_bg_rgbcw.setVisibility(View.GONE);
                        sdv_selected_bg_rgbcw.setImageURI("");
                        sb_lighting_rgbcw.setEnabled(false);
                        sb_lighting_rgbcw.setVisibility(View.GONE);
                        sb_lighting_trans_rgbcw.setVisibility(View.GONE);
                        tv_scene_mode_rgbcw.setVisibility(View.GONE);
                    }
                    //不是rgbcw
                } else {
                    int tempBrightProgress;
                    int tempBright;
                    // Single-slider layout: brightness comes from the colour_data string when
                    // present, otherwise from bright_value, which must then be an Integer.
                    if (info.getExecutorProperty().containsKey("colour_data")) {
                        String COLOR_DATA = (String) info.getExecutorProperty().get("colour_data");
                        boolean isNewRgb = COLOR_DATA.length() == 14;
                        float[] rgb;
                        if (isNewRgb) {
                            rgb = ColorUtils2.parseColorParts(COLOR_DATA);
                        } else {
                            rgb = ColorUtils2.parseHexTriplet(COLOR_DATA);
                        }
                        float bright_value = rgb[2];
                        tempBrightProgress = ColorMath.toProgress((int) bright_value, Level, bright);
                        // checkProgress keeps the shown progress within 1..100 even if the stored
                        // value lies outside the range.
                        tempBrightProgress = checkProgress(tempBrightProgress);
                        tempBright = tempBrightProgress;
                    } else {

                        int brightValue = (int) info.getExecutorProperty().get("bright_value");
                        tempBrightProgress = ColorMath.toProgress(brightValue, Level, bright);
                        tempBrightProgress = checkProgress(tempBrightProgress);
                        tempBright = tempBrightProgress;
                    }
                    sdv_selected_bg.setBackground(mContext.getResources().getDrawable(R.drawable.scene_item_room_bg_12));
                    line.setVisibility(View.GONE);
                    rl_rgbcw.setVisibility(View.GONE);
                    sdv_selected_bg.setVisibility(View.VISIBLE);
                    sdv_selected_bg.setImageURI("");
                    sdv_selected_bg_mask.setVisibility(View.VISIBLE);
                    updateCenterContentMargin(rl_center_content, mContext.getResources().getDimensionPixelSize(R.dimen.dp_18));
                    sb_lighting.setEnabled(false);
                    sb_lighting.setVisibility(View.VISIBLE);
                    sb_lighting_trans.setVisibility(View.VISIBLE);
                    String RGBA = String.valueOf(info.getExtraProperty().get("rgba"));
                    Drawable background = sdv_selected_bg.getBackground();
                    if (TextUtils.isEmpty(RGBA)) {
                        updateSeekBarProgressDrawable(sb_lighting, 0);
                        background.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC);
                    } else {
                        int backgroundColor = ColorUtils2.parseColorHex(RGBA);
                        updateSeekBarProgressDrawable(sb_lighting, backgroundColor);
                        background.setColorFilter(backgroundColor, PorterDuff.Mode.SRC);
                    }
                    // tempBright holds the same value as tempBrightProgress on both paths, so this
                    // assignment leaves the progress unchanged.
                    if (info.getExecutorProperty().containsKey("colour_data")) {
                        tempBrightProgress = tempBright;
                    }
                    //Set Seed progress
                    sb_lighting.setProgress(tempBrightProgress);
                    String logger_available = "not mix sb_lighting.setProgress:" + tempBrightProgress;
                    //Set the slider progress
                    sb_lighting_trans.setProgress(tempBrightProgress);
                    iv_device_add_action.setImageResource(R.drawable.scene_lighting_sight_minus);
                    img_sdv_device.setImageResource(R.drawable.scene_lighting_device_circle);
                    ll_scene_mode.setVisibility(View.VISIBLE);
                    img_scene_tip_arrow.setVisibility(View.GONE);
                    tv_scene_mode.setText(getNewFunctionName(info.getName(), tempBrightProgress));
                }
            } else {
                //没有场景模式主控(没模式/状态默认增加)
                sdv_selected_bg.setImageURI("");
                // No function data and no situation: the row is unselected with a plus icon, no
                // slider and no second part.
                sdv_selected_bg.setVisibility(View.GONE);
                sdv_selected_bg_mask.setVisibility(View.GONE);
                ll_scene_mode.setVisibility(View.GONE);
                updateCenterContentMargin(rl_center_content, mContext.getResources().getDimensionPixelSize(R.dimen.dp_23));
                sb_lighting.setVisibility(View.GONE);
                sb_lighting_trans.setVisibility(View.GONE);
                iv_device_add_action.setImageResource(R.drawable.scene_lighting_sight_plus);
                img_sdv_device.setImageResource(R.drawable.scene_lighting_device_circle_selected);
                //选中背景cell
                sdv_selected_bg.setBackground(mContext.getResources().getDrawable(R.drawable.scene_item_room_bg_12));
                line.setVisibility(View.GONE);
                rl_rgbcw.setVisibility(View.GONE);
            }
        }

        /**
         * Recolours the bar's progress layer as a gradient from white to backgroundColor. The
         * progress drawable must be a LayerDrawable whose layer 1 is a ScaleDrawable around a
         * GradientDrawable, as the constructor sets up, or the casts fail. The initial transparent
         * end is always overwritten.
         */
        private void updateSeekBarProgressDrawable(SeekBar seekBar, int backgroundColor) {
            LayerDrawable temp = (LayerDrawable) seekBar.getProgressDrawable();
            ScaleDrawable scaleDrawable = (ScaleDrawable) temp.getDrawable(1);
            GradientDrawable progressDrawable = (GradientDrawable) scaleDrawable.getDrawable();
            int[] colors = {mContext.getResources().getColor(R.color.white), mContext.getResources().getColor(R.color.transparent)};
            colors[1] = backgroundColor;
            progressDrawable.setColors(colors);
            // Corner radii come in pairs for top-left, top-right, bottom-right and bottom-left, so
            // only the right end is rounded by dp_7; at progress 100 the fill reaches the end and
            // is squared off.
            float r = seekBar.getProgress() == 100 ? mContext.getResources().getDimension(R.dimen.dp_0) : mContext.getResources().getDimension(R.dimen.dp_7);
            float[] radii = new float[]{0, 0, r, r, r, r, 0, 0};
            progressDrawable.setCornerRadii(radii);
            seekBar.setProgressDrawable(temp);
            seekBar.invalidate();
        }


    }


    /*sb动画*/
    private void animateSeekBar(final View view, final boolean expand) {
        // While any row is animating, expansions are dropped, but a collapse always runs so a bar
        // can still shrink back.
        if (isAnimating && expand) {
            return;
        }
        // Expanding goes from dp_14 to dp_24 and collapsing from dp_24 to dp_14, each over
        // ANIMATE_SEEKBAR_HEIGHT_MOVE milliseconds.
        int fromHeight = expand ? mContext.getResources().getDimensionPixelSize(R.dimen.dp_14) : mContext.getResources().getDimensionPixelSize(R.dimen.dp_24);
        int toHeight = expand ? mContext.getResources().getDimensionPixelSize(R.dimen.dp_24) : mContext.getResources().getDimensionPixelSize(R.dimen.dp_14);
        animateSeekBarHeight(expand, view, fromHeight, toHeight, ANIMATE_SEEKBAR_HEIGHT_MOVE);
    }

    /**
     * Drives the view's layout height through every animated value, requesting a layout each
     * frame. isAnimating is set at start and cleared at end.
     */
    private void animateSeekBarHeight(final boolean expand, final View view, int fromHeight, int toHeight, int duration) {
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(fromHeight, toHeight);
        final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                Integer value = (Integer) animator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.requestLayout();
            }
        };
        valueAnimator.addUpdateListener(updateListener);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Both listeners are removed when the animation ends so the animator keeps no
                // reference to the view or the adapter.
                valueAnimator.removeUpdateListener(updateListener);
                valueAnimator.removeListener(this);
                // After a collapse every row is rebound, which resets the heights and redraws rows
                // from the item edits made during the drag.
                if (!expand) {
                    LightingSceneDeviceAdapter.this.notifyDataSetChanged();
                }
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * Splicing function name
     *
     * @param name     名称
     * @param progress Progress
     * @return name followed by "·" and the progress percentage
     */
    private String getNewFunctionName(String name, int progress) {
        StringBuilder functionName = new StringBuilder();
        if (TextUtils.isEmpty(name)) {
            functionName.append(ServiceLocator3.getApplication().getString(R.string.scene_custom));
        } else {
            functionName.append(name);
        }
        // Example: name "Reading" with progress 60 gives "Reading·60%"; an empty name uses the
        // scene_custom string.
        functionName.append("·");
        functionName.append(progress);
        functionName.append("%");
        return functionName.toString();
    }

    /**
     * Wraps the function data in a new SceneDataHolder and posts it on the SDK event bus; whoever
     * subscribes there applies it.
     */
    private void sendCommand(FunctionData functionData) {
        SceneDataHolder holder = new SceneDataHolder();
        holder.setFunctionData(functionData);
        TuyaSdk.getEventBus().post(holder);
    }

    /**
     * Replaces all four margins, setting only the top one and zeroing the others; the layout
     * params must be RelativeLayout params or the cast fails.
     */
    private void updateCenterContentMargin(RelativeLayout relativeLayout, int margin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams.setMargins(0, margin, 0, 0);
        relativeLayout.setLayoutParams(layoutParams);
    }

    /**
     * Callbacks from the rows: the add and centre taps after the reachability checks, each
     * brightness change as it is made, and focus true or false as a touch bar is pressed or
     * released.
     */
    public interface OnItemAddClickListener {
        void onItemAddClick(LightingActionItem info);

        void onItemClick(LightingActionItem info);

        void onItemRgbcwMainAddClick(LightingActionItem info);

        void onItemRgbcwSecondaryAddClick(LightingActionItem info);

        void onItemSeekBarChange(LightingActionItem info);

        void onSeekBarFocusChange(boolean focus);
    }

    /**
     * Adds a bottom gap after each row; spacing is applied as given, without converting from dp to
     * pixels, and the context is not read.
     */
    public static class LightingSceneDeviceDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public LightingSceneDeviceDecoration(Context context, int dp) {
            spacing = dp;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the bottom offset is set, so every row, including the last, gets the gap and
            // nothing is added on the other sides.
            outRect.bottom = spacing;
        }
    }

}
