// Content bean of an image/icon chooser page.
package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * Holds the URIs on offer and those already chosen as plain arrays, stored by reference.
 * needColorFilter starts true, while big and needNavigateTo start false until set.
 */
public class ContentTypeChooseImageBean extends AbsContentTypeViewBean {

    /**
     * Both arrays may be null until set; nothing here ties selectedUris to entries of imageUris.
     */
    private String[] imageUris;
    private String[] selectedUris;
    private boolean big;
    private boolean needColorFilter = true;
    private boolean needNavigateTo;

    public String[] getImageUris() { return imageUris; }
    public void setImageUris(String[] imageUris) { this.imageUris = imageUris; }
    public String[] getSelectedUris() { return selectedUris; }
    public void setSelectedUris(String[] selectedUris) { this.selectedUris = selectedUris; }
    public boolean isBig() { return big; }
    public void setBig(boolean big) { this.big = big; }
    public boolean isNeedColorFilter() { return needColorFilter; }
    public void setNeedColorFilter(boolean needColorFilter) { this.needColorFilter = needColorFilter; }
    public boolean isNeedNavigateTo() { return needNavigateTo; }
    public void setNeedNavigateTo(boolean needNavigateTo) { this.needNavigateTo = needNavigateTo; }
}
