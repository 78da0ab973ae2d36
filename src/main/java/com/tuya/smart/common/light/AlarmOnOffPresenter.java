/*
 * Presenter for an on/off alarm option screen. onDataUpdated parses the incoming string into the
 * selected state, and setAdapter pushes the options and that state into the list adapter. loadData
 * hands the state back to the calling activity as its result and closes it. The click and
 * adapter-setup callbacks do nothing.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.panel.alarm.adapter.AlarmOnOffAdapter;
import com.tuya.smart.panel.alarm.adapter.AlarmOptionAdapter;
import com.syteno.stencil.R;

import java.util.ArrayList;

public class AlarmOnOffPresenter extends AlarmOptionPresenter {

    public final Activity activity;
    public ArrayList<String> options = new ArrayList<>();
    public AlarmOnOffAdapter adapter;
    public int onOff;

    public AlarmOnOffPresenter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }

    @Override
    public void onViewClicked(View view, int position) {
    }

    @Override
    public void setupAdapter(AlarmOptionAdapter adapter) {
    }

    @Override
    public void onDataUpdated(String data) {
        // Integer.parseInt throws NumberFormatException on null or non-numeric input; for example
        // "1" sets onOff to 1.
        onOff = Integer.parseInt(data);
    }

    @Override
    public void loadData() {
        Intent intent = new Intent();
        intent.putExtra("extra_on_off", onOff);
        // The caller reads the state from the "extra_on_off" extra of an OK result, and finish
        // then closes this screen.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public void setAdapter(AlarmOnOffAdapter adapter) {
        this.adapter = adapter;
        // The adapter only gets the options and onOff current at this call, so setOptions and
        // onDataUpdated must run first for it to show them.
        this.adapter.setOptionList(options, onOff);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        toolbar.setTitle(R.string.device_on_off);
    }
}
