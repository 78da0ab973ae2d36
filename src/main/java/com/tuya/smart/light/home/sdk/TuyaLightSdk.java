/*
 * Gives a lighting app one static entry point for SDK setup and for every feature object it uses.
 * Setup calls go straight to TuyaSdk, TuyaHomeSdk and TuyaUtil. Each feature accessor follows the
 * same steps: it asks PluginManager.service for a plugin interface, returns null when that lookup
 * gives null, and otherwise hands its arguments unchanged to the plugin and returns the plugin's
 * result. Eight public static fields keep the plugin from the latest lookup of their type, and
 * most accessors overwrite their field on every call. onDestroy releases only the plugins it finds
 * in those fields, so it acts on whatever earlier accessor calls looked up. No method is
 * synchronized, so concurrent callers read and overwrite the same fields.
 */
package com.tuya.smart.light.home.sdk;

import android.app.Application;

import androidx.annotation.Nullable;

import com.tuya.light.android.scene.api.ITuyaLightScene;
import com.tuya.light.android.scene.api.ITuyaLightSceneManager;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.ITuyaBleOperator;
import com.tuya.smart.android.blemesh.api.ILightTuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshConfig;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshClient;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;
import com.tuya.smart.android.camera.api.ITuyaHomeCamera;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.common.utils.log.ILogInterception;
import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.android.mqtt.ILightTuyaMqttRoomChange;
import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.sweeper.ITuyaSweeper;
import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ILightTuyaHome;
import com.tuya.smart.home.sdk.api.ILightTuyaHomeSceneManager;
import com.tuya.smart.home.sdk.api.ILightTuyaRoom;
import com.tuya.smart.home.sdk.api.ITuyaDeviceActivator;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceShare;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeMember;
import com.tuya.smart.home.sdk.api.ITuyaHomeScene;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeSpeech;
import com.tuya.smart.home.sdk.api.ITuyaLightScheduleManager;
import com.tuya.smart.home.sdk.api.ITuyaServer;
import com.tuya.smart.home.sdk.callback.ITuyaSingleTransfer;
import com.tuya.smart.home.sdk.callback.ITuyaVoiceTransfer;
import com.tuya.smart.interior.api.ILightTuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ILightTuyaDevicePlugin;
import com.tuya.smart.interior.api.ILightTuyaHomePlugin;
import com.tuya.smart.interior.api.ILightTuyaScenePlugin;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.interior.api.ITuyaCameraPlugin;
import com.tuya.smart.interior.api.ITuyaDeviceActivatorPlugin;
import com.tuya.smart.interior.api.ITuyaGeoFenceOperatePlugin;
import com.tuya.smart.interior.api.ITuyaGeoFencePlugin;
import com.tuya.smart.interior.api.ITuyaPersonalCenterPlugin;
import com.tuya.smart.interior.api.ITuyaScenePlugin;
import com.tuya.smart.interior.api.ITuyaSweeperPlugin;
import com.tuya.smart.interior.api.ITuyaTimerPlugin;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ILightTuyaGroup;
import com.tuya.smart.sdk.api.INeedLoginListener;
import com.tuya.smart.sdk.api.ITuyaCommonTimer;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaFeedback;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.api.ITuyaGeoFence;
import com.tuya.smart.sdk.api.ITuyaGeoFenceOperate;
import com.tuya.smart.sdk.api.ITuyaMessage;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.api.ITuyaPush;
import com.tuya.smart.sdk.api.ISyteNoRequest;
import com.tuya.smart.sdk.api.ISyteNoTimer;
import com.tuya.smart.sdk.api.ITuyaTimer;
import com.tuya.smart.sdk.api.ITuyaUser;
import com.tuya.smart.sdk.api.ITuyaWifiGroup;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiSwitch;

public class TuyaLightSdk {

    public static final String TAG = "TuyaLightSdk";

    /**
     * Holds the home plugin from the most recent home-side lookup, such as newDeviceInstance or
     * getHomeManagerInstance. It is null until one of those runs, and onDestroy then skips it.
     */
    public static ILightTuyaHomePlugin mHomeService;

    /**
     * Holds the device plugin from the most recent device-side lookup, including the one in
     * closeService. The assignment happens before the null check, so a failed lookup replaces an
     * earlier non-null value with null.
     */
    public static ILightTuyaDevicePlugin mDeviceService;

    /**
     * Shared by the classic mesh and SIG mesh accessors alike, so one plugin instance, and one
     * onDestroy call, covers both kinds of mesh.
     */
    public static ILightTuyaBlueMeshPlugin mBlueMeshPlugin;

    /**
     * Written only by getSceneManagerInstance and newSceneInstance. The light-scene accessors use
     * mLightScenePlugin instead, which is a separate plugin type.
     */
    public static ITuyaScenePlugin mScenePlugin;

    /**
     * Written by the message, feedback, share and push accessors. onDestroy reaches this plugin
     * again through getPushInstance rather than by reading this field.
     */
    public static ITuyaPersonalCenterPlugin mPersonalCenterService;

    /**
     * Only getSweeperInstance assigns this field, so onDestroy releases the sweeper plugin only
     * after that accessor has run at least once.
     */
    public static ITuyaSweeperPlugin mTuyaSweeperPlugin;

    /**
     * Backs the light scene managers, single light scenes and the light schedule manager; all of
     * them resolve through the same plugin type.
     */
    public static ILightTuyaScenePlugin mLightScenePlugin;

    /**
     * Written by getBleOperator and getBleManager, each of which refreshes it on every call.
     */
    public static ITuyaBlePlugin mTuyaBlePlugin;

    /**
     * 注册log拦截器。
     *
     * @param level       等级
     * @param interceptor 拦截器
     */
    public static void setLogInterception(int level, ILogInterception interceptor) {
        // Level and interceptor go through unchanged; this class keeps no copy of either.
        L.setLogInterception(level, interceptor);
    }

    /**
     * 初始化
     *
     * @param application
     */
    public static void init(Application application) {
        // LightFakeManager.init is called before TuyaHomeSdk.init, and the three-argument overload
        // keeps the same order.
        LightFakeManager.init();
        TuyaHomeSdk.init(application);
    }

    /**
     * 使用指定的 appKey 和 appSecret 初始化
     *
     * @param application
     * @param appKey
     * @param appSecret
     */
    public static void init(Application application, String appKey, String appSecret) {
        // Matches the single-argument init step for step; only appKey and appSecret are added, and
        // they are handed to TuyaHomeSdk as given.
        LightFakeManager.init();
        TuyaHomeSdk.init(application, appKey, appSecret);
    }


    /**
     * 注册需要登录回调
     *
     * @param listener
     */
    public static void setOnNeedLoginListener(INeedLoginListener listener) {
        // This class stores no reference to the listener; registration lives entirely in TuyaSdk.
        TuyaSdk.setOnNeedLoginListener(listener);
    }

    public static void setDebugMode(boolean enable) {
        // The flag is handed to TuyaSdk as is; this class does not check it anywhere.
        TuyaSdk.setDebugMode(enable);
    }


    public static void setOnNeedLoginWithTypeListener(INeedLoginWithTypeListener needLogin) {
        // The typed need-login hook; getNeedLoginWithTypeListener below reads back whatever
        // TuyaSdk currently holds.
        TuyaSdk.setOnNeedLoginWithTypeListener(needLogin);
    }

    @Nullable
    public static INeedLoginWithTypeListener getNeedLoginWithTypeListener() {
        // Marked nullable, so a caller must check the result before invoking it.
        return TuyaSdk.getNeedLoginWithTypeListener();
    }

    /**
     * @param groupId zigbeeGroup 的Id
     * @return 根据groupId 创建 handle 引用
     */
    public static ITuyaZigbeeGroup newZigbeeGroupInstance(long groupId) {
        // The lookup runs on every call instead of reusing the cached field, so the field always
        // reflects the latest lookup, at the cost of one service lookup per call.
        mDeviceService = PluginManager.service(ILightTuyaDevicePlugin.class);
        // A null plugin gives a null result rather than an exception, so callers of this and every
        // similar accessor need a null check.
        if (null == mDeviceService)
            return null;
        // The long id is not validated here; a zero or negative groupId is passed straight to the
        // plugin.
        return mDeviceService.newZigbeeGroupInstance(groupId);
    }

    /**
     * @return ZigbeeGroup创建者
     */
    public static ITuyaZigbeeGroup newZigbeeGroupInstance() {
        mDeviceService = PluginManager.service(ILightTuyaDevicePlugin.class);
        if (null == mDeviceService)
            return null;
        // Same lookup as the overload above; the two differ only in which plugin method they call.
        return mDeviceService.newZigbeeGroupInstance();
    }

    /**
     * @param groupId wifiGroup 的Id
     * @return 根据 groupId 创建 handle 引用
     */
    public static ITuyaWifiGroup newWifiGroupInstance(long groupId) {
        mDeviceService = PluginManager.service(ILightTuyaDevicePlugin.class);
        if (null == mDeviceService)
            return null;
        // Wi-Fi and Zigbee groups come from the device plugin, while newGroupInstance below goes
        // through the home plugin and returns a different type.
        return mDeviceService.newWifiGroupInstance(groupId);
    }

    /**
     * @return WifiGroup创建者
     */
    public static ITuyaWifiGroup newWifiGroupInstance() {
        mDeviceService = PluginManager.service(ILightTuyaDevicePlugin.class);
        if (null == mDeviceService)
            return null;
        return mDeviceService.newWifiGroupInstance();
    }

    /**
     * @param groupId 群组 Id
     * @return 根据 groupId 创建 handle 引用
     */
    public static ILightTuyaGroup newGroupInstance(long groupId) {
        // Generic groups resolve through the home plugin and come back as the light-specific
        // ILightTuyaGroup.
        mHomeService = PluginManager.service(ILightTuyaHomePlugin.class);
        if (null == mHomeService)
            return null;
        return mHomeService.newGroupInstance(groupId);
    }

    /**
     * Mesh 设备
     *
     * @param meshId 设备 meshId
     * @return 根据 meshId 创建 handle 引用
     */
    public static ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String meshId) {
        // Mesh devices are keyed by a String meshId, while the mesh group accessors further down
        // take a long groupId.
        mBlueMeshPlugin = PluginManager.service(ILightTuyaBlueMeshPlugin.class);
        if (null == mBlueMeshPlugin)
            return null;
        return mBlueMeshPlugin.newBlueMeshDeviceInstance(meshId);
    }


    /**
     * 创建单个设备的 handle 引用
     *
     * @param devId 设备 Id
     * @return 根据 devId 创建 handle 引用
     */
    public static ITuyaDevice newDeviceInstance(String devId) {
        mHomeService = PluginManager.service(ILightTuyaHomePlugin.class);
        if (null == mHomeService)
            return null;
        // Single device handles come from the home plugin, not from the device plugin that serves
        // group and OTA objects.
        return mHomeService.newDeviceInstance(devId);
    }

    /**
     * 创建 OTA 业务层引用
     *
     * @param builder OTA 构建参数
     * @return
     */
    public static ITuyaBlueMeshOta newMeshOtaManagerInstance(TuyaBlueMeshOtaBuilder builder) {
        mBlueMeshPlugin = PluginManager.service(ILightTuyaBlueMeshPlugin.class);
        if (null == mBlueMeshPlugin)
            return null;
        // The builder is passed through whole; this class reads none of its settings.
        return mBlueMeshPlugin.newOtaManagerInstance(builder);
    }


    /**
     * 获取设备多控模组
     *
     * @return
     */
    public static ITuyaDeviceMultiControl getDeviceMultiControlInstance() {
        mHomeService = PluginManager.service(ILightTuyaHomePlugin.class);
        if (null == mHomeService)
            return null;
        // The multi-control module comes from the home plugin, which also refreshes mHomeService
        // as a side effect.
        return mHomeService.getDeviceMultiControlInstance();
    }

    /**
     * @param groupId 根据groupId 创建 handle 引用
     * @return handle
     */
    public static ILightTuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId) {
        mBlueMeshPlugin = PluginManager.service(ILightTuyaBlueMeshPlugin.class);
        if (null == mBlueMeshPlugin)
            return null;
        // The classic mesh group; newSigMeshGroupInstance uses the same plugin and the same long
        // id type.
        return mBlueMeshPlugin.newBlueMeshGroupInstance(groupId);
    }

    /**
     * @return 蓝牙 SIG mesh 设备
     */
    public static ITuyaBlueMeshDevice newSigMeshDeviceInstance(String meshId) {
        mBlueMeshPlugin = PluginManager.service(ILightTuyaBlueMeshPlugin.class);
        if (null == mBlueMeshPlugin)
            return null;
        // Takes the same String key and returns the same ITuyaBlueMeshDevice type as the classic
        // accessor; only the plugin method differs.
        return mBlueMeshPlugin.newSigMeshDeviceInstance(meshId);
    }

    /**
     * 创建 bluemesh 本地群组的 handle 引用
     *
     * @param groupId 群组 Id
     * @return 群组 handle 引用
     */
    public static ILightTuyaBlueMeshGroup newBlueMeshLocalGroupInstance(String meshId, String groupId, String outGroupId) {
        // All three Strings go through in the order meshId, groupId, outGroupId. They share one
        // type, so swapping two of them still compiles.
        mBlueMeshPlugin = PluginManager.service(ILightTuyaBlueMeshPlugin.class);
        if (null == mBlueMeshPlugin)
            return null;
        return mBlueMeshPlugin.newBlueMeshLocalGroupInstance(meshId, groupId, outGroupId);
    }

    /**
     * @param groupId 根据groupId 创建 handle 引用
     * @return handle
     */
    public static ILightTuyaBlueMeshGroup newSigMeshGroupInstance(long groupId) {
        mBlueMeshPlugin = PluginManager.service(ILightTuyaBlueMeshPlugin.class);
        if (null == mBlueMeshPlugin)
            return null;
        return mBlueMeshPlugin.newSigMeshGroupInstance(groupId);
    }

    /**
     * 获取 wifi 备份管理
     *
     * @param devId 设备 Id
     * @return 根据 devId 创建 handle 引用
     */
    public static ITuyaWifiBackup getWifiBackupManager(String devId) {
        mDeviceService = PluginManager.service(ILightTuyaDevicePlugin.class);
        if (null == mDeviceService)
            return null;
        // The devId goes through unchanged; the Wi-Fi switch manager below comes from the same
        // device plugin.
        return mDeviceService.getWifiBackupManager(devId);
    }

    /**
     * 获取 wifi 切换管理
     *
     * @param devId 设备 Id
     * @return 根据 devId 创建 handle 引用
     */
    public static ITuyaWifiSwitch getWifiSwitchManager(String devId) {
        mDeviceService = PluginManager.service(ILightTuyaDevicePlugin.class);
        if (null == mDeviceService)
            return null;
        return mDeviceService.getWifiSwitchManager(devId);
    }

    /**
     * @return user模块的实例
     */
    public static ITuyaUser getUserInstance() {
        // The user plugin is kept only in a local variable, so no field changes here and onDestroy
        // never reaches it.
        ITuyaUserPlugin userPlugin = PluginManager.service(ITuyaUserPlugin.class);
        if (null == userPlugin) {
            return null;
        }
        return userPlugin.getUserInstance();
    }

    /**
     * @return family模块的实例
     */
    public static ITuyaHomeManager getHomeManagerInstance() {
        mHomeService = PluginManager.service(ILightTuyaHomePlugin.class);
        if (null == mHomeService)
            return null;
        // The home manager comes from the home plugin and refreshes mHomeService with that lookup.
        return mHomeService.getHomeManagerInstance();
    }

    /**
     * @return member模块的实例
     */
    public static ITuyaHomeMember getMemberInstance() {
        mHomeService = PluginManager.service(ILightTuyaHomePlugin.class);
        if (null == mHomeService)
            return null;
        // The member module uses the same home plugin lookup as the home manager above.
        return mHomeService.getMemberInstance();
    }

    /**
     * @return request模块的实例
     */
    public static ISyteNoRequest getRequestInstance() {
        mDeviceService = PluginManager.service(ILightTuyaDevicePlugin.class);
        if (null == mDeviceService)
            return null;
        // The request module comes from the device plugin, not the home plugin.
        return mDeviceService.getRequestInstance();
    }

    /**
     * @return OTA模块的实例
     */
    public static ITuyaOta newOTAInstance(String id) {
        mDeviceService = PluginManager.service(ILightTuyaDevicePlugin.class);
        if (null == mDeviceService)
            return null;
        // The single-id form; the overload below adds devId and tyDevId.
        return mDeviceService.newOTAInstance(id);
    }

    public static ITuyaOta newOTAInstance(String id, String devId, String tyDevId) {
        mDeviceService = PluginManager.service(ILightTuyaDevicePlugin.class);
        if (null == mDeviceService)
            return null;
        // All three ids are Strings and pass through in the order id, devId, tyDevId, so argument
        // order is not checked by the compiler.
        return mDeviceService.newOTAInstance(id, devId, tyDevId);
    }

    /**
     * @return getMqttChannel模块的实例
     */
    public static ITuyaMqttChannel getMqttChannelInstance() {
        mDeviceService = PluginManager.service(ILightTuyaDevicePlugin.class);
        if (null == mDeviceService)
            return null;
        // The MQTT channel comes from the device plugin, while the room-change object below comes
        // from the home plugin.
        return mDeviceService.getMqttChannelInstance();
    }

    /**
     * @return MqttRoomChange模块的实例
     */
    public static ILightTuyaMqttRoomChange getMqttRoomChangeInstance() {
        mHomeService = PluginManager.service(ILightTuyaHomePlugin.class);
        if (null == mHomeService)
            return null;
        // The home plugin provides the room-change channel, so this call refreshes mHomeService
        // rather than mDeviceService.
        return mHomeService.getMqttRoomChangeInstance();
    }

    /**
     * 设备单路透传
     *
     * @return SyteNoTransfer模块的实例
     */
    public static ITuyaSingleTransfer getTransferInstance() {
        mDeviceService = PluginManager.service(ILightTuyaDevicePlugin.class);
        if (null == mDeviceService)
            return null;
        // Single-channel transfer comes from the device plugin; voice transfer further down uses
        // the same plugin.
        return mDeviceService.getTransferInstance();
    }

    /**
     * @return 语音模块的实例
     */
    public static ITuyaHomeSpeech getSpeechInstance() {
        mHomeService = PluginManager.service(ILightTuyaHomePlugin.class);
        if (null == mHomeService)
            return null;
        // The speech module comes from the home plugin.
        return mHomeService.getSpeechInstance();
    }

    /**
     * @return 场景模块的实例
     */
    public static ITuyaHomeSceneManager getSceneManagerInstance() {
        mScenePlugin = PluginManager.service(ITuyaScenePlugin.class);
        if (null == mScenePlugin)
            return null;
        // Comes from ITuyaScenePlugin. getLightSceneManagerInstance returns a different manager
        // type from ILightTuyaScenePlugin.
        return mScenePlugin.getSceneManagerInstance();
    }

    /**
     * @return 网关模块的实例
     */
    public static ITuyaGateway newGatewayInstance(String devId) {
        mDeviceService = PluginManager.service(ILightTuyaDevicePlugin.class);
        if (null == mDeviceService)
            return null;
        // The gateway handle is created for the given devId by the device plugin.
        return mDeviceService.newGatewayInstance(devId);
    }

    /**
     * @return http client模块的实例
     */
    public static ITuyaServer getServerInstance() {
        mDeviceService = PluginManager.service(ILightTuyaDevicePlugin.class);
        if (null == mDeviceService)
            return null;
        // The server object comes from the device plugin lookup.
        return mDeviceService.getServerInstance();
    }

    /**
     * @return message模块的实例(消息中心)
     */
    public static ITuyaMessage getMessageInstance() {
        mPersonalCenterService = PluginManager.service(ITuyaPersonalCenterPlugin.class);
        if (null == mPersonalCenterService)
            return null;
        // The message center comes from the personal-center plugin, which also serves feedback,
        // share and push.
        return mPersonalCenterService.getMessageInstance();
    }

    /**
     * @return data模块的实例
     */
    public static ITuyaHomeDataManager getDataInstance() {
        mDeviceService = PluginManager.service(ILightTuyaDevicePlugin.class);
        if (null == mDeviceService)
            return null;
        // The data manager comes from the device plugin, although its type belongs to the home API
        // package.
        return mDeviceService.getDataInstance();
    }

    /**
     * @return timer模块的实例
     */
    @Deprecated
    public static ITuyaTimer getTimerManagerInstance() {
        mDeviceService = PluginManager.service(ILightTuyaDevicePlugin.class);
        if (null == mDeviceService)
            return null;
        // Deprecated, but still resolves through the device plugin; getTimerInstance is the
        // accessor that is not deprecated.
        return mDeviceService.getTimerManagerInstance();
    }

    /**
     * @return 反馈模块的实例
     */
    public static ITuyaFeedback getTuyaFeekback() {
        mPersonalCenterService = PluginManager.service(ITuyaPersonalCenterPlugin.class);
        if (null == mPersonalCenterService)
            return null;
        // Feedback shares the personal-center plugin with message, share and push.
        return mPersonalCenterService.getTuyaFeekback();
    }

    /**
     * 语音透传
     *
     * @return 语音透传管理
     */
    public static ITuyaVoiceTransfer getVoiceTransferInstance() {
        mDeviceService = PluginManager.service(ILightTuyaDevicePlugin.class);
        if (null == mDeviceService)
            return null;
        // Voice transfer uses the same device plugin as single-channel transfer.
        return mDeviceService.getVoiceTransferInstance();
    }

    /**
     * @return wifi timer模块的实例
     */
    @Deprecated
    public static ISyteNoTimer getTuyaTimerManagerInstance() {
        mDeviceService = PluginManager.service(ILightTuyaDevicePlugin.class);
        if (null == mDeviceService)
            return null;
        // Deprecated like getTimerManagerInstance, and resolved the same way through the device
        // plugin.
        return mDeviceService.getTuyaTimerManagerInstance();
    }

    /**
     * @return 通用定时模块的实例
     */
    public static ITuyaCommonTimer getTimerInstance() {
        // The timer plugin is held in a local variable, so no field changes and onDestroy does not
        // reach it.
        ITuyaTimerPlugin timerPlugin = PluginManager.service(ITuyaTimerPlugin.class);
        if (null == timerPlugin) {
            return null;
        }
        return timerPlugin.getTimerInstance();
    }

    /**
     * @return 绑定设备module
     */
    public static ITuyaDeviceActivator getActivatorInstance() {
        // The activator plugin is also local-only and is not touched by onDestroy.
        ITuyaDeviceActivatorPlugin tuyaDeviceActivatorPlugin = PluginManager.service(ITuyaDeviceActivatorPlugin.class);
        if (null == tuyaDeviceActivatorPlugin) {
            return null;
        }
        return tuyaDeviceActivatorPlugin.getActivatorInstance();
    }


    /**
     * @return 电子围栏 Api
     */
    public static ITuyaGeoFence getGeoFenceInstance() {
        // The geo-fence query API and its operate API come from two separate plugin types.
        ITuyaGeoFencePlugin geoFencePlugin = PluginManager.service(ITuyaGeoFencePlugin.class);
        if (null == geoFencePlugin) {
            return null;
        }
        return geoFencePlugin.getGeoFenceInstance();
    }

    /**
     * @return 电子围栏操作 Api
     */
    public static ITuyaGeoFenceOperate getGeoFenceOperateInstance() {
        // Resolved independently of getGeoFenceInstance, so one can be null while the other is
        // present.
        ITuyaGeoFenceOperatePlugin geoFenceOperatePlugin = PluginManager.service(ITuyaGeoFenceOperatePlugin.class);
        if (null == geoFenceOperatePlugin) {
            return null;
        }
        return geoFenceOperatePlugin.getGeoFenceOperateInstance();
    }

    /**
     * @return 分享模块的实例
     */
    public static ITuyaHomeDeviceShare getDeviceShareInstance() {
        mPersonalCenterService = PluginManager.service(ITuyaPersonalCenterPlugin.class);
        if (null == mPersonalCenterService)
            return null;
        // The accessor is named for device sharing but delegates to the plugin's getShareInstance.
        return mPersonalCenterService.getShareInstance();
    }

    /**
     * 相机
     *
     * @return 相机的实例
     */
    public static ITuyaHomeCamera getCameraInstance() {
        // The camera plugin is kept in a local variable only.
        ITuyaCameraPlugin cameraPlugin = PluginManager.service(ITuyaCameraPlugin.class);
        if (null == cameraPlugin) {
            return null;
        }
        return cameraPlugin.getCameraInstance();
    }


    /**
     * 扫地机
     *
     * @return 扫地机的实例
     */
    public static ITuyaSweeper getSweeperInstance() {
        // This is the only place mTuyaSweeperPlugin is set, and so the only way onDestroy gets a
        // sweeper plugin to release.
        mTuyaSweeperPlugin = PluginManager.service(ITuyaSweeperPlugin.class);
        if (null == mTuyaSweeperPlugin)
            return null;
        return mTuyaSweeperPlugin.getSweeperInstance();
    }


    /**
     * 获取推送操作类
     *
     * @return 推送的实例
     */
    public static ITuyaPush getPushInstance() {
        // Push shares the personal-center lookup; onDestroy calls this method to obtain the push
        // object it releases.
        mPersonalCenterService = PluginManager.service(ITuyaPersonalCenterPlugin.class);
        if (null == mPersonalCenterService)
            return null;
        return mPersonalCenterService.getPushInstance();
    }


    public static ILightTuyaHome newHomeInstance(long homeId) {
        // Homes are keyed by a long homeId, while scenes below use a String id.
        mHomeService = PluginManager.service(ILightTuyaHomePlugin.class);
        if (null == mHomeService)
            return null;
        return mHomeService.newHomeInstance(homeId);
    }

    public static ITuyaHomeScene newSceneInstance(String sceneId) {
        // The scene comes from ITuyaScenePlugin, which refreshes mScenePlugin for onDestroy.
        mScenePlugin = PluginManager.service(ITuyaScenePlugin.class);
        if (null == mScenePlugin)
            return null;
        return mScenePlugin.newSceneInstance(sceneId);
    }

    public static ILightTuyaRoom newRoomInstance(long roomId) {
        // Rooms are keyed by a long roomId and come from the home plugin.
        mHomeService = PluginManager.service(ILightTuyaHomePlugin.class);
        if (null == mHomeService)
            return null;
        return mHomeService.newRoomInstance(roomId);
    }

    public static ILightTuyaHomeSceneManager getLightSceneManagerInstance() {
        // Returns ILightTuyaHomeSceneManager; the next accessor returns a different manager type,
        // ITuyaLightSceneManager, from the same plugin.
        mLightScenePlugin = PluginManager.service(ILightTuyaScenePlugin.class);
        if (null == mLightScenePlugin)
            return null;
        return mLightScenePlugin.getLightSceneManagerInstance();
    }

    public static ITuyaLightSceneManager getTuyaLightSceneManagerInstance() {
        // Same plugin lookup as getLightSceneManagerInstance, but it calls
        // getTuyaLightSceneManagerInstance.
        mLightScenePlugin = PluginManager.service(ILightTuyaScenePlugin.class);
        if (null == mLightScenePlugin)
            return null;
        return mLightScenePlugin.getTuyaLightSceneManagerInstance();
    }

    /**
     * 灯光场景
     *
     * @param sceneId scene节点id
     * @return
     */
    public static ITuyaLightScene newLightSceneInstance(String sceneId) {
        // The String sceneId goes to newTuyaLightSceneInstance unchanged.
        mLightScenePlugin = PluginManager.service(ILightTuyaScenePlugin.class);
        if (null == mLightScenePlugin)
            return null;
        return mLightScenePlugin.newTuyaLightSceneInstance(sceneId);
    }


    public static IBlueMeshManager getMeshInstance() {
        // The classic mesh manager; getSigMeshInstance below uses the same plugin for SIG mesh.
        mBlueMeshPlugin = PluginManager.service(ILightTuyaBlueMeshPlugin.class);
        if (null == mBlueMeshPlugin)
            return null;
        return mBlueMeshPlugin.getMeshInstance();
    }

    public static ISigMeshManager getSigMeshInstance() {
        // The SIG mesh manager, from the same plugin as the classic mesh manager.
        mBlueMeshPlugin = PluginManager.service(ILightTuyaBlueMeshPlugin.class);
        if (null == mBlueMeshPlugin)
            return null;
        return mBlueMeshPlugin.getSigMeshInstance();
    }

    public static ITuyaBlueMeshConfig getTuyaBlueMeshConfig() {
        // The mesh config object comes from the shared mesh plugin.
        mBlueMeshPlugin = PluginManager.service(ILightTuyaBlueMeshPlugin.class);
        if (null == mBlueMeshPlugin)
            return null;
        return mBlueMeshPlugin.getTuyaBlueMeshConfig();
    }

    public static ITuyaBlueMeshClient getTuyaBlueMeshClient() {
        // The classic mesh client; the SIG client below is a separate object from the same plugin.
        mBlueMeshPlugin = PluginManager.service(ILightTuyaBlueMeshPlugin.class);
        if (null == mBlueMeshPlugin)
            return null;
        return mBlueMeshPlugin.getTuyaBlueMeshClient();
    }

    public static ITuyaSigMeshClient getTuyaSigMeshClient() {
        // The SIG mesh client is resolved the same way, through the shared mesh plugin.
        mBlueMeshPlugin = PluginManager.service(ILightTuyaBlueMeshPlugin.class);
        if (null == mBlueMeshPlugin)
            return null;
        return mBlueMeshPlugin.getTuyaSigMeshClient();
    }

    /**
     * 定时管理类
     *
     * @return
     */
    public static ITuyaLightScheduleManager getLightScheduleManagerInstance() {
        mLightScenePlugin = PluginManager.service(ILightTuyaScenePlugin.class);
        if (null == mLightScenePlugin)
            return null;
        // The schedule manager comes from the light-scene plugin, not from any timer plugin.
        return mLightScenePlugin.getTuyaLightScheduleManager();
    }

    /**
     * 后台保活
     */
    public static void enableBackgroundConnect() {
        // Turns on both MQTT and hardware background connections; enableMqttBackgroundConnect
        // turns on only the first.
        TuyaUtil.enableMqttBackgroundConnect();
        TuyaUtil.enableHardwareBackgroundConnect();
    }

    /**
     * 停止硬件服务
     */
    public static void closeService() {
        // The device plugin is resolved afresh; if it is missing, the method returns without doing
        // anything.
        mDeviceService = PluginManager.service(ILightTuyaDevicePlugin.class);
        if (mDeviceService == null) {
            return;
        }
        // Stops the hardware service through the device object the plugin returns; none of this
        // class's fields are reset.
        mDeviceService.getSyteNoDeviceInstance().justStopHardwareService();
    }

    /**
     * 只开启mqtt的后台保活
     */
    public static void enableMqttBackgroundConnect() {
        // Only the MQTT half of enableBackgroundConnect.
        TuyaUtil.enableMqttBackgroundConnect();
    }

    /**
     * sdk释放
     */
    public static void onDestroy() {
        // Each field gets a null check because it stays null until its accessor has run, and a
        // failed lookup also leaves null.
        if (mHomeService != null) {
            mHomeService.onDestroy();
        }
        if (mDeviceService != null) {
            mDeviceService.onDestroy();
        }

        // Releases the single plugin behind both the classic and SIG mesh accessors.
        if (mBlueMeshPlugin != null) {
            mBlueMeshPlugin.onDestroy();
        }

        if (mScenePlugin != null) {
            mScenePlugin.onDestroy();
        }

        // Push comes from a fresh lookup, which also rewrites mPersonalCenterService before the
        // push object is released.
        ITuyaPush push = getPushInstance();
        if (push != null) {
            push.onDestroy();
        }

        // Released only if getSweeperInstance was called earlier.
        if (mTuyaSweeperPlugin != null) {
            mTuyaSweeperPlugin.onDestroy();
        }


        // 取消当前SDK持有的所有网络请求
        TuyaSmartNetWork.cancelAllNetwork();
    }

    /**
     * ble相关
     */
    public static ITuyaBleOperator getBleOperator() {
        // The BLE plugin is refreshed on every call, and a null lookup returns null.
        mTuyaBlePlugin = PluginManager.service(ITuyaBlePlugin.class);
        if (mTuyaBlePlugin == null) {
            return null;
        }
        return mTuyaBlePlugin.getTuyaBleOperator();
    }

    public static ITuyaBleManager getBleManager() {
        mTuyaBlePlugin = PluginManager.service(ITuyaBlePlugin.class);
        if (mTuyaBlePlugin == null) {
            return null;
        }
        // The BLE manager uses the same lookup as getBleOperator, so either call refreshes
        // mTuyaBlePlugin.
        return mTuyaBlePlugin.getTuyaBleManager();
    }
}
