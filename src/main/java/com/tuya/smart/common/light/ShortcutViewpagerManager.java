/*
 * Manages shortcut dialog pages on top of ContentViewpagerManager, using a
 * ShortcutContentViewPagerAdapter as the adapter. A dp update goes to the page view at the given
 * index when that view implements IShortcutUpdator. Only the selected percent page shows its
 * floater.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.dialog.ContentViewpagerManager;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.shortcutview.IShortcutUpdator;
import com.tuya.smart.uispecs.component.shortcutview.ShortcutContentViewPagerAdapter;

import java.util.List;
import java.util.Map;

public class ShortcutViewpagerManager extends ContentViewpagerManager {
    public ShortcutViewpagerManager(Context context, List<ContentViewPagerBean> contentViewPagerBeans, boolean isPullUp, IDialogListener bottomDialogInterface, NumberPicker.Formatter formatter) {
        super(context, contentViewPagerBeans, isPullUp, bottomDialogInterface, formatter);
    }

    @Override
    public void updateDp(int page, Object date, IDpParseBean dpParseBean) {
        // Any exception, such as one from an out-of-range page index, is printed and swallowed, so
        // a failed update never reaches the caller.
        try {
            contentItems.get(page).getContentTypeViewBean();
            // Indexes with no entry in contentViews are skipped.
            if (contentViews.containsKey(page)) {
                if (contentViews.get(page) != null && contentViews.get(page) instanceof IShortcutUpdator) {
                    ((IShortcutUpdator) contentViews.get(page)).update(date, dpParseBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createAdapter() {
        adapter = new ShortcutContentViewPagerAdapter(this);
    }

    @Override
    public void showFloaterIfSingle() {
        // With exactly one page of seekbar type, its floater is shown directly, and the view under
        // key 0 is cast to PercentProgressContent.
        if(contentItems.size() == 1 && contentItems.get(0).getContentType() == ContentTypeEnum.TYPE_SEEKBAR){
            PercentProgressContent percentProgressContent = (PercentProgressContent) contentViews.get(0);
            percentProgressContent.showFloater();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Example: with percent pages at 0 and 2 and position 2 selected, page 0 hides its floater
        // and page 2 shows it; views of other types are left alone.
        for(Map.Entry<Integer, ContentProvider> entry: contentViews.entrySet()){
            int index = entry.getKey();
            ContentProvider contentProvider = entry.getValue();
            if(contentProvider instanceof PercentProgressContent){
                if(index == position){
                    ((PercentProgressContent) contentProvider).showFloater();
                }else{
                    ((PercentProgressContent) contentProvider).hideFloater();
                }
            }
        }
    }
}
