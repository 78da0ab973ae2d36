/*
 * Runs the firmware upgrades of one BLE mesh device for the OTA screen. init looks up the device
 * and makes its ITuyaOta; every later call reads that handle and the device bean, and initListener
 * attaches the shared listener to it. checkOTAInfo reports "device not found" and startOTA() does
 * nothing when the device was not found at init. MCU firmware needs two calls in order:
 * downloadUpgradePackage yields a local file path, which startOTA(bean, file) hands to a freshly
 * built mesh OTA manager. onDestroy frees both handles.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.syteno.stencil.component.download.Downloader;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panel.newota.view.IOTAView;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * OTA model of a BLE mesh device. Upgrade info and module firmware (startOTA()) go through the
 * device's ITuyaOta; MCU firmware is downloaded first (downloadUpgradePackage) and then sent
 * through the mesh (startOTA(bean, file)). Progress and results go to the IOtaListener.
 */
public class OtaUpgradeController extends BaseOtaModel {
    /**
     * The same listener receives events from the device's ITuyaOta and from every mesh OTA manager
     * built here.
     */
    private final IOtaListener otaListener;
    private DeviceBean deviceBean;
    private ITuyaOta tuyaOta;
    private ITuyaBlueMeshOta meshOta;

    public OtaUpgradeController(Context context, SafeHandler handler, String devId,
                                IOTAView.IOTAControlModel model, IOtaListener otaListener) {
        super(context, handler, devId, model);
        this.otaListener = otaListener;
    }

    /** Runs from the base constructor, before otaListener is set. */
    @Override
    public void init() {
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        otaBusiness = new OtaBusiness();
        if (deviceBean == null) {
            return;
        }
        // A Zigbee sub-device's OTA instance is addressed by its mesh id and node id as well; any
        // other device by its id alone.
        if (deviceBean.isZigBeeSubDev()) {
            tuyaOta = TuyaHomeSdk.newOTAInstance(deviceBean.getMeshId(), mDevId, deviceBean.getNodeId());
        } else {
            tuyaOta = TuyaHomeSdk.newOTAInstance(mDevId);
        }
    }

    @Override
    public void initListener() {
        // Either part may be missing: no device at init, or no listener passed in.
        if (tuyaOta != null && otaListener != null) {
            tuyaOta.setOtaListener(otaListener);
        }
    }

    /** Delivers the list as BLEUpgradeBean objects. */
    @Override
    public void checkOTAInfo(final IUpdateInfoParse parse) {
        if (tuyaOta == null) {
            parse.onError("-1", "device not found");
            return;
        }
        tuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                // The converted list is copied into a list typed as UpgradeInfoBean, so the parser
                // gets BLEUpgradeBean elements through the general type.
                parse.onReceivedInfo(new ArrayList<UpgradeInfoBean>(BleFirmwareUpgradeModel.toBleBeans(upgradeInfoBeans)));
            }

            @Override
            public void onFailure(String code, String error) {
                parse.onError(code, error);
            }
        });
    }

    @Override
    public void startOTA() {
        if (tuyaOta != null) {
            tuyaOta.startOta();
        }
    }

    public void downloadUpgradePackage(BLEUpgradeBean bean, final Downloader.OnDownloaderListener listener) {
        // A bean without a download URL fails at once with code -1, and nothing is downloaded.
        if (bean == null || bean.getUrl() == null || bean.getUrl().isEmpty()) {
            listener.onDownloadError(-1, "no firmware url");
            return;
        }
        Downloader.download(mContext, bean.getUrl(), new Downloader.ResultCallback() {
            @Override
            public void onSuccess(String newPath) {
                // The download callback gives no partial progress, so 100 is reported once, just
                // before the finish with the saved file path.
                listener.onDownloadProgress(100);
                listener.onDownloadFinish(newPath);
            }

            @Override
            public void onError() {
                listener.onDownloadError(-1, "download fail");
            }
        });
    }

    /** Sends the downloaded firmware file to the node through the mesh. */
    public void startOTA(BLEUpgradeBean bean, String file) {
        if (deviceBean == null) {
            if (otaListener != null) {
                otaListener.onFailure(bean.getType(), "-1", "device not found");
            }
            return;
        }
        // An earlier mesh OTA manager is destroyed before its replacement is built.
        if (meshOta != null) {
            meshOta.onDestroy();
        }
        // Each call builds a new manager from the device's mesh id, node id and product id, plus
        // the bean's version and the downloaded file path.
        meshOta = TuyaLightSdk.newMeshOtaManagerInstance(new TuyaBlueMeshOtaBuilder()
                .setMeshId(deviceBean.getMeshId())
                .setDevId(mDevId)
                .setNodeId(deviceBean.getNodeId())
                .setProductKey(deviceBean.getProductId())
                .setVersion(bean.getVersion())
                .setFilePath(file)
                .setTuyaOtaListener(otaListener));
        if (meshOta != null) {
            meshOta.startOta();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tuyaOta != null) {
            tuyaOta.onDestroy();
        }
        // meshOta is cleared after destroy, so a later startOTA(bean, file) does not destroy it a
        // second time.
        if (meshOta != null) {
            meshOta.onDestroy();
            meshOta = null;
        }
    }
}
