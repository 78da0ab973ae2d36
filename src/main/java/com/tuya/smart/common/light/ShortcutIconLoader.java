/*
 * Starts shortcut creation by fetching an icon through Fresco, and carries the shortcut's id,
 * name, context and icon to the shortcut plugin. createShortcut requests the image.
 * ShortcutIconSubscriber receives the bitmap or the failure and posts a task, which builds an
 * instance of this class with the final bitmap and passes it to addShortcut.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

import java.lang.ref.WeakReference;

public class ShortcutIconLoader extends DeviceShortcutParams {

    /**
     * Because the context is held weakly, the loader does not keep it from being collected, and
     * getContext returns null once it has been collected.
     */
    public WeakReference<Context> contextRef;
    public String name;
    public Bitmap bitmap;


    public static void createShortcut(Context context, String id, String name, String iconUrl) {
        AbsFamilyService absFamilyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // 0 also stands for a missing family service; either that or an empty name ends the call
        // before any request is made.
        final long groupId = absFamilyService != null ? absFamilyService.getCurrentHomeId() : 0;
        if (groupId == 0 || TextUtils.isEmpty(name)) {
            return;
        }

        // A missing icon URL or id likewise stops the call before anything is fetched.
        if (TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(id)) {
            return;
        }

        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(iconUrl))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();

        // CallerThreadExecutor runs the subscriber on whichever thread delivers the result. The
        // subscriber copies the bitmap and posts the shortcut work to the main thread.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        dataSource.subscribe(new ShortcutIconSubscriber(dataSource, context,
                id, groupId, name), CallerThreadExecutor.getInstance());

    }

    public ShortcutIconLoader(Context context, String shortcutId, long deviceId) {
        this.contextRef = new WeakReference<>(context);
        this.shortcutId = shortcutId;
        // The id is stored as decimal text in deviceName. The icon tasks pass the family id here.
        this.deviceName = String.valueOf(deviceId);
    }

    public ShortcutIconLoader(Context context, String shortcutId, long deviceId, String name, Bitmap bitmap) {
        this.contextRef = new WeakReference<>(context);
        this.shortcutId = shortcutId;
        this.deviceName = String.valueOf(deviceId);
        this.name = name;
        this.bitmap = bitmap;
    }


    /**
     * There is nothing to prepare, because the constructors set every id.
     */
    @Override
    public void prepareIds() {
    }

    @NonNull
    @Override
    public String getName() {
        return name;
    }

    @NonNull
    @Override
    public Context getContext() {
        return contextRef.get();
    }

    @Override
    public Bitmap getIcon() {
        return bitmap;
    }
}
