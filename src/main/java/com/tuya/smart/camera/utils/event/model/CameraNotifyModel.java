/*
 * Carries the outcome of a camera operation to CameraNotifyEvent subscribers. The four-argument
 * constructor fixes the device, action, sub-action and requester hash. Status, data and error
 * fields are filled in afterwards through setters. Each alias getter returns the same field as its
 * main getter with no conversion, so one setter call changes every alias of that field at once.
 * Nothing is validated: the references may stay null, and the ints default to 0.
 */
package com.tuya.smart.camera.utils.event.model;

/**
 * Event that camera controllers post to CameraNotifyEvent subscribers: which action (and sub-action) ended,
 * on which device, with what status, data or error, and the identity hash of the requester.
 * Several getters are other names of the same field because callers read them under those names.
 */
public class CameraNotifyModel {

    /** What the event is about. */
    public enum ACTION {
        /**
         * The constants are in alphabetical order, so inserting one shifts the ordinal of every
         * constant after it. Compare constants by identity or name, not by ordinal.
         */
        ALERT_SIREN,
        ANTI_FLICKER,
        BULB,
        CALIBRATION,
        CAMERA_FOCUS,
        CAMERA_WORK_MODE,
        CHIME_TIME_SIGNAL,
        CLOUD_STORAGE,
        CLOUD_VIDEO,
        CONNECT,
        CRY_SOUND,
        DEVICE_REMOVE,
        DEVICE_STATUS,
        DEVICE_UPDATE,
        DISPLAY_BRIGHT,
        DISPLAY_CONTRAST,
        DISPLAY_SHARPNESS,
        DOOE_BELL_RING_EXIST_STATUS,
        DOOR_BELL_PICTURE,
        DOOR_BELL_RING_SOUNDS_SELECT,
        DOOR_BELL_RING_VOLUME,
        ELECTRIC,
        ELECTRIC_LOCK,
        ELECTRIC_LOW_POWER_TIP,
        ELECTRIC_MODE,
        FACE_RECOGNITION,
        FIRMWARE_UPGRADE,
        FRAME_DATA,
        FRAME_DIRECTION,
        HUNAN_FILTER,
        INDICATOR_LIGHT,
        IPC_AP_MODE,
        IPC_AP_SWITCH,
        IPC_AP_SYNC_TIME,
        IPC_DOORBELL_FEEDBACK,
        IPC_DOORBELL_REMOTE_UNLOCK,
        IPC_DOORBELL_REMOTE_UNLOCK_REQUEST,
        IPC_DOORBELL_REMOTE_UNLOCK_RESULT,
        IR_NIGHT_VISION_MODE,
        LLL_FULL_COLOR,
        MEMORY_POINT,
        MIC_SENSITIVITY_SETTING,
        MOTION_MONITOR,
        MOTION_TRACKING,
        MUTE_SET,
        NETWORK_STATUS,
        NIGHT_VISION_MODE,
        NVR_PREVIEW,
        OBJECT_OUTLINE,
        ON_VIF,
        ON_VIF_CHANGE_PWD,
        PET_FILTER,
        PIR,
        PLAYBACK_DATA,
        PRESET_ACTION,
        PREVIEW,
        PTZ,
        RECORD_MODEL,
        RECORD_OPERATION,
        RECORD_RESULT,
        SDCARD,
        SDCARD_RECORD_LOOP_SWITCH,
        SDCARD_RECORD_MUTE_SWITCH,
        SDCARD_RECORD_SWITCH,
        SESSION,
        SIREN_DURATION,
        SIREN_SOUND,
        SIREN_VOLUME,
        SLEEP,
        SNAP_OPERATION,
        SOUND_SENSITIVITY,
        SOUND_SWITCH,
        STATION_ALERT_SIREN,
        STATION_DEVICE_RESTART,
        STATION_INDICATOR,
        STATION_SD_FORMAT,
        STATION_SD_FORMAT_STATE,
        STATION_SD_STATUS,
        STATION_SD_STORAGE,
        STATION_SD_UMOUNT,
        STATION_STORAGE_CUR_SET,
        STATION_STORAGE_SUPPORT,
        TALK_OPERATION,
        TALK_RESULT,
        TEMPERATURE_SIGNAL,
        TRIGGER_SIREN,
        VIDEO_LAYOUT,
        VOICE_VOLUME_SETTING,
        WATERMARK,
        WDR,
        WIFI_SIGNAL,
        WIFI_SWITCH,
        WIRELESS_AWAKE
    }

    /** Step or detail of the action. */
    public enum SUB_ACTION {
        /**
         * Kept separate from ACTION, so an event holds one of each. Either one is null after the
         * no-argument constructor.
         */
        ALL_TIME,
        CONTROLBORAD_REQUEST_DAY,
        CONTROLBORAD_START_PLAY,
        CONTROLBORAD_STOP_PLAY,
        CONTROLBORAD_STOP_PLAYBACK,
        FORMAT,
        MEMORY_POINT_CRUISE_MODE,
        MEMORY_POINT_CRUISE_SETTING,
        MEMORY_POINT_CRUISE_STATUS,
        MEMORY_POINT_TIME_CRUISE_MODE,
        MEMORY_POINT_TIME_SETTING,
        MOTION_SCREEN_SETTING,
        MOTION_SWITCH,
        OVER,
        PAUSE,
        PROGRESS,
        RECORD_NATIVE,
        REQUEST_DAY_DATE,
        REQUEST_STATUS,
        REQUEST_STORAGE,
        RESUME,
        SDCARD_STATUS,
        SET_STATUS,
        START,
        STOP,
        SWITCH,
        TIME_PIECE,
        UMOUNT,
        VIDEO_INFO
    }

    /**
     * devId, action and subAction are returned exactly as stored, null included. Receivers must
     * handle a model that was built empty.
     */
    private String devId;
    private ACTION action;
    private SUB_ACTION subAction;
    /**
     * Stays 0 until setStatus runs, so a freshly built model reads as not successful to callers
     * that test for 1.
     */
    private int status;
    /**
     * Untyped payload that receivers must cast to whatever the action carries. It is null unless
     * setData was called.
     */
    private Object data;
    /**
     * Code and message are independent strings, both null until set. Nothing links them to the
     * status value.
     */
    private String errorCode;
    private String errorMsg;
    /**
     * Identity hashes of different objects can coincide, so a matching value alone does not prove
     * the event belongs to the same requester.
     */
    private int identityHash;

    public CameraNotifyModel() {
    }

    /**
     * Status, data and error fields keep their defaults here until their own setters run.
     */
    public CameraNotifyModel(String devId, ACTION action, SUB_ACTION subAction, int identityHash) {
        this.devId = devId;
        this.action = action;
        this.subAction = subAction;
        this.identityHash = identityHash;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * getEvent and getType read this same field, so all three always agree.
     */
    public ACTION getAction() {
        return action;
    }

    public void setAction(ACTION action) {
        this.action = action;
    }

    /** Same as getAction(). */
    public ACTION getEvent() {
        return action;
    }

    /** Same as getAction(). */
    public ACTION getType() {
        return action;
    }

    public SUB_ACTION getSubAction() {
        return subAction;
    }

    public void setSubAction(SUB_ACTION subAction) {
        this.subAction = subAction;
    }

    /** Result status: callers test 1 for success. */
    public int getStatus() {
        return status;
    }

    /**
     * Also changes what getResult and getValue return, because they share this field.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /** Same as getStatus(). */
    public int getResult() {
        return status;
    }

    /** Same as getStatus(). */
    public int getValue() {
        return status;
    }

    public Object getData() {
        return data;
    }

    /**
     * The object is stored as passed. getPayload and getCurrentValue return this same reference.
     */
    public void setData(Object data) {
        this.data = data;
    }

    /** Same as getData(). */
    public Object getPayload() {
        return data;
    }

    /** Same as getData(). */
    public Object getCurrentValue() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /** System.identityHashCode of the object that asked for the operation. */
    public int getIdentityHash() {
        return identityHash;
    }

    /**
     * Replaces the value behind all seven identity getters at once.
     */
    public void setIdentityHash(int identityHash) {
        this.identityHash = identityHash;
    }

    /** Same as getIdentityHash(). */
    public int getSenderHash() {
        return identityHash;
    }

    /** Same as getIdentityHash(). */
    public int getIdentityCode() {
        return identityHash;
    }

    /** Same as getIdentityHash(). */
    public int getOwnerHash() {
        return identityHash;
    }

    /** Same as getIdentityHash(). */
    public int getTargetHash() {
        return identityHash;
    }

    /** Same as getIdentityHash(). */
    public int getRequestId() {
        // Despite the name, this is not a per-request counter. Two operations asked for by the
        // same object carry the same number.
        return identityHash;
    }

    /** Same as getIdentityHash(). */
    public int getCallbackId() {
        return identityHash;
    }
}
