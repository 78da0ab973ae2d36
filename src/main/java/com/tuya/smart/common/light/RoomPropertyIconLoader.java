/*
 * Turns the "uri" room properties of a room list into icon bitmaps scaled to a fixed height. The
 * images are loaded through the Fresco image pipeline from a single background scheduler.
 * loadIcons collects the distinct URIs and skips work when they match the last set. Otherwise it
 * starts a task that fires one fetch per URI, waits on a latch until every fetch has counted down,
 * and then calls the callback. The idle flag, the uris list and the latch are shared by the
 * caller, that task and the fetch callbacks.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.reactnativesweeper.bean.RoomPropertyInfo;
import com.tuya.reactnativesweeper.bean.RoomPropertyPanelBean;
import com.tuya.reactnativesweeper.view.sweepercommon.property.icon.ILoadIconBitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class RoomPropertyIconLoader {


    /**
     * Height every icon is scaled to, keeping its aspect ratio.
     */
    public static float ICON_HEIGHT = 50;

    /**
     * Scaled icons keyed by source URI. Writes lock the map because fetch results can arrive on
     * threads other than the scheduler's.
     */
    public HashMap<String, Bitmap> bitmaps = new HashMap<>();

    /**
     * True while no load task is running. It is volatile because the background task resets it
     * while loadIcons reads it on the caller's thread.
     */
    public volatile boolean idle = true;

    /**
     * URIs of the most recently started load, compared against each new request.
     */
    public List<String> uris;

    /**
     * Replaced for each load task with one count per URI. Each fetch callback counts it down.
     */
    public CountDownLatch latch;

    public RoomPropertyIconLoader() {
        new AtomicBoolean(false);
    }

    public void loadIcons(List<RoomPropertyInfo> infoList, final Context context, final ILoadIconBitmap callback) {
        // An empty room list, or one with no "uri" properties, completes at once with nothing
        // loaded.
        if (CollectionUtils2.isEmpty(infoList)) {
            callback.onComplete();
            return;
        } else {
            final List<String> newUris = collectUris(infoList);
            if (CollectionUtils2.isEmpty(newUris)) {
                callback.onComplete();
                return;
            }
            //正在加载中，不允许添加新的icon
            if (idle) {
                // The same URIs in the same order as the last load means there is nothing to
                // fetch. uris is replaced before any fetch runs, so a list whose fetches failed
                // still matches next time.
                if (!isChanged(uris, newUris)) {
                    callback.onComplete();
                    return;
                }
                uris = newUris;
                // Cleared before scheduling, so calls made before the task ends skip this branch.
                idle = false;
                Runnable load = new Runnable() {
                    @Override
                    public void run() {
                        // One count per distinct URI. With three URIs the task waits for three
                        // countDown calls, one from each fetch's success or failure path.
                        latch = new CountDownLatch(newUris.size());
                        for (String url : newUris) {
                            loadBitmap(url, context, callback);
                        }
                        try {
                            // Blocks the scheduler thread, not the caller. idle is reset and the
                            // callback fired whether the wait finished or was interrupted.
                            latch.await();
                            idle = true;
                            callback.onComplete();
                        } catch (InterruptedException e) {
                            idle = true;
                            callback.onComplete();
                        }
                    }
                };
                ThreadSchedulers.getSingleScheduler().execute(load);
            }
        }
    }

    public final List<String> collectUris(List<RoomPropertyInfo> infoList) {
        List<String> uriList = new ArrayList<>();
        for (RoomPropertyInfo info : infoList) {
            List<RoomPropertyPanelBean.RoomPropertyBean> propertyBeans = info.getRoomProperty();
            if (!CollectionUtils2.isEmpty(propertyBeans)) {
                for (RoomPropertyPanelBean.RoomPropertyBean propertyBean : propertyBeans) {
                    // Only properties typed "uri" are icons. A value already present is skipped,
                    // so two rooms sharing an icon give one entry, kept in first-seen order.
                    if (TextUtils.equals(propertyBean.getPropertyType(), "uri")) {
                        if (!uriList.contains(propertyBean.getValue())) {
                            uriList.add(propertyBean.getValue());
                        }
                    }
                }
            }
        }
        return uriList;
    }

    public final void loadBitmap(final String uri, final Context context, final ILoadIconBitmap callback) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri)).
                        setRotationOptions(RotationOptions.autoRotate()).build();

        final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        // CallerThreadExecutor runs these callbacks on whichever thread delivers the result.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
                                 @Override
                                 public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                                     if (null != dataSource) {
                                         dataSource.close();
                                     }
                                     // Failures still count down so the waiting task can finish.
                                     latch.countDown();
                                 }

                                 @Override
                                 public void onNewResultImpl(@Nullable Bitmap bitmap) {
                                     // A result that is not final or has no bitmap counts down
                                     // without storing anything.
                                     if (!dataSource.isFinished() || bitmap == null) {
                                         latch.countDown();
                                         return;
                                     }
                                     dataSource.close();
                                     // Maps the height to ICON_HEIGHT. For example, a 400x200
                                     // bitmap gives 50/200 = 0.25 and a 100x50 icon. The last
                                     // createBitmap argument turns on filtering while scaling.
                                     float ratio = ICON_HEIGHT / bitmap.getHeight();
                                     Matrix matrix = new Matrix();
                                     matrix.postScale(ratio, ratio);
                                     Bitmap okBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                     synchronized (bitmaps) {
                                         bitmaps.put(uri, okBitmap);
                                     }
                                     latch.countDown();
                                 }

                             }
                , CallerThreadExecutor.getInstance());
    }

    public final boolean isChanged(List<String> oldUris, List<String> newUris) {
        // An empty old list against a non-empty new one, or the reverse, counts as changed.
        if (CollectionUtils2.isEmpty(oldUris) && CollectionUtils2.isEmpty(newUris) == false) {
            return true;
        }
        if (CollectionUtils2.isEmpty(newUris) && CollectionUtils2.isEmpty(oldUris) == false) {
            return true;
        }

        if (oldUris.size() != newUris.size()) {
            return true;
        }

        // Compares position by position, so order matters: [a, b] against [b, a] counts as
        // changed.
        boolean changed = false;
        for (int i = 0; i < oldUris.size(); i++) {
            if (!TextUtils.equals(oldUris.get(i), newUris.get(i))) {
                changed = true;
                break;
            }
        }
        return changed;
    }

}
