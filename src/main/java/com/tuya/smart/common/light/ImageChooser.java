/*
 * Lets a web page pick an image on the device and answers through a bridge completion handler with
 * JSON text. showChooser opens a one-option dialog and starts either the crop screen, whose output
 * content URI is built from picName, or the system image picker. The host then passes the activity
 * result to handlePickResult or handleCropResult. The result is raw image bytes, an uploaded
 * file's cloudKey, or an error object, and each is wrapped as JSON.stringify(...) when wrapJsonp
 * is set. picName is shared between showChooser and handleCropResult, so a cropped file can only
 * be read after onChoose has run.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSON;
import com.facebook.common.internal.ByteStreams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;
import com.tuya.smart.multimedia.crop.CropActivity;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ImageChooser {
    public ComponentContext context;
    public String requestTag;
    public boolean cropEnabled;
    public boolean returnBytes;
    /**
     * Code sent by respondErrorCode when the dialog is cancelled or a crop result is not
     * RESULT_OK.
     */
    public int errorCode;
    /**
     * Built in the constructor with the same context and released by destroy.
     */
    public FileUploadModel uploader;
    /**
     * Set in onChoose only when cropping is on; handleCropResult rebuilds the same content URI
     * from it, so it is null until a crop has been started.
     */
    public String picName;
    public CompletionHandler<Object> callback;
    public int requestCode;
    /**
     * When true, every reply is sent as the string JSON.stringify(<json>) instead of the bare JSON
     * text.
     */
    public boolean wrapJsonp;

    /**
     * Only stores the options; nothing is shown until showChooser is called.
     */
    public ImageChooser(ComponentContext context, int requestCode, String requestTag, final boolean cropEnabled,
                        boolean wrapJsonp, final int errorCode, boolean returnBytes, final CompletionHandler<Object> callback) {
        this.context = context;
        this.uploader = new FileUploadModel(this.context);
        this.requestTag = requestTag;
        this.cropEnabled = cropEnabled;
        this.returnBytes = returnBytes;
        this.errorCode = errorCode;
        this.callback = callback;
        this.requestCode = requestCode;
        this.wrapJsonp = wrapJsonp;
    }

    /**
     * Replies with only the configured errorCode. This method does not check callback, so callers
     * must make sure it is set, as handleCropResult does first.
     */
    public final void respondErrorCode() {
        ErrorResponseData responseData = new ErrorResponseData();
        responseData.setErrorCode(errorCode);

        if (wrapJsonp) {
            callback.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(responseData)));
        } else {
            callback.complete(JSON.toJSONString(responseData));
        }
    }

    public void showChooser() {
        // The dialog offers a single choice, so onChoose ignores index; cancelling replies with
        // errorCode.
        FamilyDialogUtils.showSingleChooseDialog(context.getHostActivity(), context.getResources().getString(R.string.discover_choose_pic_source),
                "", new String[]{context.getResources().getString(R.string.my_profile_choose_pic_from_local)},
                new FamilyDialogUtils.SingleChooseListener() {
                    @Override
                    public void onCancelClick() {
                        respondErrorCode();
                    }

                    @Override
                    public void onChoose(int index) {
                        Intent intent = new Intent();
                        if (cropEnabled) {
                            // The name is the user id, then the current time in milliseconds, then
                            // a number from 0 to 99, then .jpg, so repeated picks get different
                            // names.
                            picName = TuyaHomeSdk.getUserInstance().getUser().getUid() + System.currentTimeMillis() + (int)
                                    (Math.random() * 100) + ".jpg";
                            // CropActivity writes its output to this content URI, and
                            // handleCropResult opens the identical string, so the two formats must
                            // stay the same.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(String.format("content://%s.hybrid.imageCrop?", context.getPackageName()) + "pic_name=" + picName));
                            intent.setClass(context.getHostActivity(), CropActivity.class);
                        } else {
                            // Without cropping, the system picker returns the chosen image's URI
                            // as the result intent's data.
                            intent.setAction(Intent.ACTION_PICK);
                            intent.setType("image/*");
                        }

                        // If there is no launcher, nothing is started and the callback is never
                        // completed.
                        if (context.getActivityLauncher() != null) {
                            context.getActivityLauncher().startActivityForResult(intent, requestCode);
                        }
                    }
                });
    }

    /**
     * A missing callback, intent or URI, or a result other than RESULT_OK, gives a toast and a
     * failure reply. With a null callback, respondFailure does nothing, so only the toast appears.
     */
    public void handlePickResult(Intent data, int resultCode) {
        if (null == callback || data == null || data.getData() == null || resultCode != Activity.RESULT_OK) {
            ToastUtil5.showToast(context, R.string.image_load_failure);
            respondFailure(ErrorResponseData.REQUEST_SERVER_FAIL, context.getString(R.string.image_load_failure));
            return;
        }

        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(data.getData());
            int digree = ImageRotationUtil.readPictureDegree(context, data.getData());
            // The absolute value makes -90 and 90 both count as a quarter turn.
            digree = digree < 0 ? -digree : digree;
            
            byte[] outImage = null;
            // images stored sideways are turned upright before they are returned
            if (digree % 180 == 90) {
                Bitmap bmp = rotateBitmap(digree, BitmapFactory.decodeStream(in));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                outImage = baos.toByteArray();
            } else {
                // Rotations of 0 or 180 degrees return the stored bytes unchanged, without
                // decoding.
                outImage = ByteStreams.toByteArray(in);
            }
            respondBytes(outImage);
        } catch (IOException e) {
            respondFailure(ErrorResponseData.REQUEST_SERVER_FAIL, context.getString(R.string.image_load_failure));
        } finally {
            // The stream is closed both on success and after an IOException.
            closeQuietly(in);
        }
    }

    /**
     * Errors on close are ignored so that they cannot replace the reply that has already been
     * sent.
     */
    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Turns the activity result into a bitmap. With cropping on, it reads the cropped file from
     * the picName URI; otherwise it decodes the picked URI at reduced size. The bitmap is then
     * returned as JPEG bytes or uploaded.
     */
    public void handleCropResult(Intent data, int resultCode) {
        if (Activity.RESULT_OK != resultCode) {
            if (callback != null) {
                respondErrorCode();
            }
            return;
        }

        Bitmap bitmap = null;
        InputStream in = null;
        try {
            if (cropEnabled) {
                in = context.getContentResolver().openInputStream(Uri.parse(
                        String.format("content://%s.hybrid.imageCrop?", context.getPackageName()) + "pic_name=" + picName));
                bitmap = BitmapFactory.decodeStream(in, null, new BitmapFactory.Options());
            } else {
                Uri imageUri = data.getData();
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The first pass reads only the dimensions and returns a null bitmap. That stream
                // is closed because it cannot be reused for the second decode.
                opts.inJustDecodeBounds = true;
                in = context.getContentResolver().openInputStream(imageUri);
                bitmap = BitmapFactory.decodeStream(in, null, opts);
                closeQuietly(in);
                in = null;

                // halve the sample size until the width is at most 512
                int scale = 1;
                // For example, an image 2000 pixels wide gives 1000 and then 500, so scale ends at
                // 4 and the decoded width is about 500; a width of 512 or less keeps scale at 1.
                while (opts.outWidth > 512) {
                    scale *= 2;
                    opts.outWidth /= 2;
                }

                opts.inJustDecodeBounds = false;
                opts.inSampleSize = scale;
                in = context.getContentResolver().openInputStream(imageUri);
                bitmap = BitmapFactory.decodeStream(in, null, opts);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here, including a null intent when cropping is off, sends a failure
            // reply and returns before the bitmap is used.
            respondFailure(ErrorResponseData.REQUEST_SERVER_FAIL, context.getString(R.string.image_load_failure));
            return;
        } finally {
            closeQuietly(in);
        }

        // A null bitmap means decoding failed, so the user gets a toast and a failure reply.
        if (bitmap != null) {
            if (returnBytes) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                respondBytes(baos.toByteArray());
            } else {
                // The upload runs on a background scheduler and completes the callback later with
                // a cloudKey.
                uploadBitmap(bitmap);
            }
        } else {
            ToastUtil5.showToast(context, R.string.image_load_failure);
            respondFailure(ErrorResponseData.REQUEST_SERVER_FAIL, context.getString(R.string.image_load_failure));
        }
    }

    /**
     * Rotates with filtering, and createBitmap sizes the output to fit, so a 90-degree turn of a
     * 400x300 bitmap gives 300x400.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public final void respondBytes(byte[] bytes) {
        ErrorResponseData responseData = new ErrorResponseData();
        responseData.setSuccess(true);
        responseData.setData(bytes);

        if (wrapJsonp) {
            callback.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(responseData)));
        } else {
            callback.complete(JSON.toJSONString(responseData));
        }
    }

    /**
     * Compresses the bitmap to JPEG on the single background scheduler and writes it under the
     * cache's h5 directory. On the main thread it then shows a progress dialog and uploads that
     * file with requestTag. Each upload callback posts back to the main thread, dismisses the
     * dialog and completes the callback; on success the data is a map holding only cloudKey.
     */
    public final void uploadBitmap(final Bitmap bitmap) {
        ThreadSchedulers.getSingleScheduler().execute(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                final byte[] bytes = bos.toByteArray();
                // Uses the same naming scheme as the crop file, so each upload gets a fresh name.
                final String fileName = TuyaHomeSdk.getUserInstance().getUser().getUid() + System.currentTimeMillis() + (int)
                        (Math.random() * 100) + ".jpg";
                final String filePath = CacheDirectoryHelper.getDeletableDirectory(context) + "h5" + File.separator + fileName;
                // If the write fails, nothing is uploaded; instead the main thread shows a toast
                // and sends a failure reply.
                if (FileUtils3.writeToFile(bytes, filePath)) {
                    context.postOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogHelper.showMessage(context, "");
                            uploader.uploadFile(fileName, new File(filePath), "image", requestTag, new Business.ResultListener<FileUploadModel.UploadResult>() {
                                @Override
                                public void onFailure(final BusinessResponse response, FileUploadModel.UploadResult result, String errorMessage) {
                                    context.postOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ProgressDialogHelper.dismiss();
                                            // The message comes from the server response, not from
                                            // the local string.
                                            respondFailure(ErrorResponseData.REQUEST_SERVER_FAIL, response.getErrorMsg());
                                        }
                                    });
                                }

                                @Override
                                public void onSuccess(final BusinessResponse response, final FileUploadModel.UploadResult result, String errorMessage) {
                                    context.postOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ProgressDialogHelper.dismiss();
                                            ResponseData responseData = new ResponseData();
                                            responseData.setSuccess(true);
                                            Map<String, String> map = new HashMap<>();
                                            map.put("cloudKey", result.cloudKey);
                                            responseData.setData(map);

                                            if (wrapJsonp) {
                                                callback.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(responseData)));
                                            } else {
                                                callback.complete(JSON.toJSONString(responseData));
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    });
                } else {
                    context.postOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil5.showToast(context, R.string.image_load_failure);
                            respondFailure(ErrorResponseData.REQUEST_SERVER_FAIL, context.getString(R.string.image_load_failure));
                        }
                    });
                }
            }
        });
    }

    /**
     * Does nothing when callback is null, unlike respondBytes and respondErrorCode.
     */
    public void respondFailure(int errorCode, String message) {
        if (callback != null) {
            ErrorResponseData responseData = new ErrorResponseData();
            responseData.setSuccess(false);
            responseData.setErrorCode(errorCode);
            responseData.setErrorMsg(message);

            if (wrapJsonp) {
                callback.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(responseData)));
            } else {
                callback.complete(JSON.toJSONString(responseData));
            }
        }
    }

    public void destroy() {
        if (uploader != null) {
            uploader.onDestroy();
        }
    }
}
