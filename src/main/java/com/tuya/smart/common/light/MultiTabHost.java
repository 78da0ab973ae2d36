/*
 * Hosts a tabbed app shell. It inflates a layout with a non-swipeable pager and a bottom nav bar,
 * fills the pager with fragments from AppShellPresenter, and keeps the bar and the pager on the
 * same index. Taps on the bar go to the presenter, and page changes update both the bar and the
 * presenter. An intent extra named tab picks the tab at start or on a new intent. navEnabled
 * tracks the bar's visibility and is passed along with each tap.
 */
package com.tuya.smart.common.light;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.api.tab.bar.INavBar;
import com.tuya.smart.appshell.R;
import com.tuya.smart.appshell.adapter.AppShellAdapter;
import com.tuya.smart.appshell.config.TabConfig;
import com.tuya.smart.appshell.view.IAppShellView;
import com.tuya.smart.appshell.widget.NoScrollViewPager;
import com.tuya.smart.appshell.widget.SmartCacheViewPager;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;

import java.util.List;

public class MultiTabHost extends TabFragmentController implements IAppShellView, SmartCacheViewPager.OnPageChangeListener {
    public FragmentActivity activity2;
    public NoScrollViewPager viewPager;
    public AppShellAdapter pagerAdapter;
    public AppShellPresenter presenter;
    public TabManager tabModel;
    public INavBar navBar; //底部Tab导航栏
    public boolean navEnabled = false; //底部导航栏显示状态
    
    public MultiTabHost(FragmentActivity activity, TabManager tabModel, int containerId) {
        super(activity, tabModel, containerId);
        this.activity2 = activity;
        this.tabModel = tabModel;
        initView(containerId);
        // Set after initView, so during setup navEnabled still holds its initial false.
        navEnabled = TabConfig3.getInstance().isConfigLoaded();
    }
    
    public final void initView(int containerId) {
        // Uses the inherited activity to find the container that the multi-page layout is inflated
        // into.
        ViewGroup viewGroup = activity.findViewById(containerId);
        activity2.getLayoutInflater().inflate(R.layout.appshell_activity_multi_page, viewGroup, true);
        // Order matters: the pager and nav bar read fragments and tab items from the presenter,
        // setupNavBar listens on the pager that setupPager builds, and the initial tab is chosen
        // only once both exist.
        initPresenter(tabModel);
        setupPager();
        setupNavBar();
        selectInitialTab();
    }
    
    public final void selectInitialTab() {
        String tabName = activity2.getIntent().getStringExtra("tab");
        if (!TextUtils.isEmpty(tabName)) {
            // The intent's tab extra wins over the model's defaultSelect; both are names mapped
            // through indexOfTab.
            presenter.selectTab(indexOfTab(tabName), false);
        } else {
            presenter.selectTab(indexOfTab(tabModel.defaultSelect), false);
        }
    }
    
    public final void setupPager() {
        pagerAdapter = new AppShellAdapter(activity2.getSupportFragmentManager());
        pagerAdapter.setRestoredListener(new AppShellAdapter.FragmentRestoredListener() {
            @Override
            public void onFragmentRestored(int position, Fragment oldFragment, Fragment newFragment) {
                // When the fragment manager restores a page, the presenter learns of the new
                // fragment at that position.
                presenter.onFragmentRestored(position, newFragment);
                // The screen made again (a turn): the lamp tab's service takes the fragment shown instead of its own.
                AbsHomePageViewService homeService = ServiceLocator3.getService(AbsHomePageViewService.class.getName());
                if (homeService != null && oldFragment == homeService.getFamilyHomeListFragmentView()) {
                    homeService.updateFragment(newFragment);
                }
            }
        });
        pagerAdapter.addFragments(presenter.getFragments());
        
        viewPager = activity2.findViewById(R.id.app_shell_container);
        // Swiping is off, so pages change only from code such as selectTab.
        viewPager.setScrollEnabled(false);
        viewPager.setAdapter(pagerAdapter);
    }
    
    public final void setupNavBar() {
        ViewGroup narbarLayout = activity2.findViewById(R.id.ll_narbar);
        navBar = TabConfig3.getInstance().getNavBar();
        navBar.attach(activity2, narbarLayout);
        navBar.setTabs(presenter.getTabItems(), presenter.getTabSettings());
        navBar.setOnTabClickListener(tabClickListener);
        // Registered here so later page changes reach onPageSelected and keep the bar in step.
        viewPager.addOnPageChangeListener(this);
    }
    
    
    /**
     * Its initializer runs before the constructor body, so the listener already exists when
     * setupNavBar registers it.
     */
    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            presenter.onTabClick(activity2, v, navEnabled);
        }
    };
    
    @Override
    public void selectTab(int index, boolean smoothScroll) {
        // The pages up to the new tab stay alive before the pager moves, so none is destroyed.
        onTabSelected(index);
        // The bar and the pager move with the same smoothScroll flag, keeping both on one index.
        navBar.selectTab(index, smoothScroll);
        viewPager.setCurrentItem(index, smoothScroll);
    }
    
    @Override
    public void onNewIntent(Intent intent) {
        String tabName = intent.getStringExtra("tab");
        if (!TextUtils.isEmpty(tabName)) {
            int index = indexOfTab(tabName);
            // An unknown name gives -1 and is ignored, so the current tab stays.
            if (index >= 0) {
                presenter.selectTab(index, false);
            }
        }
    }
    
    @Override
    public void onDestroy() {
        // The lamp tab's service lets go of its fragment, so the next home screen gets a new one.
        AbsHomePageViewService homeService = ServiceLocator3.getService(AbsHomePageViewService.class.getName());
        if (homeService != null) {
            homeService.onDestroy();
        }
    }

    @Override
    public List<Fragment> getFragments() {
        return pagerAdapter.getFragments();
    }
    
    @Override
    public void onVisibilityChanged(boolean show) {
        // This visibility is what later tab taps pass to the presenter.
        this.navEnabled = show;
    }
    
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    
    }
    
    @Override
    public void onPageSelected(int position) {
        // Set without animation; the presenter is told after the bar shows the new page.
        navBar.selectTab(position, false);
        presenter.onPageSelected(position);
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
    
    }
    
    @Override
    public void onPageChanged(int index) {
        super.onPageChanged(index);
        navBar.onPageChanged(index);
    }
    
    @Override
    public void onTabSelected(int index) {
        // Example: selecting index 3 keeps 3 pages on each side, so pages 0 to 2 survive while tab
        // 3 is shown.
        viewPager.setOffscreenPageLimit(index);
    }
    
    @Override
    public void onTabScrolled(int index, int offset) {
        super.onTabScrolled(index, offset);
        navBar.onTabScrolled(index, offset);
    }
    
    @Override
    public Fragment createFragment() {
        // Returns the fragment the adapter holds for the pager's current page.
        int currentItem = viewPager.getCurrentItem();
        return pagerAdapter.getItem(currentItem);
    }
    
    public final void initPresenter(TabManager model) {
        presenter = new AppShellPresenter(this, model);
    }
    
    
    public final int indexOfTab(String tab) {
        List<TabConfig> configs = tabModel.tabConfigs;
        for (TabConfig config : configs) {
            if (TextUtils.equals(tab, config.name)) {
                // Returns the config's own index field, not its list position; no match gives -1.
                return config.index;
            }
        }
        return -1;
    }
}
