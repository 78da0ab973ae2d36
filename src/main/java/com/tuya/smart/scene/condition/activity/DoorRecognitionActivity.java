/*
 * Lists the home's members for the presenter as names in a multiple-choice list, ticking those
 * whose ids the presenter already holds. mMembers and the adapter rows line up by index, and save
 * uses that index to map ticked rows back to MemberBeans.
 */
package com.tuya.smart.scene.condition.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.DoorRecognitionPresenter;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.condition.view.IDoorRecoginitionView;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen of a door-lock recognition condition (the view of DoorRecognitionPresenter): the home's
 * members, those of the edited condition ticked; Save hands the ticked ones to the presenter (none
 * removes the condition).
 */
public class DoorRecognitionActivity extends BaseActivity implements IDoorRecoginitionView {

    public DoorRecognitionPresenter mPresenter;
    public ListView mLvMembers;
    /**
     * Row i of the list is mMembers.get(i); updateData refills both together.
     */
    public final List<MemberBean> mMembers = new ArrayList<>();
    public ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_condition_activity_door_recognition);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.ty_scene_member_back_home));
        setDisplayRightRedSave(v -> save());

        mLvMembers = findViewById(R.id.lv_scene_door_members);
        mLvMembers.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        mLvMembers.setAdapter(mAdapter);

        mPresenter = new DoorRecognitionPresenter(this, this);
        mPresenter.loadMembers();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void updateData(List data) {
        mMembers.clear();
        // The unchecked cast relies on the presenter passing MemberBean items.
        mMembers.addAll((List<MemberBean>) data);
        mAdapter.clear();
        List<Long> chosen = mPresenter.getMemberIds();
        for (int i = 0; i < mMembers.size(); i++) {
            mAdapter.add(mMembers.get(i).getNickName());
            // Ticks a row when its member id is among the presenter's ids.
            mLvMembers.setItemChecked(i, chosen.contains(mMembers.get(i).getMemberId()));
        }
    }

    public void save() {
        List<MemberBean> chosen = new ArrayList<>();
        for (int i = 0; i < mMembers.size(); i++) {
            if (mLvMembers.isItemChecked(i)) {
                chosen.add(mMembers.get(i));
            }
        }
        // The activity closes right after handing over the choice and does not wait for any
        // answer.
        mPresenter.onMembersSelected(chosen);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
