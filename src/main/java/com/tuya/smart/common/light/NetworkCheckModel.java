/*
 * Backs the device network-check screen. getNetworkCheckList supplies three placeholder rows.
 * startNetworkCheck chains a device-info request into a Wi-Fi signal request and turns both
 * results into result rows, which reach the callback on the main thread. The shared disposable
 * field holds the running check so that onDestroy can cancel it. measureRssiExtremity starts a
 * separate request whose result reaches its callback through RssiResultListener.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.bean.DevInfoBean;
import com.tuya.smart.panel.base.bean.NetworkCheckBean;
import com.tuya.smart.panel.base.view.INetworkCheck;
import com.tuya.smart.sdk.api.WifiSignalListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NetworkCheckModel extends BaseModel implements INetworkCheck.INetworkCheckModelView {

    /**
     * Holds the subscription of the most recent startNetworkCheck. It is cleared when that check
     * finishes or when onDestroy runs, so it is null while no check is running.
     */
    public Disposable disposable;

    public Context context;


    public NetworkCheckModel(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public List<NetworkCheckBean> getNetworkCheckList() {
        return buildDefaultCheckList();
    }

    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }


    /**
     * Builds a new list on each call: rows with ids "1" to "3", zero resource ids, no tips, and
     * names from string resources. These rows are shown before any result exists.
     */
    public List<NetworkCheckBean> buildDefaultCheckList() {
        List<NetworkCheckBean> list = new ArrayList();
        NetworkCheckBean bean1 = new NetworkCheckBean();
        bean1.setId("1");
        bean1.setResId(0);
        bean1.setResBackId(0);
        bean1.setCheckTips(null);
        bean1.setCheckName(context.getString(R.string.ty_device_network_detect_pre_1));
        list.add(bean1);

        NetworkCheckBean bean2 = new NetworkCheckBean();
        bean2.setId("2");
        bean2.setResId(0);
        bean2.setResBackId(0);
        bean2.setCheckTips(null);
        bean2.setCheckName(context.getString(R.string.ty_device_network_detect_pre_2));
        list.add(bean2);

        NetworkCheckBean bean3 = new NetworkCheckBean();
        bean3.setId("3");
        bean3.setResId(0);
        bean3.setResBackId(0);
        bean3.setCheckTips(null);
        bean3.setCheckName(context.getString(R.string.ty_device_network_detect_pre_3));
        list.add(bean3);

        return list;
    }


    @SuppressLint("CheckResult")
    @Override
    public void startNetworkCheck(String devId, final INetworkCheck.CheckResultCallback resultCallback) {

        // No subscribeOn applies to this outer source, so getDeviceInfo starts on the thread that
        // called startNetworkCheck.
        Observable.create(new ObservableOnSubscribe<DevInfoBean>() {
            @Override
            public void subscribe(final ObservableEmitter<DevInfoBean> emitter) throws Exception {
                DeviceNetworkBusiness business = new DeviceNetworkBusiness();
                business.getDeviceInfo(devId, new Business.ResultListener<DevInfoBean>() {
                    @Override
                    public void onFailure(BusinessResponse bresponse, DevInfoBean X, String errorMsg) {
                        // A failed device-info request ends the stream with a message-less error.
                        // flatMap then never runs, and the observer reports onCheckFailed.
                        emitter.onError(new Throwable());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bresponse, DevInfoBean X, String errorMsg) {
                        // Emits one value and never calls onComplete; the observer disposes the
                        // stream in onNext, so only this first result is used.
                        emitter.onNext(X);
                    }
                });
            }
        }).flatMap(new Function<DevInfoBean, ObservableSource<List<NetworkCheckBean>>>() {
            @Override
            public ObservableSource<List<NetworkCheckBean>> apply(final DevInfoBean devInfoBean) throws Exception {
                return Single.create(new SingleOnSubscribe<List<NetworkCheckBean>>() {
                    @Override
                    public void subscribe(final SingleEmitter<List<NetworkCheckBean>> emmiter) throws Exception {
                        // Because of the subscribeOn(io) on this Single, the signal request is
                        // started on an io thread.
                        TuyaLightSdk.newDeviceInstance(devId).requestWifiSignal(new WifiSignalListener() {
                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                emmiter.onError(new Throwable(errorMsg));
                            }

                            @Override
                            public void onSignalValueFind(String rssi) {
                                // Result rows reuse ids "1" and "2", plus "3" when a MAC exists,
                                // so a result list holds two or three rows, each marked checked.
                                List<NetworkCheckBean> list = new ArrayList();

                                NetworkCheckBean wifiSignalStrength = new NetworkCheckBean();
                                wifiSignalStrength.setId("1");
                                wifiSignalStrength.setResId(0);
                                wifiSignalStrength.setResBackId(0);
                                wifiSignalStrength.setCheckTips(null);
                                wifiSignalStrength.setCheckName(context.getString(R.string.wifi_signal_strength));
                                wifiSignalStrength.setResultCheckName(rssi);
                                wifiSignalStrength.setChecked(true);
                                list.add(wifiSignalStrength);
                                String signalLog = "Dev signal:" + rssi;

                                NetworkCheckBean ipAddress = new NetworkCheckBean();
                                ipAddress.setId("2");
                                ipAddress.setResId(0);
                                ipAddress.setResBackId(0);
                                ipAddress.setCheckTips(null);
                                ipAddress.setCheckName(context.getString(R.string.ty_ip_addr));
                                ipAddress.setResultCheckName(devInfoBean.getIp());
                                ipAddress.setChecked(true);
                                list.add(ipAddress);
                                String ipLog = "Dev Ip addr:" + devInfoBean.getIp();

                                // When the MAC is null or empty, no row is added, so the result
                                // list has only the signal and IP rows.
                                if (!TextUtils.isEmpty(devInfoBean.getMac())) {
                                    NetworkCheckBean macAddr = new NetworkCheckBean();
                                    macAddr.setId("3");
                                    macAddr.setResId(0);
                                    macAddr.setResBackId(0);
                                    macAddr.setCheckTips(null);
                                    macAddr.setCheckName(context.getString(R.string.ty_mac_addr));
                                    macAddr.setResultCheckName(devInfoBean.getMac());
                                    macAddr.setChecked(true);
                                    list.add(macAddr);
                                    String macLog = "Dev Mac addr:" + devInfoBean.getIp();
                                }

                                emmiter.onSuccess(list);
                            }
                        });

                    }
                }).toObservable().subscribeOn(Schedulers.io());
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<NetworkCheckBean>>() {
                    // Keeps this check's own subscription apart from the shared field, which a
                    // newer call may have overwritten.
                    private Disposable own;

                    @Override
                    public void onSubscribe(Disposable d) {
                        own = d;
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<NetworkCheckBean> list) {
                        if (own != null && !own.isDisposed()) {
                            own.dispose();
                        }
                        // Clears the shared field only if it still points to this check, so a
                        // newer check that is running stays cancellable.
                        if (disposable == own) {
                            disposable = null;
                        }
                        if (resultCallback != null) {
                            resultCallback.onCheckSuccess(list);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (own != null && !own.isDisposed()) {
                            own.dispose();
                        }
                        if (disposable == own) {
                            disposable = null;
                        }

                        if (resultCallback != null) {
                            resultCallback.onCheckFailed();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The disposable from this subscribe call is not stored, so onDestroy does not cancel this
     * request.
     */
    @SuppressLint("CheckResult")
    @Override
    public void measureRssiExtremity(String devId, final INetworkCheck.GetRssiExtremityCallback callback) {
        final DeviceNetworkBusiness business = new DeviceNetworkBusiness();
        // The created stream never emits, and results go straight from RssiResultListener to the
        // callback, so observeOn has no effect on when or where the callback runs.
        Observable.create(new RssiSubscriber(this, business, devId, callback)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

}
