/*
 * Keeps two lists of data-point operators built for one camera device: allOperators, which backs
 * every lookup by name or dp id, and activeOperators, which only findActiveOperator and
 * setSelfActive use. Each lookup skips operators whose isSupport() is false and returns the first
 * match in list order, so a getter returns null (or false) when no supported operator matches.
 * applyDpValues and setDpValue push values into the matching operators in allOperators.
 * convertValue asks the operator matched by name to produce its dps output for a value. The
 * constructor creates selfOperator and then fills both lists.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.IDpOperator;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能列表类
 */
public class CameraFeatureListBase extends CameraOperatorRouter {
    /**
     * The two lists hold distinct instances even when they share a class (DecibelSwitch is created
     * once for each list), so values pushed through applyDpValues land on the allOperators
     * instance, not on the one findActiveOperator returns.
     */
    public List<IDpOperator> allOperators = new ArrayList<>();  //所有功能列表
    public List<IDpOperator> activeOperators = new ArrayList<>();   //激活列表
    /**
     * This object is separate from the SdCardStatusNotify in allOperators; setSelfActive is the
     * only method here that puts it into activeOperators or takes it out.
     */
    public SdCardStatusNotify selfOperator;

    public CameraFeatureListBase(CameraDeviceBean deviceBean) {
        selfOperator = new SdCardStatusNotify(deviceBean);
        initAllOperators(deviceBean);
        initActiveOperators(deviceBean);
    }

    /**
     * 查找激活的列表
     * @param deviceId
     * @return
     */
    public IDpOperator findActiveOperator(String deviceId) {
        // Although the parameter is named deviceId, it is compared with each operator's getDpId().
        // The first supported operator in insertion order wins, and the method returns null when
        // none matches.
        for (IDpOperator dpOperator : activeOperators) {
            if (!dpOperator.isSupport()) {
                continue;
            }
            // Each supported operator must have a non-null getDpId(); a null argument simply never
            // matches.
            if (dpOperator.getDpId().equals(deviceId)) {
                return dpOperator;
            }

        }

        return null;
    }

    /**
     * 根据name查找dp
     * @param dpName 名字
     * @return
     */
    public Object getValue(String dpName) {
        // Null comes back both when no supported operator has this name and when the operator's
        // current value is itself null.
        IDpOperator dpOperator = findOperatorByGroup(dpName);
        if (dpOperator != null) {
            return dpOperator.getCurrentValue();
        }

        return null;
    }

    /**
     * 根据name获取dp最小值
     * @param dpName
     * @return
     */
    public Object getMinValue(String dpName) {
        IDpOperator dpOperator = findOperatorByGroup(dpName);
        if (dpOperator != null) {
            return dpOperator.getMin();
        }

        return null;
    }

    /**
     * 根据name获取dp是否激活
     * @param dpName
     * @return
     */
    public boolean isEnabled(String dpName) {
        IDpOperator dpOperator = findOperatorByGroup(dpName);
        if (dpOperator != null) {
            // findOperatorByGroup returns only supported operators, so this is true whenever a
            // match is found; an unsupported or unknown name takes the false path.
            return dpOperator.isSupport();
        }

        return false;
    }

    /**
     * 根据name获取dp步距
     * @param dpName
     * @return
     */
    public Object getStepValue(String dpName) {
        IDpOperator dpOperator = findOperatorByGroup(dpName);
        if (dpOperator != null) {
            return dpOperator.getStep();
        }

        return null;
    }

    /**
     * 根据dp点获取值
     * @param dpId
     * @return
     */
    @Deprecated
    public Object getActiveValue(String dpId) {
        // The lookup is by dp id and runs over allOperators, the same list that applyDpValues
        // updates.
        IDpOperator dpOperator = findOperatorByDevice(dpId);
        if (dpOperator != null) {
            return dpOperator.getCurrentValue();
        }
        return null;
    }

    /**
     * 根据name获取单位
     * @param dpName
     * @return
     */
    public String getDpUnit(String dpName) {
        IDpOperator dpOperator = findOperatorByGroup(dpName);
        if (dpOperator != null) {
            return dpOperator.getUnit();
        }

        return null;
    }

    /**
     * 根据name获取枚举值
     * @param dpName
     * @return
     */
    public ArrayList<Object> getEnumOptions(String dpName){
        IDpOperator dpOperator = findOperatorByGroup(dpName);
        // instanceof is also false for null, so an unknown name and a non-enum operator both end
        // in null.
        if (dpOperator instanceof EnumDpFunc){
            return ((EnumDpFunc)dpOperator).getRangeList();
        }
        Throwable e;
        e = new Throwable("wrong dp type.");
        return null;
    }

    /**
     * 根据name获取dp最大值
     * @param dpName
     * @return
     */
    public Object getMaxValue(String dpName) {
        IDpOperator dpOperator = findOperatorByGroup(dpName);
        if (dpOperator != null) {
            return dpOperator.getMax();
        }

        return null;
    }

    /**
     * 初始化激活列表
     * @param deviceBean
     */
    public void initActiveOperators(CameraDeviceBean deviceBean) {
        // Clearing first lets this be called again without duplicates, but it also drops
        // selfOperator if setSelfActive(true) ran earlier.
        activeOperators.clear();
        // Insertion order decides which operator findActiveOperator returns when two supported
        // entries share a dp id.
        activeOperators.add(new MotionTrackingNotify(deviceBean));
        activeOperators.add(new CruiseSettingNotifyModel(deviceBean));
        activeOperators.add(new CameraDpOperator03(deviceBean));
        activeOperators.add(new CameraDpOperator04(deviceBean));
        activeOperators.add(new CruiseTimeMode(deviceBean));
        activeOperators.add(new MemoryCruiseNotifier(deviceBean));
        activeOperators.add(new CameraDpOperator07(deviceBean));
        activeOperators.add(new SleepCameraFunc(deviceBean));
        activeOperators.add(new CameraDpOperator09(deviceBean));
        activeOperators.add(new ElectricModeFunc(deviceBean));
        activeOperators.add(new AntiFlickerFunc(deviceBean));
        activeOperators.add(new CameraDpOperator12(deviceBean));
        activeOperators.add(new DoorBellPictureMessage(deviceBean));
        activeOperators.add(new CameraDpOperator14(deviceBean));
        activeOperators.add(new CameraFeatureItem2(deviceBean));

        activeOperators.add(new CameraFeatureItem4(deviceBean));
        activeOperators.add(new CameraFeatureItem5(deviceBean));
        SdFormatStateDp sdFormatStateDp = new SdFormatStateDp(deviceBean);
        activeOperators.add(sdFormatStateDp);
        activeOperators.add(new SirenSwitchNotify(deviceBean));
        activeOperators.add(new CameraFeatureItem10(deviceBean));
        activeOperators.add(new CameraDpOperator21(deviceBean));
        activeOperators.add(new CameraDpOperator22(deviceBean));
        activeOperators.add(new DecibelSwitch(deviceBean));
        activeOperators.add(new CameraDpOperator24(deviceBean));
        activeOperators.add(new CameraDpOperator25(deviceBean));
        activeOperators.add(new CameraDpOperator26(deviceBean));
        activeOperators.add(new OnvifPasswordFunc(deviceBean));
        activeOperators.add(new DoorbellUnlockRequest(deviceBean));
        activeOperators.add(new RemoteUnlockResultNotify(deviceBean));
        activeOperators.add(new CameraDpOperator30(deviceBean));
        activeOperators.add(new CameraDpOperator31(deviceBean));
    }

    /**
     * 初始化所有列表
     * @param deviceBean
     */
    public void initAllOperators(CameraDeviceBean deviceBean) {
        // Insertion order sets lookup precedence: for example, if two supported operators both
        // report the same name, findOperatorByGroup returns the one added earlier.
        allOperators.clear();
        allOperators.add(new DoorBellPictureMessage(deviceBean));
        allOperators.add(new CameraDpOperator12(deviceBean));
        allOperators.add(new SleepCameraFunc(deviceBean));
        allOperators.add(new CameraDpOperator32(deviceBean));
        allOperators.add(new AntiFlickerFunc(deviceBean));
        allOperators.add(new PtzCalibrationDelegate(deviceBean));
        allOperators.add(new CameraDpOperator34(deviceBean));
        allOperators.add(new CameraDpOperator35(deviceBean));
        allOperators.add(new MotionTimerFunc(deviceBean));
        allOperators.add(new CameraDpOperator37(deviceBean));
        allOperators.add(new CameraDpOperator38(deviceBean));
        allOperators.add(new CameraDpOperator39(deviceBean));
        allOperators.add(new CameraDpOperator21(deviceBean));
        allOperators.add(new CameraDpOperator40(deviceBean));
        allOperators.add(new CameraDpOperator41(deviceBean));
        allOperators.add(new CameraShimmerNotifyFunc(deviceBean));
        allOperators.add(new CameraDpOperator43(deviceBean));
        allOperators.add(new PtzStopCommand(deviceBean));
        allOperators.add(new SdFormatNotify(deviceBean));
        allOperators.add(new CameraDpOperator46(deviceBean));
        allOperators.add(new CameraDpOperator47(deviceBean));
        allOperators.add(new SdCardStoragePresenter2(deviceBean));
        allOperators.add(new DecibelSwitch(deviceBean));
        allOperators.add(new SoundSensitivityNotifier(deviceBean));
        allOperators.add(new CameraDpOperator50(deviceBean));
        allOperators.add(new CameraDpOperator51(deviceBean));
        allOperators.add(new CameraDpOperator52(deviceBean));
        // This is the only operator here built from deviceBean.getDeviceBean() instead of the
        // CameraDeviceBean itself.
        allOperators.add(new CameraDpOperator53(deviceBean.getDeviceBean()));
        allOperators.add(new CameraTemperatureNotify(deviceBean));
        allOperators.add(new CameraDpOperator55(deviceBean));
        allOperators.add(new WifiSignalDp(deviceBean));
        allOperators.add(new CloudStorageDp(deviceBean));
        // This instance is distinct from selfOperator, so setSelfActive has no effect on lookups
        // by name or dp id.
        allOperators.add(new SdCardStatusNotify(deviceBean));
        allOperators.add(new CameraDpOperator09(deviceBean));
        allOperators.add(new ElectricModeFunc(deviceBean));
        allOperators.add(new LowPowerNotifyPanel(deviceBean));
        allOperators.add(new RecordModeHandler(deviceBean));
        allOperators.add(new CameraDpOperator24(deviceBean));
        allOperators.add(new CameraDpOperator60(deviceBean));
        allOperators.add(new CameraDpOperator61(deviceBean));
        allOperators.add(new CameraDpOperator62(deviceBean));
        allOperators.add(new CameraDpOperator42(deviceBean));
        allOperators.add(new CameraDpOperator63(deviceBean));
        allOperators.add(new MotionTrackingNotify(deviceBean));
        allOperators.add(new CameraDpOperator64(deviceBean));
        allOperators.add(new CameraDpOperator65(deviceBean));
        allOperators.add(new ChimeTimeNotifyModel(deviceBean));
        allOperators.add(new CameraDpOperator22(deviceBean));
        allOperators.add(new MotionAreaSetting(deviceBean));
        allOperators.add(new CryDetectionSwitch(deviceBean));
        allOperators.add(new CameraDpOperator07(deviceBean));
        allOperators.add(new MemoryCruiseNotifier(deviceBean));
        allOperators.add(new CruiseSettingNotifyModel(deviceBean));
        allOperators.add(new CameraDpOperator03(deviceBean));
        allOperators.add(new CruiseTimeMode(deviceBean));
        allOperators.add(new CameraDpOperator04(deviceBean));
        allOperators.add(new HumanFilterNotify(deviceBean));
        allOperators.add(new PetFilterNotifyModel(deviceBean));
        allOperators.add(new CameraDpOperator14(deviceBean));
        allOperators.add(new FaceRecognitionFunc(deviceBean));
        allOperators.add(new CameraFocusComponent(deviceBean));
        allOperators.add(new ZoomStopCommand(deviceBean));
        allOperators.add(new BrightNotifyPanel(deviceBean));
        allOperators.add(new ContrastNotify(deviceBean));
        allOperators.add(new SharpnessCameraNotify(deviceBean));
        allOperators.add(new SirenVolumeNotify(deviceBean));
        allOperators.add(new SirenDurationItem(deviceBean));
        allOperators.add(new VideoLayoutDp(deviceBean));
        allOperators.add(new RecordMuteCommand(deviceBean));
        allOperators.add(new RecordLoopSwitchFunc(deviceBean));
        allOperators.add(new CameraFeatureItem2(deviceBean));
        allOperators.add(new CameraFeatureItem3(deviceBean));
        allOperators.add(new CameraFeatureItem10(deviceBean));
        allOperators.add(new CameraWorkModeHandler(deviceBean));
        allOperators.add(new ObjectOutlineNotify(deviceBean));
        allOperators.add(new SirenFunc(deviceBean));
        allOperators.add(new CameraDpOperator25(deviceBean));
        allOperators.add(new CameraPresetNotify(deviceBean));
        allOperators.add(new WifiSwitchItem(deviceBean));
        allOperators.add(new CameraDpOperator88(deviceBean));
        allOperators.add(new SirenSoundNotifier(deviceBean));
        allOperators.add(new CameraDpOperator26(deviceBean));
        allOperators.add(new ApModeNotifyModel(deviceBean));
        allOperators.add(new CameraDpOperator91(deviceBean));
        allOperators.add(new ApSyncTimeFunc(deviceBean));
        allOperators.add(new OnvifSwitchNotify(deviceBean));
        allOperators.add(new OnvifPasswordFunc(deviceBean));
        allOperators.add(new MicSensitivityNotify(deviceBean));
        allOperators.add(new VoiceVolumeModel(deviceBean));
        allOperators.add(new CameraDpOperator96(deviceBean));
        allOperators.add(new DoorBellFeedbackFunc(deviceBean));
        allOperators.add(new DoorbellBindLockModel(deviceBean));
        allOperators.add(new DoorbellUnlockRequest(deviceBean));
        allOperators.add(new RemoteUnlockResultNotify(deviceBean));
        allOperators.add(new CameraDpOperator30(deviceBean));
        allOperators.add(new CameraDpOperator31(deviceBean));
    }

    /**
     * The list allows duplicates: calling with true twice adds selfOperator twice, and one later
     * false removes only the first copy (List.remove(Object)), leaving one.
     */
    public void setSelfActive(boolean show) {
        if (show) {
            activeOperators.add(selfOperator);
        } else {
            activeOperators.remove(selfOperator);
        }
    }

    public void applyDpValues(Map<String, Object> podMap) {
        // A null map is ignored, and entries whose key matches no supported operator are dropped
        // without notice.
        if (podMap != null) {
            Set<Map.Entry<String, Object>> entries = podMap.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                Object value = entry.getValue();
                // Map keys are treated as dp ids and matched against getDpId(), not against names.
                String deviceId = entry.getKey();
                IDpOperator dpOperator = findOperatorByDevice(deviceId);
                if (dpOperator != null) {
                    dpOperator.updateValue(value);
                }
            }
        }
    }

    /**
     * Returns the matched operator's generateDps string, or null when no supported operator has
     * this name.
     */
    public String convertValue(String dpName, Object value) {
        IDpOperator dpOperator = findOperatorByGroup(dpName);
        if (dpOperator != null) {
            return dpOperator.generateDps(value);
        }

        return null;
    }

    @Override
    public IDpOperator findOperatorByDevice(String deviceId) {
        for (IDpOperator dpOperator : allOperators) {
            if (!dpOperator.isSupport()) {
                continue;
            }

            if (dpOperator.getDpId().equals(deviceId)) {
                return dpOperator;
            }

        }

        return null;
    }

    public void setDpValue(String dpName, Object value) {
        // The argument is matched by dp id despite its name, so callers must pass the dp id, not
        // the operator's name.
        IDpOperator dpOperator = findOperatorByDevice(dpName);
        if (dpOperator != null) {
            dpOperator.updateValue(value);
        }
    }

    @Override
    public IDpOperator findOperatorByGroup(String dpName) {
        for (IDpOperator dpOperator : allOperators) {
            if (!dpOperator.isSupport()) {
                continue;
            }
            if (dpOperator.getName().equals(dpName)) {
                return dpOperator;
            }
        }

        return null;
    }
}
