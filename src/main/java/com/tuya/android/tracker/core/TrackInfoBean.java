// One tracked event (page or view) as cached by the tracker.
package com.tuya.android.tracker.core;

import org.json.JSONObject;

public class TrackInfoBean {

    private String eventType;
    private long eventTime;
    private String currentPage;
    private String referrerPage;
    private String point;
    private String xpath;
    private String image;
    private String title;
    private String activePage;
    private long activeTime;
    private JSONObject business;
    private boolean webPage;

    public String getEventType() { return eventType; }
    public void setEventType(String eventType) { this.eventType = eventType; }
    public long getEventTime() { return eventTime; }
    public void setEventTime(long eventTime) { this.eventTime = eventTime; }
    public String getCurrentPage() { return currentPage; }
    public void setCurrentPage(String currentPage) { this.currentPage = currentPage; }
    public String getReferrerPage() { return referrerPage; }
    public void setReferrerPage(String referrerPage) { this.referrerPage = referrerPage; }
    public String getPoint() { return point; }
    public void setPoint(String point) { this.point = point; }
    public String getXpath() { return xpath; }
    public void setXpath(String xpath) { this.xpath = xpath; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getActivePage() { return activePage; }
    public void setActivePage(String activePage) { this.activePage = activePage; }
    public long getActiveTime() { return activeTime; }
    public void setActiveTime(long activeTime) { this.activeTime = activeTime; }
    public JSONObject getBusiness() { return business; }
    public void setBusiness(JSONObject business) { this.business = business; }
    public boolean isWebPage() { return webPage; }
    public void setWebPage(boolean webPage) { this.webPage = webPage; }
}
