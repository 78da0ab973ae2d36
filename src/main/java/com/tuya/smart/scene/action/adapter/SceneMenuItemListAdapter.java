/*
 * Backs a list of menu rows, each drawn as an AdaptiveItemView. getView reuses row views and finds
 * their children through ViewCache, which keeps a SparseArray of children in each row's tag. Each
 * row is first reset to its defaults, then styled by state. Enabled rows whose tag is in the dps
 * list are dimmed and lose their arrow. Disabled rows are either dimmed or marked. A subtitle
 * starting with "RGB:" becomes a color tint instead of text.
 */
package com.tuya.smart.scene.action.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tuya.smart.common.light.ColorUtils2;
import com.tuya.smart.scene.R;
import com.tuya.smart.uispecs.component.AdaptiveItemView;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class SceneMenuItemListAdapter extends BaseAdapter {
    public List<MenuBean> menuBeans;
    /**
     * Holds the item view of the most recently bound row; each getView overwrites it.
     */
    public AdaptiveItemView mAiv_menu;
    /**
     * Tags added through setDps. Never cleared, so tags build up across calls.
     */
    public List<String> mDpsMenu;
    public Context mContext;

    /**
     * The list is kept as given, so setData clears and refills the caller's own list.
     */
    public SceneMenuItemListAdapter(Context context, ArrayList<MenuBean> menuList) {
        this.menuBeans = menuList;
        this.mContext = context;
        this.mDpsMenu = new ArrayList();
    }

    @Override
    public int getCount() {
        return menuBeans.size();
    }

    @Override
    public MenuBean getItem(int position) {
        return menuBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.scene_menu_list_item_adaptive, null);
        }
        mAiv_menu = ViewCache.findView(convertView, R.id.aiv_menu);
        View right = ViewCache.findView(convertView, R.id.iv_disable_action_right);

        // Reset here because a recycled row may have shown the marker.
        right.setVisibility(View.GONE);

        MenuBean bean = getItem(position);

        mAiv_menu.setTitleColor(mContext.getResources().getColor(R.color.uispecs_text_color_title));
        mAiv_menu.setSubtitleColor(mContext.getResources().getColor(R.color.uispecs_text_color_title_second));
        mAiv_menu.setTitle(bean.getTitle());
        mAiv_menu.setTitleColor(Color.BLACK);
        mAiv_menu.isImgColorMode(false);
        // Alpha and arrow are reset because recycled views keep the state of earlier rows.
        mAiv_menu.setAlpha(1f);
        mAiv_menu.replaceArrow(R.drawable.uispecs_scene_grey_arrow);

        if (!bean.isDisable()) {
            if (mDpsMenu.contains(bean.getTag())) {
                mAiv_menu.hideArrow();
            } else {
                mAiv_menu.showArrow();
            }

            //这里其实是实现已经存在的 dps item 灰色效果，就是alpha 0.2
            convertView.setAlpha(mDpsMenu.contains(bean.getTag()) ? 0.2f : 1.0f);
        } else {
            // Tags 12348 and 100 show the disabled-action marker instead of the full grey-out
            if (Long.parseLong(bean.getTag()) == 12348l || Long.parseLong(bean.getTag()) == 100l) {
                convertView.setAlpha(1.0f);
                mAiv_menu.setAlpha(0.4f);
                mAiv_menu.hideArrow();
                right.setVisibility(View.VISIBLE);
            } else {
                convertView.setAlpha(0.2f);
                mAiv_menu.hideArrow();
            }
        }

        if (!TextUtils.isEmpty(bean.getSubTitle())) {
            String subTitle = bean.getSubTitle().toString();
            // Example: "RGB:ABC123" splits into "" and "ABC123", so strings[1] is the hex text
            // handed to parseColorHex.
            if (subTitle.startsWith("RGB:")) {
                String[] strings = subTitle.split("RGB:");
                mAiv_menu.isImgColorMode(true);
                mAiv_menu.setImgColorFilter(ColorUtils2.parseColorHex(strings[1]));
            } else {
                mAiv_menu.isImgColorMode(false);
                mAiv_menu.setSubtitle(String.valueOf(bean.getSubTitle()));
            }
        } else {
            // Clears any subtitle left by a recycled row; image color mode was already reset
            // above.
            mAiv_menu.setSubtitle("");
        }
        return convertView;
    }

    public static class ViewCache {
        @SuppressWarnings("unchecked")
        public static <T extends View> T findView(View parentView, int id) {
            // The row's tag is given over to this cache, so another tag object there would fail
            // this cast.
            SparseArray viewCache = (SparseArray) parentView.getTag();
            if (viewCache == null) {
                viewCache = new SparseArray();
                parentView.setTag(viewCache);
            }

            View childView = (View) viewCache.get(id);
            if (childView == null) {
                // An id that is not found stores null, so the lookup is repeated on the next call.
                childView = parentView.findViewById(id);
                viewCache.put(id, childView);
            }
            return (T) childView;
        }


    }

    public void setData(List<MenuBean> menuBeans) {
        this.menuBeans.clear();
        this.menuBeans.addAll(menuBeans);
    }

    /**
     * Appends without removing duplicates; takes effect at the next redraw.
     */
    public void setDps(List<String> menus) {
        this.mDpsMenu.addAll(menus);
    }
}
