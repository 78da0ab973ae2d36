package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.facebook.react.modules.core.PermissionAwareActivity;
import com.tuya.smart.jsbridge.base.ActivityEventListener;
import com.tuya.smart.jsbridge.base.LifecycleEventListener;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Context of the hybrid web container, handed to its native components and JS APIs: the host
 * activity, the container's parts (toolbar, web view, components, error page, JS plugins), main
 * thread posting, and the activity events the host forwards (dispatchActivityResult,
 * dispatchNewIntent, dispatchHostResume/Pause/Stop/Destroy).
 */
public abstract class ComponentContext extends ContextWrapper {

    /** Toolbar of the web container. */
    public interface ToolbarController {
        void setTitle(String title);

        void setBackgroundColor(String color);

        void showToolbar();

        void hideToolbar();

        /**
         * Shows the right button with the title (success false means an empty title); toGone hides
         * it again after a click.
         */
        void setRightButton(boolean success, String title, boolean toGone, View.OnClickListener listener);

        View getCloseIcon();
    }

    /** The container's web view. */
    public interface WebViewController {
        void loadUrl(ComponentContext host, String url);

        void loadUrlWithHeaders(ComponentContext host, Map<String, String> headers);

        void reload(ComponentContext host);

        String getUrl();

        boolean canGoBack();

        boolean canGoForward();

        boolean goToPage(int steps);

        void show();

        void hide();

        void makeInvisible();
    }

    /** Native components of the container, by component id and by instance name. */
    public interface ComponentManager {
        Object doAction(int componentId, int action, Object data);

        Object callAction(int componentId, int action, Object data);

        Map<String, ?> getItems();
    }

    /** Error page of the container. */
    public interface ErrorPage {
        void showErrorPage(String url, ComponentContext host);

        void hideErrorPage();
    }

    /** JS plugins registered in the container, by name. */
    public interface JsBridgeManager {
        Map<String, BaseItem> getPlugins();
    }

    /** Starts activities for a result on behalf of the container. */
    public interface ActivityStarter {
        void startActivityForResult(Intent intent, int requestCode);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<ActivityEventListener> activityEventListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<LifecycleEventListener> lifecycleEventListeners = new CopyOnWriteArrayList<>();

    public ComponentContext(Context base) {
        super(base);
    }

    /** The activity hosting the container, or null once it is gone. */
    public abstract Activity getActivity();

    public abstract ToolbarController getToolbarController();

    public abstract WebViewController getWebViewController();

    public abstract ComponentManager getComponentManager();

    public abstract NativeComponentRegistry getManager();

    public abstract ErrorPage getErrorPage();

    public abstract JsBridgeManager getJsBridgeManager();

    public abstract ActivityStarter getActivityLauncher();

    public Activity getHostActivity() {
        return getActivity();
    }

    public Activity getCurrentActivity() {
        return getActivity();
    }

    /** The host activity when it can request permissions for the container, else null. */
    public PermissionAwareActivity getPermissionAwareActivity() {
        Activity activity = getActivity();
        return activity instanceof PermissionAwareActivity ? (PermissionAwareActivity) activity : null;
    }

    public boolean post(Runnable runnable) {
        return mainHandler.post(runnable);
    }

    public boolean postOnMainThread(Runnable runnable) {
        return mainHandler.post(runnable);
    }

    /** Runs at once on the main thread, else posts to it. */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.addIfAbsent(listener);
    }

    public void removeActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.remove(listener);
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleEventListeners.addIfAbsent(listener);
    }

    public void removeLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleEventListeners.remove(listener);
    }

    public void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void dispatchNewIntent(Intent intent) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onNewIntent(intent);
        }
    }

    public void dispatchHostResume() {
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostResume();
        }
    }

    public void dispatchHostPause() {
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostPause();
        }
    }

    public void dispatchHostStop() {
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostStop();
        }
    }

    public void dispatchHostDestroy() {
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostDestroy();
        }
        activityEventListeners.clear();
        lifecycleEventListeners.clear();
    }
}
