/*
 * A full-size overlay that stacks three inflated layouts for wake-up, loading and error, and
 * switches between them by an int state. setState first hides all three and then reveals the one
 * chosen by the state constant, or hides this whole view for STOP_LOADING. setErrorState shows the
 * error layout with a custom retry label. Callers get the wake-up or retry button through
 * getChildView to attach click listeners. stopLoading and showErrorNoRetry clear those listeners
 * again.
 */
package com.tuya.smart.homearmed.camera.proxy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.homearmed.camera.proxy.R;

public class HomeSecurityLoadingImageView extends RelativeLayout {
    /**
     * State codes for setState; each value matches a case in its switch.
     */
    public static final int ERROR = 3;
    public static final int ERROR_NO_RETRY = 4;
    public static final int LOADING = 1;
    public static final int STOP_LOADING = 2;
    public static final int WAKE_UP = 0;
    public View mErrorLayout;
    public TextView mErrorTxt;
    public View mLoadingLayout;
    public TextView mRetryBtn;
    public View mWakeButtonLayout;
    public TextView mWakeUpBtn;

    public HomeSecurityLoadingImageView(Context context) {
        super(context);
        init(context);
    }

    public HomeSecurityLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeSecurityLoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(R.color.transparent);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        // -1 is MATCH_PARENT for width and height, so the three layouts overlap and each fills
        // this view; one params object is shared by all three.
        LayoutParams lp = new LayoutParams(-1, -1);
        // Inflated without a parent, so its layout params are set explicitly before addView.
        this.mWakeButtonLayout = inflater.inflate(R.layout.camera_homesecurity_newui_wake_up_layout, null);
        this.mWakeUpBtn = (TextView) this.mWakeButtonLayout.findViewById(R.id.tv_wake_up);
        this.mWakeButtonLayout.setLayoutParams(lp);
        addView(this.mWakeButtonLayout);
        this.mLoadingLayout = inflater.inflate(R.layout.camera_homesecurity_newui_loading_layout, null);
        this.mLoadingLayout.setLayoutParams(lp);
        addView(this.mLoadingLayout);
        this.mErrorLayout = inflater.inflate(R.layout.camera_homesecurity_newui_error_layout, null);
        this.mErrorTxt = (TextView) this.mErrorLayout.findViewById(R.id.tv_loading_err);
        this.mRetryBtn = (TextView) this.mErrorLayout.findViewById(R.id.tv_error);
        // 8 = Paint.UNDERLINE_TEXT_FLAG
        this.mRetryBtn.getPaint().setFlags(8);
        this.mErrorLayout.setLayoutParams(lp);
        addView(this.mErrorLayout);
    }

    /**
     * The retry button is left as it was, so after showErrorNoRetry it stays hidden until
     * setErrorState shows it again.
     */
    private void showError(String errorTip) {
        this.mErrorLayout.setVisibility(0);
        this.mErrorTxt.setText(errorTip);
        setVisibility(0);
    }

    private void showErrorNoRetry(String errorTip) {
        this.mErrorLayout.setVisibility(0);
        this.mErrorTxt.setText(errorTip);
        setVisibility(0);
        // Visibility 8 is View.GONE; the listener is dropped too, so the hidden button has no
        // click handler left.
        this.mRetryBtn.setOnClickListener(null);
        this.mRetryBtn.setVisibility(8);
    }

    private void showLoading(String loadingTip) {
        this.mLoadingLayout.setVisibility(0);
        ((TextView) this.mLoadingLayout.findViewById(R.id.tv_loading)).setText(loadingTip);
        setVisibility(0);
    }

    private void showWakeUp(String wakeUpTip) {
        this.mWakeButtonLayout.setVisibility(0);
        // Repeats the lookup from init and reassigns the field to the view found there.
        this.mWakeUpBtn = (TextView) this.mWakeButtonLayout.findViewById(R.id.tv_wake_up);
        this.mWakeUpBtn.setText(wakeUpTip);
        setVisibility(0);
    }

    /**
     * The reason argument is unused. Both button listeners are cleared, so callers must attach
     * them again after any later state change.
     */
    private void stopLoading(String reason) {
        this.mWakeButtonLayout.setVisibility(8);
        this.mWakeUpBtn.setOnClickListener(null);
        this.mLoadingLayout.setVisibility(8);
        this.mErrorLayout.setVisibility(8);
        this.mRetryBtn.setOnClickListener(null);
        setVisibility(8);
    }

    /**
     * Only the wake-up and retry buttons can be fetched; any other id returns null.
     */
    public View getChildView(int id) {
        if (R.id.tv_wake_up == id) {
            return this.mWakeUpBtn;
        }
        if (R.id.tv_error == id) {
            return this.mRetryBtn;
        }
        return null;
    }

    /**
     * Unlike setState, this always makes the retry button visible, which undoes showErrorNoRetry,
     * and sets its label.
     */
    public void setErrorState(String errorTip, String btnTxt) {
        this.mWakeButtonLayout.setVisibility(8);
        this.mLoadingLayout.setVisibility(8);
        this.mErrorLayout.setVisibility(0);
        this.mErrorTxt.setText(errorTip);
        this.mRetryBtn.setVisibility(0);
        this.mRetryBtn.setText(btnTxt);
        setVisibility(0);
    }

    /**
     * All three layouts are hidden before the dispatch. An unknown state leaves them all hidden
     * while this view keeps its own visibility. For example, setState(STOP_LOADING, "x") ignores
     * "x" and hides the whole view.
     */
    public void setState(int newState, String tip) {
        this.mWakeButtonLayout.setVisibility(8);
        this.mLoadingLayout.setVisibility(8);
        this.mErrorLayout.setVisibility(8);
        switch (newState) {
            case 0:
                showWakeUp(tip);
                return;
            case 1:
                showLoading(tip);
                return;
            case 2:
                stopLoading("");
                return;
            case 3:
                showError(tip);
                return;
            case 4:
                showErrorNoRetry(tip);
                return;
            default:
                return;
        }
    }
}
