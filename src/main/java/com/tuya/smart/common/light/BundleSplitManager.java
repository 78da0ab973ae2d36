/*
 * Preloads React Native instances ahead of use, one at a time, on a single background queue
 * thread. Each preload copies the bundle from assets once, takes a numeric id, links the bundle
 * into a directory named after that id, and builds a host. It then appends a PendingBundle and
 * starts the React context on the UI thread. Consumers take bundles with pollPendingBundle and
 * return ids with releaseId so later preloads reuse them.
 */
package com.tuya.smart.common.light;

import android.app.Application;

import androidx.annotation.NonNull;

import com.facebook.react.JsRuntimeStandInHost;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.queue.MessageQueueThread;
import com.facebook.react.bridge.queue.MessageQueueThreadImpl;
import com.facebook.react.bridge.queue.MessageQueueThreadSpec;
import com.facebook.react.bridge.queue.QueueThreadExceptionHandler;
import com.facebook.react.split.SymlinkManager;
import com.facebook.soloader.SoLoader;
import com.tuya.smart.panelsplitcaller.api.EnableSplitCallback;
import com.tuya.smart.panelsplitcaller.api.SymlinkCallback;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class BundleSplitManager {

  /**
   * Status passed to the callback when no SymlinkManager could be created or no bundle is pending.
   */
  public static int INVALID_ID = -666;

  /**
   * Volatile, so the double-checked locking in getInstance never hands out a partly built
   * instance.
   */
  public static volatile BundleSplitManager instance;

  /**
   * Bundle work queued here runs in order, one task at a time; exceptions thrown by tasks reach an
   * empty handler.
   */
  public MessageQueueThread bundleThread =
      MessageQueueThreadImpl.create(
          MessageQueueThreadSpec.newBackgroundThreadSpec("BaseBundleThread"),
          new QueueThreadExceptionHandler() {
            @Override
            public void handleException(Exception e) {}
          });

  public ConcurrentLinkedQueue<PendingBundle> pendingBundles = new ConcurrentLinkedQueue<>();
  public ConcurrentLinkedQueue<Integer> freeIds = new ConcurrentLinkedQueue<>();
  public AtomicInteger nextId = new AtomicInteger();

  public SymlinkManager symlinkManager;

  public String basePath = BundlePaths.getRnDir();
  public boolean initialized;

  public EnableSplitCallback enableCallback;

  /**
   * If SoLoader or SymlinkManager creation throws, symlinkManager stays null, so linkBundleDir
   * returns false and symlinkFilesInDir reports INVALID_ID.
   */
  public BundleSplitManager() {
    try {
      SoLoader.init(ServiceLocator3.getApplication(), false);
      symlinkManager = new SymlinkManager(basePath);
    } catch (Exception e) {

    }
  }

  public static BundleSplitManager getInstance() {
    if (instance == null) {
      synchronized (BundleSplitManager.class) {
        if (instance == null) {
          instance = new BundleSplitManager();
        }
      }
    }
    return instance;
  }

  /**
   * Returns at once when a bundle is already waiting. The check repeats on the queue thread, so
   * when two calls queue tasks back to back, the second task finds the first bundle and stops.
   */
  public void loadNextBundle() {
    if (pendingBundles.size() > 0) {
      return;
    }

    bundleThread.runOnQueue(
        new Runnable() {
          @Override
          public void run() {
            if (pendingBundles.size() > 0) {
              return;
            }
            initOnce();
            final int id = allocateId();
            final String bundleDir = basePath + File.separator + id;
            boolean success = linkBundleDir(bundleDir, id);
            if (!success) {
              return;
            }

            Application application = ServiceLocator3.getApplication();
            BundleSettings instance = BundleSettings.getInstance();
            instance.setBundleId(id + "");

            AppReactNativeHost context = new AppReactNativeHost(application, instance);
            final PendingBundle item = new PendingBundle(id, context);
            // Queued before the context finishes, so deferEnableCallback and symlinkFilesInDir
            // already see this bundle while it is still loading.
            pendingBundles.add(item);
            ReactInstanceManager reactInstanceManager = new JsRuntimeStandInHost(application, context).getReactInstanceManager();
            reactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
              @Override
              public void onReactContextInitialized(ReactContext reactContext) {
                // Runs once the React context exists; fires and clears any callback kept by
                // deferEnableCallback.
                item.setSelected(true);
                if (enableCallback!=null){
                    enableCallback.onSuccess();
                    enableCallback = null;
                }
              }
            });

            UiThreadUtil.runOnUiThread(
                new Runnable() {
                  @Override
                  public void run() {
                    reactInstanceManager.createReactContextInBackground();
                  }
                });
          }
        });
  }

  /**
   * initialized becomes true only when the asset copy succeeds, so a failed copy is tried again on
   * the next preload.
   */
  public final void initOnce() {
    if (!initialized) {
      BundlePaths.ensureBundleDir();
      initialized = BundlePaths.copyBundleFromAssets();
    }
  }

  /**
   * Freed ids come first: after ids 0 and 1 are taken and 0 is released, this yields 0 and then 2.
   */
  public final int allocateId() {
    if (freeIds.isEmpty()) {
      return nextId.getAndIncrement();
    } else {
      return freeIds.poll();
    }
  }

  /**
   * Links files inside dir against the head pending bundle's position. A missing SymlinkManager or
   * an empty queue reports INVALID_ID straight from the queue thread. Otherwise the SymlinkManager
   * status arrives on the UI thread, with 0 meaning success.
   */
  public void symlinkFilesInDir(final String dir, final SymlinkCallback callback) {
    bundleThread.runOnQueue(
        new Runnable() {
          @Override
          public void run() {
            if (symlinkManager == null) {
              callback.bdpdqbp(INVALID_ID);
              return;
            }
            PendingBundle pending = pendingBundles.peek();
            if (pending == null) {
              callback.bdpdqbp(INVALID_ID);
              return;
            }
            final int status = symlinkManager.symlinkFilesInsideDir(dir, "" + pending.position);
            UiThreadUtil.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (callback != null) {
                  if (status == 0) {
                    callback.onSuccess();
                  } else {
                    callback.bdpdqbp(status);
                  }
                }
              }
            });

          }
        });
  }

  @NonNull
  public PendingBundle pollPendingBundle() {
    return pendingBundles.poll();
  }

  public void releaseId(int id) {
    freeIds.add(id);
  }

  /**
   * Creates the id directory if missing, removes old links under the id, then links the bundle
   * path to it; succeeds only when both SymlinkManager calls return 0.
   */
  public final boolean linkBundleDir(String bundleDir, int id) {
    if (symlinkManager == null) {
      return false;
    }
    File file = new File(bundleDir);
    if (!file.exists()) {
      file.mkdir();
    }

    int unlink = symlinkManager.unlinkFiles(id + "");
    int result = symlinkManager.createSymlink(BundlePaths.getBundlePath(), id + "");
    return unlink == 0 && result == 0;
  }

  /**
   * Runs the callback at once when a bundle is already queued; otherwise keeps it, replacing any
   * callback kept earlier.
   */
  public void deferEnableCallback(EnableSplitCallback callback) {
    if (pendingBundles.size()>0){
      callback.onSuccess();
    }else{
      enableCallback = callback;
    }
  }
}
