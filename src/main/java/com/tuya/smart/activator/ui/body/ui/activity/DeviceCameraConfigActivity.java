// The camera pairing page (QC, or QC_NO_WIFI without a Wi-Fi name), opened by the reset page or, for QC, the Wi-Fi page: shows
// the QR code that CameraQRCodePresenter makes for the camera to scan; "next" starts the pairing run, the help row
// opens the camera pairing help.
package com.tuya.smart.activator.ui.body.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.syteno.sample.R;
import com.tuya.smart.activator.ui.body.ui.contract.view.ICameraView;
import com.tuya.smart.common.light.CameraQRCodePresenter;

public class DeviceCameraConfigActivity extends Activity implements ICameraView {
    public CameraQRCodePresenter presenter;
    public ImageView qrCode;

    public static void actionStart(Activity activity, String ssid, String password, String token) {
        activity.startActivity(new Intent(activity, DeviceCameraConfigActivity.class).putExtra("ssid", ssid).putExtra("password", password).putExtra("token", token));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_qr_config);
        qrCode = findViewById(R.id.camera_qr_code);
        Intent intent = getIntent();
        presenter = new CameraQRCodePresenter(this, this, intent.getStringExtra("ssid"), intent.getStringExtra("password"),
                intent.getStringExtra("token"));
        findViewById(R.id.camera_qr_next).setOnClickListener(v -> presenter.startActivator());
        findViewById(R.id.camera_qr_help).setOnClickListener(v -> presenter.setContext(this));
        presenter.createQRCode();
    }

    @Override
    public void showQRCode(Bitmap bitmap) {
        qrCode.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
