// Result screen of a gateway migration (MigrationLoadingPresenter): FINISH names the gateway the
// sub-devices moved to, FAILED shows the failure code; both tell when the transfer ended.
package com.tuya.smart.migration.activity;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syteno.sample.R;

public class MigrationResultActivity extends AppCompatActivity {

    public TextView tvResult;
    public TextView tvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.migration_activity_result);
        tvResult = findViewById(R.id.migration_tv_result);
        tvTime = findViewById(R.id.migration_tv_time);
        if ("FINISH".equals(getIntent().getStringExtra("transferStatus"))) {
            tvResult.setText(getString(R.string.migration_result_finish, getIntent().getStringExtra("targetGwName")));
        } else {
            tvResult.setText(getString(R.string.migration_result_failed, getIntent().getStringExtra("failedCode")));
        }
        tvTime.setText(DateFormat.format("yyyy-MM-dd HH:mm", getIntent().getLongExtra("currentTimeMillis", 0)));
    }
}
