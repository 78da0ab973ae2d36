// Content bean of a list page.
package com.tuya.smart.uispecs.component.dialog.bean;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Its rows sit in a list that starts empty, not null. A list passed to the setter is kept as is,
 * null included.
 */
public class ContentTypeListItem extends AbsContentTypeViewBean {

    /** One row: image, title and whether it is disabled. */
    public static class ListItemBean {
        private Uri image;
        private String title;
        private boolean disabled;
        /**
         * Any caller payload, carried with the row and returned untouched by getData.
         */
        private Object data;

        public Uri getImage() { return image; }
        public void setImage(Uri image) { this.image = image; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public boolean isDisabled() { return disabled; }
        public void setDisabled(boolean disabled) { this.disabled = disabled; }
        public Object getData() { return data; }
        public void setData(Object data) { this.data = data; }
    }

    private List<ListItemBean> listItemBeans = new ArrayList<>();

    /**
     * Returns the live list, so adding to it changes the bean's rows directly.
     */
    public List<ListItemBean> getListItemBeans() { return listItemBeans; }
    public void setListItemBeans(List<ListItemBean> listItemBeans) { this.listItemBeans = listItemBeans; }
}
