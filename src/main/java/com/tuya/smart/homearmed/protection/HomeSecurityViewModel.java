/* View model of the home-security screen: the home's mode, its switch and delay times, open alarms, alarm and emergency contacts. */
package com.tuya.smart.homearmed.protection;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tuya.smart.common.light.TuyaSecuritySdkImpl;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.homearmed.base.BaseViewModel;
import com.tuya.smart.homearmed.data.bean.CoverBean;
import com.tuya.smart.homearmed.data.bean.Resource;
import com.tuya.smart.homearmed.data.repository.AlarmRepository;
import com.tuya.smart.homearmed.data.repository.ArmedRepository;
import com.tuya.smart.homearmed.data.repository.CoverRepository;
import com.tuya.smart.homearmed.data.repository.EmergencyRepository;
import com.tuya.smart.homearmed.data.repository.ModeSettingRepository;
import com.tuya.smart.homearmed.data.repository.MqttRepository;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmContactBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmMessageBean;
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeModeGetBean;
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeStateBean;
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean;
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayTimeBean;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaGatewayListener;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

/**
 * The view model makes one repository of each kind and forwards each screen call to one of them.
 * Most calls hand back the repository's LiveData unchanged, and only getGatewayStates builds its
 * own from an SDK callback.
 */
public class HomeSecurityViewModel extends BaseViewModel {

    private final ArmedRepository armedRepository = new ArmedRepository();
    private final AlarmRepository alarmRepository = new AlarmRepository();
    private final EmergencyRepository emergencyRepository = new EmergencyRepository();
    private final ModeSettingRepository modeSettingRepository = new ModeSettingRepository();
    private final MqttRepository mqttRepository = new MqttRepository();
    private final CoverRepository coverRepository = new CoverRepository();

    /** Live security events of the home: pushed notices and the gateway's MQTT messages. */
    public void listen(long homeId, ITuyaProtocolListener protocolListener, ITuyaGatewayListener gatewayListener) {
        // Both listeners are added for the same home id. stopListening needs that id and the same
        // instances to remove them.
        mqttRepository.addProtocolListener(homeId, protocolListener);
        mqttRepository.addGatewayListener(homeId, gatewayListener);
    }

    public void stopListening(long homeId, ITuyaProtocolListener protocolListener, ITuyaGatewayListener gatewayListener) {
        mqttRepository.removeProtocolListener(homeId, protocolListener);
        mqttRepository.removeGatewayListener(homeId, gatewayListener);
    }

    public LiveData<Resource<HomeModeGetBean>> getHomeMode(long homeId) {
        return armedRepository.getHomeMode(homeId);
    }

    public LiveData<Resource<String>> switchMode(long homeId, String mode) {
        // The String in the result is what the activity shows as the new mode.
        return armedRepository.setHomeMode(homeId, mode);
    }

    public LiveData<Resource<DelayTimeBean>> getDelayTime(long homeId, String mode) {
        return modeSettingRepository.getDelayTime(homeId, mode);
    }

    /**
     * delayTime and alarmTime pass through in this order. The activity sends the typed delay and
     * 0.
     */
    public LiveData<Resource<Boolean>> setDelayTime(long homeId, String mode, int delayTime, int alarmTime) {
        return modeSettingRepository.setDelayTime(homeId, mode, delayTime, alarmTime);
    }

    public LiveData<Resource<ArrayList<AlarmMessageBean>>> getAlarmMessages(long homeId) {
        return alarmRepository.getAlarmMessages(homeId);
    }

    /** Logs a call to an alarm contact's phone. */
    public LiveData<Resource<Boolean>> logAlarmCall(long homeId, String phone) {
        // This forwards to updateAlarmPhone. The activity does not observe the returned LiveData.
        return alarmRepository.updateAlarmPhone(homeId, phone);
    }

    public LiveData<Resource<ArrayList<AlarmContactBean>>> getAlarmContacts(long homeId) {
        return alarmRepository.getAlarmContacts(homeId);
    }

    public LiveData<Resource<ArrayList<EmergencyContactBean>>> getContacts(long homeId) {
        return emergencyRepository.getContacts(homeId);
    }

    public LiveData<Resource<EmergencyContactBean>> addContact(long homeId, String name, String phone) {
        // Only the name and phone come from the screen, and here the phone is passed before the
        // name. The two empty strings and the 0 fill the remaining arguments.
        return emergencyRepository.addContact(homeId, phone, name, "", "", 0);
    }

    /** The gateways that serve the home's location, each "1" when the home's device cache has it online, else "0"; none on an error. */
    public LiveData<ArrayList<HomeStateBean>> getGatewayStates(long homeId) {
        // Each call gets a new LiveData, filled once from the callback. postValue lets that
        // callback run on any thread.
        MutableLiveData<ArrayList<HomeStateBean>> states = new MutableLiveData<>();
        TuyaSecuritySdkImpl.getInstance().getGatewayManager(homeId).getGatewayList(new ITuyaResultCallback<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> gwIds) {
                ArrayList<HomeStateBean> list = new ArrayList<>();
                // A null id list counts as empty, so it yields an empty result rather than an
                // error.
                for (String gwId : gwIds == null ? new ArrayList<String>() : gwIds) {
                    // The online state comes from the local device cache, not from the gateway
                    // request. For example, ["gw1"] with no cached bean gives one entry with state
                    // "0".
                    DeviceBean gateway = TuyaHomeSdk.getDataInstance().getDeviceBean(gwId);
                    HomeStateBean state = new HomeStateBean();
                    state.setDeviceId(gwId);
                    state.setState(gateway != null && gateway.getIsOnline() ? "1" : "0");
                    list.add(state);
                }
                states.postValue(list);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // An error is posted as an empty list, so observers see the same thing as for a
                // home with no gateways.
                states.postValue(new ArrayList<>());
            }
        });
        return states;
    }

    /** The cover pictures of the home's cameras. */
    public LiveData<Resource<ArrayList<CoverBean>>> getCovers(long homeId, ArrayList<String> devIds) {
        // The device id list goes to the repository unchanged, and the result keeps the
        // repository's Resource status.
        return coverRepository.getCovers(homeId, devIds);
    }
}
