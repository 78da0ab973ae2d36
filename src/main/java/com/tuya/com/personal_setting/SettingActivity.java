// The settings page: the menu rows of SettingPresenter (sound, vibration, push, language, cache, about).
package com.tuya.com.personal_setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.adapter.MenuList2Adapter;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.com.personal_setting.adapter.SettingAdapter;
import com.tuya.com.personal_setting.model.ISettingView;
import com.tuya.smart.common.light.PersonalInfoPresenter;
import com.tuya.smart.common.light.SettingPresenter;
import com.tuya.smart.personal.base.model.IPersonalInfoView;

import java.util.List;

/**
 * Shows the rows that SettingPresenter loads; a row click goes to handleMenuClick, a switch to
 * handleMenuSwitch. The logout button follows updateBtnStatus and logs out as the personal info
 * page does (PersonalInfoPresenter.logout, then login); this page shows none of that page's rows.
 */
public class SettingActivity extends AppCompatActivity implements ISettingView, IPersonalInfoView {

    /**
     * Built in onCreate with this activity as both of its arguments, and released in onDestroy.
     */
    public SettingPresenter presenter;
    /**
     * Null until the logout button is clicked, which is why onDestroy checks it before releasing
     * it.
     */
    public PersonalInfoPresenter logoutPresenter;
    public SettingAdapter adapter;
    public Button btnLogout;

    /**
     * The views and the adapter are assigned before the presenter is built. updateItems and
     * updateBtnStatus dereference adapter and btnLogout, so a presenter that called back while
     * being constructed would otherwise hit null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_setting);
        RecyclerView list = findViewById(R.id.setting_rv);
        btnLogout = findViewById(R.id.setting_btn_logout);
        adapter = new SettingAdapter(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        presenter = new SettingPresenter(this, this);
        // Each click builds a fresh PersonalInfoPresenter with this activity as its view, keeps it
        // in logoutPresenter and asks it to log out.
        btnLogout.setOnClickListener(v -> {
            logoutPresenter = new PersonalInfoPresenter(this, this);
            logoutPresenter.logout();
        });
        // Row taps and switch toggles go to the presenter unchanged, with the row's MenuBean; the
        // tap position is not passed on.
        adapter.setOnItemClickListener(new MenuList2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(MenuBean bean, int position) {
                presenter.handleMenuClick(bean);
            }

            @Override
            public void onSwitchChanged(MenuBean bean, boolean checked) {
                presenter.handleMenuSwitch(bean, checked);
            }
        });
    }

    @Override
    public void updateItems(List<MenuBean> items) {
        adapter.setData(items);
    }

    @Override
    public void updateBtnStatus(boolean enabled) {
        // A disabled button is also hidden with GONE, so it takes no room in the layout; enabling
        // it shows it again.
        btnLogout.setEnabled(enabled);
        btnLogout.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateItemList(List<MenuBean> items) {
    }

    @Override
    public void reNickName(String nickName) {
    }

    @Override
    public void showToast(String message) {
        // Shows the message as a short toast on this activity.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Both presenters are released before super.onDestroy. presenter is always set by
        // onCreate, but the logout one exists only after a click.
        if (logoutPresenter != null) {
            logoutPresenter.onDestroy();
        }
        presenter.onDestroy();
        super.onDestroy();
    }
}
