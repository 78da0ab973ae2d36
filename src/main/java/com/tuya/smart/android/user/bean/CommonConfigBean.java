/*
 * Holds ten link strings of the app's common configuration as a plain mutable bean, with one
 * getter and one setter per field. Nothing is checked or derived, so every link is null until its
 * setter runs, and callers must be ready for a missing link.
 */
package com.tuya.smart.android.user.bean;

/** Common configuration links of the app (FAQ, privacy, service, help pages). */
public class CommonConfigBean {
    /**
     * Field and accessor names keep their underscores, so JavaBeans property names taken from the
     * accessors match the fields, e.g. getJudge_url gives judge_url. Renaming an accessor changes
     * its property name.
     */
    private String judge_url;
    private String not_receive_message_url;
    private String not_receive_email_url;
    private String privacy;
    private String service_url;
    /**
     * Like privacy, this property has no _url suffix; its name comes from getFaq, giving faq.
     */
    private String faq;
    private String method_url;
    private String router_help;
    private String wifi_device_url;
    private String search_failure_url;

    public String getJudge_url() {
        return judge_url;
    }

    public void setJudge_url(String judge_url) {
        this.judge_url = judge_url;
    }

    public String getNot_receive_message_url() {
        return not_receive_message_url;
    }

    public void setNot_receive_message_url(String not_receive_message_url) {
        this.not_receive_message_url = not_receive_message_url;
    }

    public String getNot_receive_email_url() {
        return not_receive_email_url;
    }

    public void setNot_receive_email_url(String not_receive_email_url) {
        this.not_receive_email_url = not_receive_email_url;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getService_url() {
        return service_url;
    }

    public void setService_url(String service_url) {
        this.service_url = service_url;
    }

    public String getFaq() {
        return faq;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    public String getMethod_url() {
        return method_url;
    }

    public void setMethod_url(String method_url) {
        this.method_url = method_url;
    }

    public String getRouter_help() {
        return router_help;
    }

    public void setRouter_help(String router_help) {
        this.router_help = router_help;
    }

    public String getWifi_device_url() {
        return wifi_device_url;
    }

    public void setWifi_device_url(String wifi_device_url) {
        this.wifi_device_url = wifi_device_url;
    }

    public String getSearch_failure_url() {
        return search_failure_url;
    }

    public void setSearch_failure_url(String search_failure_url) {
        this.search_failure_url = search_failure_url;
    }
}
