/*
 * Holds one app-wide text-to-speech engine and forwards device and home events of the current
 * family to a single registered listener. initExecutor subscribes to family detail updates and
 * starts the engine. Each family update refreshes the home handle and registers one shared device
 * listener on every owned and shared device; data-point changes, info changes and device add and
 * remove events all go to that one listener. ttsSpeaker takes audio focus before speaking, and the
 * utterance callbacks release it. destroyExecutor undoes all of this and clears the listener, so
 * initExecutor must run again before the executor is reused.
 */
package com.tuya.smart.pods.tts;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.Log;

import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public enum PodsServiceExecutor {
    INSTANCE;

    public static final String TAG = "PodsServiceExecutor";

    /**
     * Usable only while ttsStatus is true, which onInit sets once a language has been accepted.
     */
    public TextToSpeech tts;
    public boolean ttsStatus = false;

    public ITuyaTtsListener iTuyaDspListener;
    /**
     * The same instance is passed when requesting and when abandoning focus, so it identifies the
     * request; focus changes are only logged.
     */
    public final AudioManager.OnAudioFocusChangeListener mNavFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.i(TAG, "Nav focus change:" + focusChange);
        }
    };
    /**
     * Built only on API 21 and up. It is read only on the API 26 path of handleNavStart, where it
     * is always set.
     */
    public android.media.AudioAttributes mNavAudioAttrib;

    public Handler mHandler = new Handler(Looper.getMainLooper());

    PodsServiceExecutor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mNavAudioAttrib = new android.media.AudioAttributes.Builder()
                    .setUsage(android.media.AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                    .build();
        }
    }

    private void initTts() {
        // Builds a new engine only when none exists or the last one never became ready, shutting
        // down the failed one first; a ready engine is kept.
        if (null == tts || !ttsStatus) {
            if (null != tts) {
                tts.shutdown();
            }
            // The array lets the callback compare against the field: onInit acts only when
            // engine[0] is the current tts. A callback from an engine that a later initTts
            // replaced, or that destroyExecutor cleared, is therefore ignored.
            final TextToSpeech[] engine = new TextToSpeech[1];
            tts = new TextToSpeech(ServiceLocator3.getApplication(), new TextToSpeech.OnInitListener() {

                @Override
                public void onInit(int arg0) {
                    if (engine[0] != tts) {
                        return;
                    }
                    if (arg0 == TextToSpeech.SUCCESS) {
                        tts.setOnUtteranceProgressListener(utteranceProgressListener);
                        Locale defLocale = Locale.getDefault();
                        int result = 0;
                        String language = defLocale.getLanguage();
                        boolean check;
                        // A default language containing "zh" picks Chinese; an empty or any other
                        // language picks English, and English is tried again if the first choice
                        // is not accepted.
                        if (!TextUtils.isEmpty(language)) {
                            check = language.toLowerCase().contains("zh");
                        } else {
                            check = false;
                        }
                        result = tts.setLanguage(check ? Locale.CHINESE : Locale.ENGLISH);
                        if (result != TextToSpeech.LANG_AVAILABLE) {
                            result = tts.setLanguage(Locale.ENGLISH);
                        }

                        // Only an exact LANG_AVAILABLE result marks the engine ready. Any other
                        // result, including the country-level success codes, leaves ttsStatus
                        // false, so the next speak request starts a new engine.
                        if (result != TextToSpeech.LANG_AVAILABLE) {
                            ttsStatus = false;
                        } else {
                            ttsStatus = true;
                        }
                    } else {
                        ttsStatus = false;
                    }
                }
            });
            engine[0] = tts;
        }
    }

    public void initExecutor() {
        registerFamilyDetailObserver();
        initTts();
    }

    public void destroyExecutor() {
        // Drops pending handler messages, then detaches from family updates before releasing the
        // home and device handles, so later family callbacks no longer rebuild them.
        mHandler.removeCallbacksAndMessages(null);
        unregisterFamilyDetailObserver();
        if (iTuyaHome != null) {
            iTuyaHome.unRegisterHomeStatusListener(iTuyaHomeStatusListener);
            iTuyaHome.onDestroy();
            iTuyaHome = null;
        }
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
        ttsStatus = false;
        iTuyaDspListener = null;
        if (deviceHashMap != null) {
            for (ITuyaDevice iTuyaDevice : deviceHashMap.values()) {
                iTuyaDevice.unRegisterDevListener();
            }
            deviceHashMap.clear();
        }
    }


    /**
     * One slot: a new listener replaces the previous one.
     */
    public void addDpsChangedListener(ITuyaTtsListener listener) {
        this.iTuyaDspListener = listener;
    }

    /**
     * Clears the single slot whatever listener is passed.
     */
    public void removeDpsChangedListener(ITuyaTtsListener listener) {
        this.iTuyaDspListener = null;
    }

    /**
     * One instance serves every device, so devId tells the receiver which device changed; only
     * data-point and info updates are forwarded.
     */
    public IDevListener iDevListener = new IDevListener() {

        @Override
        public void onDpUpdate(String devId, String dpStr) {
            if (iTuyaDspListener != null) {
                iTuyaDspListener.onDpChanged(devId, dpStr);
            }
        }

        @Override
        public void onRemoved(String devId) {

        }

        @Override
        public void onStatusChanged(String devId, boolean online) {

        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {

        }

        @Override
        public void onDevInfoUpdate(String devId) {
            if (iTuyaDspListener != null) {
                iTuyaDspListener.onDevInfoChanged();
            }
        }
    };

    public void ttsSpeaker(TtsType ttsType, String text) {
        // Null or empty text is ignored.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (null != tts && ttsStatus) {
            // PAUSE_RESUME requests exclusive transient focus so other players pause; LOWER_NORMAL
            // lets them duck instead.
            if (ttsType == TtsType.PAUSE_RESUME) {
                handleNavStart(true);
            } else {
                handleNavStart(false);
            }
            HashMap<String, String> myHashAlarm = new HashMap<>();
            myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
            myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "TUYA_TTS_SPEAKER");
            // QUEUE_FLUSH drops any utterance still pending. The fixed utterance id is what onDone
            // checks before releasing focus.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
        } else {
            // When the engine is missing or not ready, the text is dropped and only a new engine
            // is started; speech works on a later call once onInit succeeds.
            initTts();
        }
    }

    public UtteranceProgressListener utteranceProgressListener = new UtteranceProgressListener() {

        @Override
        public void onStart(String id) {

        }

        @Override
        public void onDone(String id) {
            // Only the fixed id releases focus on completion, while onError releases it for any
            // id.
            if (TextUtils.equals("TUYA_TTS_SPEAKER", id)) {
                handleNavEnd();
            }
        }

        @Override
        public void onError(String id) {
            handleNavEnd();
        }
    };

    private void handleNavEnd() {
        Log.i(TAG, "Nav end");
        mAudioManager.abandonAudioFocus(mNavFocusListener);
    }

    private void handleNavStart(boolean exclusive) {
        Log.i(TAG, "Nav start");
        try {
            // API 26 and up uses an AudioFocusRequest with the navigation attributes, and older
            // versions use the stream-based call. Any exception is logged, and speech still goes
            // ahead without focus.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setOnAudioFocusChangeListener(mNavFocusListener)
                        .setAudioAttributes(mNavAudioAttrib)
                        .setFocusGain(exclusive ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT : AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                        .build();
                mAudioManager.requestAudioFocus(request);
            } else {
                mAudioManager.requestAudioFocus(mNavFocusListener,
                        AudioManager.STREAM_MUSIC,
                        exclusive ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT : AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
                );
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to set active focus", e);
        }
    }

    //设备列表可能变化
    public ITuyaHomeStatusListener iTuyaHomeStatusListener = new ITuyaHomeStatusListener() {
        @Override
        public void onDeviceAdded(String devId) {
            if (iTuyaDspListener != null) {
                iTuyaDspListener.onDeviceAdded(devId);
            }
        }

        @Override
        public void onDeviceRemoved(String devId) {
            if (iTuyaDspListener != null) {
                iTuyaDspListener.onDeviceRemoved(devId);
            }
        }

        @Override
        public void onGroupAdded(long groupId) {
            //不需要处理
        }

        @Override
        public void onMeshAdded(String meshId) {
            //不需要处理
        }

        @Override
        public void onGroupRemoved(long groupId) {
            //不需要处理
        }
    };

    /**
     * Maps each device id to its SDK handle; destroyExecutor unregisters and clears every entry.
     */
    public ConcurrentHashMap<String, ITuyaDevice> deviceHashMap = new ConcurrentHashMap<>();

    public OnFamilyDetailObserver onFamilyDetailObserver = new OnFamilyDetailObserver() {
        @Override
        public void onFamilyDetail(HomeBean homeBean) {
            // Handles are refreshed before the listener hears onDevInfoChanged, so it sees the new
            // device set.
            onHomeDetailRefresh(homeBean);
            if (iTuyaDspListener != null) {
                iTuyaDspListener.onDevInfoChanged();
            }
        }
    };

    public ITuyaHome iTuyaHome;

    /**
     * Synchronized so that refreshes run one at a time while they change iTuyaHome and the device
     * map.
     */
    private synchronized void onHomeDetailRefresh(HomeBean homeBean) {
        // Skips a null bean, a null device list or home id 0, keeping the current handles.
        if (null == homeBean || homeBean.getDeviceList() == null || homeBean.getHomeId() == 0) {
            return;
        }
        long mHomeId = homeBean.getHomeId();
        // A different home id releases the old home handle before a new one is made; the same id
        // keeps the existing handle.
        if (null != iTuyaHome && null != iTuyaHome.getHomeBean() && mHomeId != iTuyaHome.getHomeBean().getHomeId()) {
            iTuyaHome.unRegisterHomeStatusListener(iTuyaHomeStatusListener);
            iTuyaHome.onDestroy();
            iTuyaHome = null;
        }
        if (null == iTuyaHome) {
            iTuyaHome = TuyaHomeSdk.newHomeInstance(mHomeId);
        }
        iTuyaHome.registerHomeStatusListener(iTuyaHomeStatusListener);
        // A copy, so the shared devices added below stay out of the home's own list.
        List<DeviceBean> mDeviceBeanCachList = homeBean.getDeviceList() == null
                ? new ArrayList<>() : new ArrayList<>(homeBean.getDeviceList());
        List<DeviceBean> sharedDeviceList = homeBean.getSharedDeviceList();
        if (sharedDeviceList != null && sharedDeviceList.size() > 0) {
            mDeviceBeanCachList.addAll(sharedDeviceList);
        }
        // Device handles are cached by devId and reused across refreshes. For example, owned A and
        // B plus shared C give three entries, and a later refresh that lists A again reuses A's
        // handle.
        for (DeviceBean deviceBean : mDeviceBeanCachList) {
            ITuyaDevice iTuyaDevice = deviceHashMap.get(deviceBean.getDevId());
            if (null == iTuyaDevice) {
                iTuyaDevice = TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId());
                deviceHashMap.put(deviceBean.getDevId(), iTuyaDevice);
            }
            iTuyaDevice.registerDevListener(iDevListener);
        }
    }

    private void registerFamilyDetailObserver() {
        AbsFamilyService absFamilyService = (AbsFamilyService) ServiceLocator3.getService(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            absFamilyService.registerObserver(onFamilyDetailObserver);
        }
    }

    private void unregisterFamilyDetailObserver() {
        AbsFamilyService absFamilyService = (AbsFamilyService) ServiceLocator3.getService(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            absFamilyService.unregisterObserver(onFamilyDetailObserver);
        }
    }

    /**
     * Fetched once when the enum constant is created, so ServiceLocator3 must already hold the
     * application when INSTANCE is first used.
     */
    public AudioManager mAudioManager = (AudioManager) ServiceLocator3.getApplication().getSystemService(Context.AUDIO_SERVICE);

}
