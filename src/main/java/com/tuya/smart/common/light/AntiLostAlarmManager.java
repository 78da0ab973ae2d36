/*
 * Raises an alarm when a background Bluetooth LE scan result arrives. handleScanBroadcast takes
 * the first result and looks up a stored name by the hex of its manufacturer data. triggerAlarm
 * then raises the alarm volume, posts a notification and loops the default alarm sound. The
 * singleton keeps the notification manager, the last notification and the media player between
 * calls, so stopAlarm cancels that same notification and pauses that same player. A non-blocking
 * lock plus an is-playing check keep a second broadcast from restarting an alarm that is already
 * sounding.
 */
package com.tuya.smart.common.light;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.mmkv.manager.MMKVManager;
import com.tuya.smart.antlost.R;
import com.tuya.smart.antlost.broadcast.BeaconBroadCastReceiver;
import com.tuya.smart.sdk.TuyaSdk;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AntiLostAlarmManager {
    /**
     * Volatile so the double-checked getInstance does not hand another thread a partly built
     * instance.
     */
    public static volatile AntiLostAlarmManager instance;
    public Notification notification;
    public NotificationManager notificationManager;
    /**
     * Taken with tryLock, so broadcasts that arrive while one is being handled are dropped rather
     * than queued.
     */
    public final Lock lock = new ReentrantLock();
    public WeakReference<MediaPlayer> mediaPlayerRef = null;
    private MediaPlayer mediaPlayer = null;
    /**
     * Keyed by the hex string of a device's manufacturer data and read by getDeviceName.
     */
    public MMKVManager storage = new MMKVManager(TuyaSdk.getApplication().getApplicationContext(), "ANTI_LOST_DATA", false);

    public static AntiLostAlarmManager getInstance() {
        if (instance == null) {
            synchronized (AntiLostAlarmManager.class) {
                if (instance == null) {
                    instance = new AntiLostAlarmManager();
                }
            }
        }
        return instance;
    }

    public void handleScanBroadcast(Context context, Intent intent) {
        String deviceName;
        WeakReference<MediaPlayer> weakReference = this.mediaPlayerRef;
        // Checked before taking the lock to skip work while the alarm sounds, and checked again
        // inside it because another thread may have started playback in between.
        if ((weakReference == null || weakReference.get() == null || !this.mediaPlayerRef.get().isPlaying()) && this.lock.tryLock()) {
            try {
                // These extras come from PendingIntent-based LE scanning, which exists from API
                // 26. A missing error code reads as -1, which is treated as success.
                if ((this.mediaPlayerRef == null || this.mediaPlayerRef.get() == null || !this.mediaPlayerRef.get().isPlaying()) && Build.VERSION.SDK_INT >= 26) {
                    int intExtra = intent.getIntExtra("android.bluetooth.le.extra.ERROR_CODE", -1);
                    if (intExtra == -1) {
                        List<ScanResult> list = (List) intent.getSerializableExtra("android.bluetooth.le.extra.LIST_SCAN_RESULT");
                        // Only the first result is used; a missing or empty list raises no alarm.
                        if (list != null && list.size() > 0) {
                            String name = getDeviceName(list.get(0));
                            // An unknown device still triggers the alarm, with an empty name in
                            // the text.
                            if (ValueUtils.isEmpty(name)) {
                                deviceName = "";
                            } else {
                                deviceName = name;
                            }
                            triggerAlarm(context, deviceName);
                        }
                    }
                }
            } catch (IOException e) {
                String str = "mediaPlay IOException = " + JSON.toJSONString(e);
                e.printStackTrace();
            } catch (Exception e2) {
                String str2 = "mediaPlay Exception = " + JSON.toJSONString(e2);
                e2.printStackTrace();
            } finally {
                // Reached only on the path where tryLock succeeded, so each unlock matches a held
                // lock.
                this.lock.unlock();
            }
        }
    }

    public void maximizeAlarmVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        if (audioManager == null) {
            return;
        }
        // Stream 4 is the alarm stream, the same one playRingtone plays on; other stream volumes
        // are left unchanged.
        int streamMaxVolume = audioManager.getStreamMaxVolume(4);
        if (audioManager.getStreamVolume(4) != streamMaxVolume) {
            audioManager.setStreamVolume(4, streamMaxVolume, 0);
        }
        if (audioManager.getRingerMode() == 0) {
            audioManager.setRingerMode(0);
        }
    }

    /**
     * Cancels by the same ID that showNotification posts with. It pauses the player rather than
     * releasing it, so a later playRingtone resumes the same looping player.
     */
    public void stopAlarm() {
        NotificationManager notificationManager = this.notificationManager;
        if (notificationManager != null) {
            notificationManager.cancel(12001);
        }
        pauseRingtone();
    }

    /**
     * The channel is created before the notification is built and shown, since posting to
     * "tuya_common" on API 26 and later needs it. Volume is raised before playback starts. An
     * IOException from preparing the player reaches handleScanBroadcast after the notification is
     * already visible.
     */
    public final void triggerAlarm(Context context, String str) throws IOException {
        maximizeAlarmVolume(context);
        if (this.notificationManager == null) {
            initNotificationChannel(context);
        }
        buildNotification(context, context.getString(R.string.ty_fdq_call_phone, str));
        showNotification();
        playRingtone(context);
    }

    public final void showNotification() {
        this.notificationManager.notify(12001, this.notification);
    }

    /**
     * triggerAlarm calls this only while notificationManager is null; below API 26 only the
     * manager is stored.
     */
    public final void initNotificationChannel(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        this.notificationManager = notificationManager;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel("tuya_common", TuyaSdk.getApplication().getString(R.string.push_channel_common), 4);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(-1);
            notificationChannel.enableVibration(true);
            this.notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @RequiresApi(api = 21)
    public final String getDeviceName(ScanResult scanResult) {
        ScanRecord scanRecord = scanResult.getScanRecord();
        if (scanRecord != null) {
            String bytesToHex = HexUtils2.bytesToHex(scanRecord.getManufacturerSpecificData().get(76));
            String str = "getDeviceName uuid:" + bytesToHex;
            return this.storage.getString(bytesToHex, null);
        }
        return null;
    }

    /**
     * The player is also held strongly, so it is not collected. When none exists yet a fresh
     * looping player is prepared on the alarm stream before start().
     */
    public final void playRingtone(Context context) throws IOException {
        // A paused player is reused here, so repeated alarms restart the same looping sound.
        if (this.mediaPlayerRef == null || this.mediaPlayerRef.get() == null) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(context, RingtoneManager.getDefaultUri(4));
            mediaPlayer.setAudioStreamType(4);
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            this.mediaPlayer = mediaPlayer;
            this.mediaPlayerRef = new WeakReference<>(mediaPlayer);
        }
        this.mediaPlayerRef.get().start();
    }

    public final void buildNotification(Context context, String str) {
        Intent intent = new Intent(context, BeaconBroadCastReceiver.class);
        intent.setAction("antilost_find_close");
        intent.setPackage(context.getPackageName());
        // The same PendingIntent is used as both content and delete intent, so tapping or
        // dismissing the notification sends the "antilost_find_close" broadcast to
        // BeaconBroadCastReceiver. setPackage limits delivery to this app.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 1, intent, 134217728);
        this.notification = new NotificationCompat.Builder(context, "tuya_common").setAutoCancel(true).setSmallIcon(R.drawable.ic_launcher_48).setContentIntent(broadcast).setDeleteIntent(broadcast).setPriority(1).setCategory("call").setContentText(str).setWhen(System.currentTimeMillis()).build();
    }

    public final void pauseRingtone() {
        WeakReference<MediaPlayer> weakReference = this.mediaPlayerRef;
        if (weakReference != null && weakReference.get() != null) {
            this.mediaPlayerRef.get().pause();
        }
    }
}
