/*
 * Shows and dismisses app-wide loading and result dialogs, keeping one instance of each kind
 * (full-page, in-page, in-page animated, tip) in static fields so that repeated show calls reuse a
 * dialog that is already on screen. Most show paths skip finishing activities and run directly on
 * the main thread. From other threads they post through Activity.runOnUiThread, and they drop the
 * request when the context is not an Activity. Dismiss methods find the dialog's owning Activity,
 * dismiss only while it is not finishing or destroyed, and then clear the field. Full-page
 * dismissal is also gated by the suppressDismiss and keepLoading flags and the pendingTokens map.
 * A SafeHandler schedules the delayed tip dismissal.
 */
package com.tuya.smart.common.light;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.uispecs.component.loading.CustomStatusView;
import com.tuya.smart.uispecs.loading.R;

import java.util.HashMap;
import java.util.Map;

public class ProgressUtils {
    /**
     * Shared full-page loader; it is reused while showing and set to null by each dismiss path, so
     * the next show builds a new one.
     */
    public static Dialog fullPageDialog;
    public static Dialog inPageDialog;
    /**
     * One tip dialog is shared by the success, failure and warning tips, so showing one tip
     * replaces whichever tip is up.
     */
    public static Dialog tipDialog;
    public static Dialog inPageAnimDialog;
    /**
     * Bound by initHandler to the main looper; dismissTipDialog destroys it and sets it to null,
     * which drops any pending delayed dismissal.
     */
    public static SafeHandler handler;
    /**
     * Set by showFullPageLoadingSuppressed; while true, dismissFullPageLoadingIfAllowed does
     * nothing, and only dismissFullPageLoading or a token dismissal resets it.
     */
    public static boolean suppressDismiss = false;
    /**
     * A single flag for all tokens: dismissFullPageLoading is blocked while it is true, and any
     * one successful token dismissal clears it, even if other tokens remain in pendingTokens.
     */
    public static boolean keepLoading = false;
    /**
     * Keys are matched by equals/hashCode; an entry is true from showFullPageLoadingForToken until
     * that token's dismissal removes it.
     */
    public static Map<Object, Boolean> pendingTokens = new HashMap<>();

    /**
     * 显示全页面loading
     *
     * @param context
     */
    public static Dialog showFullPageLoading(final Context context, String str) {
        // Does not switch threads or check the Activity itself; showSingletonFullPageLoading does
        // the finishing check.
        return showSingletonFullPageLoading(context, str);

    }

    public static void showInPageAnimLoading(final Context context, String str) {
        showSingletonInPageAnimLoading(context, str);
    }


    public static synchronized void showFullPageLoadingNoText(final Context context) {
        if(context instanceof Activity){
            if(((Activity)context).isFinishing()){
                return;
            }
        }
        //显示在ui 线程
        if (MainThreadUtils.isMainThread()) {
            showSingletonFullPageLoading(context, "");
        } else {
            // Off the main thread only an Activity can post to the UI thread, so a request with
            // any other context is dropped silently.
            if (!(context instanceof Activity)) {
                return;
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The runnable runs later, outside this method's lock, and goes through
                    // showSingletonFullPageLoading again, which repeats the finishing and
                    // already-showing checks.
                    showFullPageLoading(context, "");
                }
            });
        }
    }

    public static synchronized Dialog showFullPageLoadingForDialog(final Context context) {
        if(context instanceof Activity){
            if(((Activity)context).isFinishing()){
                return null;
            }
        }
        //显示在ui 线程
        if (MainThreadUtils.isMainThread()) {
            return showSingletonFullPageLoading(context, "");
        } else {
            if (!(context instanceof Activity)) {
                // Nothing is posted here, so the caller gets whatever full-page dialog already
                // exists, possibly null.
                return fullPageDialog;
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showFullPageLoading(context, "");
                }
            });
        }
        // On the background path the posted show has not run yet, so this returns the previous
        // dialog or null, not the one about to be shown.
        return fullPageDialog;
    }

    public static synchronized void showInPageAnimLoadingSafely(final Context context, String showName) {
        if(context instanceof Activity){
            if(((Activity)context).isFinishing()){
                return;
            }
        }
        //显示在ui 线程
        if (MainThreadUtils.isMainThread()) {
            showSingletonInPageAnimLoading(context, showName);
        } else {
            if (!(context instanceof Activity)) {
                return;
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // showName is captured by the runnable and applied only if no animated dialog
                    // is showing by then.
                    showInPageAnimLoading(context, showName);
                }
            });
        }
    }

    @SuppressWarnings(value = "all")
    public static synchronized void showInPageLoadingSafely(final Context context, String showname) {
        if(context instanceof Activity){
            if(((Activity)context).isFinishing()){
                return;
            }
        }
        //显示在ui 线程
        if (MainThreadUtils.isMainThread()) {
            showSingletonInPageLoading(context, showname);
        } else {
            if (!(context instanceof Activity)) {
                return;
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInPageLoading(context, showname);
                }
            });
        }
    }


    public static void showInPageLoading(final Context context,String str) {
        showSingletonInPageLoading(context,str);
    }


    /**
     * Builds an untracked dialog through showFullPageDialogWithText, only on the main thread; it
     * returns null from other threads or a finishing Activity. The dismiss methods never touch it,
     * so the caller must dismiss it.
     */
    public static synchronized Dialog createLoadingDialog(final Context context) {
        if(context instanceof Activity){
            if(((Activity)context).isFinishing()){
                return null;
            }
        }
        //显示在ui 线程
        if (MainThreadUtils.isMainThread()) {
            return showFullPageDialogWithText(context, "");
        }
        return null;
    }


    /**
     * tip 操作结果
     *
     * @param context
     * @param msg
     */
    public static void showSuccessTip(Context context, String msg) {
        // Passes false for the text flag, so msg is hidden and only the success animation shows.
        showSuccessTipWithText(context, false, msg);
    }

    public static synchronized void showInPageAnimLoadingNoText(Context context) {
        showInPageAnimLoadingSafely(context, "");
    }

    /**
     * 显示单例的全页面loading
     *
     * @param context
     */
    public synchronized static void showFullPageLoadingSuppressed(Context context) {
        // The flag is set before the finishing check, so even when nothing is shown,
        // dismissFullPageLoadingIfAllowed stays blocked until a full reset.
        suppressDismiss = true;
        if(context instanceof Activity){
            if(((Activity)context).isFinishing()){
                return;
            }
        }
        //显示在ui 线程
        if (MainThreadUtils.isMainThread()) {
            showSingletonFullPageLoading(context, "");
        } else {
            if (!(context instanceof Activity)) {
                return;
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showFullPageLoading(context, "");
                }
            });
        }
    }

    public synchronized static void showFullPageLoadingWithResId(Context context, final int resId) {
        if(context instanceof Activity){
            if(((Activity)context).isFinishing()){
                return;
            }
        }
        //显示在ui 线程
        if (MainThreadUtils.isMainThread()) {
            showSingletonFullPageLoading(context, context.getString(resId));
        } else {
            if (!(context instanceof Activity)) {
                return;
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On the background path the string resource is resolved inside the runnable
                    // on the UI thread.
                    showFullPageLoading(context, context.getString(resId));
                }
            });
        }
    }

    /**
     * 显示单例的带页面内部loading
     *
     * @param context
     */
    public synchronized static void showInPageLoadingNoText(final Context context) {
        if(context instanceof Activity){
            if(((Activity)context).isFinishing()){
                return;
            }
        }
        //显示在ui 线程
        if (MainThreadUtils.isMainThread()) {
            showSingletonInPageLoading(context, "");
        } else {
            if (!(context instanceof Activity)) {
                return;
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInPageLoading(context, "");
                }
            });
        }
    }

    /**
     * 根据关联Token显示全屏Loading
     *
     * @param context
     * @param token
     */
    public synchronized static void showFullPageLoadingForToken(Context context, Object token) {
        // The token and keepLoading are recorded only after the finishing check.
        if(context instanceof Activity){
            if(((Activity)context).isFinishing()){
                return;
            }
        }
        keepLoading = true;
        // The token is recorded before the thread check, so a non-Activity context off the main
        // thread leaves a pending token and keepLoading set although no dialog is shown.
        pendingTokens.put(token, true);
        //显示在ui 线程
        if (MainThreadUtils.isMainThread()) {
            showSingletonFullPageLoading(context, "");
        } else {
            if (!(context instanceof Activity)) {
                return;
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showFullPageLoading(context, "");
                }
            });
        }
    }


    /**
     * 显示dialog 全页面
     * @param context
     * @param showName
     */
    public static synchronized Dialog showFullPageDialogWithText(final Context context, String showName) {
        if(context instanceof Activity){
            if(((Activity)context).isFinishing()){
                return null;
            }
        }
        // A new dialog on every call, separate from fullPageDialog, so repeated calls stack
        // dialogs.
        Dialog dialog = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
        View view = LayoutInflater.from(context).inflate(R.layout.uispces_dialog_loading_full_page, null);
        TextView tv = view.findViewById(R.id.tv_upgrade_device_cut_off);

        // An empty name keeps the layout's own text and color; otherwise the label gets the
        // theme's N1 color after applyN5.
        if(!TextUtils.isEmpty(showName)){
            ThemeColorHelper thmColorHelper = ThemeColorTokens.instance.getColorSpec();
            thmColorHelper.applyN5();
            tv.setTextColor(thmColorHelper.getN1Color());
            tv.setText(showName);
        }
        Log.e("ProgressUtils","********fullPageLoadingShow：textcolor->" + String.format("#%06X", getThemeTintList().getDefaultColor() & ~0));
        ProgressBar pb = view.findViewById(R.id.pb_upgrade_device_cut_off);
        // setIndeterminateTintList exists only from API 21; older versions keep the layout's
        // progress tint.
        if(Build.VERSION.SDK_INT >= 21){
            pb.setIndeterminateTintList(getThemeTintList());
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static synchronized Dialog showSingletonFullPageLoading(final Context context, String showName) {
        if(context instanceof Activity){
            if(((Activity)context).isFinishing()){
                return null;
            }
        }
        // A dialog that is already showing is returned unchanged, so a new showName is ignored;
        // for example, showing "Saving" and then asking for "Loading" keeps "Saving" on screen.
        if (fullPageDialog != null && fullPageDialog.isShowing()) {
            return fullPageDialog;
        }

        // A dialog that exists but is not showing is replaced here without being dismissed.
        fullPageDialog = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
        View view = LayoutInflater.from(context).inflate(R.layout.uispces_dialog_loading_full_page, null);
        TextView tv = view.findViewById(R.id.tv_upgrade_device_cut_off);
        ProgressBar pb = view.findViewById(R.id.pb_upgrade_device_cut_off);
        if(Build.VERSION.SDK_INT >= 21){
            pb.setIndeterminateTintList(getThemeTintList());
        }

        if(!TextUtils.isEmpty(showName)){
            ThemeColorHelper thmColorHelper = ThemeColorTokens.instance.getColorSpec();
            thmColorHelper.applyN5();
            tv.setTextColor(thmColorHelper.getN1Color());
            tv.setText(showName);
        }
        fullPageDialog.setContentView(view);
        fullPageDialog.setCanceledOnTouchOutside(false);
        fullPageDialog.show();

        return fullPageDialog;
    }

    public static void showSingletonInPageAnimLoading(final Context context, String showName) {
        if(context instanceof Activity){
            if(((Activity)context).isFinishing()){
                return;
            }
        }
        // The empty branch leaves a showing animated dialog untouched, including its text.
        if (inPageAnimDialog != null && inPageAnimDialog.isShowing()) {
        } else {
            inPageAnimDialog = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount_NoWindowStyle);
            View view = LayoutInflater.from(context).inflate(R.layout.uispces_dialog_loading_in_page_anim, null);
            TextView tv = view.findViewById(R.id.tv_loading);
            if(!TextUtils.isEmpty(showName)){
                tv.setText(showName);
            }
            SimpleDraweeView ivLoading = (SimpleDraweeView) view.findViewById(R.id.iv_loading);
            // SRC_IN paints the primary color only where the image has pixels, so the animation
            // takes the theme color while its shape stays the same.
            ivLoading.setColorFilter(ThemeColorTokens.instance.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
            BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                }
            };

            ivLoading.setController(
                    Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse("res://" + context.getPackageName() + "/" + R.drawable.uispecs_homepage_anim_upgrade))
                            .setAutoPlayAnimations(true)
                            .setControllerListener(listener)
                            .build());

            inPageAnimDialog.setCanceledOnTouchOutside(false);
            inPageAnimDialog.setContentView(view);
            inPageAnimDialog.show();
        }


    }

    public static void showSingletonInPageLoading(final Context context, String showName) {
        if(context instanceof Activity){
            if(((Activity)context).isFinishing()){
                return;
            }
        }
        // As with the animated dialog, one that is already showing is left as is and its text is
        // not updated.
        if (inPageDialog != null && inPageDialog.isShowing()) {
        } else {
            inPageDialog = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
            View view = LayoutInflater.from(context).inflate(R.layout.uispces_dialog_loading_in_page, null);
            TextView tv = view.findViewById(R.id.tv_loading);
            if(!TextUtils.isEmpty(showName)){
                tv.setText(showName);
            }
            inPageDialog.setContentView(view);
            inPageDialog.show();
        }


    }

    public static void initHandler(Context context){
        // Destroying the previous handler first cancels any delayed tip dismissal it still holds.
        if(handler != null){
            handler.destroy();
        }
        if(context!=null){
            handler = new SafeHandler(context.getMainLooper());
        }
    }


    /**
     * 隐藏进场动画loading
     */
    public synchronized static void dismissInPageAnimLoading() {
        if (inPageAnimDialog != null) {
            if (inPageAnimDialog.isShowing()) {
                // The Dialog wraps the context it was built with, so getBaseContext yields the
                // original Activity whose state decides whether dismissal is allowed.
                Context context = ((ContextWrapper) inPageAnimDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    // inPageAnimDialog is cleared before returning here.
                    if ((context instanceof Activity) && ((Activity)context).isFinishing()) {
                        inPageAnimDialog = null;
                        return;
                    }
                    // isDestroyed exists from API 17; below it only isFinishing can be checked.
                    if (Build.VERSION.SDK_INT >= 17) {
                        if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                            inPageAnimDialog.dismiss();
                        }
                    } else {
                        if (!((Activity) context).isFinishing()) {
                            inPageAnimDialog.dismiss();
                        }
                    }
                } else {
                    inPageAnimDialog.dismiss();
                }
            }
            // Cleared even when dismissal was skipped, so a later show always creates a new
            // dialog.
            inPageAnimDialog = null;
        }
    }

    public static void dismissDialogSafely(Dialog dialog){
        // Any exception thrown by dismiss is caught and ignored.
        try {
            inPageDialog.dismiss();
        }catch (Exception e){
        }
    }

    public synchronized static void dismissInPageLoading() {
        if (inPageDialog != null) {
            if (inPageDialog.isShowing()) {
                Context context = ((ContextWrapper) inPageDialog.getContext()).getBaseContext();
                // Unlike the animated and full-page variants, there is no early return for a
                // finishing Activity; dismissal is skipped and the field is still cleared.
                if (context instanceof Activity) {
                    if (Build.VERSION.SDK_INT >= 17) {
                        if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                            dismissDialogSafely(inPageDialog);
                        }
                    } else {
                        if (!((Activity) context).isFinishing()) {
                            dismissDialogSafely(inPageDialog);
                        }
                    }
                } else {
                    dismissDialogSafely(inPageDialog);
                }
            }
            inPageDialog = null;
        }
    }

    public static void showSuccessTipWithText(Context context, boolean b, String txt){
        if(context instanceof Activity){
            if(((Activity)context).isFinishing()){
                return;
            }
        }
        // A tipDialog created with another context is dismissed and replaced; one created with
        // this context is reused.
        if(tipDialog != null && ((ContextWrapper) tipDialog.getContext()).getBaseContext() != context){
            dismissTipDialog();
        }
        if(tipDialog == null){
            tipDialog = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
        }
        // A new view is inflated on every call and replaces the content of a reused tipDialog.
        View view = LayoutInflater.from(context).inflate(R.layout.uispecs_dialog_tip_view, null);
        TextView tv = view.findViewById(R.id.tv);
        // The flag alone decides whether txt is shown; when false, the label is GONE and txt is
        // unused.
        if(b){
            ThemeColorHelper thmColorHelper = ThemeColorTokens.instance.getColorSpec();
            thmColorHelper.applyN5();
            tv.setTextColor(thmColorHelper.getN1Color());
            tv.setVisibility(View.VISIBLE);
            tv.setText(txt);
        }else {
            tv.setVisibility(View.GONE);
        }

        CustomStatusView customView = view.findViewById(R.id.customView);
        // Only the success animation plays; nothing here schedules dismissal, so dismissTipDialog
        // must be called later.
        customView.loadSuccess();
        tipDialog.setContentView(view);
        tipDialog.show();
    }
    /**
     * 展示标签
     *
     * @param context
     * @param str
     */
    public static void showFailedTip(Context context, String str) {
        if(context instanceof Activity){
            if(((Activity)context).isFinishing()){
                return;
            }
        }
        if(tipDialog != null && ((ContextWrapper) tipDialog.getContext()).getBaseContext() != context){
            dismissTipDialog();
        }
        if(tipDialog == null){
            tipDialog = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.uispecs_dialog_tip_view, null);
        TextView tv = view.findViewById(R.id.tv);
        // The failure tip always shows its text, colored like the other themed labels.
        ThemeColorHelper thmColorHelper = ThemeColorTokens.instance.getColorSpec();
        thmColorHelper.applyN5();
        tv.setTextColor(thmColorHelper.getN1Color());
        tv.setText(str);
        CustomStatusView customView = view.findViewById(R.id.customView);

        customView.loadFial();
        tipDialog.setContentView(view);
        tipDialog.show();

    }

    public static void showWarningLoading(Context context){
        // Shows the R.string.warn text through the failure tip, so it shares and replaces
        // tipDialog.
        showFailedTip(context, context.getResources().getString(R.string.warn));
    }


    public static void showSuccessTipResWithDelay(Context context, boolean b,@StringRes int resId,final int delayMillis){
        if(context instanceof Activity){
            if(((Activity)context).isFinishing()){
                return;
            }
        }
        if(tipDialog != null && ((ContextWrapper) tipDialog.getContext()).getBaseContext() != context){
            dismissTipDialog();
        }
        if(tipDialog == null){
            tipDialog = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
        }

        // Replaces the handler and so cancels the auto-dismissal of any earlier delayed tip.
        initHandler(context);
        View view = LayoutInflater.from(context).inflate(R.layout.uispecs_dialog_tip_view, null);
        TextView tv = view.findViewById(R.id.tv);
        if(b){
            ThemeColorHelper thmColorHelper = ThemeColorTokens.instance.getColorSpec();
            thmColorHelper.applyN5();
            tv.setTextColor(thmColorHelper.getN1Color());
            tv.setVisibility(View.VISIBLE);
            tv.setText(resId);
        }else {
            tv.setVisibility(View.GONE);
        }
        CustomStatusView customView = view.findViewById(R.id.customView);
        // Dismissal is scheduled only after the success animation ends, so the tip stays up for
        // the animation length plus delayMillis; with 1500, it closes 1.5 s after the animation
        // finishes.
        customView.loadSuccess(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // If dismissTipDialog ran during the animation, handler is null and no
                // auto-dismissal is posted.
                if(handler!=null){
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissTipDialog();
                        }
                    },delayMillis);
                }
            }
        });

        tipDialog.setContentView(view);
        tipDialog.show();
    }

    public static ColorStateList getThemeTintList() {

        ThemeColorHelper thmColorHelper = ThemeColorTokens.instance.getColorSpec();
        thmColorHelper.applyN5();

        // valueOf gives one color for every view state.
        return ColorStateList.valueOf(thmColorHelper.getN1Color());
    }


    public synchronized static void dismissFullPageLoadingIfAllowed() {
        // Either flag makes this a no-op, and unlike dismissFullPageLoading it never resets
        // suppressDismiss, so a suppressed loader survives every call here.
        if (fullPageDialog == null || suppressDismiss || keepLoading) {
            return;
        }
        if (fullPageDialog == null) {
            return;
        }
        if (fullPageDialog.isShowing()) {
            Context context = ((ContextWrapper) fullPageDialog.getContext()).getBaseContext();
            if (context instanceof Activity) {
                // fullPageDialog is cleared before returning here.
                if ((context instanceof Activity) && ((Activity)context).isFinishing()) {
                    fullPageDialog = null;
                    return;
                }
                if (Build.VERSION.SDK_INT >= 17) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        fullPageDialog.dismiss();
                    }
                } else {
                    if (!((Activity) context).isFinishing()) {
                        fullPageDialog.dismiss();
                    }
                }
            } else {
                fullPageDialog.dismiss();
            }
        }
        fullPageDialog = null;
    }

    public static void dismissTipDialog() {
        // The handler is destroyed first so that a pending delayed dismissal cannot run after the
        // tip is gone.
        if(handler != null){
            handler.destroy();
            handler = null;
        }
        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                Context context = ((ContextWrapper) tipDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    if (Build.VERSION.SDK_INT >= 17) {
                        if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                            tipDialog.dismiss();
                        }
                    } else {
                        if (!((Activity) context).isFinishing()) {
                            tipDialog.dismiss();
                        }
                    }
                } else {
                    tipDialog.dismiss();
                }
            }
            tipDialog = null;
        }
    }

    public synchronized static void dismissFullPageLoading() {
        if(fullPageDialog == null){
            return;
        }
        // A token-based loader blocks this method until dismissFullPageLoadingForToken clears
        // keepLoading; for example, after showFullPageLoadingForToken(a, t1), only
        // dismissFullPageLoadingForToken(a, t1) closes it.
        if(keepLoading){
            return;
        }
        // Reset before the showing check, so this call overrides showFullPageLoadingSuppressed
        // even when no dialog is visible.
        suppressDismiss = false;
        if (fullPageDialog.isShowing()) {
            Context context = ((ContextWrapper) fullPageDialog.getContext()).getBaseContext();
            if (context instanceof Activity) {
                if ((context instanceof Activity) && ((Activity)context).isFinishing()) {
                    fullPageDialog = null;
                    return;
                }
                if (Build.VERSION.SDK_INT >= 17) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        fullPageDialog.dismiss();
                    }
                } else {
                    if (!((Activity) context).isFinishing()) {
                        fullPageDialog.dismiss();
                    }
                }
            } else {
                fullPageDialog.dismiss();
            }
        }
        fullPageDialog = null;
    }

    /**
     * 根据关联Token消除Dialog
     *
     * @param context
     * @param token
     */
    public synchronized static void dismissFullPageLoadingForToken(Context context, Object token) {
        Boolean b = pendingTokens.get(token);
        // An unknown or already removed token returns without touching the flags; if
        // fullPageDialog is null, the token stays pending and keepLoading stays set.
        if (fullPageDialog == null || b == null || b == false) {
            return;
        }
        suppressDismiss = false;
        // Both flags are global, so this re-enables plain dismissal for every caller.
        keepLoading = false;
        pendingTokens.remove(token);
        if (fullPageDialog.isShowing()) {
            // Unlike the other dismiss methods, the Activity check uses the caller's context, not
            // the dialog's own; a non-Activity context dismisses directly.
            if (context instanceof Activity) {

                if ((context instanceof Activity) && ((Activity)context).isFinishing()) {
                    fullPageDialog = null;
                    return;
                }
                if (Build.VERSION.SDK_INT >= 17) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        fullPageDialog.dismiss();
                    }
                } else {
                    if (!((Activity) context).isFinishing()) {
                        fullPageDialog.dismiss();
                    }
                }
            } else {
                fullPageDialog.dismiss();
            }
        }
        // Cleared whether or not dismiss ran, so the next show creates a new dialog.
        fullPageDialog = null;
    }


}
