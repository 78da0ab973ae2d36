// Content bean of a page of clickable items (icon and title each).
package com.tuya.smart.uispecs.component.dialog.bean;

public class ContentTypeItemClickBean extends AbsContentTypeViewBean {

    private String[] imageUri;
    private String[] titles;

    public String[] getImageUri() { return imageUri; }
    public void setImageUri(String[] imageUri) { this.imageUri = imageUri; }
    public String[] getTitles() { return titles; }
    public void setTitles(String[] titles) { this.titles = titles; }
}
