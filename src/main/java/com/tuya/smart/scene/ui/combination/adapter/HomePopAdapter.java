/*
 * Fills a popup menu list from two parallel resource arrays, currently holding one sort entry.
 * Each row is inflated in onCreateViewHolder and given the one shared click listener. Binding tags
 * the row with its position, so that listener can read which entry was tapped from the view's tag.
 * DividerItemDecoration reserves space below the INDEX_SORT item and paints a light gray bar below
 * every visible row except the last.
 */
package com.tuya.smart.scene.ui.combination.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.DensityUtils;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.scene.ui.combination.R;

public class HomePopAdapter extends RecyclerView.Adapter<HomePopAdapter.ViewHolder> {

    public LayoutInflater mInflater;
    public View.OnClickListener mOnClickListener;
    /**
     * The name and icon arrays are read with the same index. getItemCount uses only the name
     * array's length, so the icon array must hold at least as many entries.
     */
    public final static int[] RES_FUNC_NAME_STYLE_MULTI = {R.string.scene_ui_sort,};
    public final static int[] RES_FUNC_ICON_STYLE_MULTI = {R.drawable.scene_ui_sort,};
    public final static int INDEX_SORT = 0;

    public HomePopAdapter(Context context, View.OnClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return RES_FUNC_NAME_STYLE_MULTI.length;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.update(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.scene_list_item_home_popupwindow, parent, false));
        // With a null listener, no click handler is attached to the row.
        if (mOnClickListener != null) {
            holder.itemView.setOnClickListener(mOnClickListener);
        }
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvTitle;
        public ImageView mIvIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            mTvTitle = itemView.findViewById(R.id.tv_func_title);
            mIvIcon = itemView.findViewById(R.id.iv_func_icon);
        }

        public void update(int position) {
            // The tag stores the position as an Integer, which lets a single listener tell the
            // rows apart.
            itemView.setTag(position);

            mTvTitle.setText(RES_FUNC_NAME_STYLE_MULTI[position]);
            mIvIcon.setImageResource(RES_FUNC_ICON_STYLE_MULTI[position]);
        }
    }

    public static class DividerItemDecoration extends RecyclerView.ItemDecoration {

        public Paint mPaint;
        /**
         * This is half a dp in pixels. It is resolved once, when the class loads, from the
         * application context's density.
         */
        public static final int HEIGHT =
                DensityUtils.dp2px(ServiceLocator3.getApplication(), 0.5f);

        public DividerItemDecoration() {
            mPaint = new Paint();
            mPaint.setColor(0xfff2f2f2);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the item at INDEX_SORT reserves HEIGHT below itself; every other item gets zero
            // offsets.
            if (parent.getChildAdapterPosition(view) == INDEX_SORT) {
                outRect.set(0, 0, 0, HEIGHT); //类似padding
            }
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(canvas, parent, state);

            int childCount = parent.getChildCount();
            // Stopping at childCount - 1 leaves no bar under the last visible child, so a list
            // with a single child draws none.
            for (int i = 0; i < childCount - 1; i++) {
                View view = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

                final int left = parent.getPaddingLeft();
                final int right = parent.getWidth() - parent.getPaddingRight();
                // Adding the bottom margin and translationY keeps the bar attached to the row's
                // drawn edge while the row moves during animations.
                final int top = view.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(view));
                final int bottom = top + HEIGHT;
                canvas.drawRect(left, top, right, bottom, mPaint);
            }

        }

    }
}
