// Progress dialog: title, message and a horizontal bar; progress can move to a value over a time.
package com.tuya.smart.uispecs.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The dialog is built lazily and can be rebuilt. Each setter calls create() first, so the views
 * are never null when it touches them. Calling create() again after release() builds a new dialog
 * with fresh views, so any title, message and colours set earlier are lost.
 */
public class ProgressView {

    /** Called when the progress reached 100 and the finish text was shown. */
    public interface OnAnimationFinishListener {
        void onAnimationFinish();
    }

    private final Context context;
    /**
     * Stays null until create() runs, and is null again after release(); that null is what lets
     * create() build a new dialog.
     */
    private Dialog dialog;
    private TextView titleView;
    private TextView messageView;
    private ProgressBar progressBar;
    /**
     * onFinished() prefers this text over doneWord when both are set.
     */
    private String finalWord;
    private String doneWord;
    private OnAnimationFinishListener finishListener;

    public ProgressView(Context context) {
        this.context = context;
    }

    /** Builds the dialog (create, init, prepare and initView all do this once). */
    public void create() {
        // Makes create() idempotent. Every public entry point funnels through here, so only the
        // first call builds anything.
        if (dialog != null) {
            return;
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 24 dp to pixels; at density 2.0 this gives 48 px of padding on each side.
        int pad = Math.round(24 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // With a maximum of 100, progress values are percentages, and setProgress treats 100 or
        // more as finished.
        progressBar.setMax(100);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void init() {
        create();
    }

    public void prepare() {
        create();
    }

    public void initView() {
        create();
    }

    public void setTitle(String title) {
        create();
        titleView.setText(title);
    }

    public void setMessage(String message) {
        create();
        messageView.setText(message);
    }

    public void setProgressColor(int color) {
        create();
        progressBar.setProgressTintList(ColorStateList.valueOf(color));
    }

    public void setProgressBackgroundColor(int color) {
        create();
        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    /** Moves the bar to progress (0..100) over duration ms. */
    public void setProgress(int progress, long duration) {
        create();
        // Animates from the bar's current value rather than from zero. For example, at 40,
        // setProgress(100, 500) animates 40 to 100 over 500 ms and then calls onFinished().
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), progress);
        // Negative durations are clamped to 0, because ValueAnimator.setDuration throws on a
        // negative value.
        animator.setDuration(Math.max(0, duration));
        // Only a target of 100 or more hooks the finish handling; partial moves end silently.
        if (progress >= 100) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onFinished();
                }
            });
        }
        animator.start();
    }

    public void show() {
        create();
        // Skips showing when the context is an Activity that is finishing. Any other kind of
        // context shows the dialog directly.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        // Returns false both before create() and after release().
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void release() {
        dismiss();
        dialog = null;
    }

    /** Shows the dialog; cancelling it calls the listener. */
    public void show(DialogInterface.OnCancelListener listener) {
        create();
        // The dialog is cancelable only when a listener is given. This setting stays in force for
        // later plain show() calls.
        dialog.setCancelable(listener != null);
        dialog.setOnCancelListener(listener);
        show();
    }

    /** Text shown when the progress is complete. */
    public void setFinalWord(String finalWord) {
        this.finalWord = finalWord;
    }

    /** Text of the finished state. */
    public void setDoneWord(String doneWord) {
        this.doneWord = doneWord;
    }

    public void setOnAnimationFinishListener(OnAnimationFinishListener listener) {
        this.finishListener = listener;
    }

    /** Sets the progress at once. */
    public void setProgress(int progress) {
        create();
        // There is no animation here. ProgressBar clamps values above 100 to its maximum, but such
        // values still count as finished and trigger onFinished() at once.
        progressBar.setProgress(progress);
        if (progress >= 100) {
            onFinished();
        }
    }

    /** Closes the dialog. */
    public void close() {
        dismiss();
    }

    /** Closes and drops the dialog. */
    public void closeAndRelease() {
        release();
    }

    /**
     * Replaces the message with finalWord, or else doneWord. When neither is set, the message is
     * kept. The listener is called in every case.
     */
    private void onFinished() {
        if (finalWord != null) {
            messageView.setText(finalWord);
        } else if (doneWord != null) {
            messageView.setText(doneWord);
        }
        if (finishListener != null) {
            finishListener.onAnimationFinish();
        }
    }
}
