// Base activity of the app's screens: page name, toolbar (the layout's view with id "toolbar" or
// one made in code), title and toolbar buttons, system bar colour, toasts.
package com.syteno.stencil.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.syteno.stencil.base.ToolbarHelper;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;

public abstract class BaseActivity extends AppCompatActivity {

    protected Toolbar mToolBar;

    /** Name of the screen, used for tracking and logs. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** Whether the screen keeps the default (portrait) orientation. */
    public boolean isDefaultScreenOrientation() {
        return true;
    }

    /** Whether the screen follows the app theme colours. */
    public boolean isAdaptTheme() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSystemBarColor();
    }

    /** Sets the status bar colour; subclasses change it. */
    public void initSystemBarColor() {
    }

    /** Finds the toolbar of the layout, or adds one above the content. */
    public void initToolbar() {
        if (mToolBar != null) {
            return;
        }
        View content = findViewById(android.R.id.content);
        mToolBar = ToolbarHelper.find(content, this);
        if (mToolBar == null && content instanceof ViewGroup) {
            mToolBar = ToolbarHelper.create(this);
            ToolbarHelper.attachTop((ViewGroup) content, mToolBar);
        }
        if (mToolBar != null && getTitle() != null) {
            mToolBar.setTitle(getTitle());
        }
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mToolBar != null) {
            mToolBar.setTitle(title);
        }
    }

    /** Shows the back arrow; it finishes the screen like the back key. */
    public void setDisplayHomeAsUpEnabled() {
        setDisplayHomeAsUpEnabled(null);
    }

    /** Shows the back arrow with the given action (null = back). */
    public void setDisplayHomeAsUpEnabled(@Nullable View.OnClickListener listener) {
        if (mToolBar == null) {
            initToolbar();
        }
        if (mToolBar == null) {
            return;
        }
        mToolBar.setNavigationIcon(ToolbarIcon.BACK.getResId());
        mToolBar.setNavigationOnClickListener(listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public ImageView setDisplayLeftFirstIcon(ToolbarIcon icon, View.OnClickListener listener) {
        return setDisplayLeftFirstIcon(icon == null ? 0 : icon.getResId(), listener);
    }

    public ImageView setDisplayLeftFirstIcon(int resId, View.OnClickListener listener) {
        return ToolbarHelper.setLeftIcon(toolbar(), resId, listener);
    }

    public ImageView setDisplayRightIconFirst(int resId, View.OnClickListener listener) {
        return ToolbarHelper.setRightIconFirst(toolbar(), resId, listener);
    }

    public ImageView setDisplayRightIconSecond(int resId, View.OnClickListener listener) {
        return ToolbarHelper.setRightIconSecond(toolbar(), resId, listener);
    }

    public TextView setDisplayLeftTitle(float textSizeSp, View.OnClickListener listener) {
        return ToolbarHelper.setLeftTitle(toolbar(), textSizeSp, listener);
    }

    /** Red "save" text on the right of the toolbar. */
    public TextView setDisplayRightRedSave(View.OnClickListener listener) {
        return ToolbarHelper.setRightRedSave(toolbar(), getString(android.R.string.ok), listener);
    }

    public void setToolBarColor(int color) {
        ToolbarHelper.setColor(toolbar(), color);
    }

    public void hideTitleBarLine() {
        ToolbarHelper.hideLine(toolbar());
    }

    public void finishActivity() {
        finish();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    private Toolbar toolbar() {
        if (mToolBar == null) {
            initToolbar();
        }
        return mToolBar;
    }
}
