/*
 * Sends each resource request to a provider chosen by its type key, "template" or "image". The
 * template provider reads a named template from the app's private template directory and falls
 * back to the bundled asset of the same name. The image provider either looks up a drawable
 * resource by name or fetches a remote image through the Fresco pipeline and puts a copy of the
 * decoded bitmap on the target ImageView. Template and local image results come back through the
 * callback. The remote image path writes to the view directly instead.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.android.mist.api.Config;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.Template;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.api.TemplateStatus;
import com.tuya.android.mist.util.FileUtil;
import com.tuya.android.mist.util.KbdLog;
import com.tuya.smart.sdk.TuyaSdk;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ResProviderRouter implements Config.ResProvider{
    /**
     * Filled in the constructor. A resourceType with no entry makes obtainLocal and obtainRemote
     * do nothing, and the callback is never called.
     */
    public Map<String, Config.ResProvider> providers = new HashMap<>();

    static {
        new HashMap<>();
    }

    public ResProviderRouter() {
        providers.put("template", new TemplateResProvider());
        providers.put("image", new ImageResProvider());
    }

    @Override
    public void obtainLocal(final String resourceType, final ResParam params, final Config.ResProvider.Callback callback, boolean isFirst) {
        Config.ResProvider provider = providers.get(resourceType);
        if(provider != null) {
            provider.obtainLocal(resourceType, params, callback, isFirst);
        }
    }

    @Override
    public void obtainRemote(final String resourceType, final ResParam params, final Config.ResProvider.Callback callback, boolean explicit) {
        Config.ResProvider provider = providers.get(resourceType);
        if(provider != null) {
            provider.obtainRemote(resourceType, params, callback, explicit);
        }
    }

    @Override
    public void saveResource(String resourceType, ResParam params, Callback callback, boolean explicit) {

    }

    @Override
    public int[] obtainCdnSize(int sourceWidth, int sourceHeight) {
        return new int[0];
    }

    /**
     * Serves templates from local storage only. Even obtainRemote reads files or assets, not the
     * network.
     */
    public static class TemplateResProvider implements Config.ResProvider{
        @Override
        public void obtainLocal(String resourceType, final ResParam params, final Callback callback, boolean isFirst) {
            final ResResult result = new ResResult();
            // params.value must be a Map keyed by template name. Only the first key in the map's
            // iteration order is loaded, and an empty map gives a result with no value.
            Map<String, TemplateModel> map = (Map<String, TemplateModel>) params.value;
            Iterator<String> iterator = map.keySet().iterator();

            String key;
            if (iterator.hasNext()) {
                key = iterator.next();
                // result.value is null when loadTemplate fails, and the callback still runs.
                result.value = loadTemplate(TuyaSdk.getApplication(), key);
                callback.onCallback(result);
            } else {
                callback.onCallback(result);
            }
        }

        @Override
        public void obtainRemote(String resourceType, final ResParam params, final Callback callback, boolean explicit) {
            // params.value must be a List of models. Each name maps to EXIST if it loads and FAIL
            // if not, and a repeated name keeps its last status.
            List<TemplateModel> list = (List<TemplateModel>) params.value;

            HashMap<String, TemplateStatus> map = new HashMap<>();
            for(TemplateModel model : list) {
                Template tpl = loadTemplate(TuyaSdk.getApplication(), model.getName());
                if(tpl != null) {
                    map.put(model.getName(), TemplateStatus.EXIST);
                } else {
                    map.put(model.getName(), TemplateStatus.FAIL);
                }
            }

            ResResult result = new ResResult();
            result.value = map;
            callback.onCallback(result);
        }

        @Override
        public void saveResource(String resourceType, ResParam params, Callback callback, boolean isFirst) {

        }

        @Override
        public int[] obtainCdnSize(int sourceWidth, int sourceHeight) {
            return new int[0];
        }

        /**
         * getDir with mode 0 opens, and creates if needed, the app-private directory. A file found
         * there is parsed with version "dev" and its path is recorded. Otherwise the asset of the
         * same name is parsed with version "preset". Any error is logged and gives null.
         */
        public static Template loadTemplate(Context context, String name) {
            File file = new File(context.getDir("tuya_dev_templates", 0), name);
            Template template;
            if(file.exists()) {
                try {
                    template = parseTemplate(FileUtil.readInputStream(new FileInputStream(file)), name, "dev", false);
                    template.file = file.getPath();
                    return template;
                } catch (Throwable e) {
                    KbdLog.e("Error occur while read file:" + file.getPath(), e);
                    return null;
                }
            } else {
                try {
                    template = parseTemplate(FileUtil.readAssetFile(context.getResources(), name), name, "preset", false);
                    return template;
                } catch (Throwable e) {
                    KbdLog.e("Error occur while read file:" + file.getPath(), e);
                    return null;
                }
            }
        }

        /**
         * The data is parsed as a JSON object before anything else, so malformed input throws even
         * when wrapped is false. Both calls in loadTemplate pass false, so the whole string
         * becomes template.data. With wrapped true, input {"tplVersion":"1","time":"t","data":"x"}
         * and an empty version give version "t" and data "x". If "time" is missing, data,
         * engineVersion and publishVersion are not assigned here.
         */
        public static Template parseTemplate(String data, String id, String version, boolean wrapped) {
            Template template = new Template();
            template.id = id;
            JSONObject json = JSON.parseObject(data);
            if(wrapped && json.containsKey("tplVersion")) {
                if(json.containsKey("time")) {
                    if(TextUtils.isEmpty(version)) {
                        version = json.getString("time");
                    }

                    template.data = json.getString("data");
                    template.engineVersion = json.getString("tplVersion");
                    template.publishVersion = json.getString("publishVersion");
                }
            } else {
                template.data = data;
            }

            template.version = version;
            return template;
        }
    }

    /**
     * Finds images either as drawable resources in the app or as remote URIs loaded with Fresco.
     */
    public static class ImageResProvider implements Config.ResProvider{
        @Override
        public void obtainLocal(String resourceType, final ResParam params, final Callback callback, boolean isFirst) {
            ResResult result = new ResResult();
            // params.value is the drawable resource name. An empty or null name ends early with a
            // result that has no value.
            String src = (String) params.value;

            if(TextUtils.isEmpty(src)) {
                KbdLog.e("Error occur while resources name is empty.");
                callback.onCallback(result);
                return;
            }

            Env env = (Env) params.get("env");
            Resources res = TuyaSdk.getApplication().getResources();
            if(res == null) {
                KbdLog.e("Error occur while get resourcesId:" + src + " bundleName:" + env.bundleName);
                callback.onCallback(result);
                return;
            }

            try {
                // getIdentifier returns 0 when no resource is found. Name "icon" with package "p"
                // is looked up as p:drawable/icon first, then as p.build:drawable/icon.
                int resId = res.getIdentifier(src, "drawable", env.packageName);
                if(resId > 0) {
                    result.value = res.getDrawable(resId);
                } else {
                    resId = res.getIdentifier(src, "drawable", env.packageName + ".build");
                    if(resId > 0) {
                        result.value = res.getDrawable(resId);
                    }
                }
            } catch (Throwable ex) {
                KbdLog.e("Error occur while get resourcesId:" + src, ex);
            }

            // Each path through this method calls the callback exactly once.
            callback.onCallback(result);
        }

        @Override
        public void obtainRemote(String resourceType, final ResParam params, final Callback callback, boolean explicit) {
            String imgPath = (String) params.value;
            // A missing width or height becomes 0, which turns off resizing in loadImage.
            final int targetWidth = params.containsKey("width") ? ((Integer) params.get("width")).intValue() : 0;
            final int targetHeight = params.containsKey("height") ? ((Integer) params.get("height")).intValue() : 0;
            Drawable placeHolder = (Drawable) params.get("defaultRes");
            Env env = (Env) params.get("env");

            boolean resize = (Boolean) params.get("origin");
            String appId = (String) params.get("bizId");
            View targetView = (View) params.get("view");
            // The placeholder is shown at once and stays until a decoded bitmap replaces it.
            if(targetView instanceof ImageView) {
                ((ImageView) targetView).setImageDrawable(placeHolder);
            }
            // The callback is not used on this path, because the result goes straight to the view.
            loadImage(targetWidth, targetHeight, imgPath, (ImageView) targetView);
        }

        public final void loadImage(final int targetWidth, final int targetHeight, String imgPath, final ImageView targetView) {
            // imgPath may be a network or local URI, because Fresco picks the fetcher from the
            // scheme.
            Uri uri = Uri.parse(imgPath);
            ImageDecodeOptions imageDecodeOptions = ImageDecodeOptions.newBuilder().build();

            // Network fetch is allowed, progressive rendering and EXIF rotation are off, and the
            // decode is resized to the target size when both dimensions are given.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setImageDecodeOptions(imageDecodeOptions)
                    .setAutoRotateEnabled(false)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setProgressiveRenderingEnabled(false)
                    .setResizeOptions(targetWidth > 0 && targetHeight > 0 ? new ResizeOptions(targetWidth, targetHeight) : null)
                    .build();

            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            // A null caller context is passed, so the request carries no caller tag.
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest,null);

            // The immediate UI-thread executor runs these callbacks on the main thread, so they
            // can update the view directly.
            dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                @Override
                public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    // Intermediate results are skipped, and only the final one is shown.
                    if (!dataSource.isFinished()) {
                        return;
                    }

                    CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                    if (imageReference != null) {
                        try {
                            CloseableImage closeableImage = imageReference.get();
                            if (closeableImage instanceof CloseableBitmap) {
                                CloseableBitmap closeableBitmap = (CloseableBitmap) closeableImage;
                                Bitmap bitmap = closeableBitmap.getUnderlyingBitmap();
                                // The view gets a copy because the pooled bitmap behind the
                                // reference can be reused once the reference is closed below.
                                targetView.setImageBitmap(bitmap.copy(bitmap.getConfig(), false));
                            }
                        } finally {
                            // Closes the reference on every path, including when the image is not
                            // a bitmap, so the pipeline can free its memory.
                            CloseableReference.closeSafely(imageReference);
                        }
                    }
                }

                @Override
                public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    // The failure cause is read but not acted on, so the placeholder stays on the
                    // view.
                    Throwable throwable = dataSource.getFailureCause();
                }
            }, UiThreadImmediateExecutorService.getInstance());
        }

        @Override
        public void saveResource(String resourceType, ResParam params, Callback callback, boolean isFirst) {

        }

        @Override
        public int[] obtainCdnSize(int sourceWidth, int sourceHeight) {
            // Returns the source size unchanged, as a two-element array of width and then height.
            return new int[]{sourceWidth, sourceHeight};
        }
    }
}
