/*
 * Base activity for message screens that fans toolbar menu clicks out to a list of registered
 * listeners, toggles menu items and a done button, and retitles itself when a selection count
 * arrives. Event bus registration follows the resume and pause cycle, so onEvent is delivered only
 * between onResume and onPause. Subclasses implement messageInEdit, which onEvent calls after
 * updating the title.
 */
package com.tuya.smart.message.base.activity.message;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.Toolbar;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.IntHolder;
import com.tuya.smart.common.light.MessageEditDoneEvent;
import com.tuya.smart.common.light.ThemeColorTokens;
import com.tuya.smart.message.R;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMessageActivity extends BaseActivity {

    /**
     * Created lazily by addOnMenuItemClickListener and set back to null in onDestroy; null means
     * no listeners.
     */
    public List<Toolbar.OnMenuItemClickListener> mOnMenuItemClickListenerList;

    /**
     * Installs one toolbar callback that reads mOnMenuItemClickListenerList at click time, so
     * listeners added after this call are still dispatched to.
     */
    public void setOnMenuItemClickListener() {
        if (getToolBar() != null) {
            getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (mOnMenuItemClickListenerList != null && mOnMenuItemClickListenerList.size() > 0) {
                        // Listeners are tried in insertion order and the first to return true ends
                        // the loop, so later ones never see that click.
                        for (Toolbar.OnMenuItemClickListener listener : mOnMenuItemClickListenerList) {
                            if (listener.onMenuItemClick(item)) {
                                return true;
                            }
                        }
                    }
                    // Either no listeners exist or none consumed the item, so the click is
                    // reported unhandled.
                    return false;
                }
            });
        }

    }

    public void addOnMenuItemClickListener(Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
        if (mOnMenuItemClickListenerList == null) {
            mOnMenuItemClickListenerList = new ArrayList<>();
        }
        // Duplicates are skipped by equals, so adding the same listener twice still dispatches to
        // it once per click.
        if (!mOnMenuItemClickListenerList.contains(onMenuItemClickListener)) {
            mOnMenuItemClickListenerList.add(onMenuItemClickListener);
        }
    }

    /**
     * An id that is not in the toolbar menu yields null, which the overload below ignores.
     */
    public void setMenuItemVisible(@IdRes int id, boolean visible) {
        MenuItem menuItem = getToolBar().getMenu().findItem(id);
        setMenuItemVisible(menuItem, visible);
    }

    public void setMenuItemVisible(MenuItem menu, boolean visible) {
        if (menu == null) {
            return;
        }
        // setVisible is called only when the state actually changes.
        if (menu.isVisible() != visible) {
            menu.setVisible(visible);
        }
    }

    /**
     * Turns the toolbar's right-hand text view into a themed done button whose click posts
     * MessageEditDoneEvent on the SDK event bus; text, color and listener are reapplied on every
     * call.
     */
    public void setMenuItemDoneVisible(boolean visible) {
        if (getToolBar() != null) {
            TextView rightTextView = (TextView) getToolBar().findViewById(R.id.tv_right_color);
            rightTextView.setText(R.string.done);
            rightTextView.setTextColor(ThemeColorTokens.instance.getThemeColor(this, R.color.ty_theme_color_m1));
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    TuyaSdk.getEventBus().post(new MessageEditDoneEvent());
                }
            });
            rightTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mOnMenuItemClickListenerList != null) {
            mOnMenuItemClickListenerList = null;
        }
    }

    public void dismissNavigation() {
        if (getToolBar() != null) {
            getToolBar().setNavigationIcon(null);
        }
    }

    public abstract void messageInEdit();

    @Override
    public void onPause() {
        super.onPause();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * Receives the selected-item count from the event bus: a value of 3 formats
     * ty_message_item_selected with 3 as the title, while 0 or a negative value falls back to the
     * edit string.
     */
    public void onEvent(IntHolder intHolder) {
        String name;
        if (intHolder.value > 0) {
            name = String.format(getResources().getString(R.string.ty_message_item_selected), intHolder.value);
        } else {
            name = getString(R.string.edit);
        }
        setTitle(name);
        messageInEdit();
    }
}
