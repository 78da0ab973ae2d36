/*
 * Starts an image-picking flow for a JS-bridge call and reports the result through the given
 * CompletionHandler. Both entry points do their work on the UI thread. Each one builds an
 * ImageChooser and a PermissionHandler around it, and registers that handler for activity results
 * and lifecycle events. On API 23 or later, when READ_EXTERNAL_STORAGE is denied, the flow asks
 * for the permission with request code 2 and passes the handler as the callback. Otherwise it
 * shows the chooser at once. With no ComponentContext, the handler is instead completed right away
 * with a JSON error response.
 */
package com.tuya.smart.common.light;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.jsbridge.base.ActivityEventListener;
import com.tuya.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;

public class FileRequestHelper {
    /**
     * Picks a file that is named by fileName, and cropping is allowed when canCrop is true.
     */
    public static final void requestFileByName(final String fileName, boolean canCrop, final boolean returnBase64, final ComponentContext componentContext,final int maxImageSize, final CompletionHandler<Object> completionHandler) {
        if (componentContext != null) {
            final boolean needCrop = canCrop;
            componentContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The chooser request code follows the crop flag: 3 when cropping is allowed,
                    // 4 when it is not.
                    final int request = needCrop ? 3 : 4;
                    final ImageChooser imageChooser = new ImageChooser(componentContext, request, fileName, needCrop, returnBase64, maxImageSize, false, completionHandler);
                    final PermissionHandler permissionHandler = new PermissionHandler(imageChooser, componentContext);
                    // The handler must be registered before any permission request or chooser
                    // launch so it can receive the activity result and lifecycle callbacks that
                    // follow.
                    componentContext.addActivityEventListener((ActivityEventListener) permissionHandler);
                    componentContext.addLifecycleEventListener((LifecycleEventListener) permissionHandler);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && componentContext.getPermissionAwareActivity() != null
                            && componentContext.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        // The chooser is not shown on this path; the permission result is
                        // delivered to permissionHandler, which wraps the chooser.
                        componentContext.getPermissionAwareActivity().requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2, permissionHandler);
                        return;
                    }
                    imageChooser.showChooser();
                }
            });
            return;
        }
        // Reached only when componentContext is null, so the caller still gets an answer: an error
        // with code RESPONSE_WEB_CONTAINER_INVALID, serialised with fastjson.
        ErrorResponseData errorResponseData = new ErrorResponseData();
        errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
        String data = JSON.toJSONString(errorResponseData);
        // In base64 mode the JSON is wrapped as an expression, so data X is sent as the text
        // JSON.stringify(X); otherwise the raw JSON string is sent.
        if (returnBase64) {
            completionHandler.complete(String.format("JSON.stringify(%s)", data));
        }else {
            completionHandler.complete(data);
        }
    }

    /**
     * Same flow as requestFileByName, but with no file name; the chooser gets request code 5, an
     * empty name and the final flag set to true.
     */
    public static final void requestFile(final ComponentContext componentContext, boolean canCrop, final boolean returnBase64, final int maxImageSize,final CompletionHandler<Object> completionHandler) {
        if (componentContext != null) {
            final boolean needCrop = canCrop;
            componentContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final int request = 5;
                    final ImageChooser imageChooser = new ImageChooser(componentContext, request, "", needCrop, returnBase64, maxImageSize, true, completionHandler);
                    final PermissionHandler permissionHandler = new PermissionHandler(imageChooser, componentContext);
                    componentContext.addActivityEventListener((ActivityEventListener) permissionHandler);
                    componentContext.addLifecycleEventListener((LifecycleEventListener) permissionHandler);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && componentContext.getPermissionAwareActivity() != null
                            && componentContext.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        componentContext.getPermissionAwareActivity().requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2, permissionHandler);
                        return;
                    }
                    imageChooser.showChooser();
                }
            });
            return;
        }
        ErrorResponseData errorResponseData = new ErrorResponseData();
        errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
        String data = JSON.toJSONString(errorResponseData);
        if (returnBase64) {
            completionHandler.complete(String.format("JSON.stringify(%s)", data));
        }else {
            completionHandler.complete(data);
        }
    }
}
