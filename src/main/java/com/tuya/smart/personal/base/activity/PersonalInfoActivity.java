// Personal info page (route "personal_info"): avatar, nickname, account security, temperature unit,
// time zone and logout rows of PersonalInfoPresenter.
package com.tuya.smart.personal.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.adapter.MenuList2Adapter;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.common.light.PersonalInfoPresenter;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.model.IPersonalInfoView;

import java.util.List;

/**
 * A row click goes to the presenter (the "logout" row logs out); the nickname row asks for the
 * new name in a dialog.
 */
public class PersonalInfoActivity extends AppCompatActivity implements IPersonalInfoView {

    /**
     * It is created with this activity as both context and IPersonalInfoView, so the view methods
     * below are its way back to the screen.
     */
    public PersonalInfoPresenter presenter;
    public MenuList2Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_info);
        RecyclerView list = findViewById(R.id.personal_info_rv);
        adapter = new MenuList2Adapter(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        presenter = new PersonalInfoPresenter(this, this);
        // The listener is set before refreshItems, so rows are clickable as soon as they arrive.
        // The "logout" tag is handled here and never reaches onMenuClick.
        adapter.setOnItemClickListener((bean, position) -> {
            if ("logout".equals(bean.getTag())) {
                presenter.logout();
            } else {
                presenter.onMenuClick(bean);
            }
        });
        // The rows come back through updateItemList, which hands them to the adapter.
        presenter.refreshItems();
    }

    @Override
    public void updateItemList(List<MenuBean> items) {
        adapter.setData(items);
    }

    @Override
    public void reNickName(String nickName) {
        // The input starts with the current nickname, so confirming without edits sends the same
        // name back.
        EditText input = new EditText(this);
        input.setText(nickName);
        // Only OK calls setNickNameWithLoading, with surrounding spaces trimmed, so "  Sam "
        // becomes "Sam"; Cancel only closes the dialog.
        new AlertDialog.Builder(this)
                .setView(input)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> presenter.setNickNameWithLoading(input.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded unchanged to the presenter, which decides what each
        // request code means.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy, while the view is still intact.
        presenter.onDestroy();
        super.onDestroy();
    }
}
