package com.tuya.smart.uispec.list.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.operate.IOperator;

import java.util.List;

/**
 * One row type of a ListAdapter: which items it draws, its layout, how it builds and binds the
 * row holder, and an optional operator applied to each bound holder.
 */
public abstract class BaseUIDelegate<T extends IUIItemBean, H extends RecyclerView.ViewHolder>
        extends AdapterDelegate<List<IUIItemBean>> {

    /**
     * Called after a row is bound, with its holder and item.
     */
    public interface HolderViewListener<H, T> {
        void onHolderBound(H holder, T item);
    }

    protected Context context;
    protected HolderViewListener holdViewInterface;

    public BaseUIDelegate(Context context) {
        this.context = context;
    }

    /** Sets the listener told after each bind. */
    public void setHolderViewListener(HolderViewListener<?, ?> listener) {
        this.holdViewInterface = listener;
    }

    public abstract int getLayoutId();

    public abstract boolean isForViewType(IUIItemBean item);

    public abstract RecyclerView.ViewHolder createViewHolder(View root);

    public abstract void bindViewHolder(H holder, T item);

    @Nullable
    public IOperator getOperator() {
        return null;
    }

    // ---- AdapterDelegate

    @Override
    protected boolean isForViewType(@NonNull List<IUIItemBean> items, int position) {
        return isForViewType(items.get(position));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return createViewHolder(root);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onBindViewHolder(@NonNull List<IUIItemBean> items, int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        H rowHolder = (H) holder;
        T item = (T) items.get(position);
        // bound before its listeners are set: showing the item's state is no user's change
        bindViewHolder(rowHolder, item);
        IOperator operator = getOperator();
        if (operator != null) {
            operator.operate(rowHolder);
        }
        if (holdViewInterface != null) {
            holdViewInterface.onHolderBound(rowHolder, item);
        }
    }
}
