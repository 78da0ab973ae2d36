/*
 * Starts activities or finishes them, then picks an enter/exit animation pair from a small integer
 * index. applyTransition does the mapping, and each other method calls it. It is always called
 * after the start or finish call, because overridePendingTransition only acts on a transition that
 * has just been requested.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.base.R;

/**
 * 默认的activity跳转动画辅助类；只要选择特定的转场索引值即可。
 */
public class ActivityTransition2 {
    /**
     * A null activity returns without starting anything. The optional finish comes after the
     * start, so the caller's screen closes only once the new one has been requested.
     */
    public static void startActivityWithTransition(Activity activity, Intent intent,
                                                   int transitionIndex, boolean needFinish) {
        if (activity == null) {
            return;
        }

        activity.startActivity(intent);
        if (needFinish) {
            activity.finish();
        }
        applyTransition(activity, transitionIndex);
    }


    /**
     * Index 0 slides in from the right and out to the left, and 1 is its mirror. 3 and 4 slide
     * vertically while the other side holds still for a medium time. 5 and 6 scale a popup in or
     * out. Any value other than 0 to 6 and -1, including a resource id, gets the default pair.
     */
    public static void applyTransition(Activity activity, int transitionResIdOrIndex) {
        // -1 表示不设置转场动画，其他未定义的索引值使用放大淡入动画
        if (transitionResIdOrIndex == 0) {
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }else if (transitionResIdOrIndex == 1){
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }else if (transitionResIdOrIndex == 2){
            activity.overridePendingTransition(R.anim.easein, R.anim.easeout);
        }else if (transitionResIdOrIndex == 3){
            activity.overridePendingTransition(R.anim.slide_bottom_to_top, R.anim.slide_none_medium_time);
        }else if (transitionResIdOrIndex == 4){
            activity.overridePendingTransition(R.anim.slide_none_medium_time, R.anim.slide_top_to_bottom);
        }else if (transitionResIdOrIndex == 5){
            activity.overridePendingTransition(R.anim.popup_scale_in, R.anim.slide_none);
        }else if (transitionResIdOrIndex == 6){
            activity.overridePendingTransition(R.anim.slide_none, R.anim.popup_scale_out);
        }else if (transitionResIdOrIndex != -1) {
            activity.overridePendingTransition(R.anim.magnify_fade_in, R.anim.fade_out);
        }
    }

    /**
     * This follows the same null check and order as startActivityWithTransition, with requestCode
     * passed straight to startActivityForResult.
     */
    public static void startActivityForResultWithTransition(Activity activity, Intent intent,
                                                            int requestCode, int transitionIndex,
                                                            boolean needFinish) {
        if (activity == null) {
            return;
        }

        activity.startActivityForResult(intent, requestCode);
        if (needFinish) {
            activity.finish();
        }
        applyTransition(activity, transitionIndex);
    }

    /**
     * Index 1 is used here, so the closing screen slides out to the right while the one below
     * slides in from the left.
     */
    public static void finishWithDefaultTransition(Activity activity) {
        activity.finish();
        applyTransition(activity, 1);
    }

    /**
     * animOut is an index for applyTransition, not an animation resource. A value of -1 finishes
     * with no override.
     */
    public static void finishActivityWithTransition(Activity activity, int animOut){
        activity.finish();
        applyTransition(activity, animOut);
    }

}
