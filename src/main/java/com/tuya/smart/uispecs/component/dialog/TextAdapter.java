// List of text rows (with optional icon and a cancel row) for list dialogs; the default row is
// highlighted and a tap reports the row index (-1 for cancel).
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows are the given strings plus, when showCancel is set, one trailing cancel row. The row at
 * defaultIndex is bold, and a tap sends its index to the ItemClick listener.
 */
public class TextAdapter extends RecyclerView.Adapter<TextAdapter.TextHolder> {

    /** Row tap. */
    public interface ItemClick {
        void onItemClick(int pos);
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TextHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }

    /**
     * Null items become an empty array. With showCancel the list then holds only the cancel row.
     */
    private final String[] items;
    private final Context context;
    /**
     * Compared with every position, including the cancel row. With 3 items and cancel shown, a
     * defaultIndex of 3 would bold the cancel row.
     */
    private final int defaultIndex;
    private final boolean showCancel;
    private final int iconRes;
    private final boolean showIcons;
    /**
     * While null, taps do nothing.
     */
    private ItemClick listener;
    /** Colour resource for the row text and drawable resource for the row background; 0 keeps the default. */
    private int textColor;
    private int itemBackground;

    public TextAdapter(String[] items, Context context, int defaultIndex, boolean showCancel, int iconRes,
                       boolean showIcons) {
        this.items = items == null ? new String[0] : items;
        this.context = context;
        this.defaultIndex = defaultIndex;
        this.showCancel = showCancel;
        this.iconRes = iconRes;
        this.showIcons = showIcons;
    }

    public void setListener(ItemClick listener) {
        this.listener = listener;
    }

    /** Styles the rows (theme colours of the list dialogs); 0 keeps the default. */
    public void setItemStyle(int textColor, int itemBackground) {
        this.textColor = textColor;
        this.itemBackground = itemBackground;
        // Rebinds all rows so the new style reaches rows already on screen.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 3 items with cancel gives 4 rows, and row 3 is the cancel row.
        return items.length + (showCancel ? 1 : 0);
    }

    @NonNull
    @Override
    public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // 14 dp in pixels from the adapter's own context, the same padding as the single-choice
        // rows.
        int pad = Math.round(14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TextHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final TextHolder holder, int position) {
        // The only positions at or past items.length come from the extra cancel row.
        final boolean cancelRow = position >= items.length;
        // The cancel label is the platform's standard cancel string, not an item.
        holder.text.setText(cancelRow ? context.getString(android.R.string.cancel) : items[position]);
        holder.text.setTypeface(null, position == defaultIndex ? Typeface.BOLD : Typeface.NORMAL);
        // A value of 0 means no setTextColor call is made, so the TextView keeps the colour it
        // already has.
        if (textColor != 0) {
            holder.text.setTextColor(ContextCompat.getColor(context, textColor));
        }
        if (itemBackground != 0) {
            holder.text.setBackgroundResource(itemBackground);
        }
        // The icon goes only on item rows, when icons are on and a resource is given. Passing 0
        // otherwise clears any drawable a reused view still carries.
        holder.text.setCompoundDrawablesWithIntrinsicBounds(!cancelRow && showIcons && iconRes != 0 ? iconRes : 0, 0, 0, 0);
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int pos = holder.getAdapterPosition();
                    // The cancel row always reports -1, whatever its adapter position.
                    listener.onItemClick(cancelRow ? -1 : pos);
                }
            }
        });
    }
}
