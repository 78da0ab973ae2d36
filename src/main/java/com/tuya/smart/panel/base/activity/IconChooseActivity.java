// Picker of a device's icon among its product's stock pictures ("data_intent"), opened from the device info
// screen (DeviceGroupInfoPresenter.openIconChooser, request 7); a tapped picture answers result code 8 with its "url".
package com.tuya.smart.panel.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.bean.ProductImageBean;

import java.util.List;

public class IconChooseActivity extends AppCompatActivity {

    public LinearLayout mIconList;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_icon_choose);
        mIconList = findViewById(R.id.ll_icon_choose_list);
        // The extra must be a serialized List of ProductImageBean. The cast is not checked here,
        // so a wrong element type fails only when the loop reads it.
        List<ProductImageBean> images = (List<ProductImageBean>) getIntent().getSerializableExtra("data_intent");
        if (images == null) {
            return;
        }
        // Each tile is 64 dp in pixels, cut down to a whole number: density 2.0 gives 128 px, and
        // 1.5 gives 96 px.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (ProductImageBean image : images) {
            SimpleDraweeView view = new SimpleDraweeView(this);
            view.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            view.setImageURI(image.getUrl());
            view.setOnClickListener(v -> {
                // The answer is result code 8, not RESULT_OK, so the caller must check for 8.
                // Backing out leaves the default canceled result with no "url".
                setResult(8, new Intent().putExtra("url", image.getUrl()));
                finish();
            });
            mIconList.addView(view);
        }
    }
}
