package com.tuya.smart.crashcaught.tuya;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shown in a new task after a crash once the app had started normally: displays the stack trace
 * passed in the "EXTRA_ERROR" extra. The view is built in code so it needs no app resources.
 */
public class CrashReportActivity extends Activity {
    public static final String EXTRA_ERROR = "EXTRA_ERROR";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String error = getIntent() != null ? getIntent().getStringExtra(EXTRA_ERROR) : null;
        TextView text = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setTextIsSelectable(true);
        text.setText(error != null ? error : "");
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scroll);
    }
}
