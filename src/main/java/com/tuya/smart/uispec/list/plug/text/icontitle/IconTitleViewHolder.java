/*
 * Extends the clickable row with an icon. After the parent binds the title and red dot, items of
 * the push-status type supply either an http(s) image URL in their message or a drawable resource
 * id in their code. The chosen icon is then tinted with a theme colour.
 */
package com.tuya.smart.uispec.list.plug.text.icontitle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.common.light.BaseResponse;
import com.tuya.smart.common.light.CompoundDrawableTinter;
import com.tuya.smart.common.light.PushStatus;
import com.tuya.smart.common.light.ThemeColorTokens;
import com.tuya.smart.uispec.list.R;
import com.tuya.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder;

public class IconTitleViewHolder extends ClickableTextViewHolder {

    public Context mContext;
    public SimpleDraweeView simpleDraweeView;

    public IconTitleViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        simpleDraweeView = itemView.findViewById(R.id.iv_menu_list_item_image);
        // Tints the same more-arrow view that the parent constructor already tinted.
        TextView tvMore = itemView.findViewById(R.id.iv_more);
        CompoundDrawableTinter.applyTintToCompoundDrawables(tvMore
                , new Drawable[]{null, null, ContextCompat.getDrawable(itemView.getContext(), R.drawable.baselist_text_more), null}
                , ColorStateList.valueOf(ThemeColorTokens.instance.getIconTintColor()));
    }

    @Override
    public void update(BaseResponse item) {
        super.update(item);
        // Other item types get only the parent's title and red-dot binding, and the icon is left
        // as it is.
        if (item instanceof PushStatus) {
            PushStatus pushStatus = (PushStatus) item;
            boolean isLoad = false;
            if (!TextUtils.isEmpty(pushStatus.getMessage())) {
                if (pushStatus.getMessage().startsWith("https://") || pushStatus.getMessage().startsWith("http://")) {
                    Uri uri = Uri.parse(pushStatus.getMessage());
                    simpleDraweeView.setImageURI(uri);
                    isLoad = true;
                }
            }
            // A URL takes priority over the code; a code of 0 means no resource, so the icon is
            // left unchanged.
            if (!isLoad && pushStatus.getCode() != 0) {
                simpleDraweeView.setActualImageResource(pushStatus.getCode());
            }

            // SRC_IN replaces the colour of every opaque pixel with the theme colour, so both
            // remote and local icons render as one-colour shapes.
            simpleDraweeView.setColorFilter(ContextCompat.getColor(mContext, R.color.themed_tab_indicator_color), PorterDuff.Mode.SRC_IN);
        }
    }

}
