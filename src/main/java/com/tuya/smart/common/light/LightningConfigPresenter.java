/*
 * Runs a device discovery screen. A DeviceScanner posts results to the presenter's handler, and
 * handleMessage records each result, places an icon for it at a random non-overlapping spot, and
 * sorts found device beans from error beans. openNextPage then picks the follow-up screen from how
 * many results came in and whether a gateway was among them. Scanning starts with startScan or
 * startScanWithTimeout, stops with stopScan, and onDestroy releases the scanner.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Message;

import com.tuya.smart.activator.auto.ui.auto.activity.LightningDeviceBindActivity;
import com.tuya.smart.activator.auto.ui.discover.activity.ScanConfigFindDeviceActivity;
import com.tuya.smart.activator.auto.ui.lightning.view.ILightningConfig;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LightningConfigPresenter extends BasePresenter implements ILightningConfig.Presenter{

    public Context context;
    public ILightningConfig.View view;
    public List<Rect> occupiedRects;
    public boolean gatewayFound;
    public List<DeviceScanConfigBean> scanConfigs;
    public DeviceScanner scanner;
    public List<DeviceBean> foundDevices;
    public List<TyDeviceActiveLimitBean> errorDevices;

    public LightningConfigPresenter(Context context, ILightningConfig.View view){
        this.context = context;
        this.view = view;
        this.scanner = new DeviceScanner(context, mHandler);
        occupiedRects = new ArrayList<>();
        scanConfigs = new ArrayList<>();
        foundDevices = new ArrayList<>();
        errorDevices = new ArrayList<>();
    }

    /**
     * Static accessors expose the presenter's fields to code outside the instance.
     */
    public static List getScanConfigs(LightningConfigPresenter presenter) {
        return presenter.scanConfigs;
    }

    public static Context getContext(LightningConfigPresenter presenter) {
        return presenter.context;
    }

    public static ILightningConfig.View getView(LightningConfigPresenter presenter) {
        return presenter.view;
    }

    public void startScan(){
        scanner.start();
    }

    // Random position for a result icon; null once 8 icons are placed
    public final Rect createRandomRect(){
        Rect rect = null;
        // Left is drawn from zero up to screen width minus the converted 60, so the icon stays
        // inside horizontally. Top is drawn from zero up to the converted 214 (300 minus the icon
        // height 86), which keeps the bottom edge within the converted 300.
        if (context instanceof Activity && occupiedRects.size() < 8){
            int left = new Random().nextInt(DisplayUtil.getScreenWidth((Activity) context)- WifiConfigSaver.dpToPx(context, 60));
            int top = new Random().nextInt(WifiConfigSaver.dpToPx(context, 300 - 86));
            rect = new Rect(left, top, left + WifiConfigSaver.dpToPx(context, 60),
                    top + WifiConfigSaver.dpToPx(context, 86));
        }
        return rect;
    }

    /**
     * The rect may be null (see findFreeRect); it is still recorded, so the count passed to the
     * view grows by one per result.
     */
    public final void addScanResult(DeviceScanConfigBean scanResult){
        Rect rect = findFreeRect();
        occupiedRects.add(rect);
        view.showScanResult(scanResult, rect, occupiedRects.size());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanner != null) {
            scanner.onDestroy();
        }
    }
    /**
     * Null entries in the list are skipped, so results placed without a spot never block later
     * icons.
     */
    public final boolean overlapsExisting(Rect rect) {
        for (Rect r:occupiedRects){
            if (r != null && rect.intersect(r))
            return true;
        }
        return false;
    }

    public final Rect findFreeRect() {
        Rect rect = createRandomRect();
        // Retries are limited; null is returned when no random spot misses every placed icon.
        int attempts = 1;
        while (rect != null && overlapsExisting(rect)){
            if (attempts++ >= 200) {
                return null;
            }
            rect = createRandomRect();
        }
        return rect;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 carries a Result wrapping the scan bean. Type 9 only marks that a gateway was
        // seen, while type 8 stores either its device bean or, failing that, its error bean for
        // finishWithDevices.
        switch (msg.what) {
            case 1:
                Result scanResponseBean = (Result) msg.obj;
                DeviceScanConfigBean obj = (DeviceScanConfigBean) scanResponseBean.getObj();
                if (obj!= null) {
                    scanConfigs.add(obj);
                    addScanResult(obj);
                    if (obj.getDeviceType() == 9) {
                        gatewayFound = true;
                    } else if(obj.getDeviceType() == 8){
                         if(obj.getDeviceBean()!=null){
                             foundDevices.add(obj.getDeviceBean());
                         } else if(obj.getErrorRespBean()!=null){
                             errorDevices.add(obj.getErrorRespBean());
                         }
                    }
                }
                break;
            default:
                break;
        }
        // The base presenter still receives every message after local handling.
        return super.handleMessage(msg);
    }

    public final void finishWithDevices() {
        // Hands the collected devices and error beans to the shared DeviceCacheManager before the
        // view shows success, so the next screen can read them from there.
        DeviceCacheManager.getInstance().setDevices(foundDevices);
        DeviceCacheManager.getInstance().setActiveLimitDevices(errorDevices);
        view.showSuccessView();
    }

    public void stopScan(){
        scanner.stop();
    }

    public void openNextPage() {
        // More than one result with a gateway opens the multi-result screen and closes this one.
        // Exactly one result with a gateway opens the bind screen and leaves this one open.
        // Without a gateway, either count goes to finishWithDevices, and zero results do nothing.
        if (scanConfigs.size() > 1) {
            if (gatewayFound) {
                ScanConfigFindDeviceActivity.openScanFindAction(context, scanConfigs);
                view.finishActivity();
            } else {
                finishWithDevices();
            }
        } else if (scanConfigs.size() == 1) {
            if (gatewayFound) {
                LightningDeviceBindActivity.openLightningBindAction(context, scanConfigs);
            } else {
                finishWithDevices();
            }
        }
    }

    public void startScanWithTimeout(String type){
        scanner.startWithTimeout(type);
        // After 2 * 60 * 1000 = 120000 ms, failure is shown only if no result was recorded by
        // then.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scanConfigs != null && scanConfigs.isEmpty()) {
                    view.showScanFailure();
                }
            }
        }, 2 * 60 * 1000);
    }

    public void fetchCommonConfig() {
        // On success the configured method URL opens in a web page and a null bean is ignored; on
        // error the server message is shown as a toast.
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean bean) {
                if (null != bean) {
                    UrlNavigator.openWebPage(context, bean.getMethod_url(), "");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil5.showToast(context, errorMessage);
            }
        });
    }
}
