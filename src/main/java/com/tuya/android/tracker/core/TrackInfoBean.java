// One tracked event (page or view) as cached by the tracker.
package com.tuya.android.tracker.core;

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
    private Object business;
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
    /** Business data of the event: a JSON object, or the raw string a web page sent. */
    public Object getBusiness() { return business; }
    public void setBusiness(Object business) { this.business = business; }
    /** The title to report: the given title, or the current page name when none was given. */
    public String buildTitle() {
        return title != null && !title.isEmpty() ? title : currentPage;
    }
    public boolean isWebPage() { return webPage; }
    public void setWebPage(boolean webPage) { this.webPage = webPage; }
}
