/*
 * Hosts the management screen: a three-page pager of area, accessory and member fragments under a
 * toolbar that shows the current family name. onViewCreated looks up shared services from
 * ServiceLocator and registers this fragment and two anonymous observers with them. onDestroy
 * unregisters each of them and the MQTT room listener. Area, member, shared-device and room events
 * end in roomAdapter.refreshView, while family detail updates feed roomAdapter.initWithHomeDetail.
 * On each resume, flag extras on the hosting activity's intent select a page, and activity results
 * are forwarded to the child fragments.
 */
package com.tuya.smart.light.manage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.mqtt.ILightTuyaMqttRoomChangeListener;
import com.tuya.smart.common.light.FamilyUpgradePresenter;
import com.tuya.smart.common.light.KeyHolder;
import com.tuya.smart.common.light.RouteBuilder;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.family.api.listener.OnMemberListener;
import com.tuya.smart.family.area.api.AbsFamilyAreaBusinessService;
import com.tuya.smart.family.area.api.listener.OnAreaCompleteListener;
import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.light.manage.adapter.FragmentAdapter;
import com.tuya.smart.light.manage.mvp.AccessoryFragment;
import com.tuya.smart.light.manage.mvp.AreaAdjustActivity;
import com.tuya.smart.light.manage.mvp.AreaFragment;
import com.tuya.smart.light.manage.mvp.MemberFragment;
import com.tuya.smart.light.manage_api.AbsManageService;
import com.tuya.smart.light.manage_api.OnAreaChangeObserver;
import com.tuya.smart.scene.api.FunctionManagerService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.tuya.smart.uispecs.component.tab.PagerTab;
import com.tuya.smart.uispecs.component.toolbar.LightToolbarIcon;
import com.syteno.stencil.base.fragment.BaseFragment;

import java.util.List;

public class ManageFragment extends BaseFragment implements OnAreaChangeObserver, OnMemberListener, OnAreaCompleteListener, OnDeviceServiceListener {

  /**
   * Holds the pages in the order area (0), accessory (1), member (2); jumpViewPagerItem and the
   * sort-icon logic depend on these indices.
   */
  public FragmentAdapter roomAdapter;
  public ScrollViewPager mViewPager;

  public PagerTab mSlidingTab;
  public ImageView mIvSort;
  public ImageView mIvAdd;


  /**
   * Created in onViewCreated and destroyed in onDestroy; this class does not otherwise use it.
   */
  public FamilyUpgradePresenter lightValidatePresenter;
  public AbsDeviceService absDeviceService;
  public AbsFamilyAreaBusinessService absAreaService;

  public AbsFamilyBusinessService absFamilyBusinessService;

  public AbsManageService absManageService;

  public AbsFamilyService absFamilyService;
  /**
   * Kept so that onDestroy unregisters the exact instances that were registered.
   */
  public OnFamilyChangeExObserver familyChangeObserver;
  public OnFamilyDetailObserver familyDetailObserver;


  public static ManageFragment newInstance() {
    // The arguments bundle is empty; this class reads nothing from it.
    Bundle bundle = new Bundle();
    ManageFragment manageFragment = new ManageFragment();
    manageFragment.setArguments(bundle);
    return manageFragment;
  }

  private void initView(View view) {
    // Uses the child fragment manager, so the pages belong to this fragment, and onActivityResult
    // walks that same manager.
    roomAdapter = new FragmentAdapter(getChildFragmentManager());
    roomAdapter.addFragment(AreaFragment.newInstance(getString(R.string.ty_area_area_title)));
    roomAdapter.addFragment(AccessoryFragment.newInstance(getString(R.string.ty_light_manage_accessories)));
    roomAdapter.addFragment(MemberFragment.newInstance(getString(R.string.ty_light_manage_member)));

    mViewPager = view.findViewById(R.id.viewpager);
    mSlidingTab = view.findViewById(R.id.pager_sliding_tab);
    mViewPager.setAdapter(roomAdapter);
    mSlidingTab.setViewPager(mViewPager);
    mViewPager.setCurrentItem(0);
    // A limit of 3 covers all other pages, so none of the three pages is torn down while switching
    // tabs.
    mViewPager.setOffscreenPageLimit(3);

    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // Sorting applies only to areas, so the icon shows on page 0 alone. mIvSort is assigned in
        // onViewCreated, which runs right after onCreateView attaches this listener.
        if (position == 0) {
          mIvSort.setVisibility(View.VISIBLE);
        } else {
          mIvSort.setVisibility(View.GONE);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

  }

  @Override
  public String getPageName() {
    return ManageFragment.class.getSimpleName();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Passes each result, including the 12340 request from the sort icon, to every child fragment,
    // because results started from this fragment arrive here and not in the pages.
    List<Fragment> fragments = getChildFragmentManager().getFragments();
    for (Fragment fragment : fragments) {
      fragment.onActivityResult(requestCode, resultCode, data);
    }

  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The toolbar is set up before the pager; its icons are attached later in onViewCreated.
    View contentView = inflater.inflate(R.layout.light_manage_fragment_manage, container, false);
    //初始化 toolbar
    initToolbar(contentView);
    initView(contentView);
    return contentView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Relies on onViewCreated having run, because every service and the presenter used here are
    // assigned there.
    absAreaService.unregisterCompleteListener(this);
    absFamilyBusinessService.unregisterMemberListener(this);
    absManageService.unregisterAreaObserver(this);
    absDeviceService.unregisterDeviceListener(this);
    absFamilyService.unregisterFamilyChangeObserver(familyChangeObserver);
    absFamilyService.unregisterFamilyDetailObserver(familyDetailObserver);
    if (mTuyaMqttRoomCreateListener != null) {
      TuyaLightSdk.getMqttRoomChangeInstance().unRegisterMqttRoomCreateListener(mTuyaMqttRoomCreateListener);
      // Cleared after unregistering so the null check skips it if this is reached again.
      mTuyaMqttRoomCreateListener = null;
    }
    lightValidatePresenter.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Read again on each resume, so returning from another screen with a flag extra switches the
    // page.
    if (getActivity().getIntent() != null)
      jumpViewPagerItem(getActivity().getIntent());
  }


  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Services are looked up by class name each time the view is created; the casts assume the
    // locator returns these types.
    absFamilyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
    absAreaService = (AbsFamilyAreaBusinessService) ServiceLocator.getInstance().getService(AbsFamilyAreaBusinessService.class.getName());
    absFamilyBusinessService = (AbsFamilyBusinessService) ServiceLocator.getInstance().getService(AbsFamilyBusinessService.class.getName());
    absDeviceService = (AbsDeviceService) ServiceLocator.getInstance().getService(AbsDeviceService.class.getName());
    absManageService = (AbsManageService) ServiceLocator.getInstance().getService(AbsManageService.class.getName());
    absDeviceService.registerDeviceListener(this);
    absManageService.registerAreaObserver(this);
    // Tapping the left title opens the family list. Its text starts as the current family name and
    // is then kept current by familyChangeObserver.
    setDisplayLeftTitle(0.0f, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        AbsFamilyListService familyListService = (AbsFamilyListService) ServiceLocator3.getServiceRegistry().getService(AbsFamilyListService.class.getName());
        familyListService.showFamilyList(getContext(), getActivity());
      }
    });
    setLeftTitle(absFamilyService.getCurrentFamilyName());
    absAreaService.registerCompleteListener(this);
    absFamilyBusinessService.registerMemberListener(this);
    // The assignment inside the call stores the observer in the field that onDestroy unregisters.
    absFamilyService.registerFamilyChangeObserver(familyChangeObserver = new OnFamilyChangeExObserver() {
      @Override
      public void onCurrentFamilyNameChanged(String familyName) {
        setLeftTitle(familyName);
      }

      @Override
      public void onFamilyStateChanged(long familyId, String familyName, boolean change) {
      }

      @Override
      public void onCurrentFamilyChanged(long familyId, String familyName) {
        setLeftTitle(familyName);
      }

      @Override
      public void onFamilyListChanged() {

      }
    });

    absFamilyService.registerFamilyDetailObserver(familyDetailObserver = new OnFamilyDetailObserver() {
      @Override
      public void onFamilyDetailUpdated(HomeBean homeBean) {
        // Detail updates rebuild the pager content from the HomeBean instead of only refreshing
        // it.
        if (roomAdapter != null) {
          roomAdapter.initWithHomeDetail(homeBean);
        }
      }
    });

    lightValidatePresenter = new FamilyUpgradePresenter(getContext());
    // The returned icon is kept so onPageSelected can hide it off the area page; its request code
    // 12340 comes back through onActivityResult.
    mIvSort = setDisplayRightIconFirst(LightToolbarIcon.LIGHTING_MANAGE.getResId(), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        startActivityForResult(new Intent(getContext(), AreaAdjustActivity.class), 12340);
      }
    });
    mIvAdd = setDisplayRightIconSecond(LightToolbarIcon.LIGHTING_ADD.getResId(), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // The add icon itself is passed to the function manager service as the view to attach to.
        FunctionManagerService service = (FunctionManagerService) ServiceLocator3.getServiceRegistry().getService(FunctionManagerService.class.getName());
        service.attachView(getActivity(), mIvAdd);
      }
    });

    setDisplayLeftFirstIcon(LightToolbarIcon.LIGHTING_MORE.getResId(), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // Reached by the route name show_popup_window through UrlRouter, not by a direct call.
        RouteBuilder routeBuilder = new RouteBuilder(getContext(), "show_popup_window");
        UrlRouter.execute(routeBuilder);
      }
    });

    // mTuyaMqttRoomCreateListener is set by a field initializer, so it is already non-null here.
    TuyaLightSdk.getMqttRoomChangeInstance().registerMqttRoomCreateListener(mTuyaMqttRoomCreateListener);

  }

  private void jumpViewPagerItem(Intent intent) {
    // Null until onCreateView has built the pager.
    if (mViewPager == null) {
      return;
    }
    // Only the first non-empty flag is handled, checked in the order isAddArea, isConfigFinish,
    // isAddMember, and it is then removed so later resumes do not jump again. Example: with both
    // isConfigFinish and isAddMember set, this resume goes to page 1, refreshes and clears
    // isConfigFinish; the next resume goes to page 2.
    if (!TextUtils.isEmpty(intent.getStringExtra("isAddArea"))) {
      mViewPager.setCurrentItem(0);
      intent.removeExtra("isAddArea");
    } else if (!TextUtils.isEmpty(intent.getStringExtra("isConfigFinish"))) {
      mViewPager.setCurrentItem(1);
      // Only this branch refreshes the pages as well as switching.
      roomAdapter.refreshView();
      intent.removeExtra("isConfigFinish");
    } else if (!TextUtils.isEmpty(intent.getStringExtra("isAddMember"))) {
      mViewPager.setCurrentItem(2);
      intent.removeExtra("isAddMember");
    }
  }

  //新成员添加
  @Override
  public void onAddMember(long homeId, long memberId) {
    roomAdapter.refreshView();

  }

  @Override
  public void onUpdateMember() {
    roomAdapter.refreshView();
  }

  //移除家庭
  @Override
  public void onShareFamilyRemoved() {
    roomAdapter.refreshView();
  }

  //区域名称改变
  @Override
  public void onAreaNameChanged(long areaId, String newAreaName) {
    roomAdapter.refreshView();
  }

  //区域删除
  @Override
  public void onAreaRemoved(long areaId) {
    roomAdapter.refreshView();
  }

  @Override
  public void onAreaSortChanged() {
    roomAdapter.refreshView();
  }

  /**
   * Group sharing, device rename, device removal, group and device-add events are ignored here; of
   * the device-service events, only a shared device list triggers a refresh.
   */
  @Override
  public void onShareGroupChanged(List<GroupBean> groupBeans) {

  }

  @Override
  public void onShareDeviceChanged(List<DeviceBean> deviceBeans) {
    roomAdapter.refreshView();
  }

  @Override
  public void onDeviceNameChanged(String devId, String name) {

  }

  @Override
  public void onDeviceRemoved(String devId) {

  }

  @Override
  public void onGroupAdd(long groupId) {

  }

  @Override
  public void onGroupNameChanged(long groupId, String name) {

  }

  @Override
  public void onGroupDissolved(long groupId) {

  }

  @Override
  public void onDevicesAdd(List<String> devIds, boolean success) {

  }

  //区域发生改变
  @Override
  public void onAreaComplete(long areaId, long homeId) {
    roomAdapter.refreshView();
  }

  /**
   * Each MQTT room create, delete, rename or sort event refreshes the pages; registered in
   * onViewCreated and unregistered in onDestroy.
   */
  public ILightTuyaMqttRoomChangeListener mTuyaMqttRoomCreateListener = new ILightTuyaMqttRoomChangeListener() {
    @Override
    public void onRoomCreateListener(KeyHolder keyHolder) {
      roomAdapter.refreshView();
    }

    @Override
    public void onRoomDeleteListener(KeyHolder keyHolder) {
      roomAdapter.refreshView();
    }

    @Override
    public void onRoomNameUpdateListener(KeyHolder keyHolder) {
      roomAdapter.refreshView();
    }

    @Override
    public void onRoomSortListener(KeyHolder keyHolder) {
      roomAdapter.refreshView();
    }
  };


}
