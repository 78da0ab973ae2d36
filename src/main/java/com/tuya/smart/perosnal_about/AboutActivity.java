// The about page: the rows AboutModel builds (rate us, the maker's page, agreements, version, version check).
package com.tuya.smart.perosnal_about;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.adapter.MenuList2Adapter;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.common.light.AboutModel;
import com.tuya.smart.common.light.CountryCodeUtil;
import com.tuya.smart.common.light.PreferenceStore2;
import com.tuya.smart.common.light.TargetUrlParser;
import com.tuya.smart.common.light.ThreadPoolManager;
import com.tuya.smart.common.light.UpdateChecker2;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.common.light.UserCommonModel;
import com.tuya.smart.perosnal_about.model.IAboutModel;

/**
 * Lists AboutModel's menu, with the privacy and service-agreement rows, whose links it asks the
 * common config for (UserCommonModel: 17 privacy, stored; 16 the service URL, stored here) as it
 * opens, showing the rows again with each answer. The version-check row asks
 * the cloud for a newer app version (UpdateChecker2) and keeps the answer in the flag that the
 * row's subtitle reads ("update_has_new_version"). Any other clickable row opens its target
 * through the router (agreements in the web page, "rate" the app's store page).
 */
public class AboutActivity extends AppCompatActivity {

    public IAboutModel model;
    public MenuList2Adapter adapter;
    public UserCommonModel commonModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_about);
        RecyclerView list = findViewById(R.id.about_rv);
        adapter = new MenuList2Adapter(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        model = new AboutModel(this, null);
        adapter.setData(model.getMenuList(false, true, true));
        adapter.setOnItemClickListener((bean, position) -> {
            if ("checkVersion".equals(bean.getTag())) {
                checkVersion();
            } else if (bean.getData().isClick() && bean.getData().getTarget() != null) {
                UrlRouter.open(this, TargetUrlParser.parse(bean.getData().getTarget()));
            }
        });
        commonModel = new UserCommonModel(this, new SafeHandler(Looper.getMainLooper(), msg -> {
            if (msg.what == 16) {
                PreferencesUtil.set("common_config_service_url", (String) ((Result) msg.obj).getObj());
            }
            if ((msg.what == 16 || msg.what == 17) && !isDestroyed()) {
                adapter.setData(model.getMenuList(false, true, true));
            }
            return true;
        }));
        String countryCode = CountryCodeUtil.getCountryPhoneCode(this);
        commonModel.fetchPrivacyConfig(countryCode);
        commonModel.fetchServiceUrl(countryCode);
    }

    private void checkVersion() {
        ThreadPoolManager.getInstance().executeSingle(() -> {
            boolean hasNewVersion = UpdateChecker2.getInstance().fetchValidUpdate() != null;
            PreferenceStore2.putBoolean2("update_has_new_version", hasNewVersion);
            runOnUiThread(() -> {
                if (!isDestroyed()) {
                    adapter.setData(model.getMenuList(false, true, true));
                }
            });
        });
    }

    @Override
    protected void onDestroy() {
        model.onDestroy();
        commonModel.onDestroy();
        super.onDestroy();
    }
}
