/*
 * Pager adapter that picks which content view to build for a page from the content type of the
 * item at that position. Switch, seek bar and single-choice pages get shortcut-specific views.
 * These are built from the manager's context reference, the passed bean and the manager's content
 * listener, then registered with setContentManager. Any other type falls back to the superclass
 * handling.
 */
package com.tuya.smart.uispecs.component.shortcutview;

import com.tuya.smart.common.light.PercentProgressContent;
import com.tuya.smart.common.light.ShortcutSingleChoice;
import com.tuya.smart.common.light.SwitchItemView;
import com.tuya.smart.uispecs.component.dialog.ContentViewPagerAdapter;
import com.tuya.smart.uispecs.component.dialog.ContentViewpagerManager;
import com.tuya.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSwitchBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

public class ShortcutContentViewPagerAdapter extends ContentViewPagerAdapter {
    public ShortcutContentViewPagerAdapter(ContentViewpagerManager contentViewpagerManager) {
        super(contentViewpagerManager);
    }

    @Override
    public void contentManagerInit(AbsContentTypeViewBean typeViewBean ,int pos) {
        // pos must be a valid index into contentItems. The passed bean must match that item's
        // type, or the cast in the chosen branch fails.
        ContentViewPagerBean viewPagerBean =  contentViewpagerManager.contentItems.get(pos);
        switch (viewPagerBean.getContentType()){
            case TYPE_SWITCH:
                contentViewpagerManager.setContentManager(new SwitchItemView(contentViewpagerManager.contextRef.get(),
                        (ContentTypeSwitchBean) typeViewBean,contentViewpagerManager.getContentListener()));
                break;
            case TYPE_SEEKBAR:
                contentViewpagerManager.setContentManager(new PercentProgressContent(contentViewpagerManager.contextRef.get(),
                        (ContentTypeSeekBarBean) typeViewBean,contentViewpagerManager.getContentListener()));
                break;
            case TYPE_SINGLECHOOSE:
                contentViewpagerManager.setContentManager(new ShortcutSingleChoice(contentViewpagerManager.contextRef.get(),
                        (ContentTypeSingleChooseBean)typeViewBean, contentViewpagerManager.getContentListener()));
                break;

            // Unlisted content types are left to the base adapter, which gets the same bean and
            // position.
            default:
                super.contentManagerInit(typeViewBean,pos);
        }
    }
}
