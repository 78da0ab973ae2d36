/*
 * An on/off switch view that starts off. A click flips it unless self-control is turned off. Each
 * real change of state sets the container's activated flag, shows one of two circle views and
 * tells the listener.
 */
package com.tuya.smart.scene.schedule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.schedule.R;

public class Switcher extends FrameLayout implements View.OnClickListener {
    public OnChangeListener mListener;
    public View mRootView;
    public View mContainerView;
    public View mCloseCircle;
    public View mOpenCircle;
    public boolean mOpen = false;
    /**
     * When false, clicks are only tracked, and the state changes only through toggle calls made
     * from code.
     */
    public boolean mSelfControlled = true;

    public Switcher(@NonNull Context context) {
        this(context, null);
    }

    public boolean isOpen() {
        return mOpen;
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (mSelfControlled) {
            toggle(!mOpen);
        }
    }

    public void setListener(OnChangeListener listener) {
        mListener = listener;
    }

    public void setSelfControlled(boolean isSelfControlled) {
        mSelfControlled = isSelfControlled;
    }

    public void toggle() {
        toggle(!mOpen);
    }

    /**
     * Returns early when the state would not change, so setting the same value neither redraws nor
     * calls the listener. Changes made from code notify the listener just as clicks do.
     */
    public void toggle(boolean open) {
        if (open == mOpen) {
            return;
        }
        mOpen = open;
        mContainerView.setActivated(mOpen);
        mOpenCircle.setVisibility(mOpen ? VISIBLE : GONE);
        mCloseCircle.setVisibility(mOpen ? GONE : VISIBLE);
        if (null != mListener) {
            mListener.onOpenChanged(mOpen);
        }
    }

    public Switcher(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Switcher(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRootView = LayoutInflater.from(context).inflate(R.layout.scene_schedule_view_switcher, this, true);
        mContainerView = mRootView.findViewById(R.id.fl_root_view);
        mCloseCircle = mRootView.findViewById(R.id.v_close_circle);
        mOpenCircle = mRootView.findViewById(R.id.v_open_circle);
        // The view handles its own clicks through onClick.
        setOnClickListener(this);
    }

    public interface OnChangeListener {
        void onOpenChanged(boolean open);
    }
}
