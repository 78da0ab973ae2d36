/*
 * Shows a flat list of MenuBean rows in one item layout: a title, a subtitle, and a right arrow
 * when the item is clickable. Title text and subtitle come from the wrapped IMenuBean, while title
 * size, title color and content descriptions come from the MenuBean wrapper, falling back to
 * defaults when those are zero. On every bind the switch and its text are hidden, and their tag is
 * cleared. padding and mSubTitleColor are static, set by each constructor call and shared by all
 * instances, because the static ViewHolder reads them.
 */
package com.tuya.smart.multilingual.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.common.light.ResColorUtil;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.common.light.ThemeColorTokens;
import com.tuya.smart.common.light.ViewUtil;
import com.tuya.smart.multilingual.R;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class SpecificLangAdapter extends RecyclerView.Adapter<SpecificLangAdapter.ViewHolder> {

    public Context mContext;
    public ArrayList<MenuBean> menuBeans;
    /**
     * Static so the static ViewHolder can read it; each new adapter overwrites the value for every
     * instance.
     */
    public static int mSubTitleColor;
    public static int padding;

    public SpecificLangAdapter(Context context) {
        this.mContext = context;
        // 6 dp converted to pixels, used as the gap between subtitle text and arrow.
        padding = TyCommonUtil.dip2px(TuyaSdk.getApplication(), 6);
        mSubTitleColor = ResColorUtil.getColor(context, R.color.list_sub_color);
        menuBeans = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return menuBeans.size();
    }

    public void setData(List<MenuBean> data) {
        menuBeans.clear();

        if (data != null) {
            menuBeans.addAll(data);
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SpecificLangAdapter.ViewHolder holder, int position) {
        // Guards against a position beyond the current list; null beans are skipped, leaving the
        // holder's previous content.
        if (menuBeans.size() > position) {
            final MenuBean menuBean = menuBeans.get(position);
            if (menuBean != null) {
                holder.update(menuBean);
            }
        }
    }

    @NonNull
    @Override
    public SpecificLangAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.recycler_menu_item_view, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView titleView;
        public final TextView subTitleView;
        public final TextView mSbText;
        public final SwitchButton sSb;

        public ViewHolder(View view) {
            super(view);
            mView = view.findViewById(R.id.fl_item);
            titleView = view.findViewById(R.id.menu_list_title);
            subTitleView = view.findViewById(R.id.menu_list_sub_title);
            sSb = view.findViewById(R.id.sb_subtitle);
            mSbText = view.findViewById(R.id.sb_subtitle_text);
        }

        /**
         * A subtitle color of -1 means use the shared default color. A clickable item with an
         * empty subtitle is still shown, with zero padding so only the arrow appears. A
         * non-clickable item with an empty subtitle stays hidden.
         */
        private void bindSubTitleView(IMenuBean menuBean, ViewHolder holder) {
            TextView subTitleView = holder.subTitleView;
            String subTitle = menuBean.getSubTitle();
            if (!TextUtils.isEmpty(subTitle)) {
                ViewUtil.show(subTitleView);
                subTitleView.setText(subTitle);
                if (menuBean.getSubTitleColor() != -1) {
                    subTitleView.setTextColor(menuBean.getSubTitleColor());
                } else {
                    subTitleView.setTextColor(mSubTitleColor);
                }

            } else {
                ViewUtil.hide(subTitleView);
                subTitleView.setText("");
            }

            if (menuBean.isClick()) {
                ViewUtil.show(subTitleView);
                if (TextUtils.isEmpty(subTitle)) {
                    subTitleView.setCompoundDrawablePadding(0);
                } else {
                    subTitleView.setCompoundDrawablePadding(padding);
                }

                ViewUtil.setRightDrawable(subTitleView, R.drawable.arrow_more);
            } else {
                ViewUtil.clearDrawables(subTitleView);
            }
        }

        /**
         * Recycled holders are fully reset here, since every visual property is set on each call.
         */
        public void update(MenuBean menuBean) {
            IMenuBean mMenu = menuBean.getData();

            titleView.setText(mMenu.getTitle());

            if (menuBean.getTitleSize() != 0) {
                // Pixel units, so getTitleSize is treated as a pixel value; 0 selects the ts_16
                // dimension.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuBean.getTitleSize());
            } else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ServiceLocator3.getApplication().getResources().getDimension(R.dimen.ts_16));
            }
            if (menuBean.getTitleColor() != 0) {
                // Unlike the subtitle color, the title color is a color resource id resolved
                // through the theme tokens; 0 selects b6_n1.
                titleView.setTextColor(ThemeColorTokens.instance.getThemeColor(mView.getContext(), menuBean.getTitleColor()));
            } else {
                titleView.setTextColor(ThemeColorTokens.instance.getThemeColor(mView.getContext(), R.color.ty_theme_color_b6_n1));
            }

            // Resets visibility left from a previous row before bindSubTitleView decides the
            // subtitle's final state.
            subTitleView.setVisibility(View.VISIBLE);
            sSb.setVisibility(View.GONE);
            mSbText.setVisibility(View.GONE);
            sSb.setTag(null);

            bindSubTitleView(mMenu, this);

            mView.setContentDescription(menuBean.getItemContentDesc());
            mView.setBackgroundColor(ThemeColorTokens.instance.getThemeColor(ServiceLocator3.getApplication(), R.color.ty_theme_color_b6));
            subTitleView.setContentDescription(menuBean.getSubTitleContentDesc());
            sSb.setContentDescription(menuBean.getSwitchBtnContentDesc());
        }

    }
}
