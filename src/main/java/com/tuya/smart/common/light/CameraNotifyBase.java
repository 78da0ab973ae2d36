package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.camera.devicecontrol.operate.IDpOperator;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.EnumDpOperateBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Map;

/**
 * Base of one camera data point (by its code) and the camera event it reports: it keeps the point's current value,
 * builds the dps payload that sets it, and posts results as CameraNotifyModel events for the point's action.
 */
public abstract class CameraNotifyBase implements IDpOperator {

    protected CameraDeviceBean deviceBean;
    protected Object currentValue;
    /** Range of the data point read from its schema: an EnumDpOperateBean for an enum point, else null. */
    protected Object operateBean;

    public CameraNotifyBase(CameraDeviceBean deviceBean) {
        this.deviceBean = deviceBean;
        this.operateBean = readOperateBean();
    }

    /** The device reported this data point (the report's request id): posts its event with the current value. */
    public void onNotify(int requestId) {
        notifyInfo(getCurrentValue(), requestId);
    }

    private Object readOperateBean() {
        SchemaBean schemaBean;
        try {
            schemaBean = schema();
        } catch (RuntimeException e) {
            return null;
        }
        if (schemaBean == null || schemaBean.getProperty() == null) {
            return null;
        }
        try {
            JSONObject property = JSON.parseObject(schemaBean.getProperty());
            JSONArray range = property == null ? null : property.getJSONArray("range");
            if (range == null || !"enum".equals(property.getString("type"))) {
                return null;
            }
            return new EnumDpOperateBean(new ArrayList<Object>(range));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The camera event action this data point reports under. */
    public abstract CameraNotifyModel.ACTION getAction();

    public CameraNotifyModel.SUB_ACTION getSubAction() {
        return null;
    }

    /** Code of the data point; null when this notify has no data point of its own. */
    public String getDpCode() {
        return null;
    }

    public String getDevId() {
        return deviceBean == null ? null : deviceBean.getDevId();
    }

    private SchemaBean schema() {
        DeviceBean bean = deviceBean == null ? null : deviceBean.getDeviceBean();
        Map<String, SchemaBean> map = bean == null ? null : bean.getSchemaMap();
        String code = getDpCode();
        if (map == null || code == null) {
            return null;
        }
        for (SchemaBean schemaBean : map.values()) {
            if (code.equals(schemaBean.getCode())) {
                return schemaBean;
            }
        }
        return null;
    }

    @Override
    public String getDpId() {
        SchemaBean schemaBean = schema();
        return schemaBean == null ? "" : schemaBean.getId();
    }

    @Override
    public String getName() {
        String code = getDpCode();
        return code == null ? "" : code;
    }

    @Override
    public boolean isSupport() {
        return schema() != null;
    }

    /** The last value set or reported; before that, the value the device bean holds for the code. */
    @Override
    public Object getCurrentValue() {
        if (currentValue == null && deviceBean != null && getDpCode() != null) {
            return deviceBean.getDpValueByCode(getDpCode());
        }
        return currentValue;
    }

    @Override
    public void updateValue(Object value) {
        this.currentValue = value;
    }

    @Override
    public String generateDps(Object value) {
        JSONObject dps = new JSONObject();
        dps.put(getDpId(), value);
        return dps.toJSONString();
    }

    @Override
    public Object getMax() {
        return null;
    }

    @Override
    public Object getMin() {
        return null;
    }

    @Override
    public Object getStep() {
        return null;
    }

    @Override
    public String getUnit() {
        return null;
    }

    /** Posts this data point's event carrying a result. */
    protected void notifyInfo(Object data, int identityHash) {
        CameraNotifier.report(getDevId(), getAction(), getSubAction(), data, identityHash);
    }

    /** Posts this data point's event carrying an error. */
    protected void notifyError(String errorCode, String errorMsg, int identityHash) {
        CameraNotifier.report(getDevId(), getAction(), getSubAction(), errorCode, errorMsg, identityHash);
    }
}
