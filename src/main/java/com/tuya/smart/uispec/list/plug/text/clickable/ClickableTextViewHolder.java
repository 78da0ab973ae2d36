/*
 * Binds a tappable menu row. The constructor looks up the title, red-dot and more-arrow views and
 * tints the arrow once with the theme's icon colour. update then writes the item's subtitle as the
 * title text and shows or hides the red dot.
 */
package com.tuya.smart.uispec.list.plug.text.clickable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tuya.smart.common.light.BaseResponse;
import com.tuya.smart.common.light.CompoundDrawableTinter;
import com.tuya.smart.common.light.ThemeColorTokens;
import com.tuya.smart.uispec.list.R;
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder;

public class ClickableTextViewHolder extends AbsTextViewHolder<BaseResponse> {

    /**
     * This is the child view with id fl_item, not the root view passed to the constructor.
     */
    public final View mView;
    public final TextView titleView;
    public ImageView ivRedDot;

    public ClickableTextViewHolder(View view) {
        super(view);
        mView = view.findViewById(R.id.fl_item);
        titleView = view.findViewById(R.id.menu_list_title);
        ivRedDot = view.findViewById(R.id.iv_red_dot);
        // The arrow goes in slot 2 of the compound drawables (left, top, right, bottom), so it is
        // drawn to the right of the text; tinting happens once here, not on every bind.
        TextView tvMore = view.findViewById(R.id.iv_more);
        CompoundDrawableTinter.applyTintToCompoundDrawables(tvMore
                , new Drawable[]{null, null, ContextCompat.getDrawable(view.getContext(), R.drawable.baselist_text_more), null}
                , ColorStateList.valueOf(ThemeColorTokens.instance.getIconTintColor()));
    }

    public ImageView getIvRedDot() {
        return ivRedDot;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getmView() {
        return mView;
    }

    @Override
    public void update(BaseResponse item) {
        super.update(item);
        // The item's subtitle is used as this row's main title.
        titleView.setText(item.getSubtitle());
        // GONE rather than INVISIBLE, so the hidden dot takes up no space.
        ivRedDot.setVisibility(item.isShowRedDot() ? View.VISIBLE : View.GONE);
    }
}
