/*
 * Watches the anti-lost devices of the current home, meaning those whose category code is
 * "ble_fdq" or "fdq", and turns their events into notifications, alarm sounds, BLE scan filters
 * and location reports. After onUserLogin, the current home is resolved either from the SDK cache
 * or through the family observer, and then registerListenerWithHome attaches the home status
 * listener and, for each anti-lost device, the shared device listener and a scan filter. The
 * filters live in scanFilterMap, and on API 26+ each new device or removal stops the PendingIntent
 * scan and restarts it with every stored filter. Each BLE status change stamps the device in
 * mLocationReqDevice and requests a location, which onEvent later reports for the fresh stamps.
 */
package com.tuya.smart.antlost.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.mmkv.manager.MMKVManager;
import com.tuya.smart.antlost.R;
import com.tuya.smart.antlost.broadcast.BeaconBroadCastReceiver;
import com.tuya.smart.antlost.broadcast.NotificationBroadcastReceiver;
import com.tuya.smart.antlost.broadcast.PhysicalOperateReceiver;
import com.tuya.smart.common.light.ValueUtils;
import com.tuya.smart.common.light.LocationHolder;
import com.tuya.smart.common.light.AntiLostBusiness;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.common.light.AntiLostAlarmManager;
import com.tuya.smart.common.light.HexUtils2;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.event.LocationUpdateEvent;
import com.syteno.stencil.location.LocationService;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 防丢器业务处理模块
 * 处理[通知栏通知显示][定位经纬度上报][防丢器蓝牙监听]等逻辑
 * <p>
 * 开启防丢器蓝牙监听 {@link AntiLostExecutor#openBeaconMonitor(String)}
 * <p>
 * 关闭防丢器蓝牙监听 {@link AntiLostExecutor#closeBeaconMonitor(String)}
 * <p>
 * 关闭防丢器铃声 {@link AntiLostExecutor#closeFindNotify()}
 */
public enum AntiLostExecutor implements LocationUpdateEvent {
    /**
     * Only constant: the constructor runs once, on first access to INSTANCE, and the receiver,
     * scan settings and notification channel are set up then.
     */
    INSTANCE;

    public static final String TAG = "AntiLostManager";

    // 定位超时
    public static final long LOCATION_TIMEOUT = 1000L * 60 * 2;


    // 防丢器品类Code ble_fdq
    public static final String ANTI_LOST_CATEGORY_CODE = "ble_fdq";

    // 防丢器品类Code fdq
    public static final String ANTI_LOST_CATEGORY_CODE2 = "fdq";


    // 手机寻找铃声播放Key
    public static final String ANTI_LOST_DP_CALL_KEY = "4";
    // 手机通知开关KEY
    public static final String ANTI_LOST_DP_MOBILE_NOTIFY_SWITCH_KEY = "5";


    // 防丢器通知渠道ID
    public static final String NOTIFICATION_CHANNEL_ID = "tuya_common";

    // 防丢器查找手机通知ID
    public final static int NOTIFICATION_FIND_ID = 11012;
    // MMKV存储蓝牙设备名称
    public static final String MMKV_NAME = "ANTI_LOST_DATA";
    public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    /**
     * Guards starting the find ring in operDeviceDp; tryLock means a concurrent true call value is
     * dropped rather than queued.
     */
    public final Lock lock = new ReentrantLock();
    /**
     * Used when the current home could not be resolved at registration time, and hands the
     * delivered home to the same registration as the cached path.
     */
    public final OnFamilyDetailObserver onFamilyDetailObserver = new OnFamilyDetailObserver() {
        @Override
        public void onGetCurrentFamilyDetail(HomeBean homeBean) {
            registerListenerWithHome(homeBean);
        }
    };
    /**
     * Registered per home, so devices added to or removed from the home keep their listeners and
     * scan filters in step.
     */
    public final ITuyaHomeStatusListener tuyaHomeStatusListener = new ITuyaHomeStatusListener() {
        @Override
        public void onDeviceAdded(String devId) {
            // Looked up from the SDK cache and may be null; the category filter rejects null, so
            // nothing is registered then.
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);

            if (antiLostCategoryFilter(deviceBean)) {
                registerDevListener(deviceBean.devId, iDevListener);
                // On API 26+ this adds a scan filter and restarts the scan with the full filter
                // set.
                registerBeaconMonitor(devId);
            }
        }

        @Override
        public void onDeviceRemoved(String devId) {
            // Filters are only created on API 26+, so older systems have nothing to remove; an id
            // without a filter leaves the running scan untouched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 监听移除 主动移除当前蓝牙监听
                if (scanFilterMap.containsKey(devId)) {
                    removeScanFilterLogic(devId);
                    return;
                }
            }
        }

        @Override
        public void onGroupAdded(long l) {

        }

        @Override
        public void onGroupRemoved(long l) {

        }

        @Override
        public void onMeshAdded(String s) {

        }
    };
    /**
     * One instance is shared by every anti-lost device, and the devId argument tells which device
     * fired.
     */
    public final IDevListener iDevListener = new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String dpStr) {
            // Of the reported values only ANTI_LOST_DP_CALL_KEY is acted on.
            operDeviceDp(devId, dpStr);
        }

        @Override
        public void onRemoved(String devId) {
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            // BLE state from the previous callback; a missing entry counts as offline, so the
            // first report for a device never raises a disconnect alert.
            Boolean originOnLine = deviceStatusMap.get(devId);
            if (originOnLine == null) {
                originOnLine = false;
            }
            // Example: the stored state is true and the device is no longer BLE-online, so this is
            // a drop and the alert below may fire; a stored false or a still-online device skips
            // it.
            if (deviceBean != null && !deviceBean.getCommunicationOnline(CommunicationEnum.BLE)
                    && originOnLine) {
                // 非蓝牙状态
                deviceStatusMap.put(devId, false);
                Object status = deviceBean.dps.get(ANTI_LOST_DP_MOBILE_NOTIFY_SWITCH_KEY);
                // parseBoolean on toString accepts Boolean true or the text "true" in any case;
                // any other value, numbers included, leaves the alert off.
                if (status != null && Boolean.parseBoolean(status.toString())) {
                    // The hash of the id gives each device its own notification slot, so a repeat
                    // drop for a device replaces its earlier notification while drops of different
                    // devices stay side by side.
                    showDisconnectedNotify(Objects.hashCode(devId), deviceBean.name);
                }
            }
            if (deviceBean != null) {
                // Stored whether online or offline, so the next callback compares against the
                // latest BLE state.
                deviceStatusMap.put(devId, deviceBean.getCommunicationOnline(CommunicationEnum.BLE));
            }
            // 触发一次定位
            mLocationReqDevice.put(devId, new Date().getTime());
            // Every status change, connect or drop, stamps the device and asks for a fix;
            // reportLocation only uses stamps no older than LOCATION_TIMEOUT.
            INSTANCE.updateLocation();
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {

        }

        @Override
        public void onDevInfoUpdate(String devId) {

        }
    };


    public NotificationManager notificationManager;

    /**
     * Disconnect alarm player, held only weakly; if it has been collected, alarmPlay builds a new
     * one.
     */
    public WeakReference<MediaPlayer> wrfMediaPlayer;
    /**
     * closeFindNotify pauses the find ring through this handle.
     */
    public WeakReference<MediaPlayer> findMediaPlayer;
    // Keeps the find ring player reachable while it plays.
    private MediaPlayer findPlayer;

    /**
     * Scan results are delivered as broadcasts to BeaconBroadCastReceiver with action
     * antilost_find_show; the same object identifies the scan to stop. Stays null below API 26.
     */
    public PendingIntent scanCallbackIntent;
    /**
     * Balanced power, aggressive matching, legacy advertisements only, and a callback for every
     * match.
     */
    public ScanSettings scanSettings;
    /**
     * devId to filter; its values are the whole filter list handed to the single running scan.
     */
    public Map<String, ScanFilter> scanFilterMap = new ConcurrentHashMap<>();
    /**
     * Last seen BLE online state per devId, the baseline for drop detection.
     */
    public Map<String, Boolean> deviceStatusMap = new ConcurrentHashMap<>();

    public AntiLostBusiness antiLostBusiness = new AntiLostBusiness();

    /**
     * One ITuyaDevice per devId, reused when the same device is registered again.
     */
    public Map<String, ITuyaDevice> tuyaDeviceMap = new ConcurrentHashMap<>();

    /**
     * devId to the time in milliseconds of its last status change, waiting for the next location
     * fix.
     */
    public Map<String, Long> mLocationReqDevice = new ConcurrentHashMap<>();

    /**
     * Single timer thread that pauses the disconnect alarm three seconds after it starts.
     */
    public Timer timer = new Timer();

    /**
     * Stores device names under their uuid in the ANTI_LOST_DATA store.
     */
    public MMKVManager mmkv;

    AntiLostExecutor() {
        mmkv = new MMKVManager(TuyaSdk.getApplication(), MMKV_NAME, false);
        // Receivers, scan parameters and the channel must exist before any device event can post a
        // notification or restart a scan.
        notifyInit();
    }

    /**
     * Needs a logged-in session: it subscribes to location events and registers the devices of the
     * current home.
     */
    public void onUserLogin() {
        // Subscribing lets LocationHolder events reach onEvent.
        TuyaSmartSdk.getEventBus().register(this);

        registerFamilyDetailObserver();
    }

    public void onUserLogout() {
        TuyaSmartSdk.getEventBus().unregister(this);

        unregisterFamilyDetailObserver();
    }

    /**
     * 注册当前家庭详情监听
     */
    public void registerFamilyDetailObserver() {
        // Without a registered family service the method returns and no device is watched.
        AbsFamilyService familyService = (AbsFamilyService) ServiceLocator3.getService(AbsFamilyService.class.getName());
        if (null == familyService) {
            return;
        }
        long currentHomeId = familyService.getCurrentHomeId();
        // A zero or negative id means no home is selected yet, so registration waits for the
        // observer callback.
        if (currentHomeId <= 0) {
            // homeId <= 0的情况下 使用监听回调处理
            familyService.addFamilyDetailObserver(onFamilyDetailObserver);
        } else {
            HomeBean currentHomeBean = TuyaHomeSdk.getDataInstance().getHomeBean(currentHomeId);
            if (null != currentHomeBean) {
                // 有缓存数据 直接使用当前缓存数据
                registerListenerWithHome(currentHomeBean);
            } else {
                // 虽然有当前homeId 但是缓存数据没有查到 也使用监听回调处理
                familyService.addFamilyDetailObserver(onFamilyDetailObserver);
            }
        }
    }

    private void unregisterFamilyDetailObserver() {
    }

    /**
     * 注册当前家庭监听
     *
     * @param homeBean
     */
    private void registerListenerWithHome(HomeBean homeBean) {
        // A null home from the observer registers nothing.
        if (null == homeBean) {
            return;
        }
        // 家庭状态监听
        registerHomeStatusListener(homeBean);
        // 注册防丢器设备监听和蓝牙监听
        registerBleConnectStatus(homeBean);

    }

    /**
     * 初始化广播接收、蓝牙扫描参数和通知渠道
     */
    private void notifyInit() {
        // Listens for system dialog closing, volume changes and screen unlock; a registration
        // failure is only logged, so building the enum still completes.
        PhysicalOperateReceiver physicalOperateReceiver = new PhysicalOperateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction(VOLUME_CHANGED_ACTION);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        try {
            TuyaSdk.getApplication().registerReceiver(physicalOperateReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Scanning with a PendingIntent exists only from API 26, so scanCallbackIntent and
        // scanSettings stay null on older systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(TuyaSdk.getApplication().getApplicationContext(), BeaconBroadCastReceiver.class);
            intent.setAction("antilost_find_show");
            intent.setPackage(TuyaSdk.getApplication().getPackageName());
            // Request code 1 with FLAG_UPDATE_CURRENT keeps one reusable PendingIntent, and
            // FLAG_MUTABLE lets the system add scan results to the intent.
            scanCallbackIntent = PendingIntent.getBroadcast(TuyaSdk.getApplication().getApplicationContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            scanSettings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                    .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .setLegacy(true)
                    .build();
        }

        assembleNotification();


    }

    private void assembleNotification() {
        notificationManager = (NotificationManager) TuyaSdk.getApplication().getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist from API 26; the same channel id is used for the disconnect and find
        // notifications, with high importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, TuyaSdk.getApplication()
                    .getString(R.string.push_channel_common), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(0xffffffff);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * 开启对应防丢器的蓝牙监听服务
     *
     * @param devId
     */
    public void openBeaconMonitor(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // Unlike registerBeaconMonitor, this also checks the category, because callers may pass
        // any device id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && antiLostCategoryFilter(deviceBean)) {
            addScanFilterLogic(devId, deviceBean);
        }
    }

    /**
     * 关闭对应防丢器的蓝牙监听服务
     *
     * @param devId
     */
    public void closeBeaconMonitor(String devId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            removeScanFilterLogic(devId);
        }
    }

    /**
     * Checks only for null; its callers have already applied the category filter.
     */
    private void registerBeaconMonitor(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && deviceBean != null) {
            // 添加蓝牙监听
            addScanFilterLogic(devId, deviceBean);
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private void addScanFilterLogic(String devId, DeviceBean deviceBean) {
        // Written before the early return, so a known device still gets its stored name refreshed.
        mmkv.putString(deviceBean.uuid, deviceBean.name);
        // A device that already has a filter gets it rebuilt in the map without a scan restart, so
        // the new filter applies at the next restart.
        if (scanFilterMap.containsKey(devId)) {
            assembleScanFilter(devId, deviceBean.uuid);
            return;
        }
        assembleScanFilter(devId, deviceBean.uuid);
        // A PendingIntent scan is replaced as a whole: stop it, then start again with every filter
        // in the map.
        TuyaHomeSdk.getBleOperator().stopScan(scanCallbackIntent);
        registerBeaconListener();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void assembleScanFilter(String devId, String uuid) {
        // The filter is derived from the device uuid; for a uuid already mapped, the old filter is
        // replaced.
        ScanFilter scanFilter = HexUtils2.buildScanFilter(uuid);
        scanFilterMap.put(devId, scanFilter);
    }


    @RequiresApi(Build.VERSION_CODES.O)
    private void removeScanFilterLogic(String devId) {
        // Once the last filter is gone, registerBeaconListener returns early and the scan stays
        // stopped.
        scanFilterMap.remove(devId);
        TuyaHomeSdk.getBleOperator().stopScan(scanCallbackIntent);
        registerBeaconListener();
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private void registerBeaconListener() {
        // With no filters, no scan is started.
        if (scanFilterMap.isEmpty()) {
            return;
        }
        List<ScanFilter> scanFilters = new ArrayList<>(scanFilterMap.values());
        TuyaHomeSdk.getBleOperator().startScan(scanFilters, scanSettings, scanCallbackIntent);
    }

    private void registerHomeStatusListener(HomeBean homeBean) {
        // Home id 0 is skipped, since no home instance is made for it.
        if (null != homeBean && homeBean.getHomeId() != 0) {
            TuyaHomeSdk.newHomeInstance(homeBean.getHomeId()).registerHomeStatusListener(tuyaHomeStatusListener);
        }
    }

    /**
     * 为防丢器设备注册设备监听和蓝牙监听
     *
     * @param homeBean 当前home对象
     */
    private void registerBleConnectStatus(HomeBean homeBean) {
        if (null == homeBean || homeBean.getDeviceList() == null || homeBean.getDeviceList().size() == 0) {
            return;
        }
        // Set when any anti-lost device is found; with none, any running scan is stopped.
        boolean hasSleepDevice = false;
        for (DeviceBean deviceBean : homeBean.getDeviceList()) {
            if (antiLostCategoryFilter(deviceBean)) {
                hasSleepDevice = true;
                registerDevListener(deviceBean.devId, iDevListener);
                registerBeaconMonitor(deviceBean.devId);
            }
        }
        if (!hasSleepDevice && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TuyaHomeSdk.getBleOperator().stopScan(scanCallbackIntent);
        }
    }

    private boolean antiLostCategoryFilter(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return false;
        }

        // TextUtils.equals is null-safe, so a device with no category code never matches.
        return TextUtils.equals(ANTI_LOST_CATEGORY_CODE, deviceBean.getCategoryCode()) || TextUtils.equals(ANTI_LOST_CATEGORY_CODE2, deviceBean.getCategoryCode());
    }


    private void registerDevListener(String devId, IDevListener devListener) {
        ITuyaDevice mDevice = tuyaDeviceMap.get(devId);
        if (mDevice == null) {
            mDevice = TuyaHomeSdk.newDeviceInstance(devId);
            tuyaDeviceMap.put(devId, mDevice);
        }
        // The listener is added to the cached instance on every call.
        mDevice.registerDevListener(devListener);
    }

    private void showDisconnectedNotify(int id, String name) {
        Notification notification = new NotificationCompat.Builder(TuyaSdk.getApplication().getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                .setAutoCancel(true)
                // Set Icon
                .setSmallIcon(R.drawable.ic_launcher_48)
                // Set Priority
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setAutoCancel(true)
                .setContentText(TuyaSdk.getApplication().getApplicationContext().getString(R.string.ty_fqd_disconnect_tip, name))
                .setWhen(System.currentTimeMillis())
                .build();

        // The notification is posted first, then the short alarm is played.
        notificationManager.notify(id, notification);

        try {
            alarmPlay();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The player is built lazily; if preparing fails it is released and the error is rethrown, and
     * showDisconnectedNotify logs it.
     */
    private void alarmPlay() throws IOException {
        if (wrfMediaPlayer == null || wrfMediaPlayer.get() == null) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                buildMediaPlayer(mediaPlayer);
            } catch (IOException e) {
                mediaPlayer.release();
                throw e;
            }
            wrfMediaPlayer = new WeakReference<>(mediaPlayer);
        }
        // The looping alarm is paused after 3000 ms on the timer thread, so each drop rings for
        // about three seconds, and a later start resumes from where it paused.
        wrfMediaPlayer.get().start();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (wrfMediaPlayer != null && wrfMediaPlayer.get() != null) {
                    wrfMediaPlayer.get().pause();
                }
            }
        }, 3000L);
    }

    private void buildMediaPlayer(MediaPlayer mediaPlayer) throws IOException {
        // Uses the system default alarm sound on the alarm stream.
        mediaPlayer.setDataSource(TuyaSdk.getApplication(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
        mediaPlayer.setVolume(1.0f, 1.0f);
        // prepare blocks until the source is ready, and looping keeps the sound going until
        // something pauses it.
        mediaPlayer.prepare();
        mediaPlayer.setLooping(true);
    }

    /**
     * Example: {"4":true} starts the find ring and notification, {"4":false} closes them, and
     * {"5":true} returns at once because only the call key counts.
     */
    private void operDeviceDp(String devId, String dpStr) {
        if (ValueUtils.isEmpty(dpStr)) {
            return;
        }
        try {
            Map<String, Object> map = JSON.parseObject(dpStr);
            if (null == map || map.size() == 0) {
                return;
            }

            if (!map.containsKey(ANTI_LOST_DP_CALL_KEY)) {
                return;
            }

            Object status = map.get(ANTI_LOST_DP_CALL_KEY);
            if (status == null) {
                return;
            }
            if (Boolean.parseBoolean(status.toString())) {
                // Nothing starts while the disconnect alarm player is playing; this check is
                // repeated under the lock, since another thread may start playback in between.
                if (wrfMediaPlayer != null && wrfMediaPlayer.get() != null && wrfMediaPlayer.get().isPlaying()) {
                    return;
                }
                if (lock.tryLock()) {
                    try {
                        if (wrfMediaPlayer != null && wrfMediaPlayer.get() != null && wrfMediaPlayer.get().isPlaying()) {
                            return;
                        }
                        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                        // Devices outside the anti-lost categories are ignored even if they report
                        // the call key.
                        if (!antiLostCategoryFilter(deviceBean)) {
                            return;
                        }
                        showFindNotify(deviceBean.name);
                    } finally {
                        lock.unlock();
                    }
                }
            } else {
                // Any value other than true stops the find ring and removes its notification.
                closeFindNotify();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开通知栏展示
     *
     * @param deviceName 设备名称
     * @throws IOException
     */
    private void showFindNotify(String deviceName) throws IOException {
        Intent clickIntent = new Intent(TuyaSdk.getApplication(), NotificationBroadcastReceiver.class);
        clickIntent.setAction("antilost_notification_clicked");
        clickIntent.setPackage(TuyaSdk.getApplication().getPackageName());
        PendingIntent clickPIntent = PendingIntent.getBroadcast(TuyaSdk.getApplication(), NOTIFICATION_FIND_ID, clickIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // 滑动删除
        Intent removeIntent = new Intent(TuyaSdk.getApplication(), NotificationBroadcastReceiver.class);
        removeIntent.setAction("antilost_notification_cancelled");
        removeIntent.setPackage(TuyaSdk.getApplication().getPackageName());
        // Both intents use the request code NOTIFICATION_FIND_ID but carry different actions, so
        // they stay separate PendingIntents, each usable once.
        PendingIntent removePIntent = PendingIntent.getBroadcast(TuyaSdk.getApplication(), NOTIFICATION_FIND_ID, removeIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);


        Notification notification = new NotificationCompat.Builder(TuyaSdk.getApplication().getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                .setAutoCancel(true)
                // Set Icon
                .setSmallIcon(R.drawable.ic_launcher_48)
                // Set Priority
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setContentIntent(clickPIntent)
                .setDeleteIntent(removePIntent)
                .setAutoCancel(true)
                .setContentText(TuyaSdk.getApplication().getApplicationContext().getString(R.string.ty_fdq_call_phone, deviceName))
                .setWhen(System.currentTimeMillis())
                .build();
        // Because the id is fixed, a new find notification replaces the previous one and
        // closeFindNotify can cancel it.
        notificationManager.notify(NOTIFICATION_FIND_ID, notification);

        // The alarm volume is raised before the ring starts.
        AntiLostAlarmManager.getInstance().maximizeAlarmVolume(TuyaSdk.getApplication());
        findAlarmPlay();
    }

    /**
     * 关闭通知栏展示
     */
    public void closeFindNotify() {
        // The player is only paused, not released, so the next find resumes it.
        notificationManager.cancel(NOTIFICATION_FIND_ID);
        if (findMediaPlayer != null && findMediaPlayer.get() != null) {
            findMediaPlayer.get().pause();
        }
    }

    /**
     * Only a request is made here; the fix arrives later as a LocationHolder event in onEvent.
     */
    private void updateLocation() {
        LocationService locationService = (LocationService) ServiceLocator3.getServiceRegistry().getService(LocationService.class.getName());
        if (null != locationService) {
            locationService.requestLocation();
        }
    }

    /**
     * Synchronized so overlapping location events cannot report the same stamps twice. Example: a
     * stamp 90 s before the fix is reported, one 150 s before is skipped, and the map is cleared
     * either way.
     */
    private synchronized void reportLocation(String lon, String lat) {
        try {
            if (mLocationReqDevice.size() > 0) {
                for (String key : mLocationReqDevice.keySet()) {
                    if (mLocationReqDevice.get(key) == null) {
                        continue;
                    }
                    if ((new Date().getTime() - mLocationReqDevice.get(key)) > LOCATION_TIMEOUT) {
                        continue;
                    }
                    antiLostBusiness.updateDeviceLocation(key, lon, lat);
                }
                mLocationReqDevice.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The find player is reused while reachable, and since it loops it rings until closeFindNotify
     * pauses it.
     */
    private void findAlarmPlay() throws IOException {
        if (findMediaPlayer == null || findMediaPlayer.get() == null) {
            findPlayer = new MediaPlayer();
            buildMediaPlayer(findPlayer);
            findMediaPlayer = new WeakReference<>(findPlayer);
        }
        findMediaPlayer.get().start();
    }


    @Override
    public void onEvent(LocationHolder locationHolder) {
        // Longitude and latitude are converted to strings by concatenation before reporting.
        reportLocation("" + locationHolder.getLocation().getLon(), "" + locationHolder.getLocation().getLat());
    }
}
