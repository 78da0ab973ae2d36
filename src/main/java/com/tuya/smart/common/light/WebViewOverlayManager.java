/*
 * Manages loading and error overlays added as siblings of an anchor view, plus a swappable
 * navigation bar. Each overlay is built on first show, added hidden to the anchor's parent, then
 * raised to the front and made visible. Hide calls only set the overlay GONE, so the same view is
 * reused. Loading works only after enableLoading, while the error overlay needs no switch.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteno.stencil.R;
import com.syteno.stencil.component.webview.view.AbstractNaviBar;
import com.syteno.stencil.component.webview.view.WebErrorView;
import com.syteno.stencil.component.webview.view.WebWaitingView;

/**
 * WebView覆盖层管理器 此类包含loading，error和naviBar
 */
public class WebViewOverlayManager {
    /**
     * Stays null until the first enabled showLoading; hideLoading checks for null before using it.
     */
    public View loadingView;
    public TextView loadingTextView;
    public AbstractNaviBar naviBar = null;

    public View errorView;
    public Context context;
    public View anchorView;

    /**
     * While false, showLoading and hideLoading do nothing.
     */
    public boolean loadingEnabled = false;

    public WebViewOverlayManager(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
    }


    /*
     * 等待界面，需要明确开启后才能使用
     */
    public void enableLoading() {
        this.loadingEnabled = true;
    }

    public void showLoading(String loadingText) {
        if (loadingEnabled) {
            if (loadingView == null) {
                WebWaitingView waitingView = new WebWaitingView(context);
                // A clickable overlay takes the touches, so taps do not reach the page under the
                // loading screen.
                waitingView.setClickable(true);
                waitingView.setOnClickListener(null);
                loadingView = waitingView;
                loadingTextView = (TextView) loadingView.findViewById(R.id.ty_hb_loading_text);
                attachLoadingView(loadingView);
            }
            // Empty or null text hides the label, leaving only the waiting view.
            if (TextUtils.isEmpty(loadingText)) {
                loadingTextView.setVisibility(View.GONE);
            } else {
                loadingTextView.setText(loadingText);
                loadingTextView.setVisibility(View.VISIBLE);
            }
            // Raises the overlay above its siblings, including the anchor, in case views were
            // added after it.
            loadingView.bringToFront();
            if (loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideLoading() {
        if (loadingEnabled) {
            if (loadingView != null && loadingView.getVisibility() != View.GONE) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    public void attachLoadingView(View loadingView) {
        if (loadingView != null) {
            this.loadingView = loadingView;
            // Added hidden; showLoading makes it visible afterwards.
            this.loadingView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
            ViewParent parent = anchorView.getParent();
            // With no parent, the view is kept but never added to the screen.
            if (parent != null) {
                ((ViewGroup) parent).addView(this.loadingView, params);
            }
        }
    }

    public void showError() {
        // Built once; later calls reuse the same error view.
        if (errorView == null) {
            WebErrorView webErrorView = new WebErrorView(context);
            errorView = webErrorView;
            attachErrorView(errorView);
        }
        errorView.bringToFront();
        if (errorView.getVisibility() != View.VISIBLE) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public void hideError() {
        // Before any showError there is no view, and nothing happens.
        if (errorView != null && errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }
    }


    public void attachErrorView(View errorView) {
        if (errorView != null) {
            this.errorView = errorView;
            this.errorView.setVisibility(View.GONE);
            // The error view takes a copy of anchorView's params. The rule added below applies to
            // the error view only.
            ViewGroup.LayoutParams layoutParams = anchorView.getLayoutParams();
            // An anchor with no params gets match-parent ones. RelativeLayout params are tested
            // before MarginLayoutParams because they are a subclass of it, and the reverse order
            // would copy them without their rules.
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                layoutParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) layoutParams);
            } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                layoutParams = new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) layoutParams);
            } else {
                layoutParams = new ViewGroup.LayoutParams(layoutParams);
            }
            // Only RelativeLayout params can carry the centering rule; other types are added
            // without it.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams temp = (RelativeLayout.LayoutParams) layoutParams;
                temp.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
            }
            ViewParent parent = anchorView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).addView(this.errorView, layoutParams);
            }
        }
    }


    public void setNaviBar(AbstractNaviBar abstractNaviBar) {
        // The old bar is hidden and dropped first, so passing null just removes the current bar.
        if (naviBar != null) {
            naviBar.setVisibility(View.GONE);
            naviBar = null;
        }
        if (abstractNaviBar != null) {
            this.naviBar = abstractNaviBar;
        }
    }

    public void startNaviLoading(int progress) {
        // Only a progress of exactly 1 starts the animation; 50 or 100 does nothing.
        if (naviBar != null && progress == 1) {
            naviBar.startLoading();
        }
    }

    /***
     * 复位导航条
     */
    public void resetNaviBar() {
        if (naviBar != null) {
            // Does nothing when no bar is set.
            naviBar.resetState();
        }
    }
}
