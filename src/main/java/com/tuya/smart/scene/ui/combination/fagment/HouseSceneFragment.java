/*
 * Shows the home "scene" screen: a toolbar with a family title and icons above a three-page pager
 * holding two scene-list pages and one schedule page. onCreateView builds everything in a fixed
 * order (stat service, handler, toolbar, views, presenter, menu), and SceneListPresenter3 calls
 * back through the ISceneListView methods implemented here, such as updateFamilyName. The host
 * drives onTabEnter and onTabLeave, which set mTabSelected and, with a stored preference flag,
 * decide whether recommendations are reloaded for a first-time guide. onDestroyView and onDetach
 * undo the observers, delayed tasks and dialogs set up here.
 */
package com.tuya.smart.scene.ui.combination.fagment;

import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.ServiceLocator3;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.DensityUtils;
import com.tuya.smart.common.light.DialogRequest;
import com.tuya.smart.common.light.PanelRouter;
import com.tuya.smart.common.light.PreferenceStore2;
import com.tuya.smart.common.light.ProgressUtils;
import com.tuya.smart.common.light.SceneListPresenter3;
import com.tuya.smart.common.light.ToastUtils;
import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.homepage.mask.api.AbsGuideService;
import com.tuya.smart.homepage.mask.api.GuideApi;
import com.tuya.smart.homepage.security.api.AbsSceneSecurityLogic;
import com.tuya.smart.homepage.security.api.AbsSecurityService;
import com.tuya.smart.homepage.security.api.ISecurityService;
import com.tuya.smart.homepage.security.api.VisibilityListener;
import com.tuya.smart.scene.api.FunctionManagerService;
import com.tuya.smart.scene.base.bean.BannerLeadBean;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;
import com.tuya.smart.scene.main.view.ISceneListView;
import com.tuya.smart.scene.schedule.main.fragment.ScheduleListFragment;
import com.tuya.smart.scene.ui.combination.R;
import com.tuya.smart.scene.ui.combination.adapter.HomePopAdapter;
import com.tuya.smart.scene.ui.combination.guidewindow.GuideLayerDialog;
import com.tuya.smart.scene_list_ui.api.AbsSceneListUiService;
import com.tuya.smart.scene_list_ui.listener.OnSceneListScrollObserver;
import com.tuya.smart.scene_list_ui.view.SceneListFragment;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.tab.PagerTab;
import com.tuya.smart.uispecs.component.toolbar.LightToolbarIcon;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景
 */
public class HouseSceneFragment extends BaseFragment implements ISceneListView {


    public View mContentView;
    public FragmentActivity attachActivity;
    public ImageView mIvAdd;
    public ImageView ivSetting;
    public TextView mHomeTitle;
    /**
     * Shared instance handed out by newInstance, replaced by the fragment whose view is being
     * created in onCreateView, and cleared in onDestroyView.
     */
    public static HouseSceneFragment mFragment;
    public ScenePagerAdapter adapter;
    public SceneListPresenter3 mPresenter;

    public View mRootView;
    public HomePopAdapter homePopAdapter;
    public boolean isRefresh = false;

    /**
     * Created in onCreateView. Every delayed tip and dialog task is posted here, so onDestroyView
     * can cancel them all at once.
     */
    public Handler mHandler;

    /**
     * Stored by showEnableDialog so the dialog's callbacks read the latest scene id at click time,
     * not the id from when the dialog was built.
     */
    public String mSceneId;

    public boolean isAutoType;

    /**
     * Built once by showEnableDialog and reused on later calls. onDestroyView dismisses it and
     * sets it back to null.
     */
    public Dialog mDialog;

    public AbsSceneListUiService mSceneListUiService;

    public OnSceneListScrollObserver mOnSceneListScrollObserver;

    public GuideLayerDialog mGuideLayerDialog;
    public GuideApi mGuideApi;

    public AbsGuideService mGuideService;

    public StatService statService;

    public static final String TAG = HouseSceneFragment.class.getSimpleName();

    public FrameLayout mFrameLayout;
    public ScrollViewPager mViewPager;
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Preference flag set to true whenever a guide layer or guide mask is shown. showSceneGuide
     * reloads recommendations only while it is still false.
     */
    public static final String SP_KEY_SCENE_GUIDE_LAYER_FIRST_LAUNCHED
            = "sp_key_scene_guide_layer_first_launched";

    /**
     * True between onTabEnter and onTabLeave. onDestroy also resets it. It gates showSceneGuide
     * both on tab entry and on view creation.
     */
    public boolean mTabSelected = false;

    public ImageView mSpeechBtn;
    public View mViewIpc = null;

    public VisibilityListener mSecurityVisibilityListener;
    /**
     * When set, it is told of tab entry and exit and is removed as a lifecycle observer in
     * onDetach.
     */
    @Nullable
    public AbsSceneSecurityLogic mSceneSecurityLogic;



    public static HouseSceneFragment newInstance() {
        // One shared instance is reused until onDestroyView() sets mFragment back to null; the
        // Bundle is attached only when a new instance is made. A fragment the fragment manager
        // restores (a turn) becomes the shared one when its view is made (onCreateView).
        if (mFragment == null) {
            mFragment = new HouseSceneFragment();
            Bundle bundle = new Bundle();
            mFragment.setArguments(bundle);
        }
        return mFragment;
    }

    @Override
    public void loadStart() {
    }

    @Override
    public void loadFinish() {
    }

    @Override
    public void updateIcon() {

    }

    @Override
    public void isShowFaimlyTitle(boolean isShow) {
    }

    @Override
    public void showNewSceneMask() {
        // The guide service is looked up once and cached, and a guide API is created for this
        // fragment only if none exists yet. The flag is written only after the guide is actually
        // shown.
        if (!shouldShowNewScenePreviewMask()) {
            return;
        }
        if (mGuideService == null) {
            mGuideService =
                    (AbsGuideService) ServiceLocator3.getService(AbsGuideService.class.getName());
        }
        if (mGuideService != null && mGuideApi == null) {
            mGuideApi = mGuideService.createGuideApi(this);
        }
        if (mGuideApi != null) {
            mGuideApi.show();
            PreferenceStore2.putBoolean2(SP_KEY_SCENE_GUIDE_LAYER_FIRST_LAUNCHED, true);
        }

    }

    @Override
    public void showGuideBannerLayer(List<BannerLeadBean> beans) {
        // Stops a dialog from being built on top of an activity that is finishing or destroyed.
        if (isFinished()) {
            return;
        }

        // The flag is written before the dialog is built, so a later showSceneGuide does not
        // request recommendations again.
        PreferenceStore2.putBoolean2(SP_KEY_SCENE_GUIDE_LAYER_FIRST_LAUNCHED, true);

        // Each bean becomes one guide item, in list order, e.g. two beans give two pages built
        // from their text and icon URL.
        GuideLayerDialog.GuideItem[] items = new GuideLayerDialog.GuideItem[beans.size()];
        for (int i = 0;i < beans.size();i++) {
            BannerLeadBean bean = beans.get(i);
            items[i] = new GuideLayerDialog.GuideItem(bean.context, bean.iconUrl);
        }
        GuideLayerDialog.Builder builder = new GuideLayerDialog.Builder(attachActivity);
        builder.setItems(items);
        // When the banner layer closes, the new-scene mask is tried next, so the two guides appear
        // one after the other.
        builder.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showNewSceneMask();
            }
        });
        mGuideLayerDialog = builder.build();
        mGuideLayerDialog.show();
    }

    private boolean isFinished() {
        return getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed();
    }

    private boolean shouldShowNewScenePreviewMask() {
        return false;
    }

    private void hideTitleBarLine(){
        // Needs mContentView to be inflated first. The null check lets layouts without this
        // divider pass through untouched.
        View line =  mContentView.findViewById(R.id.v_title_down_line);
        if(line!=null){
            line.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeScene(SceneMenuBean bean) {

    }

    @Override
    public void setFirstRecommand(boolean b) {

    }

    @Override
    public void updateFail(String message) {
        ToastUtils.showToast(getActivity(),message);
    }

    @Override
    public void showCollections() {

    }

    @Override
    public void switchTabByPos(int postion, boolean show) {
        // The adapter has three pages, so positions 0 to 2 are meaningful here.
        mViewPager.setCurrentItem(postion);
    }

    private void initPresenter() {
        mPresenter = new SceneListPresenter3(getActivity(), this);
    }

    private void initView() {
        mFrameLayout = (FrameLayout) mContentView.findViewById(R.id.fl_add_vp);
        ivSetting = mContentView.findViewById(R.id.iv_setting);

        // The pager is inflated from its own layout and added into the frame. It is bound to the
        // tab strip before it is added.
        mViewPager = (ScrollViewPager) View.inflate(getContext(), R.layout.scene_scene_viewpager, null);
        // With three pages, keeping two offscreen pages on each side keeps every page's fragment
        // alive while switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        adapter = new ScenePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        PagerTab pb_scene = (PagerTab) mContentView.findViewById(R.id.pb_scene);
        pb_scene.setViewPager(mViewPager);
        mFrameLayout.addView(mViewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The icon follows the page: both scene-list pages show the manage icon, and the
                // schedule page shows the filter icon. This matches what ivSetting's click handler
                // does for each page.
                if(i==0||i==1){
                    ivSetting.setImageResource(R.drawable.uispecs_toolbar_manage);
                }else {
                    ivSetting.setImageResource(R.drawable.uispecs_toolbar_filter);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        homePopAdapter = new HomePopAdapter(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Only the item tagged 0 does anything here: it opens scene creation for the
                // current page index.
                if ((int) v.getTag() == 0) {
                    if (mPresenter != null) {
                        mPresenter.openCreateScene(mViewPager.getCurrentItem());
                    }
                }
            }
        });

        // Content view for a popup menu: a vertical list of function items with the adapter's
        // divider between rows.
        mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.scene_layout_home_popupwindow, null);
        RecyclerView recyclerView = mRootView.findViewById(R.id.rv_func);
        recyclerView.addItemDecoration(new HomePopAdapter.DividerItemDecoration());
        recyclerView.setAdapter(homePopAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));


        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (mPresenter == null)
                    return;
                int currentItem = mViewPager.getCurrentItem();
                // Pages 0 and 1 pass their own index to openCreateScene, so the presenter can tell
                // which list the new scene belongs to. Page 2 opens the schedule filter dialog
                // through the router instead.
                switch (currentItem) {
                    case 0:
                        mPresenter.openCreateScene(currentItem);
                        break;
                    case 1:
                        mPresenter.openCreateScene(currentItem);
                        break;
                    case 2:
                        PanelRouter.open(new DialogRequest(getContext(), "filterLightingSchedule"));
                        break;
                }
            }
        });

        mSceneListUiService = (AbsSceneListUiService) ServiceLocator3.getService(AbsSceneListUiService.class.getName());
        if (mSceneListUiService != null) {
            // The observer is kept in a field so that onDestroyView removes this same instance
            // from the service.
            mSceneListUiService.addSceneListScrollObserver(mOnSceneListScrollObserver=new OnSceneListScrollObserver() {
                @Override
                public void onScrollHidden(List<SmartSceneBeanWrapper> hiddenScenes) {

                }

                @Override
                public void onScrollVisible(List<SmartSceneBeanWrapper> visibleScenes) {

                }

                @Override
                public void onScrollPreload(List<SmartSceneBeanWrapper> preloadScenes) {
                    // Logs one statistics event per wrapper whose item type is 49 or 51; other
                    // types are skipped. For example, types 49, 49 and 10 give two events of the
                    // first kind. A null or empty list, or no stat service, logs nothing.
                    if (preloadScenes != null && !preloadScenes.isEmpty()) {
                        if (statService != null) {
                            for (int i = 0; i < preloadScenes.size(); i++) {
                                SmartSceneBeanWrapper smartSceneBeanWrapper = preloadScenes.get(i);
                                if(smartSceneBeanWrapper.getItemType()==49){
                                    statService.onEvent("ee3cd99507a29742546d7c0746ab3de0");
                                }else if(smartSceneBeanWrapper.getItemType()==51){
                                    statService.onEvent("48271d3af8d787c64a94bb6ca5952da6");
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScrollLoaded(List<SmartSceneBeanWrapper> visibleScenes) {
                    // Counts item types exactly as onScrollPreload does, so the same scene can be
                    // logged both when it is preloaded and when it is loaded.
                    if (visibleScenes != null && !visibleScenes.isEmpty()) {
                        if (statService != null) {
                            for (int i = 0; i < visibleScenes.size(); i++) {
                                SmartSceneBeanWrapper smartSceneBeanWrapper = visibleScenes.get(i);
                                if(smartSceneBeanWrapper.getItemType()==49){
                                    statService.onEvent("ee3cd99507a29742546d7c0746ab3de0");
                                }else if(smartSceneBeanWrapper.getItemType()==51){
                                    statService.onEvent("48271d3af8d787c64a94bb6ca5952da6");
                                }
                            }
                        }
                    }
                }
            });
        }

    }

    public void initMenu() {
        // The left icon opens the popup route through the panel router.
        setDisplayLeftFirstIcon(LightToolbarIcon.LIGHTING_MORE.getResId(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                PanelRouter.open(PanelRouter.route(getContext(), "show_popup_window"));
            }
        });

        // mIvAdd is assigned from the return value. The click handler reads the field only at
        // click time, so it passes the added icon as the anchor view to the function manager.
        mIvAdd = setDisplayRightIconSecond(LightToolbarIcon.LIGHTING_ADD.getResId(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                FunctionManagerService mgr = (FunctionManagerService) ServiceLocator3.getServiceRegistry().getService(FunctionManagerService.class.getName());
                mgr.attachView(getActivity(),mIvAdd);
            }
        });
        // Tapping the family title opens the family list.
        mHomeTitle = setDisplayLeftTitle(0F, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                //切换家庭
                AbsFamilyListService familyListService = (AbsFamilyListService) ServiceLocator3.getServiceRegistry().getService(AbsFamilyListService.class.getName());
                familyListService.openFamilyList(getContext(), getActivity());
            }
        });
        mHomeTitle.setVisibility(View.VISIBLE);

        mHomeTitle.setContentDescription(getString(R.string.auto_test_homepage_family));

        // The title may take up two thirds of the screen width minus 8dp. For example, a 1080px
        // screen at density 3 gives (1080 - 24) * 2 / 3 = 704px.
        int maxWidth = (int) ((DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 8 * 1F)) * 2.0F / 3.0F);
        mHomeTitle.setMaxWidth(maxWidth);
        // Needs mPresenter, which is why initPresenter runs before initMenu. The presenter answers
        // through updateFamilyName, which writes into mHomeTitle, assigned just above.
        mPresenter.refreshFamilyName();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a FragmentActivity context is stored; any other context leaves attachActivity
        // unchanged.
        if (context != null
                && context instanceof FragmentActivity) {
            attachActivity = (FragmentActivity) context;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.scene_fragment_house_scene, container, false);
        // Makes this fragment the shared instance, including one the fragment manager recreated
        // without going through newInstance.
        mFragment = this;


        // May be null; the scroll observer checks it before logging events.
        statService = (StatService) ServiceLocator3.getServiceRegistry().getService(StatService.class.getName());

        mHandler = new Handler();
        initToolbar(mContentView);
        hideTitleBarLine();

        // initView must run before initMenu and initPresenter so the pager and views exist. The
        // presenter must exist before initMenu asks it for the family name.
        initView();
        initPresenter();
        initMenu();
        return mContentView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mTabSelected = false;
        // Closes the banner guide so it does not outlive the fragment.
        if (mGuideLayerDialog != null) {
            mGuideLayerDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mFragment = null;
        fragments.clear();
        // Assumes onCreateView ran, since that is where mPresenter is created.
        mPresenter.onDestroy();
        if (mSceneListUiService != null && mOnSceneListScrollObserver!=null) {
            mSceneListUiService.removeSceneListScrollObserver(mOnSceneListScrollObserver);
        }
        if(mHandler!=null){
            // A null token removes every pending callback, so tips and the enable dialog posted
            // with delays never run against a destroyed view.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mDialog != null) {
            mDialog.dismiss();
            // Cleared so that the next showEnableDialog builds a fresh dialog for the new view's
            // activity.
            mDialog = null;
        }
    }

    @Override
    public void updateFamilyName(String name) {
        //更新家庭标题
        mHomeTitle.setText(name);
    }

    @Override
    public void updateaRecommendList() {
    }

    @Override
    public void updateSceneList() {

    }


    @Override
    public String getPageName() {
        return "HouseSceneFragment";
    }

    /**
     * Dispatches by the clicked view's integer tag: 0 opens scene creation for the current page, 1
     * opens the scene log, and any other tag does nothing.
     */
    public View.OnClickListener mOnCLickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            int index = (int) v.getTag();
            switch (index) {

                case 0:

                    if (mPresenter != null) {
                        mPresenter.openCreateScene(mViewPager.getCurrentItem());
                    }
                    break;

                case 1:
                    if (mPresenter != null) {
                        mPresenter.openSceneLog();
                    }
                    break;
            }
        }
    };


    public void showNetWorkTipView(int msg) {
    }

    public void hideNetWorkTipView() {
    }

    public void checkDefaultSceneTip() {
    }

    public void showSelectSortDialog() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showIpc(boolean hasIfc) {

    }

    public void showSecurity(boolean hasSecurity) {
    }

    public void showAnimTip(final String msg) {
        // Posts the success tip after 500 ms and dismisses it at 2000 ms, so it stays up for about
        // 1.5 s. Both tasks run on mHandler, so onDestroyView cancels them.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressUtils.showSuccessTip(getActivity(), msg);
            }
        }, 500);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressUtils.dismissTipDialog();
            }
        }, 2000);
    }


    @Override
    public void showNoPermissionDialog() {
        // The family dialog has only a confirm label and a null listener. After 2 s any progress
        // tip dialog is closed.
        FamilyDialogUtils.showFamilyDialog(getActivity(), getString(com.tuya.smart.scene.R.string.ty_member_not_operate), getString(com.tuya.smart.scene.R.string.ty_contact_manager), getString(R.string.got_it), null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressUtils.dismissTipDialog();
            }
        }, 2000);
    }


    public void showEnableDialog(String sceneId, boolean isAutoType) {
        mSceneId = sceneId;
        this.isAutoType = isAutoType;
        // Manual scenes ask first, after a 300 ms delay. Automations skip the dialog and go
        // straight to the recommended-scene action.
        if (!this.isAutoType) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The first call builds the dialog. Later calls re-show the same one if it is
                    // hidden. Because the callbacks read mSceneId, calling with "a" and then "b"
                    // makes a confirm act on "b".
                    if (mDialog == null) {
                        mDialog = FamilyDialogUtils.showFamilyDialog(getActivity(), getString(com.tuya.smart.scene.R.string.scene_create_auto_status_tip), "", getString(com.tuya.smart.scene.R.string.scene_auto_status_yes), getString(com.tuya.smart.scene.R.string.scene_auto_status_no), false, new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onConfirm(Object o) {
                                // Confirm and cancel each dismiss the dialog themselves after
                                // calling the presenter. Confirm calls onRecommendSceneClick and
                                // cancel calls onRecommendCategoryClick.
                                mPresenter.onRecommendSceneClick(mSceneId);
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                }
                                return false;
                            }

                            @Override
                            public boolean onCancel(Object o) {
                                mPresenter.onRecommendCategoryClick(mSceneId);
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                }
                                return false;

                            }
                        });

                    } else if (!mDialog.isShowing()) {
                        mDialog.show();
                    }
                }
            }, 300);
        } else {
            mPresenter.onRecommendSceneClick(mSceneId);
        }
    }

    public void showExecuteDialog(SmartSceneBean scene){
        mPresenter.executeScene(scene);
    }


    private void showSceneGuide() {
        // Recommendations are reloaded only while the tab is selected and no guide has yet set the
        // preference flag.
        boolean isFirstLaunched = PreferenceStore2.getBoolean2(SP_KEY_SCENE_GUIDE_LAYER_FIRST_LAUNCHED);
        if (mTabSelected && !isFirstLaunched) {
            mPresenter.reloadRecommendList();
        }
    }

    public void onTabEnter() {
        // The flag is set before the attach check. If the fragment is not attached yet,
        // onViewCreated later sees it and runs showSceneGuide.
        mTabSelected = true;

        if (attachActivity == null) {
            return;
        }
        if (mSceneSecurityLogic != null) {
            mSceneSecurityLogic.onTabEnter(getActivity());
        }
        showSceneGuide();
    }

    public void onTabLeave() {
        mTabSelected = false;
        if (mSceneSecurityLogic != null) {
            mSceneSecurityLogic.onTabLeave(getActivity());
        }
        // Leaving the tab also closes any open banner guide.
        if (mGuideLayerDialog != null) {
            mGuideLayerDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        // Refreshes the stored activity from the fragment's current one before a guide may need it
        // for its dialog.
        attachActivity = getActivity();
        if (mTabSelected) {
            showSceneGuide();
        }

    }

    /**
     * Fixed three pages. FragmentPagerAdapter calls getItem only when no fragment exists yet for a
     * position.
     */
    public class ScenePagerAdapter  extends FragmentPagerAdapter{
        public ScenePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch(position){
                case 0:
                    // Both list pages use the same fragment type. The position passed in tells
                    // them apart.
                    fragment = SceneListFragment.newInstance(false, position);
                    break;
                case 1:
                    fragment = SceneListFragment.newInstance(false, position);
                    break;

                default:
                    fragment = ScheduleListFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence charSequence;
            switch (position) {
                case 0:
                    charSequence = getString(R.string.scene_ui_one_click_excute);
                    break;
                case 1:
                    charSequence = getString(R.string.ty_automatic);
                    break;
                default:
                    charSequence = getString(R.string.ty_schedule_tab_title);
                    break;
            }
            return charSequence;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object objectat) {
            super.setPrimaryItem(container, position, objectat);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes registrations made for the security logic and its visibility listener. The
        // security service is looked up again here instead of being cached.
        if(mSceneSecurityLogic!=null){
            this.getLifecycle().removeObserver(mSceneSecurityLogic);
        }
        ISecurityService service = (AbsSecurityService) ServiceLocator.getInstance().getService(AbsSecurityService.class.getName());
        if(mSecurityVisibilityListener!=null&&service!=null){
            service.removeVisibilityListener(mSecurityVisibilityListener);
        }
    }
}
