package com.tuya.smart.common.light;

import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection arguments of the gallery's media-store queries, in the order of their "?" marks:
 * media types (and video duration limit), the bucket id, then the MIME types.
 */
public final class ArgsBuilder {

    private ArgsBuilder() {
    }

    /**
     * "?,?,?" for count 3; empty for 0.
     */
    public static String makePlaceholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append('?');
        }
        return builder.toString();
    }

    /**
     * @param bucketId      album id; null, empty or "-1" (all albums) adds no bucket argument
     * @param durationMs    longest video duration, in milliseconds
     */
    public static String[] buildArgs(Boolean showImage, Boolean showVideo, String bucketId,
                                     List<String> mimeTypes, int durationMs) {
        List<String> args = new ArrayList<>();
        String image = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        String video = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        if (showImage && !showVideo) {
            args.add(image);
        } else if (!showImage && showVideo) {
            args.add(video);
            args.add(String.valueOf(durationMs));
        } else {
            args.add(image);
            args.add(video);
            args.add(String.valueOf(durationMs));
        }
        if (!TextUtils.isEmpty(bucketId) && !"-1".equals(bucketId)) {
            args.add(bucketId);
        }
        if (mimeTypes != null) {
            args.addAll(mimeTypes);
        }
        return args.toArray(new String[0]);
    }
}
