/*
 * Receives the decoded icon from a Fresco data source and hands shortcut creation to the main
 * thread. On success it copies the bitmap, closes the source and posts ShortcutLoadedIconTask. On
 * failure it closes the source, decodes the bundled default device icon and posts
 * ShortcutDefaultIconTask. Its fields carry the shortcut details that those tasks read.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.tuya.smart.panel.R;

public final class ShortcutIconSubscriber extends BaseBitmapDataSubscriber {

    public final DataSource source;
    public final Context context;
    public final String shortcutId;
    public final long familyId;
    public final String name;

    public ShortcutIconSubscriber(DataSource dataSource,
                                  Context context,
                                  String shortcutId,
                                  long familyId,
                                  String name) {
        this.source = dataSource;
        this.context = context;
        this.shortcutId = shortcutId;
        this.familyId = familyId;
        this.name = name;
    }

    @Override
    public void onNewResultImpl(@Nullable Bitmap bitmap) {
        // Only the final result is used; results delivered while the source is still running are
        // ignored.
        if (source.isFinished() && bitmap != null) {
            Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
            // The bitmap is copied as an immutable bitmap before the source is closed, because the
            // pipeline's bitmap is valid only during this callback. A null config defaults to
            // ARGB_8888.
            Bitmap icon = bitmap.copy(config, false);
            source.close();
            new Handler(Looper.getMainLooper()).post(new ShortcutLoadedIconTask(this, icon));
        }
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        if (dataSource != null) {
            dataSource.close();
        }
        // The fallback icon is decoded with default options from the stored context's resources.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.panel_dev_default_icon, null);
        new Handler(Looper.getMainLooper()).post(new ShortcutDefaultIconTask(this, bitmap));
    }

}
