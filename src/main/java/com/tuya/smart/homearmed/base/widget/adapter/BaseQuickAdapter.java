/*
 * Keeps the row items in mData, which is never null, because the constructor and setNewData both
 * swap a null list for an empty one. RecyclerView drives the adapter: getItemCount sizes the list,
 * and onCreateViewHolder inflates the layout from getLayoutId, builds the holder class found from
 * the subclass's K type argument and links that holder back to this adapter. onBindViewHolder then
 * hands the item to convert, or to convertPayloads for payload updates. Child-view clicks travel
 * from the holder's listener through dispatchItemChildClick to the registered
 * OnItemChildClickListener. The RecyclerView reference is held only between attach and detach.
 */
package com.tuya.smart.homearmed.base.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items: subclasses bind one item to a row holder in
 * convert (and partial updates in convertPayloads). Child views registered with
 * BaseViewHolder.addOnClickListener report to the OnItemChildClickListener.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * Clicks on child views of a row.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first row has been
     * created.
     */
    protected Context mContext;
    /**
     * Is 0 when the data-only constructor is used; subclasses then supply layouts by overriding
     * getLayoutId.
     */
    protected int mLayoutResId;
    protected List<T> mData;
    private RecyclerView recyclerView;
    private OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        // A non-null list is used directly, not copied, so the caller's later changes to it show
        // up after a notify call.
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    /**
     * Partial rebind for notifyItemChanged with payloads; by default a full convert.
     */
    protected void convertPayloads(@NonNull K helper, T item, @NonNull List<Object> payloads) {
        convert(helper, item);
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing: with 3 items, position 3 gives
        // null, so convert can receive a null item.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        // A full refresh is used because the old and new lists may differ in any way.
        notifyDataSetChanged();
    }

    public void addData(T item) {
        mData.add(item);
        // The new item sits at the last index after add: with 2 items, the added one is notified
        // at position 2.
        notifyItemInserted(mData.size() - 1);
    }

    public void remove(int position) {
        // An out-of-range position is ignored silently, with no change and no notify.
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Redraws all rows; rows of expandable items show all their children.
     */
    public void expandAll() {
        notifyDataSetChanged();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    /**
     * Package-private so that only BaseViewHolder click listeners call it; with no listener
     * registered, the click is dropped.
     */
    void dispatchItemChildClick(View view, int position) {
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stored so that getRecyclerView works; it is cleared again on detach, so the getter
        // returns null outside that window.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Layout of a row of the given view type; by default the adapter's single layout.
     */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Using the parent's context makes inflation pick up the theme of the screen that hosts
        // the list.
        mContext = parent.getContext();
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // applies the layout params from the XML.
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        K holder = createBaseViewHolder(view);
        // Without this link, addOnClickListener on the holder would have no adapter to report to,
        // and child clicks would be lost.
        holder.setAdapter(this);
        return holder;
    }

    /**
     * Builds the holder class named by the subclass's type argument K, or a BaseViewHolder.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // For class MyAdapter extends BaseQuickAdapter<Item, MyHolder>, this finds MyHolder.
        Class<?> holderClass = findHolderClass(getClass());
        // When no holder class is found, or K is BaseViewHolder itself, the plain constructor at
        // the end is used.
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                Constructor<?> constructor;
                // A non-static inner holder's constructor takes its enclosing instance as a hidden
                // first parameter, so this path is taken only when this adapter is that enclosing
                // instance, as with a holder declared inside the adapter.
                if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())
                        && holderClass.getEnclosingClass().isInstance(this)) {
                    constructor = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                    // Allows private or package-private holder constructors.
                    constructor.setAccessible(true);
                    return (K) constructor.newInstance(this, view);
                }
                constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            } catch (ReflectiveOperationException e) {
                // Any reflection failure, such as a missing (View) constructor or an abstract
                // holder class, surfaces at the first row creation with the holder class named in
                // the message.
                throw new IllegalStateException("Cannot create view holder " + holderClass.getName(), e);
            }
        }
        return (K) new BaseViewHolder(view);
    }

    private static Class<?> findHolderClass(Class<?> type) {
        // Walks up the superclass chain because the type arguments live on each class's own
        // extends clause; type variables are not Class instances and are skipped, so an
        // intermediate generic adapter defers to a concrete K declared lower down.
        while (type != null && type != Object.class) {
            Type generic = type.getGenericSuperclass();
            if (generic instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) generic).getActualTypeArguments()) {
                    if (argument instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<?>) argument;
                    }
                }
            }
            type = type.getSuperclass();
        }
        // Means no concrete BaseViewHolder subclass appears in any superclass's type arguments.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // The item comes from getItem, so a position beyond the data yields null rather than an
        // exception.
        convert(holder, getItem(position));
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView passes an empty list when no payload was given or payloads were merged, and
        // that case needs a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            convertPayloads(holder, getItem(position), payloads);
        }
    }
}
