/*
 * Feeds a tabbed dialog pager from a shared ContentViewpagerManager, where each page is one entry
 * of its contentItems list that supplies the tab title, the icon font or icon URI, and a typed
 * bean. When a page is instantiated, contentManagerInit picks a content manager class for the
 * entry's content type and stores it as the current manager. The first manager made for a position
 * is cached in contentViews, and that cached manager builds the page view, which is also returned
 * as the page key.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.net.Uri;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.common.light.ColorTempDialogContent;
import com.tuya.smart.common.light.FamilyDialogContentView;
import com.tuya.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeChooseImageBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeListItem;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeNumberPickerBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypePaletteBean;
import com.tuya.smart.uispecs.component.tab.ImageTabPagerAdapter;

public class ContentViewPagerAdapter extends ImageTabPagerAdapter {

    /**
     * Shared state for every page: the item list, the position-to-manager cache, the context
     * reference, and the listener and formatter handed to new content managers.
     */
    public ContentViewpagerManager contentViewpagerManager;


    public ContentViewPagerAdapter(ContentViewpagerManager contentViewpagerManager) {
        this.contentViewpagerManager = contentViewpagerManager;
    }

    @Override
    public int getCount() {
        // Positions passed to the other methods index this list, so they must stay below this
        // count.
        return contentViewpagerManager.contentItems.size();
    }


    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        return contentViewpagerManager.contentItems.get(position).getTitle();
    }

    @Override
    public Spanned getPageImage(int position) {
        return contentViewpagerManager.contentItems.get(position).getIconFont();
    }

    @Override
    public Uri getPageImageUri(int position) {
        return contentViewpagerManager.contentItems.get(position).getIconUri();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The bean must be of the class that contentManagerInit casts to for this item's type, or
        // the cast there throws ClassCastException.
        AbsContentTypeViewBean contentViewBean = contentViewpagerManager.contentItems.get(position).getContentTypeViewBean();

        contentManagerInit(contentViewBean, position);

        // Only the first manager made for a position is cached. On a later call for the same
        // position, the freshly built manager becomes the current one, but the view still comes
        // from the cached manager. For example, position 2 with TYPE_PALETTE caches a
        // ContentPaletteManager on the first call.
        if (!contentViewpagerManager.contentViews.containsKey(position)) {
            contentViewpagerManager.contentViews.put(position, contentViewpagerManager.getContentManager());
        }
        View itemView = contentViewpagerManager.contentViews.get(position).createView(null);
        // The page view is both attached to the container and returned as the page key, which is
        // why isViewFromObject can compare by identity.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    public void contentManagerInit(AbsContentTypeViewBean contentViewBean, int position) {
        // Maps each content type to a manager class and casts the bean to match. Both count-down
        // types take ContentTypeCountDownBean, and both number-picker types take
        // ContentTypeNumberPickerBean, with the formatter variant also receiving the manager's
        // formatter. The picture and palette managers get no listener. Every type not listed falls
        // to ColorTempDialogContent, with the type passed through and the bean cast to
        // ContentTypeLightBean.
        switch (contentViewpagerManager.contentItems.get(position).getContentType()) {
            case TYPE_COUNT_DOWN:
                contentViewpagerManager.setContentManager(new FamilyDialogContentView(contentViewpagerManager.contextRef.get(), (ContentTypeCountDownBean) contentViewBean, ContentTypeEnum.TYPE_COUNT_DOWN, contentViewpagerManager.getContentListener()));
                break;
            case TYPE_COUNT_DOWN_HM:
                contentViewpagerManager.setContentManager(new FamilyDialogContentView(contentViewpagerManager.contextRef.get(), (ContentTypeCountDownBean) contentViewBean, ContentTypeEnum.TYPE_COUNT_DOWN_HM, contentViewpagerManager.getContentListener()));
                break;
            case TYPE_NUMBERPICKER:
                contentViewpagerManager.setContentManager(new FamilyDialogContentView(contentViewpagerManager.contextRef.get(), (ContentTypeNumberPickerBean) contentViewBean, ContentTypeEnum.TYPE_NUMBERPICKER, contentViewpagerManager.getContentListener()));
                break;
            case TYPE_FOMMATER_NUMBERPICKER:
                contentViewpagerManager.setContentManager(new FamilyDialogContentView(contentViewpagerManager.contextRef.get(), (ContentTypeNumberPickerBean) contentViewBean, ContentTypeEnum.TYPE_FOMMATER_NUMBERPICKER, contentViewpagerManager.getFormatter(), contentViewpagerManager.getContentListener()));
                break;
            case TYPE_CHOOSE_ICON:
                contentViewpagerManager.setContentManager(new ContentChooseIconManager(contentViewpagerManager.contextRef.get(), (ContentTypeChooseImageBean) contentViewBean, contentViewpagerManager.getContentListener()));
                break;
            case TYPE_CHOOSE_PIC:
                contentViewpagerManager.setContentManager(new ContentChooseImageManager(contentViewpagerManager.contextRef.get(), (ContentTypeChooseImageBean) contentViewBean));
                break;
            case TYPE_PALETTE:
                contentViewpagerManager.setContentManager(new ContentPaletteManager(contentViewpagerManager.contextRef.get(), (ContentTypePaletteBean) contentViewBean));
                break;
            case TYPE_LIST_ITEM:
                contentViewpagerManager.setContentManager(new ContentListItemManager(contentViewpagerManager.contextRef.get(), (ContentTypeListItem) contentViewBean, contentViewpagerManager.getContentListener()));
                break;

            default:
                contentViewpagerManager.setContentManager(new ColorTempDialogContent(contentViewpagerManager.contextRef.get(), contentViewpagerManager.contentItems.get(position).getContentType(), (ContentTypeLightBean) contentViewBean, contentViewpagerManager.getContentListener()));
                break;
        }

    }

}
