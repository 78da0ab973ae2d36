// Row of the view-resource table: a view path and the resource url shown there.
package com.tuya.android.tracker.core.db;

public class ViewResBean {

    private String viewPath;
    private String resUrl;

    public String getViewPath() { return viewPath; }
    public void setViewPath(String viewPath) { this.viewPath = viewPath; }
    public String getResUrl() { return resUrl; }
    public void setResUrl(String resUrl) { this.resUrl = resUrl; }
}
