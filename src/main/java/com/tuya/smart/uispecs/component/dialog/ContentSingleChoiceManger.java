// Dialog content listing the items of a ContentTypeSingleChooseBean with one checked item; a tap checks
// the item and reports its index to a ConfirmReturnListener.
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.ContentProvider;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * Shows the bean's items as a vertical RecyclerView of text rows, one of them checked. The checked
 * index is held by the adapter and copied into the bean on each tap, so the two agree after any
 * user choice. The constructor reads bean.getItems() at once, so a null bean throws there.
 */
public class ContentSingleChoiceManger extends ContentProvider {

    /**
     * Shared with the adapter's click handler, which writes the chosen index back with
     * setChooseItem and reads getPosition for the callback.
     */
    public ContentTypeSingleChooseBean bean;
    /**
     * Any IDialogListener is accepted, but taps are reported only when it is a
     * ConfirmReturnListener; other types and null are ignored.
     */
    public IDialogListener listener;
    public SingleChoiceAdapter adapter;

    public ContentSingleChoiceManger(Context context, ContentTypeSingleChooseBean bean, IDialogListener listener) {
        super(context, 0, null);
        this.bean = bean;
        this.listener = listener;
        // The adapter is built even without a context, so getCurrentObject still answers when no
        // view exists.
        this.adapter = new SingleChoiceAdapter(bean.getItems(), bean.getChooseItem());
        // With a null context no view is built and rootView is left as it is.
        if (context != null) {
            RecyclerView recyclerView = new RecyclerView(context);
            // Width fills the dialog; height follows the rows.
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            rootView = recyclerView;
        }
    }

    /** The index of the checked item. */
    @Override
    public Object getCurrentObject() {
        // Returns the adapter's index boxed as an Integer, not the text. The index is never
        // range-checked: a bean with chooseItem 5 and 3 items shows no bold row and still returns
        // 5.
        return adapter.checkItem;
    }

    public class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceAdapter.ItemHolder> {
        public final String[] items;
        /**
         * May be -1 or past the end; then no row matches in onBindViewHolder, so none is drawn
         * checked.
         */
        public int checkItem;

        public SingleChoiceAdapter(String[] items, int checkItem) {
            // Null items become an empty array, so getItemCount is 0 and the list is empty rather
            // than failing.
            this.items = items == null ? new String[0] : items;
            this.checkItem = checkItem;
        }

        /** Checks the item at index (-1 checks none). */
        public void setCheckItem(int index) {
            this.checkItem = index;
        }

        @Override
        public int getItemCount() {
            return items.length;
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            // 14 dp turned into pixels. For example, density 2.0 gives 28 px and 1.5 gives 21 px;
            // the same value pads all four sides.
            int pad = Math.round(14 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemHolder(text);
        }

        @Override
        public void onBindViewHolder(@NonNull final ItemHolder holder, int position) {
            holder.text.setText(items[position]);
            // The checked row gets both the selected state and a bold face. Every other row is set
            // back to normal, which matters because holders are reused.
            boolean checked = position == checkItem;
            holder.text.setSelected(checked);
            holder.text.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind time, because rows
                    // can shift after binding. NO_POSITION while a layout is pending makes the tap
                    // a no-op.
                    int index = holder.getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The adapter is updated before the bean, and both before the redraw.
                    // notifyDataSetChanged rebinds every row, so the old checked row loses its
                    // bold. The listener then gets the bean's page position and the new index.
                    setCheckItem(index);
                    bean.setChooseItem(index);
                    notifyDataSetChanged();
                    if (listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                        ((FamilyDialogUtils.ConfirmReturnListener) listener).onConfirm(bean.getPosition(), index);
                    }
                }
            });
        }

        public class ItemHolder extends RecyclerView.ViewHolder {
            public final TextView text;

            public ItemHolder(TextView itemView) {
                super(itemView);
                text = itemView;
            }
        }
    }
}
