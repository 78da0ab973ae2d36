/*
 * Shows a four-column color palette and records the tapped color string as the bean's current
 * object. Each bind parses the bean's color string, with or without a leading hash, to tint the
 * fill image. It draws an oval stroke in the same color around the item whose string equals the
 * current object. A click stores that item's string and rebinds every item so the ring moves. The
 * nested ItemDecoration adds top space to every row after the first, so its span count must match
 * the grid's column count.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.ScreenUtil;
import com.tuya.smart.common.light.ContentProvider;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypePaletteBean;

public class ContentPaletteManager extends ContentProvider {
    public ContentTypePaletteBean bean;

    public RecyclerView recyclerView;

    public PaletteAdapter adapter;

    public ContentPaletteManager(Context context, ContentTypePaletteBean bean) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_rv_center, null);
        this.bean = bean;
        initRecyclerView();
    }

    public final void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.rl_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(contextRef.get(), 4));

        // Span count 4 is passed again so the decoration can recognize the first row; the vertical
        // gap is 28 dp in pixels.
        recyclerView.addItemDecoration(new ItemDecoration(4, ScreenUtil.dpToPx(contextRef.get(), 28.0F)));

        adapter = new PaletteAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public Object getCurrentObject() {
        return bean.getCurrentObject();
    }

    public class PaletteAdapter extends RecyclerView.Adapter<PaletteAdapter.PaletteViewHolder>{

        @Override
        public int getItemCount() {
            return bean.getColors().length;
        }

        @Override
        public void onBindViewHolder(@NonNull PaletteViewHolder holder, int position) {

            final int color;
            // Strings without a hash get one prepended, so ff0000 and #ff0000 parse to the same
            // color. Color.parseColor throws IllegalArgumentException on any other unparsable
            // value.
            if (!bean.getColors()[position].contains("#")){
                color = Color.parseColor("#" + bean.getColors()[position]);
            }else {
                color = Color.parseColor(bean.getColors()[position]);
            }
            holder.ivFill.setColorFilter(color);
            // The raw strings are compared, not the parsed colors, so ff0000 and #ff0000 do not
            // count as the same selection.
            if (TextUtils.equals(bean.getColors()[position], String.valueOf(bean.getCurrentObject()))){
                GradientDrawable gd = new GradientDrawable();//创建drawable
                // A new oval ring, 2 dp wide and in the item's own color, is built on each bind of
                // the selected item.
                gd.setShape(GradientDrawable.OVAL);
                gd.setStroke(ScreenUtil.dpToPx(contextRef.get(), 2.0F),color);
                holder.ivStroke.setImageDrawable(gd);
                holder.ivStroke.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE keeps the ring's layout space in unselected items.
                holder.ivStroke.setVisibility(View.INVISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Stores the string exactly as the bean holds it, without an added hash, so
                    // the equality check at bind time matches this item.
                    bean.setCurrentObject(bean.getColors()[position]);
                    PaletteAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @Override
        public PaletteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PaletteViewHolder(View.inflate(contextRef.get(), R.layout.uipsecs_item_family_dialog_content_palette, null));
        }

        public class PaletteViewHolder extends RecyclerView.ViewHolder{

            public ImageView ivStroke;
            public ImageView ivFill;

            public PaletteViewHolder(@NonNull View itemView) {
                super(itemView);
                ivStroke = itemView.findViewById(R.id.iv_stroke);
                ivFill = itemView.findViewById(R.id.iv_fill);
            }
        }
    }

    public static class ItemDecoration extends RecyclerView.ItemDecoration {

        public int spanCount;
        public int spacing;

        public ItemDecoration(int spanCount, int spacing) {
           this.spanCount = spanCount;
           this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            final int childAdapterPosition = parent.getChildAdapterPosition(view);
            // With 4 columns, positions 0 to 3 form the first row and get no top offset, and
            // position 4 onward gets the gap. A view that is no longer in the adapter reports
            // NO_POSITION (-1) and also gets no offset.
            if (childAdapterPosition >= spanCount){
                outRect.top = spacing;
            }
        }
    }
}
