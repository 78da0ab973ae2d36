/*
 * Caches each row's child views by id so that setters look a view up once per holder, then casts
 * it to the widget type the setter expects and returns this for chaining.
 * BaseQuickAdapter.onCreateViewHolder sets the adapter link, and the listeners added by
 * addOnClickListener read that link and the holder's current position only when a click happens.
 */
package com.tuya.smart.homearmed.base.widget.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the quick adapters: caches child views by id and offers chained setters. Ids
 * passed to addOnClickListener report clicks to the adapter's OnItemChildClickListener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Lives as long as the holder, which RecyclerView reuses across items, so later binds skip
     * findViewById for ids already looked up.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private BaseQuickAdapter<?, ?> adapter;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    void setAdapter(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for a TextView with an ImageView id throws ClassCastException
        // where the result is assigned, for example in setText.
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setText(int viewId, @StringRes int strId) {
        TextView view = getView(viewId);
        // Chosen over the CharSequence overload by the int argument type, so the text is loaded
        // from string resources.
        view.setText(strId);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /**
     * visible true shows the view, false makes it GONE.
     */
    public BaseViewHolder setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * visible true shows the view, false makes it INVISIBLE.
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public BaseViewHolder addOnClickListener(int viewId) {
        View view = getView(viewId);
        // An id not found in the row adds no listener, but the chain still continues.
        if (view != null) {
            if (!view.isClickable()) {
                // Views that are not clickable by default, such as TextView or ImageView, need
                // this to receive clicks.
                view.setClickable(true);
            }
            view.setOnClickListener(v -> {
                // A holder built outside the adapter has no link, so its clicks are ignored.
                if (adapter != null) {
                    // The position is read at click time, not at bind time, so it reflects inserts
                    // and removals made since the bind; NO_POSITION during a removal or a pending
                    // layout drops the click.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        adapter.dispatchItemChildClick(v, position);
                    }
                }
            });
        }
        return this;
    }
}
