package com.tuya.social.amazon.bean;

/** Result of the Alexa OAuth URI request: the redirect URL that hands the answer back to the Alexa app. */
public class AmazonAlexaAuthResult {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
