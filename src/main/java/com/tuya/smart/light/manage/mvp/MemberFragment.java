/*
 * Shows the current home's members as a list grouped by role, highest role first. Loading starts
 * in onActivityCreated, and it runs again on a member update event, a pull-to-refresh
 * (refreshDataList) or refreshUI; all four paths go through getMemberList. That method resolves
 * the family service once and skips homes whose id is not positive. It then queries the member
 * list and flattens the answer into header and member rows, marking the last row of each group as
 * a footer before handing the rows to the adapter. Event-bus registration lasts from
 * onActivityCreated until onDestroyView.
 */
package com.tuya.smart.light.manage.mvp;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tuya.smart.common.light.MemberUpdateEvent;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.light.manage.adapter.MemberAdapter;
import com.tuya.smart.light.manage.adapter.base.BaseAdapter;
import com.tuya.smart.light.manage.bean.ListItemWrapper;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MemberFragment extends PagerFragment {

    /**
     * Set by getmAdapter when PagerFragment attaches the list, and created lazily by the member
     * callback if it is still null.
     */
    public MemberAdapter adapter;

    public AbsFamilyService mAbsFamilyService;

    /**
     * The name is stored under "title", the key PagerFragment.getTitle reads back.
     */
    public static MemberFragment newInstance(String name){
        Bundle args = new Bundle();
        args.putString("title", name);
        MemberFragment fragment = new MemberFragment();
        fragment .setArguments(args);
        return fragment;
    }

    @Override
    public BaseAdapter getmAdapter() {
        // Each call builds a fresh adapter and overwrites the field; PagerFragment calls it from
        // onActivityCreated to attach the adapter to the RecyclerView.
        adapter = new MemberAdapter(getActivity());
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The super call attaches the adapter before the first member request is sent.
        super.onActivityCreated(savedInstanceState);
        TuyaSdk.getEventBus().register(this);
        getMemberList();
    }

    @Override
    public void onDestroyView() {
        // Balances the register call in onActivityCreated, so events stop arriving once the view
        // is gone.
        TuyaSdk.getEventBus().unregister(this);
        super.onDestroyView();
    }

    /**
     * Called by the event bus for each MemberUpdateEvent while registered, and reloads the whole
     * list.
     */
    public void onEvent(MemberUpdateEvent e){
        getMemberList();
    }

    @Override
    public void refreshDataList() {
        // Pull-to-refresh can fire while detached; without an activity there is nothing to load
        // into.
        if (getActivity() == null || getContext() == null) {
            return;
        }
        getMemberList();
    }

    @Override
    public void refreshUI(HomeBean homeBean) {
        getMemberList();
    }

    private void getMemberList() {
        // The service is looked up once and cached in the field for later reloads.
        if (mAbsFamilyService == null) {
            mAbsFamilyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        }
        // With no current home (id 0 or below) no request is sent and the shown list is left
        // unchanged.
        if (mAbsFamilyService.getCurrentHomeId()<=0) {
            return;
        }
        TuyaLightSdk.getMemberInstance().queryMemberList(mAbsFamilyService.getCurrentHomeId(), new ITuyaGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> members) {
                // An answer that comes once the fragment is detached is dropped, as refreshDataList skips.
                if (getActivity() == null || getContext() == null) {
                    return;
                }
                final List<ListItemWrapper> data = new ArrayList<>();
                List<Integer> memberRole = new ArrayList<>();
                // Collects the distinct roles in order of first appearance; for example, roles 0,
                // 2, 0, 1 give [0, 2, 1].
                for (MemberBean item : members) {
                    if (memberRole.contains(item.getRole())) {
                        continue;
                    }
                    memberRole.add(item.getRole());
                }
                // Higher roles first
                Collections.sort(memberRole, new Comparator<Integer>() {
                    // Returns 1 when o1 is smaller, which sorts the list in descending order; [0,
                    // 2, 1] becomes [2, 1, 0].
                    @Override
                    public int compare(Integer o1, Integer o2) {
                        if (o1 < o2) return 1;
                        return -1;
                    }
                });
                // For each role, a header row is emitted, followed by every member with that role,
                // and each member is also recorded as a sub-item of the header.
                for (int roleIndex = 0; roleIndex < memberRole.size(); roleIndex++) {
                    Integer roleType = memberRole.get(roleIndex);
                    Resources resources = ServiceLocator3.getApplication().getResources();
                    // The resource is looked up by the name that getMemberTypeName returns, in the
                    // activity's package.
                    int resId = resources.getIdentifier(getMemberTypeName(roleType), "string", getActivity().getPackageName());
                    ListItemWrapper<MemberBean> headWrapper = new ListItemWrapper<>(getResources().getString(resId));
                    data.add(headWrapper);
                    for (MemberBean item : members) {
                        if (roleType.equals(item.getRole())) {
                            data.add(new ListItemWrapper<>(item));
                            headWrapper.addSubItem(item);
                        }
                    }
                }
                // A row is a footer when it is the last row or the next row is a header. For [H2,
                // a, H0, b, c], rows a and c are footers. Every header has at least one member, so
                // footers always fall on member rows.
                for (int index = 0; index < data.size(); index++) {
                    ListItemWrapper item = data.get(index);
                    if (index == data.size() - 1) {
                        item.setFoot(true);
                    } else if (index < data.size() - 1) {
                        if (data.get(index + 1).isHead()) {
                            item.setFoot(true);
                        }
                    }
                }
                if (adapter == null) {
                    adapter = new MemberAdapter(getActivity());
                }
                // Replaces all of the adapter's rows with the flat header-and-member list.
                adapter.setData((List) data);
            }

            @Override
            public void onError(String errorCode, String error) {

            }
        });
    }

    /**
     * Maps role codes 2, 1, 0 and -1 to string resource names; any other code gives an empty
     * string.
     */
    public String getMemberTypeName(int roleType) {
        return roleType == 2 ? "@string/ty_light_manage_member_super_admin" :
                roleType == 1 ? "@string/ty_light_manage_member_admin" :
                        roleType == 0 ? "@string/ty_light_manage_member_member" :
                                roleType == -1 ? "@string/ty_light_manage_member_custom" :"";
    }
}
