// The Alexa binding's result page (AmazonBindHandler): shows the error code and description that the Alexa link brought,
// or, for a link without an error, that it succeeded.
package com.tuya.social.amazon.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.test.service.amazon_login.R;

public class AmazonBindProcessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        String error = getIntent().getStringExtra("error");
        text.setText(error == null ? getString(R.string.success) : error + ": " + getIntent().getStringExtra("error_desc"));
        setContentView(text);
    }
}
