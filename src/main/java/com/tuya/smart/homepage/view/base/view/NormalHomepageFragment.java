/*
 * Ties a home-list screen to its HomeListPresenter: the fragment's lifecycle and result callbacks
 * go on to the presenter, and the presenter drives the screen back through IHomeListView. Most
 * IHomeListView and security-view methods are empty here for subclasses to override; only the
 * loading flag, the left title and the security strip keep state. The field is never cleared, so
 * the null checks in the forwarding methods only matter for calls that arrive before onCreate.
 */
package com.tuya.smart.homepage.view.base.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.tuya.smart.common.light.HomeListPresenter;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.security.api.SecurityContract;
import com.tuya.smart.homepage.view.api.IHomeListView;

/**
 * Base of the home-list tab fragments: inflates getLayoutResId(), owns the HomeListPresenter
 * (made in onCreate, before the view, so subclasses can hand it to their adapters), forwards
 * resume/pause/permission/result callbacks to it, and keeps the loading and toolbar state. It is
 * the page's security view: the strip homepage_security_tv shows the home's armed state and opens security.
 */
public abstract class NormalHomepageFragment extends BaseFragment implements IHomeListView,
        SecurityContract.View<SecurityContract.Presenter> {

    protected HomeListPresenter mPresenter;
    protected TextView mLeftTitle;
    protected TextView mSecurityState;
    private boolean loading;

    /** Layout of the fragment. */
    public abstract int getLayoutResId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate, before onCreateView, so the strip's click handler and any subclass
        // view setup already find a presenter.
        mPresenter = new HomeListPresenter(this, this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        initToolbar(view);
        // The strip is optional in the layout: without homepage_security_tv the field stays null,
        // no click handler is set, and showSecurityState does nothing.
        mSecurityState = view.findViewById(R.id.homepage_security_tv);
        if (mSecurityState != null) {
            mSecurityState.setOnClickListener(v -> {
                // A tap initializes the security API with the current activity; with no presenter
                // or no securityApi the tap does nothing.
                if (mPresenter != null && mPresenter.securityApi != null) {
                    mPresenter.securityApi.initialize(getActivity());
                }
            });
        }
        return view;
    }

    /**
     * The given presenter is ignored; this view reaches security only through
     * mPresenter.securityApi.
     */
    @Override
    public void setPresenter(SecurityContract.Presenter presenter) {
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public boolean isDisplayed() {
        return isVisible();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void showArmedState() {
        showSecurityState(R.string.homepage_security_armed);
    }

    @Override
    public void showDisarmedState() {
        showSecurityState(R.string.homepage_security_disarmed);
    }

    private void showSecurityState(int text) {
        if (mSecurityState != null) {
            // Sets the text, then reveals the strip; nothing in this class hides it again, so once
            // either state is shown the strip stays visible.
            mSecurityState.setText(text);
            mSecurityState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super runs first and the presenter second, so the fragment's own handling comes before
        // the presenter's; onActivityResult below keeps the same order.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPresenter != null) {
            mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            mPresenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter is torn down after the fragment's own teardown, and the field keeps
            // pointing at it.
            mPresenter.onDestroy();
        }
    }

    /** Sets the text of the toolbar's left title (made by setDisplayLeftTitle). */
    public void setLeftTitle(String title) {
        // The title view is made lazily on first use, and only once the toolbar exists; a call
        // with no toolbar drops the text, and a later call after the toolbar appears makes the
        // view.
        if (mLeftTitle == null && mToolBar != null) {
            mLeftTitle = setDisplayLeftTitle(0, null);
        }
        if (mLeftTitle != null) {
            mLeftTitle.setText(title);
        }
    }

    @Override
    public TextView setDisplayLeftTitle(float textSizeSp, View.OnClickListener listener) {
        // Keeps every title view made through the base class, so setLeftTitle reuses it instead of
        // making a second one.
        mLeftTitle = super.setDisplayLeftTitle(textSizeSp, listener);
        return mLeftTitle;
    }

    public boolean isLoading() {
        // loadStart and showLoading set the flag, loadFinish and hideLoading clear it, with no
        // count: two overlapping loads report not loading as soon as the first one finishes.
        return loading;
    }

    @Override
    public void loadStart() {
        loading = true;
    }

    @Override
    public void loadFinish() {
        loading = false;
    }

    @Override
    public void showLoading() {
        loading = true;
    }

    @Override
    public void showLoading(int resId) {
        // resId is ignored; the call only marks the screen as loading.
        loading = true;
    }

    @Override
    public void hideLoading() {
        loading = false;
    }

    @Override
    public boolean isForeground() {
        // Needs both: a fragment that is resumed but hidden is not in the foreground.
        return isResumed() && isVisible();
    }

    /**
     * From here on, empty bodies let subclasses implement only the screen parts they actually
     * show.
     */
    @Override
    public void hideNetWorkTipView() {
    }

    @Override
    public void showNetWorkTipView(int networkType) {
    }

    @Override
    public void onFamilyUpdated() {
    }

    @Override
    public void setIpcPreviewVisible(boolean visible) {
    }

    @Override
    public void startDeviceDiscovery() {
    }

    @Override
    public void updateDashboard(boolean show) {
    }

    @Override
    public void updateHeadPic() {
    }

    @Override
    public void updateToolbar(boolean show) {
    }
}
