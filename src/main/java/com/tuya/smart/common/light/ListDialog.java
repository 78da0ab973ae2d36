/*
 * A dialog content view that shows a vertical list of strings and reports the tapped position.
 * Constructors chain down to the seven-argument one, which stores the options and then builds the
 * RecyclerView and TextAdapter from the inflated layout. The Builder adds text color and item
 * background, which it applies to the adapter after construction. Tapping a row first notifies the
 * confirm listener, then dismisses the dialog held by the base class.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.R;
import com.tuya.smart.uispecs.component.dialog.TextAdapter;

public class ListDialog extends ContentProvider {
    public String[] items;

    public int defaultIndex;

    public BooleanConfirmAndCancelListener confirmListener;

    public RecyclerView recyclerView;

    public TextAdapter adapter;

    public boolean showCancel;

    public
    @DrawableRes
    int iconRes;

    public boolean showIcons;

    public ListDialog(Context context, String[] items, BooleanConfirmAndCancelListener confirmListener) {
        // The shorter constructors default defaultIndex to -1, showCancel to false, iconRes to 0
        // and showIcons to false.
        this(context, items, -1, confirmListener);
    }

    public ListDialog(Context context, String[] items, boolean showCancel, BooleanConfirmAndCancelListener confirmListener) {
        this(context, items, -1, showCancel, confirmListener);
    }

    public ListDialog(Context context, String[] items, int defaultIndex, BooleanConfirmAndCancelListener confirmListener) {
        this(context, items, defaultIndex, false, confirmListener);
    }

    public ListDialog(Context context, String[] items, int defaultIndex, boolean showCancel, BooleanConfirmAndCancelListener confirmListener) {
        this(context, items, defaultIndex, showCancel, confirmListener, 0, false);
    }

    public ListDialog(Context context, String[] items, int defaultIndex, boolean showCancel, BooleanConfirmAndCancelListener confirmListener, @DrawableRes int iconRes, boolean showIcons) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_list, null);
        // items must not be null; the array copy keeps later changes to the caller's array from
        // reaching the adapter.
        this.items = items.clone();
        this.confirmListener = confirmListener;
        this.defaultIndex = defaultIndex;
        this.showCancel = showCancel;
        this.iconRes = iconRes;
        this.showIcons = showIcons;
        // Must run last: the adapter is built from the fields assigned above, and rootView and
        // contextRef come from the super constructor.
        setupRecyclerView();
    }

    public final void setupRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_text);
        recyclerView.setLayoutManager(new LinearLayoutManager(contextRef.get()));
        adapter = new TextAdapter(items, contextRef.get(), defaultIndex, showCancel, iconRes, showIcons);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new TextAdapter.ItemClick() {
            @Override
            public void onItemClick(int pos) {
                if (confirmListener != null) {
                    confirmListener.onConfirm(pos);
                }
                // Clearing the reference after dismiss means a later click still notifies the
                // listener but does not dismiss again.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
    }

    /**
     * Fields start at Java defaults, so unless set, defaultIndex is 0 rather than the -1 the short
     * constructors use, and showCancel stays false. setItems must be called before build, since a
     * null items array fails at the constructor's clone.
     */
    public static class Builder {
        public String[] items;
        public int defaultIndex;
        public BooleanConfirmAndCancelListener listener;
        public boolean showCancel;
        @DrawableRes
        public int iconRes;
        public boolean showIcons;
        public int textColor;
        public int itemBackground;

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setItemBackground(int itemBackground) {
            this.itemBackground = itemBackground;
            return this;
        }

        public Builder setItems(String[] items) {
            this.items = items;
            return this;
        }

        public Builder setDefaultIndex(int defaultIndex) {
            this.defaultIndex = defaultIndex;
            return this;
        }

        public Builder setListener(BooleanConfirmAndCancelListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setShowIcons(boolean showIcons) {
            this.showIcons = showIcons;
            return this;
        }

        public ListDialog build(Context context) {
            ListDialog dialog = new ListDialog(context, items, defaultIndex, showCancel, listener, iconRes, showIcons);
            // Applied after construction because the adapter only exists once the constructor has
            // run setupRecyclerView; textColor and itemBackground are 0 when unset.
            dialog.adapter.setItemStyle(textColor, itemBackground);
            return dialog;
        }
    }
}
