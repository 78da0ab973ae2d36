package com.tuya.smart.homepage.device.list.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.homepage.view.bean.MonitorUIBean;
import com.tuya.smart.homepage.view.bean.SensorUIBean;

import java.util.List;

/** Row of sensor readings shown on a device tile; hidden when there is nothing to show. */
public class SensorStatusView extends LinearLayout {

    public SensorStatusView(Context context) {
        super(context);
    }

    public SensorStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows one text per sensor reading; hidden when offline, upgrading, or when there are no readings. */
    public void setSensorData(MonitorUIBean monitor, List<SensorUIBean> sensors, int switchStatus, boolean online, boolean updating) {
        removeAllViews();
        if (!online || updating || sensors == null || sensors.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        for (SensorUIBean sensor : sensors) {
            TextView tv = new TextView(getContext());
            tv.setText(sensor.getContent());
            addView(tv);
        }
        setVisibility(View.VISIBLE);
    }
}
