/*
 * Guesses a MIME type from the suffix of a URL's path, using a table filled once from
 * MimeTypeEnum, and returns an empty string when nothing matches. It also tells image URLs and
 * HTML-page URLs apart.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import com.syteno.stencil.component.webview.util.MimeTypeEnum;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class MimeTypeUtil {
    public static Map<String, String> mimeTypes = new HashMap<>();

    static {
        for (MimeTypeEnum mimeType : MimeTypeEnum.values()) {
            // If two enum entries share a suffix, the later one overwrites the earlier.
            mimeTypes.put(mimeType.getSuffix(), mimeType.getMimeType());
        }
    }

    public static String getMimeType(String url) {
        String suffix = getFileSuffix(url);
        String mime = mimeTypes.get(suffix);
        return mime == null ? "" : mime;
    }

    public static String getFileSuffix(String url) {
        if (TextUtils.isEmpty(url)) return "";
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if (path == null) return "";
        int pos = path.lastIndexOf(".");
        if (pos == -1) {
            return "";
        }

        return path.substring(pos + 1);
    }

    public static String getMimeTypeFromUrl(String url) {
        // Only the first "??" is removed before the lookup.
        if (url.contains("??")) {
            url = url.replaceFirst("\\?\\?", "");
        }
        return getMimeType(url);
    }

    public static boolean isImage(String url) {
        String mime = getMimeType(url);
        return mime.startsWith("image");
    }

    public static boolean isHtmlPage(String url) {
        if (TextUtils.isEmpty(url) || url.contains("??")) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return path != null && (path.endsWith("." + MimeTypeEnum.HTM.getSuffix())
                || path.endsWith("." + MimeTypeEnum.HTML.getSuffix())
                || TextUtils.isEmpty(path)
                || "/".equals(path));
    }
}
