// One page of a content dialog: its title, tab icon, content type and content bean.
package com.tuya.smart.uispecs.component.dialog.bean;

import android.net.Uri;
import android.text.Spanned;

/**
 * Describes one page: title, a tab icon either as an icon-font Spanned or as a Uri, the content
 * type, and the content bean. Type and bean are set separately, and nothing here checks that the
 * bean's class matches the type. The footer is shown unless turned off.
 */
public class ContentViewPagerBean {

    private String title;
    private Spanned iconFont;
    private Uri iconUri;
    private ContentTypeEnum contentType;
    private AbsContentTypeViewBean contentTypeViewBean;
    /**
     * Defaults to true, so a page only hides the footer after setShowFooter(false).
     */
    private boolean showFooter = true;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Spanned getIconFont() { return iconFont; }
    public void setIconFont(Spanned iconFont) { this.iconFont = iconFont; }
    public Uri getIconUri() { return iconUri; }
    public void setIconUri(Uri iconUri) { this.iconUri = iconUri; }
    public ContentTypeEnum getContentType() { return contentType; }
    public void setContentType(ContentTypeEnum contentType) { this.contentType = contentType; }
    public AbsContentTypeViewBean getContentTypeViewBean() { return contentTypeViewBean; }
    public void setContentTypeViewBean(AbsContentTypeViewBean contentTypeViewBean) { this.contentTypeViewBean = contentTypeViewBean; }
    public boolean isShowFooter() { return showFooter; }
    public void setShowFooter(boolean showFooter) { this.showFooter = showFooter; }
}
