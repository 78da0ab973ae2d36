// Base fragment of the app's screens: page name, toolbar of the fragment's view (id "toolbar" or
// one made in code) with its left/right buttons, toasts.
package com.syteno.stencil.base.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.syteno.stencil.base.ToolbarHelper;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;

public abstract class BaseFragment extends Fragment {

    protected Toolbar mToolBar;
    /**
     * Cached left title view; it belongs to the current toolbar only.
     */
    private TextView mLeftTitleView;

    /** Name of the screen, used for tracking and logs. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** Finds the toolbar in the fragment's view, or adds one at its top. */
    public void initToolbar(View root) {
        // A null root changes nothing, so any earlier toolbar stays.
        if (root == null) {
            return;
        }
        // Cleared so a title view from an earlier root is not reused with a new toolbar.
        mLeftTitleView = null;
        mToolBar = ToolbarHelper.find(root, root.getContext());
        // A root that is not a ViewGroup and holds no toolbar leaves mToolBar null; every toolbar
        // helper below then returns null or does nothing.
        if (mToolBar == null && root instanceof ViewGroup) {
            mToolBar = ToolbarHelper.create(root.getContext());
            ToolbarHelper.attachTop((ViewGroup) root, mToolBar);
        }
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    /**
     * Does nothing until initToolbar has found or made a toolbar.
     */
    public void setTitle(CharSequence title) {
        if (mToolBar != null) {
            mToolBar.setTitle(title);
        }
    }

    /**
     * Unlike the activity version, this does not create a toolbar; the arrow forwards back to the
     * host activity and is ignored when the fragment is detached.
     */
    public void setDisplayHomeAsUpEnabled() {
        if (mToolBar != null) {
            mToolBar.setNavigationIcon(ToolbarIcon.BACK.getResId());
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });
        }
    }

    public ImageView setDisplayLeftFirstIcon(ToolbarIcon icon, View.OnClickListener listener) {
        return setDisplayLeftFirstIcon(icon == null ? 0 : icon.getResId(), listener);
    }

    public ImageView setDisplayLeftFirstIcon(int resId, View.OnClickListener listener) {
        return ToolbarHelper.setLeftIcon(mToolBar, resId, listener);
    }

    /**
     * Needs a non-null icon; the left-icon overload maps null to 0 instead.
     */
    public ImageView setDisplayRightIconFirst(ToolbarIcon icon, View.OnClickListener listener) {
        return setDisplayRightIconFirst(icon.getResId(), listener);
    }

    public ImageView setDisplayRightIconFirst(int resId, View.OnClickListener listener) {
        return ToolbarHelper.setRightIconFirst(mToolBar, resId, listener);
    }

    public ImageView setDisplayRightIconSecond(int resId, View.OnClickListener listener) {
        return ToolbarHelper.setRightIconSecond(mToolBar, resId, listener);
    }

    public TextView setDisplayLeftTitle(float textSizeSp, View.OnClickListener listener) {
        // Cached so setLeftTitle can set text without looking the view up again.
        mLeftTitleView = ToolbarHelper.setLeftTitle(mToolBar, textSizeSp, listener);
        return mLeftTitleView;
    }

    /** Sets the text of the toolbar's left title; creates the title (with no click action) if needed. */
    public void setLeftTitle(String title) {
        if (mLeftTitleView == null) {
            // A size of 0 keeps the 20sp default, and a null listener leaves the title without a
            // click action.
            setDisplayLeftTitle(0, null);
        }
        // Still null when there is no toolbar, so the text is dropped.
        if (mLeftTitleView != null) {
            mLeftTitleView.setText(title);
        }
    }

    public TextView setDisplayRightRedSave(View.OnClickListener listener) {
        // The text is the platform's "OK" string resource.
        return ToolbarHelper.setRightRedSave(mToolBar, getString(android.R.string.ok), listener);
    }

    public void setToolBarColor(int color) {
        ToolbarHelper.setColor(mToolBar, color);
    }

    /** Finishes the host activity. */
    public void finishActivity() {
        // A detached fragment has no activity, so the call is skipped.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void showToast(String message) {
        // No context once detached, so no toast is shown.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int resId) {
        if (getContext() != null) {
            Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }
}
