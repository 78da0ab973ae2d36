// Gateway search page (WN pairing): runs ScanGatewayPresenter, which searches the local network and opens the
// gateway list once a gateway not yet in the home is found.
package com.tuya.smart.activator.ui.body.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.activator.ui.body.ui.contract.view.IScanGateway;
import com.tuya.smart.common.light.ScanGatewayPresenter;

public class ScanGatewayActivity extends Activity implements IScanGateway {
    private ScanGatewayPresenter presenter;
    private boolean running;

    public static void actionStart(Activity activity) {
        activity.startActivity(new Intent(activity, ScanGatewayActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ScanGatewayPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        running = true;
    }

    @Override
    protected void onPause() {
        running = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean getRunningState() {
        return running;
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
