// One entry of the configured menu list (assets configList.json, parsed by PersonalMenuParser):
// its type tag, title, icon name, height, url and the types it is bound to.
package com.tuya.smart.common.light;

public class MenuConfigItem {
    private String type;
    private String title;
    private String icon;
    private int height;
    private String url;
    private String[] bindTypes;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String[] getBindTypes() {
        return bindTypes;
    }

    public void setBindTypes(String[] bindTypes) {
        this.bindTypes = bindTypes;
    }
}
