/*
 * Holds an image's size, label and title, with a bitmap that can be attached later. It also keeps
 * a process-wide static map of scene tasks keyed by device or group id.
 */
package com.tuya.smart.common.light;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.HashMap;
import java.util.Map;

public class PhotoInfo {

    public final int width;

    public final int height;

    @Nullable
    public Bitmap bitmap;

    public final String label;
    public final String title;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public PhotoInfo(int width, int height, String source, String value, String url) {
        this.width = width;
        this.height = height;
        // The source argument becomes the label and value becomes the title.
        this.label = source;
        this.title = value;
    }

    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getHeight() {
        return height;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public String getLabel() {
        return label;
    }

    public void setBitmap(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Scene actions: the task being edited per device id or group id (SceneFuncListPresenter2.refreshView). */
    public static final Map<String, SceneTask> publishedTasks = new HashMap<>();

    /**
     * Publishing again under an id already in the map replaces the earlier task.
     */
    public static void publishTask(String entityId, SceneTask task) {
        publishedTasks.put(entityId, task);
    }
}
