/*
 * Drives cloud-storage playback for one camera device: listing recorded days, loading a day's time
 * pieces and time ranges, getting read authority, playing, pausing and stopping cloud video,
 * downloading clips, recording locally, taking snapshots and toggling mute. Most asynchronous
 * results reach the caller as messages on mHandler, built by MessageBuilder from a what code, an
 * arg and sometimes an object. Loading runs as a chain. loadCloudMediaCount fills cloudDayList and
 * encryptKey. loadCloudTimeLine fills timePieceList and, through configCloudDataTags and
 * fetchAuthorityJson, authorityJson. playCloudData and startCloudDataDownload both return early
 * while authorityJson is empty. The shared int playStatus is rewritten by most camera callbacks,
 * and the inherited resumed flag, set in onResume and cleared in onPause, gates the timeline,
 * range and play requests.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.CloudUrlBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ProgressCallBack;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.uiview.timerrulerview.CalendarUtils;
import com.tuya.smart.ipc.cloud.panel.model.ICameraCloudModel;
import com.tuya.smart.ipc.panel.api.AbsCameraCloudService;
import com.tuya.smart.ipc.panel.api.CameraCloudServiceListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Acts both as the panel's model and as the cloud service listener; the constructor registers it
 * with the service and onDestroy unregisters it, so the two must stay paired.
 */
public class CameraCloudModelImpl extends CameraBaseModel implements ICameraCloudModel, CameraCloudServiceListener {
    /**
     * Replaced wholesale on each loadCloudMediaCount, sorted, and given the device time zone;
     * setSelectedDay marks exactly the entries whose upload day matches.
     */
    public List<CloudDayBean> cloudDayList = new ArrayList<>();
    /**
     * Overwritten with the frame index of every decoded YUV frame and reset to 0 by clearCache.
     */
    public long currentTimestamp;
    public CloudDayBean selectedDay;
    public TimePieceBean currentTimePiece;
    /**
     * Rebuilt from each timeline response; its first element becomes currentTimePiece, which
     * playCloudData needs before it will play.
     */
    public List<TimePieceBean> timePieceList = new ArrayList<>();
    public List<TimeRangeBean> timeRangeList = new ArrayList<>();
    /**
     * Set only by fetchAuthorityJson on a non-null response; playback and download return silently
     * while it is null or empty.
     */
    public String authorityJson;
    /**
     * Starts empty and is replaced by the "encryptKey" field of the cloud secret in
     * loadCloudMediaCount; it is passed with authorityJson to every play and download call.
     */
    public String encryptKey = "";
    /**
     * Rebuilt from the prefixes of the current time pieces and sent as a JSON array to
     * getMediaPrefixs.
     */
    public List<Integer> prefixList = new ArrayList<>();//媒资 prefix

    /**
     * Holds the subscriptions of the timeline, authority, time-range and media-count loads; once
     * onDestroy disposes it, RxJava disposes anything added later at once.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Written only by setPausePlayback on success, with the flag the caller passed.
     */
    public boolean isCloudPlaying;//线上回放流程
    /**
     * True from a successful download start until start fails, the download finishes or
     * stopCloudDataDownload answers; read by isPlayingRecording and onSessionStatusChanged.
     */
    public boolean isDownloading;//下载本地流程
    /**
     * True while a loadTimeRange request is pending, cleared on both its success and error paths;
     * isDownloadingState returns this flag.
     */
    public boolean isLoadingTimeRange;//加载时间段

    /**
     * Set by startRecordLocal success, cleared by any stopRecordLocal result or a failed start; a
     * session status change stops recording while it is true.
     */
    public boolean recording;
    public String cloudStorageUrl;
    /**
     * Created lazily by requestCloudStorageUrl and destroyed in onDestroy.
     */
    public CameraConfigBusiness cloudStorageBusiness;
    /**
     * Guards createCloudDevice so the native device is created once; clearCache resets it so a
     * later call may create it again.
     */
    public boolean isCloudCameraCreated;

    /**
     * Registers as listener before initialising the service, so callbacks fired during
     * initCloudService already reach this object.
     */
    public CameraCloudModelImpl(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        AbsCameraCloudService cloudService = getCloudService();
        if (cloudService != null) {
            cloudService.registerCloudServiceListener(this);
        }
        registerCloudService();
    }

    /**
     * Looks the service up by its class name; every caller checks the result for null before use.
     */
    public final AbsCameraCloudService getCloudService() {
        return (AbsCameraCloudService) ServiceLocator.getInstance().getService(AbsCameraCloudService.class.getName());
    }

    public final void registerCloudService() {
        if (getCloudService() != null) {
            getCloudService().initCloudService(device);
        } else {
            // With no service, the failure is reported as message 2100 with arg 1 and 10006, the
            // same form notifyFailure uses.
            mHandler.sendMessage(MessageBuilder.build(2100, 1, Integer.valueOf(10006)));
        }
    }

    @Override
    public void createCloudDevice() {
        // Needs both cloudCamera and device; the app cache directory path is handed to the camera
        // as its working path.
        if (cloudCamera != null && device != null && !isCloudCameraCreated) {
            cloudCamera.createCloudDevice(AppInfoUtils.getContext().getCacheDir().getPath(), device.getDevId());
            isCloudCameraCreated = true;
        }
    }

    @Override
    public void generateCloudView(Object view) {
        if (cloudCamera == null) return;
        // Views not implementing IRegistorIOTCListener are ignored without any message.
        if (view instanceof IRegistorIOTCListener) {
            cloudCamera.generateCloudCameraView(((IRegistorIOTCListener) view));
        }
    }

    @Override
    public boolean isCloudPlayingState() {
        return isCloudPlaying;
    }

    @Override
    public void setPausePlayback(boolean playbackFlag) {
        if (null == cloudCamera) return;
        // The emitter is never used; the Observable only moves the blocking camera call onto a new
        // thread, and its result comes back through the callback.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                // playStatus goes to 1 while the request runs, then to 4 on success or -1 on
                // failure; only success posts 2077 with the callback data.
                playStatus = 1;
                cloudCamera.pausePlayCloudVideo(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        isCloudPlaying = playbackFlag;
                        playStatus = 4;
                        mHandler.sendMessage(MessageBuilder.build(2077, 0, data));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        playStatus = -1;
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe();
    }

    @Override
    public long getCurrentTimestamp() {
        return currentTimestamp;
    }

    @Override
    public void setCurrentTimestamp(long timestamp) {
        currentTimestamp = timestamp;
    }

    @Override
    public void resumePlayCloudVideo() {
        if (null == cloudCamera) return;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                // Success sets playStatus to 3 and posts 2078 only after a 1500 ms delay; failure
                // sets -1 and posts nothing.
                playStatus = 1;
                cloudCamera.resumePlayCloudVideo(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        playStatus = 3;
                        mHandler.sendEmptyMessageDelayed(2078, 1500L);
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        playStatus = -1;
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe();
    }

    @Override
    public boolean isPlayingRecording() {
        return isDownloading;
    }

    @Override
    public void muteCloud() {
        if (cloudCamera != null) {
            // Always sends 1, while unmuteCloud sends muteState; so if toggleMute last left
            // muteState at 0, unmuteCloud sends 0, and if it was never toggled it sends 1, the
            // same as muteCloud.
            cloudCamera.setCloudMute(1, null);
        }
    }

    @Override
    public void unmuteCloud() {
        if (cloudCamera != null) {
            cloudCamera.setCloudMute(muteState, null);
        }
    }

    @Override
    public void notifyError(int errorType) {
        // Errors go out as 2100 with arg 0 and the error type; notifyFailure below uses arg 1 and
        // the error code.
        mHandler.sendMessage(MessageBuilder.build(2100, 0, Integer.valueOf(errorType)));
    }

    @Override
    public void notifyFailure(int errorCode, String errorMsg) {
        mHandler.sendMessage(MessageBuilder.build(2100, 1, Integer.valueOf(errorCode)));
    }

    @Override
    public CloudDayBean getSelectedDay() {
        return selectedDay;
    }

    @Override
    public List<CloudDayBean> getCloudDayList() {
        return cloudDayList;
    }

    @Override
    public void setSelectedDay(CloudDayBean bean) {
        // bean and its upload day must be non-null, since equals is called on them; every day in
        // the list ends either SELECT or UN_SELECT, so at most the matching days stay selected.
        this.selectedDay = bean;
        for (int i = 0; i < getCloudDayList().size(); i++) {
            if (bean.getUploadDay().equals(getCloudDayList().get(i).getUploadDay())) {
                getCloudDayList().get(i).setStatus(CloudDayBean.STATUS.SELECT);
            } else {
                getCloudDayList().get(i).setStatus(CloudDayBean.STATUS.UN_SELECT);
            }
        }

    }

    @Override
    public List<TimeRangeBean> getTimeRangeList() {
        return timeRangeList;
    }

    @Override
    public TimePieceBean getCurrentTimePiece() {
        return currentTimePiece;
    }

    @Override
    public void setCurrentTimePiece(TimePieceBean timePieceBean) {
        this.currentTimePiece = timePieceBean;
    }

    /**
     * Page number sent with every loadTimeRange request; this class only reads it.
     */
    public int pageIndex = 0;

    @Override
    @SuppressLint("CheckResult")
    public void loadCloudTimeLine(String sdf, String toDateString) {
        // Requests are dropped while paused, so no message is posted and playStatus is left as it
        // was.
        if (resumed == false) {
            return;
        }
        playStatus = 1;
        // The timeline response is handled on an io thread; a non-empty list moves on to a
        // media-prefix request whose string result is passed to configCloudDataTags.
        Disposable disposable = storageBusiness.getCloudTimeLine(device.getDevId(), sdf, toDateString)
                .observeOn(Schedulers.io())
                .concatMap(new Function() {
                    @Override
                    public Object apply(Object jsonArray) {
                        // Clearing first also empties any list a caller got earlier from
                        // getTimePieceList, before the field points at the newly parsed list.
                        timePieceList.clear();
                        timePieceList = com.alibaba.fastjson.JSON.parseArray(((JSONArray) jsonArray).toJSONString(), TimePieceBean.class);
                        String logMessage = "o  getTimeLineInfo +++++ " + jsonArray;
                        // Example: three pieces give three prefixes in the same order, the first
                        // piece is posted with 2074 and becomes current, and the prefixes go out
                        // as one JSON array.
                        if (timePieceList != null && timePieceList.size() > 0) {
                            prefixList.clear();
                            for (int i = 0; i < timePieceList.size(); i++) {
                                prefixList.add(timePieceList.get(i).getPrefix());
                            }
                            currentTimePiece = timePieceList.get(0);
                            mHandler.sendMessage(MessageBuilder.build(2074, 0, timePieceList.get(0)));
                            return storageBusiness.getMediaPrefixs(device.getDevId(), JSON.toJSONString(prefixList));
                        } else {
                            // With no pieces, playStatus drops to 0, 2074 carries null, and the
                            // empty Observable ends the chain without reaching
                            // configCloudDataTags.
                            playStatus = 0;
                            mHandler.sendMessage(MessageBuilder.build(2074, 0, null));
                            return Observable.empty();
                        }
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        String logMessage = "o  configCloudDataTags +++++ " + s;
                        configCloudDataTags(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure anywhere in the timeline or prefix requests sets playStatus to
                        // -1 and posts 2074 with arg 1, the same failure signal used further down
                        // the chain.
                        playStatus = -1;
                        mHandler.sendMessage(MessageBuilder.build(2074, 1));
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Second link of the timeline chain: the camera is configured with the prefix response, and
     * the string it returns on success becomes the type for the read-authority request.
     */
    public final void configCloudDataTags(String cameraId) {
        if (cloudCamera == null) return;
        cloudCamera.configCloudDataTags(cameraId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int i, int i1, String s) {
                playStatus = 1;
                fetchAuthorityJson(device.getDevId(), s);
            }

            @Override
            public void onFailure(int i, int i1, int i2) {
                playStatus = -1;
                mHandler.sendMessage(MessageBuilder.build(2074, 1));
            }
        });
    }

    /**
     * Last link of the chain; with no storageBusiness nothing happens and no message is posted,
     * leaving playStatus at 1.
     */
    public final void fetchAuthorityJson(String devId, String type) {
        if (storageBusiness != null) {
            Disposable disposable = storageBusiness.getReadAuthority(devId, type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                            String logMessage = " mAuthorityJson " + s;
                            // A non-null response is stored and signalled with 2075; a null one
                            // counts as failure, giving playStatus -1 and 2074 with arg 1.
                            if (s != null) {
                                authorityJson = s;
                                mHandler.sendMessage(MessageBuilder.build(2075, 0));
                            } else {
                                playStatus = -1;
                                mHandler.sendMessage(MessageBuilder.build(2074, 1));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            playStatus = -1;
                            mHandler.sendMessage(MessageBuilder.build(2074, 1));
                        }
                    });
            disposables.add(disposable);
        }
    }

    @Override
    public void loadTimeRange(String startTime, String endTime) {
        if (resumed == false) {
            return;
        }
        isLoadingTimeRange = true;
        // The -1 is passed unchanged as the final request argument; results are handled on the io
        // thread because no observeOn is applied.
        Disposable disposable = storageBusiness.getTimeRange(device.getDevId(), startTime, endTime, pageIndex, -1)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<JSONObject>() {
                               @Override
                               public void accept(JSONObject jsonObject) {
                                   String logMessage = "o  getTimeRange +++++ " + jsonObject;
                                   // Only a positive totalCount replaces timeRangeList from the
                                   // "datas" array and posts a bare 2073; a zero count keeps the
                                   // old list and posts 2073 with arg -1.
                                   if (jsonObject.getInteger("totalCount") > 0) {
                                       timeRangeList.clear();
                                       JSONArray jsonArray = jsonObject.getJSONArray("datas");
                                       timeRangeList = com.alibaba.fastjson.JSON.parseArray(jsonArray.toJSONString(), TimeRangeBean.class);
                                       mHandler.sendEmptyMessage(2073);
                                   } else {
                                       mHandler.sendMessage(MessageBuilder.build(2073, -1));
                                   }
                                   isLoadingTimeRange = false;
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                mHandler.sendMessage(MessageBuilder.build(2073, 1));
                                isLoadingTimeRange = false;
                            }
                        });
        disposables.add(disposable);
    }

    @Override
    public boolean isDownloadingState() {
        return isLoadingTimeRange;
    }

    @Override
    public void startCloudDataDownload(long startTimeStamp, long endTimeStamp) {
        if (cloudCamera == null) return;
        // Both the camera and the read authority are required; without them the call returns
        // without any message.
        if (TextUtils.isEmpty(authorityJson)) return;
        cloudCamera.startCloudDataDownload(startTimeStamp, endTimeStamp, authorityJson, encryptKey,
                CameraFileNamer.getRecordPath(getDevId()), "download_" + System.currentTimeMillis(), new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object tag) {
                        // Start result: success marks the download active and posts 2200 with 0;
                        // failure clears the flag and posts 2200 with 1 and the error code.
                        isDownloading = true;
                        mHandler.sendMessage(MessageBuilder.build(2200, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object tag) {
                        String logMessage = " startCloudDataDownload onFailure= " + errCode;

                        isDownloading = false;
                        mHandler.sendMessage(MessageBuilder.build(2200, 1, errCode));

                    }
                }, new ProgressCallBack() {
                    @Override
                    public void onProgress(int sessionId, int requestId, int progress, Object tag) {
                        String logMessage = " startCloudDataDownload onProgress= " + progress;
                        // Each progress value is forwarded as the object of message 2201.
                        mHandler.sendMessage(MessageBuilder.build(2201, 0, progress));
                    }
                }, new OperationCallBack() {
                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object tag) {
                        String logMessage = " startCloudDataDownload Finished onFailure= " + errCode;
                        // Completion callback: either outcome clears isDownloading and posts 2202,
                        // with arg 1 and the error code on failure or 0 on success.
                        isDownloading = false;
                        mHandler.sendMessage(MessageBuilder.build(2202, 1, errCode));
                    }

                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object tag) {
                        isDownloading = false;
                        mHandler.sendMessage(MessageBuilder.build(2202, 0));
                    }
                });
    }

    @Override
    public void stopCloudDataDownload() {
        if (cloudCamera == null) return;
        cloudCamera.stopCloudDataDownload(new OperationCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object tag) {
                String logMessage = " stopCloudDataDownload Finished onFailure= " + errCode;
                // Both outcomes clear isDownloading, and 2203 carries 1 on failure or 0 on
                // success.
                isDownloading = false;
                mHandler.sendMessage(MessageBuilder.build(2203, 1));
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object tag) {
                isDownloading = false;
                mHandler.sendMessage(MessageBuilder.build(2203, 0));
            }
        });
    }

    @Override
    public void playCloudData(int starttime, int endtime, boolean isReplay) {
        if (resumed == false) {
            return;
        }

        // Checked before the camera and authority checks, so a missing time piece is reported with
        // -1 and 2076 even when the camera is absent.
        if (currentTimePiece == null) {
            playStatus = -1;
            mHandler.sendMessage(MessageBuilder.build(2076, 1));
            return;
        }

        // Passing -1 for both times starts at the current piece's start; any other endtime is
        // ignored, because the end is always derived below.
        if (starttime == -1 && endtime == -1) {
            starttime = currentTimePiece.getStartTime();
        }
        // The start in seconds is turned into milliseconds for getTodayEnd, and its result is
        // turned back into seconds minus one; for example, if it returns 1000000000000, the end
        // becomes 999999999.
        int endTimeToday = (int) (CalendarUtils.getTodayEnd(starttime * 1000L) / 1000) - 1;
        int finalStartTime = starttime;
        int finalEndTime = endTimeToday;

        // Unlike a missing time piece, a missing camera or empty authority returns without a
        // message or any playStatus change.
        if (cloudCamera == null) return;
        if (TextUtils.isEmpty(authorityJson)) return;

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                playStatus = 1;

                // The first callback answers the start request (3 or -1, posting 2076 with 0 or
                // 1); the second fires later, and either of its outcomes sets playStatus to 5 and
                // posts 2079.
                cloudCamera.playCloudDataWithStartTime(finalStartTime, finalEndTime, isReplay, authorityJson, encryptKey, new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object tag) {
                        playStatus = 3;
                        mHandler.sendMessage(MessageBuilder.build(2076, 0));

                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object tag) {
                        playStatus = -1;
                        mHandler.sendMessage(MessageBuilder.build(2076, 1));
                    }
                }, new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object tag) {
                        playStatus = 5;
                        mHandler.sendMessage(MessageBuilder.build(2079, 0));

                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object tag) {
                        playStatus = 5;
                        mHandler.sendMessage(MessageBuilder.build(2079, 1));

                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).subscribe();


    }

    @Override
    public void queryCloudData(long dateTime, long loaderTime) {
        if (storageBusiness != null) {

            // Uses the phone's default time zone offset, whereas loadCloudMediaCount uses the
            // device's time zone; the subscription is not added to disposables.
            storageBusiness.deleteDays(getDevId(), dateTime, loaderTime, TimeFormatUtil.getTimeZoneOffset(TimeZone.getDefault().getID()))
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<JSONObject>() {
                        @Override
                        public void accept(JSONObject object) {
                            mHandler.sendMessage(MessageBuilder.build(2210, 0));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Failure posts 2210 with arg 1 and the throwable's message, which may
                            // be null.
                            mHandler.sendMessage(MessageBuilder.build(2210, 1, throwable.getMessage()));
                        }
                    });
        }
    }

    @Override
    public void onTimeRangeLoaded(int count, List<TimeRangeBean> timeRangeList) {

    }

    @Override
    public void onResume() {
        // Sets the flag first so that requests made from this point are accepted, then attaches
        // this object as the camera listener.
        resumed = true;
        if (cloudCamera != null) {
            cloudCamera.registorOnP2PCameraListener(this);
        }
    }

    @Override
    public void onPause() {
        // Clearing the flag makes later timeline, range and play requests return early; calls
        // already running still complete.
        resumed = false;
        if (cloudCamera != null) {
            cloudCamera.removeOnP2PCameraListener();
        }
    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, int length1, int length2, long frameIndex, long width1, long height1, Object arg) {
        super.onReceiveFrameYUVData(sessionId, y, u, v, width, height, length1, length2, frameIndex, width1, height1, arg);
        // The frame index is kept as the current playback timestamp that getCurrentTimestamp
        // returns.
        currentTimestamp = frameIndex;
    }

    @Override
    public void stopPlayCloudVideo() {
        if (this.cloudCamera == null) return;

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                // Either outcome sets playStatus to 5, and no message is posted.
                playStatus = 1;
                cloudCamera.stopPlayCloudVideo(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        playStatus = 5;
                    }


                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        playStatus = 5;
                    }
                });

            }
        }).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe();


    }

    @Override
    public void pausePlayCloudVideo() {
        if (this.cloudCamera == null) return;

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                playStatus = 1;
                // Makes the same camera call as stopPlayCloudVideo; the difference is that both
                // outcomes also post 2079, with 0 or 1.
                cloudCamera.stopPlayCloudVideo(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        playStatus = 5;
                        mHandler.sendMessage(MessageBuilder.build(2079, 0));
                    }


                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        playStatus = 5;
                        mHandler.sendMessage(MessageBuilder.build(2079, 1));
                    }
                });

            }
        }).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe();


    }

    @Override
    public void onDestroy() {
        // Order: unregister from the service, reset playStatus, release the cloud camera and the
        // config business, clear cached data, and finally dispose pending subscriptions.
        super.onDestroy();
        AbsCameraCloudService cloudService = getCloudService();
        if (cloudService != null) {
            cloudService.unregisterCloudServiceListener(this);
        }
        playStatus = 0;
        if (cloudCamera != null) {
            cloudCamera.deinitCloudCamera();
        }


        if (cloudStorageBusiness != null) cloudStorageBusiness.onDestroy();
        clearCache();

        disposables.dispose();
    }


    /**
     * The lists are cleared in place, so references handed out by the getters see them empty.
     */
    public final void clearCache() {
        cloudDayList.clear();
        timePieceList.clear();
        timeRangeList.clear();
        prefixList.clear();
        currentTimestamp = 0;
        isCloudCameraCreated=false;
    }

    @Override
    public int getPlayStatus() {
        return playStatus;
    }

    @Override
    public int getSdkProvider() {
        return sdkProvider;
    }

    /**
     * Values written in this class: 0 idle or reset, 1 while a request runs, 3, 4 and 5 after
     * particular camera results, and -1 after failures.
     */
    public int playStatus = 0;

    @Override
    public void onReceiveAudioBufferData(int sessionId, int type, int channel, long asf, long msf, long arg) {

    }

    @Override
    public void onSessionStatusChanged(Object arg, int sessionId, int errCode) {
        super.onSessionStatusChanged(arg, sessionId, errCode);
        // Any session status change ends local recording and a cloud download that is in progress.
        if (recording) stopRecordLocal();
        if (isDownloading) stopCloudDataDownload();

    }

    /**
     * Starts at 1; only a successful toggleMute changes it, and unmuteCloud sends it back to the
     * camera.
     */
    public int muteState = 1;

    @Override
    public void toggleMute() {
        if (cloudCamera == null) return;
        // Requests the opposite state: 1 becomes 0, and any other value becomes 1.
        int type = muteState == 1 ? 0 : 1;
        cloudCamera.setCloudMute(type, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // The stored state is the value the camera reports, parsed from data, not the
                // requested type; 2024 carries it, or arg 1 on failure.
                muteState = Integer.parseInt(data);
                mHandler.sendMessage(MessageBuilder.build(2024, 0, muteState));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageBuilder.build(2024, 1));
            }
        });
    }

    @Override
    public void takeSnapshot() {
        if (cloudCamera == null) return;
        // Success posts 2017 with the callback data; failure posts 2017 with arg 1.
        cloudCamera.snapshot(CameraFileNamer.getSnapshotPath(getDevId()), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageBuilder.build(2017, 0, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageBuilder.build(2017, 1));
            }
        });
    }

    @Override
    public void startRecordLocal() {
        if (this.cloudCamera == null) return;
        // The file is named after the current milliseconds; success sets recording and posts 2019,
        // failure clears it and posts 2018.
        cloudCamera.startRecordLocalMp4(CameraFileNamer.getRecordPath(getDevId()), String.valueOf(System.currentTimeMillis()), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                recording = true;
                mHandler.sendEmptyMessage(2019);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                recording = false;
                mHandler.sendEmptyMessage(2018);
            }
        });
    }

    @Override
    public void stopRecordLocal() {
        if (this.cloudCamera == null) return;
        cloudCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // Either outcome clears recording; 2020 carries 0 and the data, or 1.
                recording = false;
                mHandler.sendMessage(MessageBuilder.build(2020, 0, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                recording = false;
                mHandler.sendMessage(MessageBuilder.build(2020, 1));
            }
        });
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public String getEncryptKey() {
        return encryptKey;
    }

    @Override
    public void requestCloudStorageUrl() {
        // Created on first request and reused afterwards until onDestroy.
        if (cloudStorageBusiness == null) cloudStorageBusiness = new CameraConfigBusiness();
        cloudStorageBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CloudUrlBean> bizResult, String apiName) {
                mHandler.sendMessage(MessageBuilder.build(2092, 1));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<CloudUrlBean> bizResult, String apiName) {
                if (bizResult != null) {
                    for (CloudUrlBean url : bizResult) {
                        // Only the first entry keyed "ipc" is used; if no entry matches, neither
                        // success nor failure is posted.
                        if ("ipc".equals(url.getKey())) {
                            cloudStorageUrl = "https://" + url.getAppDomain();
                            // Builds an https page URL from the app domain, using getUUID for both
                            // instanceId and deviceId, plus the default locale language and the
                            // family id.
                            String pageUrl = cloudStorageUrl + "?instanceId=" + getUUID() + "&deviceId=" + getUUID()
                                    + "&lang=" + Locale.getDefault().getLanguage() + "&serveType=cloud_storage&homeId=" + FamilyServiceHolder.getFamilyId();
                            mHandler.sendMessage(MessageBuilder.build(2092, 0, pageUrl));
                            break;
                        }
                    }
                } else {
                    // A null result list is treated like a request failure.
                    mHandler.sendMessage(MessageBuilder.build(2092, 1));
                }
            }



        });
    }

    @Override
    public void loadCloudMediaCount(int count) {
        // Without a device the call returns silently.
        if(device==null)return;
        // The media-count and cloud-secret requests run together, and zip combines one result of
        // each into a single status code.
        Disposable disposable = Observable.zip(storageBusiness.queryCloudMediaCount(device.getDevId(), TimeFormatUtil.getTimeZoneOffset(TimeFormatUtil.getDeviceTimeZone(mContext, device.getDevId()).getID())),
                storageBusiness.getCloudSecret(device.getDevId()),
                new BiFunction<JSONArray, JSONObject, Integer>() {
                    @Override
                    public Integer apply(JSONArray o, JSONObject jsonObject) throws Exception {
                        // Cleared before parsing, so a null array leaves the list empty.
                        cloudDayList.clear();
                        int result;
                        if (o != null) {
                            cloudDayList = com.alibaba.fastjson.JSON.parseArray(o.toJSONString(), CloudDayBean.class);
                            if (cloudDayList != null && cloudDayList.size() > 0) {
                                // Sorted by CloudDayBean's natural order, then each day is given
                                // the device time zone.
                                Collections.sort(cloudDayList);
                                TimeZone timeZone =
                                TimeFormatUtil.getDeviceTimeZone(mContext, device.getDevId());
                                for (CloudDayBean b : cloudDayList) {
                                    b.setTimeZone(timeZone);
                                }
                                // Example: with days found, count 10010 gives 10003 and any other
                                // count gives 10004; with none, 10010 gives 10002 and others give
                                // 10005; a null array gives 10006.
                                result=count== 10010?10003:10004;
                            }else {
                                result= count== 10010?10002: 10005;
                            }
                        }else {
                            result= 10006;
                        }
                        // An empty key overrides the day status with 10006, even when days were
                        // found.
                        if (jsonObject != null) {
                            encryptKey = jsonObject.getString("encryptKey");
                            String logMessage = "mEncryptKey " + encryptKey;
                            if (TextUtils.isEmpty(encryptKey)) {
                                result= 10006;
                            }
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                               @Override
                               public void accept(Integer count) throws Exception {
                                   // Here count is the status from the zip function, not the
                                   // method argument; it is posted with 2072 and arg 0.
                                   mHandler.sendMessage(MessageBuilder.build(2072, 0,count));

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Any error from either request or the zip function is posted as
                                // 2072 with arg 1 and 10006.
                                mHandler.sendMessage(MessageBuilder.build(2072, 1, Integer.valueOf(10006)));
                            }
                        });
        disposables.add(disposable);


    }

    @Override
    public List<TimePieceBean> getTimePieceList() {
        return timePieceList;
    }


}
