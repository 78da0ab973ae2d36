// File suffixes and the mime types the web cache serves them with.
package com.syteno.stencil.component.webview.util;

/**
 * Suffixes are lowercase and have no dot; HTML and HTM share one type, as do JPG and JPEG, so a
 * type maps back to more than one suffix.
 */
public enum MimeTypeEnum {
    HTML("html", "text/html"),
    HTM("htm", "text/html"),
    JS("js", "application/javascript"),
    CSS("css", "text/css"),
    JSON("json", "application/json"),
    PNG("png", "image/png"),
    JPG("jpg", "image/jpeg"),
    JPEG("jpeg", "image/jpeg"),
    GIF("gif", "image/gif"),
    WEBP("webp", "image/webp"),
    SVG("svg", "image/svg+xml"),
    /**
     * Fonts use the font/ top-level types rather than application/ ones.
     */
    WOFF("woff", "font/woff"),
    TTF("ttf", "font/ttf");

    private final String suffix;
    private final String mimeType;

    MimeTypeEnum(String suffix, String mimeType) {
        this.suffix = suffix;
        this.mimeType = mimeType;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getMimeType() {
        return mimeType;
    }
}
