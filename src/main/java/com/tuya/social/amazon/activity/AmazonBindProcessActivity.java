// The Alexa binding's result page (AmazonBindHandler): shows the error code and description that the Alexa link brought.
package com.tuya.social.amazon.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AmazonBindProcessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("error") + ": " + getIntent().getStringExtra("error_desc"));
        setContentView(text);
    }
}
