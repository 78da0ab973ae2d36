/*
 * Edits one lighting scene action for a light through a ViewPager that shows a white page, a color
 * page, both, or a single mixed RGBCW page, chosen from the function list in the fragment
 * arguments. setFunctionsData sums a page code into mPass, sets value ranges and fills three
 * executor maps with defaults, then setWhiteColorData builds the page list and points mData at the
 * right map. setCurrentDa later places a saved action back onto the widgets. Picker and slider
 * listeners rewrite the executor maps and the shared extraProperty map; touch and drag-end events
 * also post mData on the SDK event bus. getFunction hands the result to the caller.
 */
package com.tuya.smart.scene.lighting.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.light.android.scene.bean.TuyaLightSceneActionDpBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneFunctionBean;
import com.tuya.sdk.scene.utils.LightSceneTransformBean;
import com.tuya.smart.common.light.ColorUtils2;
import com.tuya.smart.common.light.SceneDataHolder;
import com.tuya.smart.common.light.ColorMath;
import com.tuya.smart.common.light.DeviceStateCodec;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.scene.lighting.bean.FunctionData;
import com.tuya.smart.scene.lighting.view.ColorPickView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuya.smart.uispecs.component.lightview.ColorPickRectangleView;
import com.tuya.smart.uispecs.component.seekbar.VerticalSeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps all editor state in public fields. Any call into setFunctionsData, setWhiteColorData,
 * setCurrentDa or reset needs the widgets that onCreateView inflates, and setWhiteColorData also
 * needs mAdapter from initData. So these methods must not run before the view has been created.
 */
public class LightingWhiteColorFragment extends Fragment {
    /**
     * 滑动脚注来回切换功能滑动界面
     */
    public ViewPager mVp_situation;
    /**
     * 滑动指示器
     */
    public View mLl_bottom_pointer;
    /**
     * 白光图标
     */
    public View mIv_white;
    /**
     * 彩光图标
     */
    public View mIv_color;
    /**
     * 彩光模块
     */
    public ColorPickView mCpv;
    /**
     * 亮度滑动条
     */
    public VerticalSeekBar mVsb;
    /**
     * 亮度提示信息
     */
    public TextView mTv_percent;
    /**
     * 亮度滑动条
     */
    public com.tuya.smart.uispecs.component.SeekBar mSb_brightness;
    /**
     * Brightness slider of the white page, with a minimum of 1. Its progress sets the value of the
     * preview color, and ColorMath.progressToBright turns it into the DP_CODE_BRIGHT entry of
     * whiteExecutor.
     */
    public com.tuya.smart.uispecs.component.SeekBar mSb_brightness_white;
    /**
     * 白光颜色模块
     */
    public ColorPickView mCpv_white;
    /**
     * 彩光布局
     */
    public View mViewColor;
    /**
     * 白光布局
     */
    public View mViewWhite;
    /**
     * RGBCW模式布局
     */
    public View mViewRgbcw;

    /**
     * Reads its pages from the views list on every call, so views must be rebuilt before
     * notifyDataSetChanged is called.
     */
    public ColorPagerAdapter mAdapter;
    /**
     * Pages of mVp_situation, filled only by setWhiteColorData. With both a white and a color
     * page, index 0 is white and index 1 is color; in mixed mode the list holds only the RGBCW
     * page.
     */
    public List<View> views;
    public LinearLayout mLlRgbcwMain;
    public RelativeLayout mRlRgbcwMainBrightness;
    public ColorPickRectangleView mCpvRgbcwMain;
    public SeekBar mSbRgbcwMainBrightness;
    public SwitchButton mSbRgbcwMain;
    /**
     * The three RGBCW row flags start true and go into every DeviceStateCodec.buildState call.
     * getFunction returns null only when all three are false.
     */
    public boolean isRgbcwMainChecked = true;
    public LinearLayout mLlRgbcwSecondary;
    public RelativeLayout mRlRgbcwSecondaryBrightness;
    public ColorPickRectangleView mCpvRgbcwSecondary;
    public SeekBar mSbRgbcwSecondaryBrightness;
    public SwitchButton mSbRgbcwSecondary;
    public LinearLayout mLlRgbcwBright;
    public RelativeLayout mRlRgbcwBrightness;
    public SeekBar mSbRgbcwBrightness;
    public SwitchButton mSbRgbcwBight;
    public boolean isRgbcwBightChecked = true;
    public TextView mTvRgbcwMainBrightness;
    public boolean isRgbcwSecondaryChecked = true;
    public TextView mTvRgbcwSecondaryBrightness;
    public View mRl_sigleBright;
    public TextView mTvRgbcwBrightness;
    /**
     * Page code summed in setFunctionsData: +1 for white with brightness only, +2 for white with
     * temperature, +3 for color. So 4 means brightness plus color and 5 means temperature plus
     * color. onPageSelected, setCurrentDa and setWhiteColorData branch on this value.
     */
    public int mPass;
    /**
     * Set to true by the white, color and single-brightness handlers, and never set back to false.
     * While it is true, getFunction returns mData as it is; the RGBCW handlers leave it alone.
     */
    public boolean isOperate = false;
    /**
     * True when the function list holds FUNCTION_CODE_RGBCW. It then replaces the white and color
     * pages with the RGBCW page and makes rgbcwExecutor the active map.
     */
    public boolean isMixLight = false;
    /**
     * When colorValueType equals this value, colour_data is written with
     * ColorUtils2.hsvAndRgbToHex and read with parseColorParts. Any other value type, null
     * included, uses rgbToHex and parseHexTriplet.
     */
    public static final String DP_COLOR_TYPE1 = "color1";
    public static final String DP_COLOR_TYPE2 = "color2";
    public static final String DP_CODE_COLOR = "colour_data";
    public static final String DP_CODE_BRIGHT = "bright_value";
    public static final String DP_CODE_TEMP = "temp_value";
    public static final String DP_CODE_RGBCW = "mix_rgbcw";
    public static final String FUNCTION_CODE_RGBCW = "mix_light";
    public static final String DP_WORK_MODE_WHITE = "white";
    public static final String DP_WORK_MODE_COLOR = "colour";
    public static final String DP_WORK_MODE = "work_mode";
    public static final String RGBA_WHITE = "white_rgba";
    public static final String RGBA_COLOR = "color_rgba";
    public static final String DP_BRIGHT_MAX = "bright_max";
    public static final String DP_BRIGHT_MIN = "bright_min";
    /**
     * Key of the on/off entry placed in every executor map. It is replaced by the "switchLedType"
     * argument in initData.
     */
    public String switchLedType = LightSceneTransformBean.SWITCH_CODE;
    public boolean isOldLight = false;
    /**
     * Device brightness shared by the main and the brightness-only RGBCW rows; both rows write it
     * and feed it into the encoded state.
     */
    public int rgbcwBright = 1;
    /**
     * Temperature of the main RGBCW row, in the range 0 to maxTemp. It comes from the picker hue
     * as hue / 360 × maxTemp.
     */
    public int rgbcwTemp = 1;
    /**
     * Encoded color of the secondary RGBCW row, built by ColorUtils2.rgbToHex from hue,
     * maxSat-scaled saturation and device brightness.
     */
    public String rgbcwColor;

    /**
     * Device value ranges. setFunctionsData resets them by isOldLight and then overrides
     * brightness and temperature bounds from the data point schemas.
     */
    public int maxBright = 1000, minBright = 10, maxSat = 1000, maxTemp = 1000;

    /**
     * Pending action values for each mode. Listeners write into them, and mData is pointed at
     * whichever one matches the current page or mode.
     */
    public Map<String, Object> whiteExecutor = new HashMap<>();
    public Map<String, Object> colorExecutor = new HashMap<>();
    public Map<String, Object> rgbcwExecutor = new HashMap<>();
    /**
     * Display and meta values shared by every mode, such as preview color strings, brightness
     * bounds and scene name. It is attached to mData alongside the active executor.
     */
    public Map<String, Object> extraProperty = new HashMap<>();
    public View mInflate;
    /**
     * The action being edited. sendCommand posts it and getFunction returns it. reset replaces it
     * with a fresh instance.
     */
    public FunctionData mData = new FunctionData();
    /**
     * Value type of the colour_data data point, taken from the color_light schema in
     * setFunctionsData. See DP_COLOR_TYPE1.
     */
    public String colorValueType;
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //解析布局
        mInflate = View.inflate(getActivity(), R.layout.scene_lighting_fragment_white_color_situation, null);
        // The page list must exist before initVew and initData run, because setWhiteColorData
        // (reached from initData) fills it.
        views = new ArrayList<>();
        // initVew inflates and wires the three pages first; initData then installs the adapter and
        // applies the arguments to those widgets.
        initVew();
        initData();
        return mInflate;
    }

    /**
     * Looks up the pager widgets, then inflates the color, white and RGBCW pages once. They are
     * kept and added to or removed from the pager later, not re-inflated.
     */
    private void initVew() {
        mVp_situation = (ViewPager) mInflate.findViewById(R.id.vp_situation);
        mLl_bottom_pointer = mInflate.findViewById(R.id.ll_bottom_pointer);
        mIv_white = mInflate.findViewById(R.id.iv_white);
        mIv_color = mInflate.findViewById(R.id.iv_color);
        mViewColor = View.inflate(getContext(), R.layout.scene_lighting_view_color, null);
        mViewWhite = View.inflate(getContext(), R.layout.scene_lighting_view_white, null);
        mViewRgbcw = View.inflate(getContext(), R.layout.scene_lighting_view_color_rgbcw, null);
        initColor(mViewColor);
        initWhite(mViewWhite);
        initRgbcw(mViewRgbcw);
    }

    /**
     * Wires the RGBCW page's three rows. Each row has an on/off switch. The main row has a
     * temperature picker and brightness; the brightness row has brightness only; the secondary row
     * has a color picker and brightness. Every change re-encodes the whole row state into
     * DP_CODE_RGBCW through DeviceStateCodec.buildState.
     */
    private void initRgbcw(View view) {
        mLlRgbcwMain = view.findViewById(R.id.ll_rgbcw_main);
        mSbRgbcwMain = view.findViewById(R.id.sb_rgbcw_main);
        mCpvRgbcwMain = view.findViewById(R.id.cpv_rgbcw_main);
        mRlRgbcwMainBrightness = view.findViewById(R.id.rl_rgbcw_main_brightness);
        mSbRgbcwMainBrightness = view.findViewById(R.id.sb_rgbcw_main_brightness);
        mTvRgbcwMainBrightness = view.findViewById(R.id.tv_rgbcw_main_brightness);
        mSbRgbcwMain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                float[] cpvHsb;
                // The flag is stored before buildState is called below, so the encoded state
                // reflects the new switch position.
                isRgbcwMainChecked = isChecked;
                // A switched-off row stays visible but is dimmed to 30% opacity.
                mCpvRgbcwMain.setAlpha(isChecked ? 1f : 0.3f);
                mRlRgbcwMainBrightness.setAlpha(isChecked ? 1f : 0.3f);
                String s;
                if (isChecked) {
                    cpvHsb = mCpvRgbcwMain.getHSB();
                    // Temperature comes from the picker hue. With maxTemp 1000, a hue of 288 gives
                    // 288 / 360 × 1000 = 800.
                    rgbcwTemp = (int) (cpvHsb[0] / 360f * maxTemp);
                    float[] hsv = ColorUtils2.kelvinToHsv(rgbcwTemp);
                    // The preview value is the slider percentage: 80 becomes 0.8.
                    hsv[2] = mSbRgbcwMainBrightness.getProgress() / 100f;
                    rgbcwBright = ColorMath.progressToBright(mSbRgbcwMainBrightness.getProgress(), minBright, maxBright);
                    extraProperty.put(RGBA_WHITE, ColorUtils2.hsvToHex(hsv));
                    s = "Rgbcw white Progress:" + mSbRgbcwMainBrightness.getProgress() + "  bright：" + rgbcwBright + "  RGBA_WHITE:" + extraProperty.get(RGBA_WHITE);
                    rgbcwExecutor.put(DP_CODE_RGBCW, DeviceStateCodec.buildState(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                    // The light's on/off entry is true while any of the three rows is on.
                    rgbcwExecutor.put(switchLedType, (isRgbcwMainChecked || isRgbcwBightChecked ||
                            isRgbcwSecondaryChecked));
                    mData.setExecutorProperty(rgbcwExecutor);
                    mData.setExtraProperty(extraProperty);
                } else {
                    // Encodes the state with this row's flag now false. deleteRgbcwMainAction then
                    // drops the white preview from the extras and recomputes the on/off entry from
                    // the stored state.
                    rgbcwExecutor.put(DP_CODE_RGBCW, DeviceStateCodec.buildState(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                    mData.setExecutorProperty(rgbcwExecutor);
                    deleteRgbcwMainAction(mData);
                }
                sendCommand();
            }
        });
        // Puts the picker at its default temperature of 0.8 × maxTemp and the brightness at 80%
        // before the listeners below are attached.
        resetCpvRgbcwMain();
        mSbRgbcwMainBrightness.setMax(100);
        mCpvRgbcwMain.setOnColorChangedListener(new ColorPickRectangleView.OnColorChangedListener() {
            @Override
            public void onColorChanged(float[] point, boolean move, double lengthPercent) {
                String s;
                rgbcwTemp = (int) (point[0] / 360f * maxTemp);
                float[] hsv = ColorUtils2.kelvinToHsv(rgbcwTemp);
                // The picker centre is drawn at full value, while the saved RGBA_WHITE preview
                // uses the slider brightness set just after.
                hsv[2] = 1;
                mCpvRgbcwMain.setCenterColor(ColorUtils2.hsvToColor(hsv));
                hsv[2] = mSbRgbcwMainBrightness.getProgress() / 100f;
                extraProperty.put(RGBA_WHITE, ColorUtils2.hsvToHex(hsv));
                s = "Rgbcw white Progress:" + mSbRgbcwMainBrightness.getProgress() + "  bright：" + rgbcwBright + "  RGBA_WHITE:" + extraProperty.get(RGBA_WHITE);
                rgbcwExecutor.put(DP_CODE_RGBCW, DeviceStateCodec.buildState(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                mData.setExecutorProperty(rgbcwExecutor);
                mData.setExtraProperty(extraProperty);
                // Touching the picker turns its row on, so a color choice is never saved for a row
                // that is off.
                mSbRgbcwMain.setChecked(true);
                // The state is always updated, but it is posted only when the callback reports
                // movement.
                if (move) {
                    sendCommand();
                }
            }
        });
        mSbRgbcwMainBrightness.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is pushed back to 1, so brightness never reaches 0%.
                if (progress == 0) {
                    mSbRgbcwMainBrightness.setProgress(1);
                    progress = 1;
                }
                mTvRgbcwMainBrightness.setText(progress + "%");
                float[] hsv = ColorUtils2.kelvinToHsv(rgbcwTemp);
                hsv[2] = progress / 100f;
                // During a drag the state and mData are updated but nothing is posted; the post
                // happens in onStopTrackingTouch.
                rgbcwBright = ColorMath.progressToBright(progress, minBright, maxBright);
                extraProperty.put(RGBA_WHITE, ColorUtils2.hsvToHex(hsv));
                String s = "Rgbcw white Progress:" + progress + "  bright：" + rgbcwBright + "  RGBA_WHITE:" + extraProperty.get(RGBA_WHITE);
                rgbcwExecutor.put(DP_CODE_RGBCW, DeviceStateCodec.buildState(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                mData.setExecutorProperty(rgbcwExecutor);
                mData.setExtraProperty(extraProperty);
                mSbRgbcwMain.setChecked(true);
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                ViewTrackerAgent.onStopTrackingTouch(seekBar);
                // Repeats the update from the final position and then posts. The zero clamp is
                // repeated because this callback reads the bar directly.
                int progress = seekBar.getProgress();
                if (progress == 0) {
                    progress = 1;
                }
                float[] hsv = ColorUtils2.kelvinToHsv(rgbcwTemp);
                hsv[2] = progress / 100f;
                rgbcwBright = ColorMath.progressToBright(progress, minBright, maxBright);
                extraProperty.put(RGBA_WHITE, ColorUtils2.hsvToHex(hsv));
                String s = "Rgbcw white Progress:" + mSbRgbcwMainBrightness.getProgress() + "  bright：" + rgbcwBright + "  RGBA_WHITE:" + extraProperty.get(RGBA_WHITE);
                rgbcwExecutor.put(DP_CODE_RGBCW, DeviceStateCodec.buildState(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                mData.setExecutorProperty(rgbcwExecutor);
                mData.setExtraProperty(extraProperty);
                mSbRgbcwMain.setChecked(true);
                sendCommand();
            }
        });
        mLlRgbcwBright = view.findViewById(R.id.ll_rgbcw_bright);
        mSbRgbcwBight = view.findViewById(R.id.sb_rgbcw_bright);
        mRlRgbcwBrightness = view.findViewById(R.id.rl_rgbcw_brightness);
        mSbRgbcwBrightness = view.findViewById(R.id.sb_rgbcw_brightness);
        mTvRgbcwBrightness = view.findViewById(R.id.tv_rgbcw_brightness);
        // Switch of the brightness-only row. It shares rgbcwBright with the main row and is
        // encoded through the same flag slot.
        mSbRgbcwBight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                isRgbcwBightChecked = isChecked;
                mRlRgbcwBrightness.setAlpha(isChecked ? 1f : 0.3f);
                String s;
                if (isChecked) {
                    rgbcwBright = ColorMath.progressToBright(mSbRgbcwBrightness.getProgress(), minBright, maxBright);
                    // The preview color uses the fixed input 1000 instead of rgbcwTemp, so this
                    // row's preview does not follow the main row's temperature.
                    float[] hsv = ColorUtils2.kelvinToHsv(1000);
                    hsv[2] = mSbRgbcwBrightness.getProgress() / 100f;
                    extraProperty.put(RGBA_WHITE, ColorUtils2.hsvToHex(hsv));
                    s = "Rgbcw white Progress:" + mSbRgbcwBrightness.getProgress() + "  bright：" + rgbcwBright + "  RGBA_WHITE:" + extraProperty.get(RGBA_WHITE);
                    rgbcwExecutor.put(DP_CODE_RGBCW, DeviceStateCodec.buildState(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                    rgbcwExecutor.put(switchLedType, (isRgbcwMainChecked || isRgbcwBightChecked ||
                            isRgbcwSecondaryChecked));
                    mData.setExecutorProperty(rgbcwExecutor);
                    mData.setExtraProperty(extraProperty);
                } else {
                    rgbcwExecutor.put(DP_CODE_RGBCW, DeviceStateCodec.buildState(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                    mData.setExecutorProperty(rgbcwExecutor);
                    // Switching this row off uses the same removal as the main row, which clears
                    // bit two. setCurrentDa likewise reads bit two as this row's flag when mPass
                    // is 4.
                    deleteRgbcwMainAction(mData);
                }
                sendCommand();
            }
        });
        // Sets the row to 80% and derives rgbcwBright from it before the listener below is
        // attached.
        resetRgbcwBright();
        // While dragging, this slider only updates its label. The brightness and encoded state are
        // written once, when the drag ends.
        mSbRgbcwBrightness.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {
                    mSbRgbcwBrightness.setProgress(1);
                    progress = 1;
                }
                mTvRgbcwBrightness.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                ViewTrackerAgent.onStopTrackingTouch(seekBar);
                int progress = seekBar.getProgress();
                if (progress == 0) {
                    progress = 1;
                }
                rgbcwBright = ColorMath.progressToBright(progress, minBright, maxBright);
                float[] hsv = ColorUtils2.kelvinToHsv(1000);
                hsv[2] = progress / 100f;
                extraProperty.put(RGBA_WHITE, ColorUtils2.hsvToHex(hsv));
                String s = "Rgbcw white Progress:" + mSbRgbcwBrightness.getProgress() + "  bright：" + rgbcwBright + "  RGBA_WHITE:" + extraProperty.get(RGBA_WHITE);
                rgbcwExecutor.put(DP_CODE_RGBCW, DeviceStateCodec.buildState(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                mData.setExecutorProperty(rgbcwExecutor);
                mData.setExtraProperty(extraProperty);
                // Finishing a drag turns the row on, as touching a picker does.
                mSbRgbcwBight.setChecked(true);
                sendCommand();
            }
        });
        mLlRgbcwSecondary = view.findViewById(R.id.ll_rgbcw_secondary);
        mSbRgbcwSecondary = view.findViewById(R.id.sb_rgbcw_secondary);
        mCpvRgbcwSecondary = view.findViewById(R.id.cpv_rgbcw_secondary);
        mRlRgbcwSecondaryBrightness = view.findViewById(R.id.rl_rgbcw_secondary_brightness);
        mSbRgbcwSecondaryBrightness = view.findViewById(R.id.sb_rgbcw_secondary_brightness);
        mTvRgbcwSecondaryBrightness = view.findViewById(R.id.tv_rgbcw_secondary_brightness);
        // Switch of the secondary color row. Turning it on rebuilds rgbcwColor from the picker's
        // hue, its length percent as saturation, and the slider brightness.
        mSbRgbcwSecondary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                isRgbcwSecondaryChecked = isChecked;
                mCpvRgbcwSecondary.setAlpha(isChecked ? 1f : 0.3f);
                mRlRgbcwSecondaryBrightness.setAlpha(isChecked ? 1f : 0.3f);
                String s;
                if (isChecked) {
                    float[] cpvHsb = mCpvRgbcwSecondary.getHSB();
                    double lengthPercent = mCpvRgbcwSecondary.getLengthPercent();
                    float[] hsv = new float[]{cpvHsb[0], (float) lengthPercent, mSbRgbcwSecondaryBrightness.getProgress() / 100f};
                    // Device triple: integer hue, saturation scaled by maxSat, and device
                    // brightness. For example hue 288 at saturation 0.5 with maxSat 1000 gives
                    // {288, 500, progressToBright(progress)}.
                    int[] rgb = {(int) hsv[0], (int) (maxSat * hsv[1]), ColorMath.progressToBright(mSbRgbcwSecondaryBrightness.getProgress(), minBright, maxBright)};
                    rgbcwColor = ColorUtils2.rgbToHex(rgb);
                    extraProperty.put(RGBA_COLOR, ColorUtils2.hsvToHex(hsv));
                    s = "Rgbcw color Progress:" + mSbRgbcwSecondaryBrightness.getProgress() + "  bright：" + rgb[2] + "  RGBA_COLOR:" + extraProperty.get(RGBA_COLOR) + "DP_CODE_COLOR" + rgbcwExecutor.get(DP_CODE_COLOR);
                    rgbcwExecutor.put(DP_CODE_RGBCW, DeviceStateCodec.buildState(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                    rgbcwExecutor.put(switchLedType, (isRgbcwMainChecked || isRgbcwBightChecked ||
                            isRgbcwSecondaryChecked));
                    mData.setExecutorProperty(rgbcwExecutor);
                    mData.setExtraProperty(extraProperty);
                } else {
                    rgbcwExecutor.put(DP_CODE_RGBCW, DeviceStateCodec.buildState(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                    mData.setExecutorProperty(rgbcwExecutor);
                    // Clears bit one of the stored state, removes RGBA_COLOR from the extras, and
                    // recomputes the on/off entry.
                    deleteRgbcwSecondaryAction(mData);
                }
                sendCommand();
            }
        });
        // Default secondary color is hue 288 and saturation 0.5 at 80% brightness, which also
        // seeds rgbcwColor.
        resetCpvRgbcwSecondary();
        mCpvRgbcwSecondary.setOnColorChangedListener(new ColorPickRectangleView.OnColorChangedListener() {
            @Override
            public void onColorChanged(float[] point, boolean move, double lengthPercent) {
                String s;
                // The centre shows the chosen hue and saturation at full value. The stored color
                // then takes its value from the brightness slider.
                float[] hsv = new float[]{point[0], (float) lengthPercent, 1};
                int color = ColorUtils2.hsvToColor(hsv);
                mCpvRgbcwSecondary.setCenterColor(color);
                hsv[2] = mSbRgbcwSecondaryBrightness.getProgress() / 100f;
                int[] rgb = {(int) hsv[0], (int) (maxSat * hsv[1]), ColorMath.progressToBright(mSbRgbcwSecondaryBrightness.getProgress(), minBright, maxBright)};
                rgbcwColor = ColorUtils2.rgbToHex(rgb);
                extraProperty.put(RGBA_COLOR, ColorUtils2.hsvToHex(hsv));
                s = "Rgbcw color Progress:" + mSbRgbcwSecondaryBrightness.getProgress() + "  bright：" + rgb[2] + "  RGBA_COLOR:" + extraProperty.get(RGBA_COLOR) + "DP_CODE_COLOR" + rgbcwExecutor.get(DP_CODE_COLOR);
                rgbcwExecutor.put(DP_CODE_RGBCW, DeviceStateCodec.buildState(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                mData.setExecutorProperty(rgbcwExecutor);
                mData.setExtraProperty(extraProperty);
                mSbRgbcwSecondary.setChecked(true);
                if (move) {
                    sendCommand();
                }
            }
        });
        // Unlike the brightness-only row, this slider re-encodes rgbcwColor on every progress
        // change and posts only when the drag ends.
        mSbRgbcwSecondaryBrightness.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {
                    mSbRgbcwSecondaryBrightness.setProgress(1);
                    progress = 1;
                }
                mTvRgbcwSecondaryBrightness.setText(progress + "%");
                // setBright returns the picker's HSV with the new value. Saturation is then
                // replaced by the picker's length percent to match how the picker callbacks build
                // it.
                float[] hsv = mCpvRgbcwSecondary.setBright(progress / 100f);
                hsv[1] = mCpvRgbcwSecondary.getLengthPercent();
                int[] rgb = {(int) hsv[0], (int) (maxSat * hsv[1]), ColorMath.progressToBright(mSbRgbcwSecondaryBrightness.getProgress(), minBright, maxBright)};
                rgbcwColor = ColorUtils2.rgbToHex(rgb);
                extraProperty.put(RGBA_COLOR, ColorUtils2.hsvToHex(hsv));
                String s = "Rgbcw color Progress:" + progress + "  bright：" + rgb[2] + "  RGBA_COLOR:" + extraProperty.get(RGBA_COLOR) + "DP_CODE_COLOR" + rgbcwExecutor.get(DP_CODE_COLOR);
                rgbcwExecutor.put(DP_CODE_RGBCW, DeviceStateCodec.buildState(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                mData.setExecutorProperty(rgbcwExecutor);
                mData.setExtraProperty(extraProperty);
                mSbRgbcwSecondary.setChecked(true);
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                ViewTrackerAgent.onStopTrackingTouch(seekBar);
                int progress = seekBar.getProgress();
                if (progress == 0) {
                    progress = 1;
                }
                float[] hsv = mCpvRgbcwSecondary.setBright(progress / 100f);
                hsv[1] = mCpvRgbcwSecondary.getLengthPercent();
                int[] rgb = {(int) hsv[0], (int) (maxSat * hsv[1]), ColorMath.progressToBright(mSbRgbcwSecondaryBrightness.getProgress(), minBright, maxBright)};
                rgbcwColor = ColorUtils2.rgbToHex(rgb);
                extraProperty.put(RGBA_COLOR, ColorUtils2.hsvToHex(hsv));
                String s = "Rgbcw color Progress:" + progress + "  bright：" + rgb[2] + "  RGBA_COLOR:" + extraProperty.get(RGBA_COLOR) + "DP_CODE_COLOR" + rgbcwExecutor.get(DP_CODE_COLOR);
                rgbcwExecutor.put(DP_CODE_RGBCW, DeviceStateCodec.buildState(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                mData.setExecutorProperty(rgbcwExecutor);
                mData.setExtraProperty(extraProperty);
                mSbRgbcwSecondary.setChecked(true);
                sendCommand();
            }
        });
    }
    /**
     * 重置功能
     */
    public void reset() {
        // In mixed mode, resets the main and secondary pickers and the brightness-only slider to
        // their defaults. The row switch flags are left as they are.
        if (isMixLight) {
            if (mCpvRgbcwMain != null) {
                resetCpvRgbcwMain();
                mCpvRgbcwMain.invalidate();
            }
            if (mCpvRgbcwSecondary != null) {
                resetCpvRgbcwSecondary();
                mCpvRgbcwSecondary.invalidate();
            }
            if (mSbRgbcwBrightness != null) {
                mSbRgbcwBrightness.setProgress(80);
            }
        } else {
            //恢复初始位置
            float[] hsv = new float[]{0, 0, 0.8f};
            // Color picker back to hue 0, saturation 0, value 0.8.
            if (mCpv != null) {
                mCpv.setCenterColor(ColorUtils2.hsvToColor(hsv));
                mCpv.setPoint(hsv);
                mCpv.invalidate();
            }
            if (mCpv_white != null) {
                // The white picker's centre is set to 0 rather than a computed color, and its
                // point moves to the same default position.
                mCpv_white.setCenterColor(0);
                mCpv_white.setPoint(hsv);
                mCpv_white.invalidate();
                // The temperature is zeroed only when the key already exists, so a brightness-only
                // action does not gain a temperature entry.
                if (whiteExecutor != null && whiteExecutor.get(DP_CODE_TEMP) != null) {
                    whiteExecutor.put(DP_CODE_TEMP, 0);
                }
            }
            //亮度恢复初始值
            if (mVsb != null) {
                mVsb.setProgress(80);
            }
            if (mSb_brightness != null) {
                mSb_brightness.setProgress(80);
            }
            if (mSb_brightness_white != null) {
                mSb_brightness_white.setProgress(80);
            }
        }
        // Drops the name and map links that setWhiteColorData attached to mData. The executor and
        // extra maps keep their values.
        mData = new FunctionData();
    }

    /**
     * Marks the main or brightness-only row as off inside the stored RGBCW state. When
     * DP_CODE_RGBCW holds a non-empty value, bit two is cleared and the on/off entry is recomputed
     * from bits two and one. Otherwise only the white preview is removed. It returns the same
     * instance it was given.
     */
    private FunctionData deleteRgbcwMainAction(FunctionData mData) {
        mData.getExtraProperty().remove(RGBA_WHITE);
        String s1;
        if (mData.getExecutorProperty().containsKey(DP_CODE_RGBCW) && !TextUtils.isEmpty(String.valueOf(mData.getExecutorProperty().get(DP_CODE_RGBCW)))) {
                s1 = DeviceStateCodec.withBitTwo(false, String.valueOf(mData.getExecutorProperty().get(DP_CODE_RGBCW)));
                mData.getExecutorProperty().put(DP_CODE_RGBCW, s1);
                // Recomputed from the stored string, not from the fields. The brightness-only flag
                // is not part of this check.
                boolean isRgbcwMainChecked = DeviceStateCodec.isBitTwoSet(s1);
                boolean isRgbcwSecondaryChecked = DeviceStateCodec.isBitOneSet(s1);
                mData.getExecutorProperty().put(switchLedType, (isRgbcwMainChecked || isRgbcwSecondaryChecked));
                return mData;
        }
        return mData;
    }

    /**
     * Mirror of deleteRgbcwMainAction for the secondary color row: it clears bit one and
     * RGBA_COLOR, then recomputes the on/off entry the same way.
     */
    private FunctionData deleteRgbcwSecondaryAction(FunctionData mData) {
        mData.getExtraProperty().remove(RGBA_COLOR);
        String s1;
        if (mData.getExecutorProperty().containsKey(DP_CODE_RGBCW) && !TextUtils.isEmpty(String.valueOf(mData.getExecutorProperty().get(DP_CODE_RGBCW)))) {
            s1 = DeviceStateCodec.withBitOne(false, String.valueOf(mData.getExecutorProperty().get(DP_CODE_RGBCW)));
            mData.getExecutorProperty().put(DP_CODE_RGBCW, s1);
            boolean isRgbcwMainChecked = DeviceStateCodec.isBitTwoSet(s1);
            boolean isRgbcwSecondaryChecked = DeviceStateCodec.isBitOneSet(s1);
            mData.getExecutorProperty().put(switchLedType, (isRgbcwMainChecked || isRgbcwSecondaryChecked));
            return mData;
        }
        return mData;
    }

    /**
     * 初始化彩光效果
     * @param view 界面组件
     */
    private void initColor(View view) {
        mCpv = view.findViewById(R.id.cpv);
        //设置颜色
        int color = ColorUtils2.hsvToColor(new float[]{0, 0, 0.8f});
        // Starts the centre at the same default as reset: hue 0, saturation 0, value 0.8.
        mCpv.setCenterColor(color);
        mCpv.setOnColorChangedListener(new ColorPickView.OnColorChangedListener() {
            @Override
            public void onColorChanged(float[] hsv, boolean touch, double lengthPercent) {
                // The picker gives the hue, its length percent gives the saturation, and the
                // brightness slider gives the value.
                float[] hsv2 = new float[]{hsv[0], (float) lengthPercent, mSb_brightness.getProgress() / 100f};
                int c = ColorUtils2.hsvToColor(hsv2);
                mCpv.setCenterColor(c);

                // Device triple for colour_data: integer hue, saturation × maxSat, and device
                // brightness. Hue 120 at saturation 0.25 with maxSat 255 gives {120, 63, bright}.
                int[] rgb = {(int) hsv2[0], (int) (maxSat * hsv2[1]), ColorMath.progressToBright(mSb_brightness.getProgress(), minBright, maxBright)};
                // Any color edit switches the action's work mode to colour.
                colorExecutor.put(DP_WORK_MODE, DP_WORK_MODE_COLOR);
                if (DP_COLOR_TYPE1.equals(colorValueType)) {
                    colorExecutor.put(DP_CODE_COLOR, ColorUtils2.hsvAndRgbToHex(hsv2, rgb));
                } else {
                    colorExecutor.put(DP_CODE_COLOR, ColorUtils2.rgbToHex(rgb));
                }
                // The "rgba" extra holds the preview color for the mode being edited. The white
                // and single-brightness handlers overwrite the same key.
                extraProperty.put("rgba", ColorUtils2.hsvToHex(hsv2));
                String s = "color Progress:" + mSb_brightness.getProgress() + "  bright：" + rgb[2] + "  RGBA:" + extraProperty.get("rgba") + " DP_CODE_COLOR" + colorExecutor.get(DP_CODE_COLOR);
                mData.setExecutorProperty(colorExecutor);
                mData.setExtraProperty(extraProperty);
                isOperate = true;
                // Posts only when the picker was touched. Other calls just update mData.
                if (touch) {
                    sendCommand();
                }
            }
        });
        ImageView iv_left = view.findViewById(R.id.iv_left);
        ImageView iv_right = view.findViewById(R.id.iv_right);
        // Tints the two end icons next to the brightness slider with the theme button color.
        iv_left.setColorFilter(getContext().getResources().getColor(R.color.primary_button_bg_color));
        iv_right.setColorFilter(getContext().getResources().getColor(R.color.primary_button_bg_color));
        mSb_brightness = view.findViewById(R.id.sb_brightness);
        // A minimum of 1 keeps brightness from reaching zero on this custom SeekBar. The zero
        // clamp below handles any progress of 0 that still arrives.
        mSb_brightness.setMin(1);
        mSb_brightness.setProgress(80);
        mSb_brightness.setOnProgressChangeListener(new com.tuya.smart.uispecs.component.SeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(com.tuya.smart.uispecs.component.SeekBar seekbar, int progress, boolean fromUser) {
                if (progress == 0) {
                    mSb_brightness.setProgress(1);
                    progress = 1;
                }
                // setBright applies the new value to the picker and returns its HSV. The
                // saturation is then reset from the length percent before the color is rebuilt.
                float[] hsv = mCpv.setBright(progress / 100f);
                hsv[1] = mCpv.getLengthPercent();
                int c = ColorUtils2.hsvToColor(hsv);
                mCpv.setCenterColor(c);
                mCpv.invalidate();
                int[] rgb = {(int) hsv[0], (int) (maxSat * hsv[1]), ColorMath.progressToBright(progress, minBright, maxBright)};
                colorExecutor.put(DP_WORK_MODE, DP_WORK_MODE_COLOR);
                if (DP_COLOR_TYPE1.equals(colorValueType)) {
                    colorExecutor.put(DP_CODE_COLOR, ColorUtils2.hsvAndRgbToHex(hsv, rgb));
                } else {
                    colorExecutor.put(DP_CODE_COLOR, ColorUtils2.rgbToHex(rgb));
                }
                extraProperty.put("rgba", ColorUtils2.hsvToHex(hsv));
                String s = "color Progress:" + progress + "  bright：" + rgb[2] + "  RGBA:" + extraProperty.get("rgba") + "  DP_CODE_COLOR" + colorExecutor.get(DP_CODE_COLOR);
                mData.setExecutorProperty(colorExecutor);
                mData.setExtraProperty(extraProperty);
                isOperate = true;
            }

            @Override
            public void onStopTrackingTouch(com.tuya.smart.uispecs.component.SeekBar seekbar) {
                // Repeats the onProgressChanged computation for the final position and then posts
                // the result.
                int progress = seekbar.getProgress();
                float[] hsv = mCpv.setBright(progress / 100f);
                hsv[1] = mCpv.getLengthPercent();
                int c = ColorUtils2.hsvToColor(hsv);
                mCpv.setCenterColor(c);
                mCpv.invalidate();
                int[] rgb = {(int) hsv[0], (int) (maxSat * hsv[1]), ColorMath.progressToBright(progress, minBright, maxBright)};
                colorExecutor.put(DP_WORK_MODE, DP_WORK_MODE_COLOR);
                if (DP_COLOR_TYPE1.equals(colorValueType)) {
                    colorExecutor.put(DP_CODE_COLOR, ColorUtils2.hsvAndRgbToHex(hsv, rgb));
                } else {
                    colorExecutor.put(DP_CODE_COLOR, ColorUtils2.rgbToHex(rgb));
                }
                extraProperty.put("rgba", ColorUtils2.hsvToHex(hsv));
                String s = "color Progress:" + progress + "  bright：" + rgb[2] + "  RGBA:" + extraProperty.get("rgba") + "  DP_CODE_COLOR" + colorExecutor.get(DP_CODE_COLOR);
                mData.setExecutorProperty(colorExecutor);
                mData.setExtraProperty(extraProperty);
                isOperate = true;
                sendCommand();
            }

            @Override
            public void onStartTrackingTouch(com.tuya.smart.uispecs.component.SeekBar seekbar) {
            }
        });
    }

    /**
     * 初始化白光效果
     * @param view 界面组件
     */
    private void initWhite(View view) {
        // The single-brightness section lives inside the white page, so it is wired first.
        // setWhiteColorData decides whether it is shown.
        initSingleBright(view);
        mCpv_white = view.findViewById(R.id.cpv_white);
        // A touch position from 0 to 1 maps straight to temperature. With maxTemp 1000, a touch at
        // 0.25 gives 250.
        mCpv_white.setOnTouchPositionListener(new ColorPickView.OnTouchPositionListener() {
            @Override
            public void onPositionChanged(float percent, boolean touch) {
                int temp = (int) (maxTemp * percent);
                float[] hsv = ColorUtils2.kelvinToHsv(temp);
                hsv[2] = mSb_brightness_white.getProgress() / 100f;
                int c = ColorUtils2.hsvToColor(hsv);
                mCpv_white.setCenterColor(c);
                whiteExecutor.put(DP_WORK_MODE, DP_WORK_MODE_WHITE);
                // Writes the temperature and the brightness that the current slider position maps
                // to, so the action always carries both.
                whiteExecutor.put(DP_CODE_TEMP, temp);
                int bright = ColorMath.progressToBright(mSb_brightness_white.getProgress(), minBright, maxBright);
                whiteExecutor.put(DP_CODE_BRIGHT, bright);
                extraProperty.put("rgba", ColorUtils2.hsvToHex(hsv));
                String s = "white Progress:" + (mSb_brightness_white.getProgress()) + "  bright：" + bright + "  RGBA:" + extraProperty.get("rgba");
                mData.setExecutorProperty(whiteExecutor);
                mData.setExtraProperty(extraProperty);
                isOperate = true;
                if (touch) {
                    sendCommand();
                }
            }
        });
        ImageView iv_left = view.findViewById(R.id.iv_left_white);
        ImageView iv_right = view.findViewById(R.id.iv_right_white);
        iv_left.setColorFilter(getContext().getResources().getColor(R.color.primary_button_bg_color));
        iv_right.setColorFilter(getContext().getResources().getColor(R.color.primary_button_bg_color));
        mSb_brightness_white = view.findViewById(R.id.sb_brightness_white);
        mSb_brightness_white.setMin(1);
        mSb_brightness_white.setProgress(80);
        mSb_brightness_white.setOnProgressChangeListener(new com.tuya.smart.uispecs.component.SeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(com.tuya.smart.uispecs.component.SeekBar seekbar, int progress, boolean fromUser) {
                if (progress == 0) {
                    mSb_brightness_white.setProgress(1);
                    progress = 1;
                }
                // Reads the temperature last set by the picker, setFunctionsData or setCurrentDa.
                // If the entry is missing or not an Integer, the preview uses 0.
                Object value = whiteExecutor.get(DP_CODE_TEMP);
                int temp = 0;
                if (value instanceof Integer) {
                    temp = (int) value;
                }
                float[] hsv = ColorUtils2.kelvinToHsv(temp);
                hsv[2] = progress / 100f;
                int c = ColorUtils2.hsvToColor(hsv);
                mCpv_white.setCenterColor(c);
                mCpv_white.invalidate();
                extraProperty.put("rgba", ColorUtils2.hsvToHex(hsv));
                whiteExecutor.put(DP_WORK_MODE, DP_WORK_MODE_WHITE);
                int bright = ColorMath.progressToBright(progress, minBright, maxBright);
                whiteExecutor.put(DP_CODE_BRIGHT, bright);
                String s = "white Progress:" + progress + "  bright：" + bright + "  RGBA:" + extraProperty.get("rgba");
                mData.setExecutorProperty(whiteExecutor);
                mData.setExtraProperty(extraProperty);
                isOperate = true;
            }

            @Override
            public void onStopTrackingTouch(com.tuya.smart.uispecs.component.SeekBar seekbar) {
                int progress = seekbar.getProgress();
                if (progress == 0) {
                    progress = 1;
                }
                Object value = whiteExecutor.get(DP_CODE_TEMP);
                int temp = 0;
                if (value instanceof Integer) {
                    temp = (int) value;
                }
                float[] hsv = ColorUtils2.kelvinToHsv(temp);
                hsv[2] = progress / 100f;
                int c = ColorUtils2.hsvToColor(hsv);
                mCpv_white.setCenterColor(c);
                mCpv_white.invalidate();
                extraProperty.put("rgba", ColorUtils2.hsvToHex(hsv));
                whiteExecutor.put(DP_WORK_MODE, DP_WORK_MODE_WHITE);
                int bright = ColorMath.progressToBright(progress, minBright, maxBright);
                whiteExecutor.put(DP_CODE_BRIGHT, bright);
                String s = "white Progress:" + progress + "  bright：" + bright + "  RGBA:" + extraProperty.get("rgba");
                mData.setExecutorProperty(whiteExecutor);
                mData.setExtraProperty(extraProperty);
                isOperate = true;
                sendCommand();
            }

            @Override
            public void onStartTrackingTouch(com.tuya.smart.uispecs.component.SeekBar seekbar) {
            }
        });
    }

    /**
     * 初始化单亮效果
     * @param view 界面组件
     */
    private void initSingleBright(View view) {
        // Sets up the vertical brightness bar used for brightness-only white lights. It defaults
        // to 80% and posts only when the finger lifts.
        mRl_sigleBright = view.findViewById(R.id.rl_sigleBright);
        mVsb = view.findViewById(R.id.vsb);
        mTv_percent = view.findViewById(R.id.tv_percent);
        // A minimum of 1 is set only on API 26 and above. Older versions rely on the zero clamp in
        // the listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mVsb.setMin(1);
        }
        mVsb.setMax(100);
        //一些默认值
        mVsb.setProgress(80);
        mTv_percent.setText("80%");
        // This listener only keeps the percentage label in step and clamps 0 to 1. The action is
        // built in the UpListener below.
        mVsb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {
                    mVsb.setProgress(1);
                    mTv_percent.setText("1%");
                } else {
                    mTv_percent.setText(progress + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ViewTrackerAgent.onStopTrackingTouch(seekBar);
            }
        });
        mVsb.setUpListener(new VerticalSeekBar.UpListener() {
            @SuppressLint("JavaChineseString")
            @Override
            public void onProgress(int progress) {
                if (progress == 0) {
                    progress = 1;
                }
                int bright = ColorMath.progressToBright(progress, minBright, maxBright);
                // The preview uses the fixed input 307 rather than any picker temperature.
                float[] hsv = ColorUtils2.kelvinToHsv(307);
                hsv[2] = progress / 100f;
                String ticket = ColorUtils2.hsvToHex(hsv);
                String s = "singleBright Progress:" + (mSb_brightness.getProgress()) + "  bright：" + bright + "  RGBA:" + ticket;
                extraProperty.put("rgba", ticket);
                whiteExecutor.put(DP_WORK_MODE, DP_WORK_MODE_WHITE);
                // A brightness-only action must not carry a temperature, so any temperature entry
                // is removed.
                whiteExecutor.remove(DP_CODE_TEMP);
                whiteExecutor.put(DP_CODE_BRIGHT, bright);
                mData.setExecutorProperty(whiteExecutor);
                mData.setExtraProperty(extraProperty);
                isOperate = true;
                sendCommand();
            }
        });
    }

    /**
     * Installs the adapter and page listener, then reads the arguments. getArguments() must not be
     * null and must hold a "functionList" list, or the cast and call here fail.
     */
    private void initData() {
        mAdapter = new ColorPagerAdapter();
        //设置适配器
        mVp_situation.setAdapter(mAdapter);
        //监听切换页签的事件
        mVp_situation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mIv_white.setAlpha(1f);
                    mIv_color.setAlpha(0.2f);
                } else {
                    mIv_white.setAlpha(0.2f);
                    mIv_color.setAlpha(1f);
                }
                // Only codes above 3 have both a white and a color page. Swiping then makes the
                // executor of the visible page the active one, or rgbcwExecutor in mixed mode.
                if (mPass > 3) {
                    if (isMixLight) {
                        mData.setExecutorProperty(rgbcwExecutor);
                    } else {
                        if (position == 0) {
                            mData.setExecutorProperty(whiteExecutor);
                        } else {
                            mData.setExecutorProperty(colorExecutor);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // views is still empty here, so the indicator starts hidden. setWhiteColorData sets its
        // real visibility.
        mLl_bottom_pointer.setVisibility(views.size() > 1 ? View.VISIBLE : View.GONE);
        List<TuyaLightSceneFunctionBean> dataList = (List<TuyaLightSceneFunctionBean>) getArguments().get("functionList");
        switchLedType = getArguments().getString("switchLedType", LightSceneTransformBean.SWITCH_CODE);
        isOldLight = getArguments().getBoolean("isOldLight", false);
        // Without a function list, no pages are added and mPass stays 0.
        if (dataList != null) {
            setFunctionsData(dataList);
        }
    }
    /**
     * 发射传递事件
     */
    private void sendCommand() {
        // Wraps the current mData in a new holder for each post. Subscribers receive mData itself,
        // so later edits are also visible through that holder.
        SceneDataHolder holder = new SceneDataHolder();
        holder.setFunctionData(mData);
        TuyaSdk.getEventBus().post(holder);
    }

    /**
     * Restores a saved action onto the widgets, choosing the branch by mPass. A null argument just
     * rebuilds the default pages. Values are cast straight to Integer or String, so entries of
     * another type throw ClassCastException.
     */
    public void setCurrentDa(FunctionData data) {
        if (data == null) {
            setWhiteColorData(mPass);
        } else {
            Map<String, Object> map = data.getExecutorProperty();
            if (map == null) {
                return;
            }
            Integer bright = (Integer) map.get(DP_CODE_BRIGHT);
            Integer temp = (Integer) map.get(DP_CODE_TEMP);
            String colour = (String) map.get(DP_CODE_COLOR);
            String work = (String) map.get(DP_WORK_MODE);
            String rgbcw = (String) map.get(DP_CODE_RGBCW);
            // Saved extras are merged into the shared map, replacing keys that already exist
            // rather than clearing the map.
            extraProperty.putAll(data.getExtraProperty());
            mData.setExtraProperty(extraProperty);
            // Brightness-only white: the saved brightness becomes bar progress through
            // ColorMath.toProgress.
            if (mPass == 1) {
                if (bright != null) {
                    whiteExecutor.put(DP_WORK_MODE, DP_WORK_MODE_WHITE);
                    whiteExecutor.put(DP_CODE_BRIGHT, bright);
                    int b = ColorMath.toProgress(bright, minBright, maxBright);
                    mVsb.setProgress(b);
                    mTv_percent.setText(mVsb.getProgress() + "%");
                    // Below API 26 the bar has no minimum, and a restored progress of 1 is shown
                    // as 0.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        if (mVsb.getProgress() == 1) {
                            mVsb.setProgress(0);
                        }
                    }
                    mData.setExecutorProperty(whiteExecutor);
                }
            } else if (mPass == 2) {
                // The white action is restored only when both brightness and temperature are
                // present.
                if (bright != null && temp != null) {
                    whiteExecutor.put(DP_WORK_MODE, DP_WORK_MODE_WHITE);
                    whiteExecutor.put(DP_CODE_BRIGHT, bright);
                    whiteExecutor.put(DP_CODE_TEMP, temp);
                    float[] hsv2 = ColorUtils2.kelvinToHsv(temp);
                    float[] hsv = new float[3];
                    hsv[1] = temp / (maxTemp * 1f);
                    // Temperature is placed on the picker by its share r of maxTemp. For r ≤ 0.5
                    // the hue is 0 and the saturation is 1 − 2r; above that the hue is 180 and the
                    // saturation is 2r − 1. With maxTemp 1000, 300 gives (0, 0.4) and 800 gives
                    // (180, 0.6).
                    if (hsv[1] <= 0.5) {
                        hsv[0] = 0;
                        hsv[1] = 1 - 2 * hsv[1];
                    } else {
                        hsv[0] = 180;
                        hsv[1] = 2 * hsv[1] - 1;
                    }
                    hsv[2] = mSb_brightness_white.getProgress() / 100f;
                    hsv2[2] = hsv[2];
                    mCpv_white.setCenterColor(ColorUtils2.hsvToColor(hsv2));
                    mCpv_white.setPointX(hsv);
                    // The slider is set last, which fires its listener and rewrites the preview
                    // and brightness from the restored progress.
                    int b = ColorMath.toProgress(bright, minBright, maxBright);
                    mSb_brightness_white.setProgress(b);
                    mData.setExecutorProperty(whiteExecutor);
                }
            } else if (mPass == 3) {
                // Color only: the stored string is parsed into hue, device saturation and device
                // brightness, then normalised for the picker.
                if (colour != null) {
                    colorExecutor.put(DP_WORK_MODE, DP_WORK_MODE_COLOR);
                    colorExecutor.put(DP_CODE_COLOR, colour);
                    float[] hsv = new float[0];
                    if (DP_COLOR_TYPE1.equals(colorValueType)) {
                        hsv = ColorUtils2.parseColorParts(colour);
                    } else {
                        hsv = ColorUtils2.parseHexTriplet(colour);
                    }
                    float b1 = hsv[2];
                    // Saturation is scaled back to 0–1: 500 with maxSat 1000 gives 0.5. The device
                    // brightness is kept in b1 to place the slider.
                    hsv[1] = hsv[1] / (maxSat * 1f);
                    hsv[2] = ColorMath.valueToRatio((int) b1, minBright, maxBright);
                    mCpv.setCenterColor(ColorUtils2.hsvToColor(hsv));
                    mCpv.setPoint(hsv);
                    int b = ColorMath.toProgress((int) b1, minBright, maxBright);
                    mSb_brightness.setProgress(b);
                    mData.setExecutorProperty(colorExecutor);
                }
            } else if (mPass == 4) {
                // Mixed mode with code 4: bit two of the stored state is read as the
                // brightness-only row's flag.
                if (!TextUtils.isEmpty(rgbcw)) {
                    boolean isRgbcwBright = DeviceStateCodec.isBitTwoSet(rgbcw);
                    mSbRgbcwBight.setChecked(isRgbcwBright);
                    if (isRgbcwBright) {
                        rgbcwBright = DeviceStateCodec.parseValue16(rgbcw);
                        int b = ColorMath.toProgress(rgbcwBright, minBright, maxBright);
                        mSbRgbcwBrightness.setProgress(b);
                        mTvRgbcwBrightness.setText(mSbRgbcwBrightness.getProgress() + "%");
                    } else {
                        // With the row off, the default 80% brightness is written into the stored
                        // state, so it still carries a valid brightness value.
                        resetRgbcwBright();
                        rgbcw = DeviceStateCodec.withValue16(rgbcwBright, rgbcw);
                    }

                    // rgbcwColor is taken from the stored state first. It is replaced with the
                    // default only when the secondary row is off.
                    rgbcwColor = DeviceStateCodec.getPayload(rgbcw);
                    boolean isRgbcwSecondary = DeviceStateCodec.isBitOneSet(rgbcw);
                    mSbRgbcwSecondary.setChecked(isRgbcwSecondary);
                    if (isRgbcwSecondary) {
                        float[] hsv1 = DeviceStateCodec.getCoordinates(rgbcw);
                        float progress3 = hsv1[2];
                        // Coordinates are normalised like colour_data: saturation ÷ maxSat, value
                        // 1 for the centre, and the device brightness goes to the slider.
                        hsv1[1] = hsv1[1] / (maxSat * 1f);
                        hsv1[2] = 1;
                        mCpvRgbcwSecondary.setCenterColor(ColorUtils2.hsvToColor(hsv1));
                        mCpvRgbcwSecondary.setPoint(hsv1);
                        int b = ColorMath.toProgress((int) progress3, minBright, maxBright);
                        mSbRgbcwSecondaryBrightness.setProgress(b);
                    } else {
                        // Resets rgbcwColor to the default and writes it into the stored state in
                        // place of whatever coordinates were there.
                        resetCpvRgbcwSecondary();
                        rgbcw = DeviceStateCodec.withCoordinatesString(rgbcwColor, rgbcw);
                    }
                    // The on/off entry follows the two decoded row flags and is written back
                    // together with the adjusted state.
                    map.put(switchLedType, (isRgbcwBright || isRgbcwSecondary));
                    map.put(DP_CODE_RGBCW, rgbcw);
                    // rgbcwExecutor now refers to the map read from data, so later RGBCW edits go
                    // into that map.
                    rgbcwExecutor = map;
                    mData.setExecutorProperty(rgbcwExecutor);
                } else if (colour != null) {
                    colorExecutor.put(DP_WORK_MODE, DP_WORK_MODE_COLOR);
                    colorExecutor.put(DP_CODE_COLOR, colour);
                    mVp_situation.setCurrentItem(1);
                    float[] hsv = new float[0];
                    if (DP_COLOR_TYPE1.equals(colorValueType)) {
                        hsv = ColorUtils2.parseColorParts(colour);
                    } else {
                        hsv = ColorUtils2.parseHexTriplet(colour);
                    }
                    float b1 = hsv[2];
                    hsv[1] = hsv[1] / (maxSat * 1f);
                    hsv[2] = ColorMath.valueToRatio((int) b1, minBright, maxBright);
                    mCpv.setCenterColor(ColorUtils2.hsvToColor(hsv));
                    mCpv.setPoint(hsv);
                    int b = ColorMath.toProgress((int) b1, minBright, maxBright);
                    mSb_brightness.setProgress(b);
                    mData.setExecutorProperty(colorExecutor);
                } else {
                    mVp_situation.setCurrentItem(0);
                    if (bright != null) {
                        whiteExecutor.put(DP_WORK_MODE, DP_WORK_MODE_WHITE);
                        whiteExecutor.put(DP_CODE_BRIGHT, bright);
                        int b = ColorMath.toProgress(bright, minBright, maxBright);
                        mVsb.setProgress(b);
                        mTv_percent.setText(mVsb.getProgress() + "%");
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            if (mVsb.getProgress() == 1) {
                                mVsb.setProgress(0);
                            }
                        }
                        mData.setExecutorProperty(whiteExecutor);
                    }
                }
            } else {
                // Every other code, such as 5 or 0: the RGBCW state is read with bit two as the
                // main row, then colour_data, then white with temperature.
                if (!TextUtils.isEmpty(rgbcw)) {
                    boolean isRgbcwMain = DeviceStateCodec.isBitTwoSet(rgbcw);
                    mSbRgbcwMain.setChecked(isRgbcwMain);
                    if (isRgbcwMain) {
                        // Restores the main row's temperature and brightness from the state, then
                        // places the picker by the inverse of the hue-to-temperature mapping.
                        rgbcwTemp = DeviceStateCodec.parseTrailingValue(rgbcw);
                        float[] hsv = ColorUtils2.kelvinToHsv(rgbcwTemp);
                        hsv[2] = 1;
                        mCpvRgbcwMain.setCenterColor(ColorUtils2.hsvToColor(hsv));
                        // Temperature to hue: 800 with maxTemp 1000 gives 0.8 × 360 = 288, the
                        // same point resetCpvRgbcwMain uses.
                        hsv = new float[]{rgbcwTemp / (maxTemp * 1f) * 360f, 0.5f, 1};
                        mCpvRgbcwMain.setPoint(hsv);
                        rgbcwBright = DeviceStateCodec.parseValue16(rgbcw);
                        int b = ColorMath.toProgress(rgbcwBright, minBright, maxBright);
                        mSbRgbcwMainBrightness.setProgress(b);
                        mTvRgbcwMainBrightness.setText(mSbRgbcwMainBrightness.getProgress() + "%");
                    } else {
                        resetCpvRgbcwMain();
                        // With the main row off, the defaults from resetCpvRgbcwMain are written
                        // into the stored state, brightness first and then temperature.
                        rgbcw = DeviceStateCodec.withValue16(rgbcwBright, rgbcw);
                        rgbcw = DeviceStateCodec.withTrailingValue(rgbcwTemp, rgbcw);
                    }

                    rgbcwColor = DeviceStateCodec.getPayload(rgbcw);
                    boolean isRgbcwSecondary = DeviceStateCodec.isBitOneSet(rgbcw);
                    mSbRgbcwSecondary.setChecked(isRgbcwSecondary);
                    if (isRgbcwSecondary) {
                        float[] hsv1 = DeviceStateCodec.getCoordinates(rgbcw);
                        float progress3 = hsv1[2];
                        hsv1[1] = hsv1[1] / (maxSat * 1f);
                        hsv1[2] = 1;
                        mCpvRgbcwSecondary.setCenterColor(ColorUtils2.hsvToColor(hsv1));
                        mCpvRgbcwSecondary.setPoint(hsv1);
                        int b = ColorMath.toProgress((int) progress3, minBright, maxBright);
                        mSbRgbcwSecondaryBrightness.setProgress(b);
                    } else {
                        resetCpvRgbcwSecondary();
                        rgbcw = DeviceStateCodec.withCoordinatesString(rgbcwColor, rgbcw);
                    }
                    map.put(switchLedType, (isRgbcwMain || isRgbcwSecondary));
                    map.put(DP_CODE_RGBCW, rgbcw);
                    rgbcwExecutor = map;
                    mData.setExecutorProperty(rgbcwExecutor);
                } else if (colour != null) {
                    // A saved color selects the second page before the picker and slider are
                    // restored.
                    mVp_situation.setCurrentItem(1);
                    colorExecutor.put(DP_WORK_MODE, DP_WORK_MODE_COLOR);
                    colorExecutor.put(DP_CODE_COLOR, colour);
                    float[] hsv = new float[0];
                    if (DP_COLOR_TYPE1.equals(colorValueType)) {
                        hsv = ColorUtils2.parseColorParts(colour);
                    } else {
                        hsv = ColorUtils2.parseHexTriplet(colour);
                    }
                    float b1 = hsv[2];
                    hsv[1] = hsv[1] / (maxSat * 1f);
                    hsv[2] = ColorMath.valueToRatio((int) b1, minBright, maxBright);
                    mCpv.setCenterColor(ColorUtils2.hsvToColor(hsv));
                    mCpv.setPoint(hsv);
                    int b = ColorMath.toProgress((int) b1, minBright, maxBright);
                    mSb_brightness.setProgress(b);
                    mData.setExecutorProperty(colorExecutor);
                } else {
                    mVp_situation.setCurrentItem(0);
                    if (bright != null && temp != null) {
                        whiteExecutor.put(DP_WORK_MODE, DP_WORK_MODE_WHITE);
                        whiteExecutor.put(DP_CODE_BRIGHT, bright);
                        whiteExecutor.put(DP_CODE_TEMP, temp);
                        float[] hsv = new float[3];
                        hsv[1] = temp / (maxTemp * 1f);
                        // Same picker placement as the code-2 branch, written with half of
                        // maxTemp. For 300 out of 1000: (500 − 300) / 500 = 0.4 at hue 0; for 800:
                        // (800 − 500) / 500 = 0.6 at hue 180.
                        if (hsv[1] <= 0.5) {
                            hsv[0] = 0;
                            hsv[1] = (((maxTemp / 2f) - temp) / (maxTemp / 2f));
                        } else {
                            hsv[0] = 180;
                            hsv[1] = (temp - maxTemp / 2f) / (maxTemp / 2f);
                        }
                        // Here the preview value comes from the saved brightness rather than from
                        // the slider's current position.
                        hsv[2] = ColorMath.valueToRatio(bright, minBright, maxBright);
                        float[] hsv2 = ColorUtils2.kelvinToHsv(temp);
                        hsv2[2] = hsv[2];
                        mCpv_white.setCenterColor(ColorUtils2.hsvToColor(hsv2));
                        mCpv_white.setPointX(hsv);
                        int b = ColorMath.toProgress(bright, minBright, maxBright);
                        mSb_brightness_white.setProgress(b);
                        mData.setExecutorProperty(whiteExecutor);
                    }
                }
            }
        }
    }

    /**
     * Pages are the views themselves, so isViewFromObject compares by identity and instantiateItem
     * returns the view it adds.
     */
    public class ColorPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view at the given index of the current list. The list must not shrink
            // between instantiateItem and destroyItem, or the index may not match.
            container.removeView(views.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }
    }

    /**
     * Default main row: temperature 0.8 × maxTemp and picker hue 288. With maxTemp 1000 these
     * match, since 800 / 1000 × 360 = 288. Brightness goes to 80%, and rgbcwBright is derived from
     * the slider afterwards.
     */
    private void resetCpvRgbcwMain() {
        rgbcwTemp = (int) (maxTemp * 0.8f);
        float[] hsv;
        hsv = ColorUtils2.kelvinToHsv(rgbcwTemp);
        hsv[2] = 1;
        mCpvRgbcwMain.setCenterColor(ColorUtils2.hsvToColor(hsv));
        hsv = new float[]{288f, 0.5f, 1};
        mCpvRgbcwMain.setPoint(hsv);
        if (mSbRgbcwMainBrightness != null) {
            mSbRgbcwMainBrightness.setProgress(80);
        }
        if (mTvRgbcwMainBrightness != null) {
            mTvRgbcwMainBrightness.setText("80%");
        }
        rgbcwBright= ColorMath.progressToBright(mSbRgbcwMainBrightness.getProgress(), minBright, maxBright);
    }

    /**
     * Default secondary row: hue 288, saturation 0.5, brightness 80%. rgbcwColor is rebuilt from
     * these values.
     */
    private void resetCpvRgbcwSecondary() {
        float[] hsv;
        hsv = new float[]{288f, 0.5f, 1};
        int color = ColorUtils2.hsvToColor(hsv);
        rgbcwColor = ColorUtils2.rgbToHex(new int[]{(int) hsv[0], (int) (maxSat * hsv[1]), ColorMath.progressToBright(80, minBright, maxBright)});
        mCpvRgbcwSecondary.setCenterColor(color);
        mCpvRgbcwSecondary.setPoint(hsv);
        if (mSbRgbcwSecondaryBrightness != null) {
            mSbRgbcwSecondaryBrightness.setProgress(80);
        }
        if (mTvRgbcwSecondaryBrightness != null) {
            mTvRgbcwSecondaryBrightness.setText("80%");
        }
    }

    /**
     * Sets the brightness-only row to 80% and derives rgbcwBright from the slider.
     */
    private void resetRgbcwBright() {
        mSbRgbcwBrightness.setProgress(80);
        mTvRgbcwBrightness.setText("80%");
        rgbcwBright = ColorMath.progressToBright(mSbRgbcwBrightness.getProgress(), minBright, maxBright);
    }

    /**
     * Returns mData directly once a white, color or single-brightness handler has run. Otherwise
     * it returns a new FunctionData with the same name and the maps returned by mData's getters.
     * It returns null when all three RGBCW flags are off.
     */
    public FunctionData getFunction() {
        if (isOperate) {
            return mData;
        }
        //未操作时复制当前数据
        FunctionData data = new FunctionData();
        data.setName(mData.getName());
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> extra = new HashMap<>();
        if (mData.getExecutorProperty() != null) {
            map = mData.getExecutorProperty();
        }
        if (mData.getExtraProperty() != null) {
            extra = mData.getExtraProperty();
        }
        // Only the RGBCW switches can make all three flags false, so outside mixed mode this check
        // does not yield null.
        if (!isRgbcwMainChecked && !isRgbcwBightChecked && !isRgbcwSecondaryChecked) {
            return null;
        }
        data.setExecutorProperty(map);
        data.setExtraProperty(extra);
        return data;
    }

    /**
     * 解析功能列表并累计页面类型 mPass：白光(仅亮度)+1，白光(含色温)+2，彩光+3
     */
    public void setFunctionsData(List<TuyaLightSceneFunctionBean> functions) {
        // Works on a copy of the list, so the caller's list is not changed.
        List<TuyaLightSceneFunctionBean> dataList = new ArrayList<>();
        dataList.addAll(functions);
        // Picks the default ranges; schema values in the loop below may replace the brightness and
        // temperature bounds.
        if (isOldLight) {
            maxSat = 255;
            maxBright = 255;
            minBright = 25;
            maxTemp = 1000;
        } else {
            maxSat = 1000;
            maxBright = 1000;
            minBright = 10;
            maxTemp = 1000;
        }
        // Every mode starts with the light switched on.
        whiteExecutor.put(switchLedType, true);
        colorExecutor.put(switchLedType, true);
        rgbcwExecutor.put(switchLedType, true);
        // Cleared first so that a new function list without FUNCTION_CODE_RGBCW leaves mixed mode.
        isMixLight = false;
        int flag = 0;
        for (TuyaLightSceneFunctionBean bean : dataList) {
            String functionCode = bean.getFunctionCode();
            if (TextUtils.equals("white_light", functionCode)) {
                boolean hasTemp = false;
                for (TuyaLightSceneActionDpBean requestDpsDTO : bean.getDataPoints()) {
                    if (!requestDpsDTO.isEditable()) {//不可编辑项目使用默认值
                        whiteExecutor.put(requestDpsDTO.getDpCode(), requestDpsDTO.getDefaultValue());
                    }
                    // The brightness bounds come from this schema, and the editable value starts
                    // at its maximum. This overwrites a default value written just above for a
                    // non-editable data point.
                    if (TextUtils.equals(requestDpsDTO.getDpCode(), DP_CODE_BRIGHT)) {
                        requestDpsDTO.getValueSceheamData().getMax();
                        maxBright = requestDpsDTO.getValueSceheamData().getMax();
                        minBright = requestDpsDTO.getValueSceheamData().getMin();
                        whiteExecutor.put(requestDpsDTO.getDpCode(), requestDpsDTO.getValueSceheamData().getMax());//填充可编辑初始值
                    }
                    if (TextUtils.equals(requestDpsDTO.getDpCode(), DP_CODE_TEMP)) {
                        hasTemp = true;
                        // The temperature maximum comes from the schema, and the starting value is
                        // that maximum.
                        maxTemp = requestDpsDTO.getValueSceheamData().getMax();
                        whiteExecutor.put(requestDpsDTO.getDpCode(), requestDpsDTO.getValueSceheamData().getMax());//填充可编辑初始值
                    }
                }
                // A white function with a temperature data point adds 2 to the page code; without
                // one it adds 1.
                if (hasTemp) {
                    flag += 2;
                } else {
                    flag += 1;
                }
            } else if (TextUtils.equals("color_light", functionCode)) {
                flag += 3;
                for (TuyaLightSceneActionDpBean requestDpsDTO : bean.getDataPoints()) {
                    if (!requestDpsDTO.isEditable()) {//不可编辑项目使用默认值
                        colorExecutor.put(requestDpsDTO.getDpCode(), requestDpsDTO.getDefaultValue());
                    }
                    // Records the value type that decides how colour_data is encoded, then stores
                    // the default color in that format.
                    if (TextUtils.equals(requestDpsDTO.getDpCode(), DP_CODE_COLOR)) {
                        colorValueType = requestDpsDTO.getValueType();
                        // Default color at 80% value: hue 0, saturation 0, value 0.8 becomes
                        // progress 80 for progressToBright.
                        float[] hsv = {0f, 0f, 0.8f};
                        int[] rgb = {(int) hsv[0], (int) (maxSat * hsv[1]), ColorMath.progressToBright((int) (hsv[2] * 100), minBright, maxBright)};
                        String defaultValue;
                        if (DP_COLOR_TYPE1.equals(colorValueType)) {
                            defaultValue = ColorUtils2.hsvAndRgbToHex(hsv, rgb);
                        } else {
                            defaultValue = ColorUtils2.rgbToHex(rgb);
                        }
                        colorExecutor.put(requestDpsDTO.getDpCode(), defaultValue);//填充可编辑初始值
                    }
                }
            } else if (TextUtils.equals(FUNCTION_CODE_RGBCW, functionCode)) {
                // The RGBCW function only fills non-editable defaults. It adds nothing to the page
                // code, so mPass still comes from the white and color functions.
                isMixLight = true;
                for (TuyaLightSceneActionDpBean requestDpsDTO : bean.getDataPoints()) {
                    if (!requestDpsDTO.isEditable()) {//不可编辑项目使用默认值
                        rgbcwExecutor.put(requestDpsDTO.getDpCode(), requestDpsDTO.getDefaultValue());
                    }
                }
            }
        }
        // The final bounds are exposed in the extras after the loop, when all schema overrides
        // have been applied.
        extraProperty.put(DP_BRIGHT_MAX, maxBright);
        extraProperty.put(DP_BRIGHT_MIN, minBright);
        mPass = flag;
        setWhiteColorData(flag);
    }

    /**
     * Rebuilds the page list for a page code and sets default previews. Mixed mode uses code 4 for
     * the brightness-only row and code 5 for the temperature row. Other modes use 1 through 4,
     * with any other code falling to white plus color with temperature. It ends on the first page.
     */
    public void setWhiteColorData(int pass) {
        // Cleared first so that repeated calls do not stack pages.
        views.clear();

        mData.setName(ServiceLocator3.getApplication().getString(R.string.scene_custom));
        extraProperty.put("sceneName", ServiceLocator3.getApplication().getString(R.string.scene_custom));
        // White preview for the temperature cases, from ColorUtils2.kelvinToHsv with input 0.
        float[] hsv = ColorUtils2.kelvinToHsv(0);
        float[] hsv3_2 = new float[]{0, 1, 1};
        if (isMixLight) {
            // Brightness plus color: the brightness-only row replaces the main row, and its
            // preview uses the same fixed input 1000 as that row's listener.
            if (pass == 4) {
                isRgbcwMainChecked = false;
                isRgbcwBightChecked = true;
                mLlRgbcwMain.setVisibility(View.GONE);
                mLlRgbcwBright.setVisibility(View.VISIBLE);
                float[] hsv1 = ColorUtils2.kelvinToHsv(1000);
                hsv1[2] = 0.8f;
                extraProperty.put(RGBA_WHITE, ColorUtils2.hsvToHex(hsv1));
                rgbcwBright = ColorMath.progressToBright(80, minBright, maxBright);
            } else if (pass == 5) {
                isRgbcwMainChecked = true;
                isRgbcwBightChecked = false;
                mLlRgbcwMain.setVisibility(View.VISIBLE);
                mLlRgbcwBright.setVisibility(View.GONE);
                int temp = (int) (maxTemp * 0.8f);
                float[] hsv1 = ColorUtils2.kelvinToHsv(temp);
                hsv1[2] = 0.8f;
                rgbcwTemp = temp;
                rgbcwBright = ColorMath.progressToBright((int) (hsv1[2] * 100), minBright, maxBright);
                extraProperty.put(RGBA_WHITE, ColorUtils2.hsvToHex(hsv1));
            }
            // The secondary row's default color is applied in every mixed-mode code, including
            // codes other than 4 and 5.
            float[] hsv4 = new float[]{288, 0.5f, 0.8f};
            extraProperty.put(RGBA_COLOR, ColorUtils2.hsvToHex(hsv4));
            rgbcwColor = ColorUtils2.rgbToHex(new int[]{(int) hsv4[0], (int) (maxSat * hsv4[1]), ColorMath.progressToBright((int) (hsv4[2] * 100), minBright, maxBright)});
            mData.setExecutorProperty(rgbcwExecutor);
            mData.setExtraProperty(extraProperty);
            views.add(mViewRgbcw);
        } else {
            mData.setExtraProperty(extraProperty);
            mData.setExecutorProperty(whiteExecutor);
            // Brightness-only white shows the vertical bar and a fixed rgba preview string; the
            // indicator is hidden because there is one page.
            if (pass == 1) {
                mRl_sigleBright.setVisibility(View.VISIBLE);
                mLl_bottom_pointer.setVisibility(View.GONE);
                extraProperty.put("rgba", "ffffff");
                views.add(mViewWhite);
            } else if (pass == 2) {
                mRl_sigleBright.setVisibility(View.GONE);
                mLl_bottom_pointer.setVisibility(View.GONE);
                views.add(mViewWhite);
                extraProperty.put("rgba", ColorUtils2.hsvToHex(hsv));
            } else if (pass == 3) {
                mLl_bottom_pointer.setVisibility(View.GONE);
                views.add(mViewColor);
                // A color-only light makes colorExecutor the active map, replacing the white map
                // set just above.
                mData.setExecutorProperty(colorExecutor);
                extraProperty.put("rgba", ColorUtils2.hsvToHex(hsv3_2));
            } else if (pass == 4) {
                mLl_bottom_pointer.setVisibility(View.VISIBLE);
                mRl_sigleBright.setVisibility(View.VISIBLE);
                views.add(mViewWhite);
                views.add(mViewColor);
                extraProperty.put("rgba", "ffffff");
            }else {
                mLl_bottom_pointer.setVisibility(View.VISIBLE);
                mRl_sigleBright.setVisibility(View.GONE);
                views.add(mViewWhite);
                views.add(mViewColor);
                extraProperty.put("rgba", ColorUtils2.hsvToHex(hsv));
            }
        }
        // The adapter reads views directly, so it must be notified after the list changes.
        mAdapter.notifyDataSetChanged();
        // Jumps to the first page without animation.
        mVp_situation.setCurrentItem(0, false);
    }
}
