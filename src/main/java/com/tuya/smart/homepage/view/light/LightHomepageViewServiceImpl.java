/*
 * Provides the lighting home tab: its device-list fragment, its tab indicator view, and the hooks
 * that tie the fragment to the homepage trigger service found through ServiceLocator3.
 * getHomepageFragment registers the fragment as a tab-changed listener and attaches a lifecycle
 * observer that forwards fragment lifecycle events to that service. onTabEnter and onTabLeave
 * forward tab changes the same way. homeFragment and lifecycleObserver are shared state: onDestroy
 * detaches both from the current fragment and clears them, and updateFragment depends on that
 * happening before the replacement is bound. Sort-change listeners are kept in a list and notified
 * by onMoveSortDevice.
 */
package com.tuya.smart.homepage.view.light;

import com.tuya.smart.common.light.ServiceLocator3;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.common.light.DrawableFactory;
import com.tuya.smart.common.light.TabConfig3;
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService;
import com.tuya.smart.homepage.trigger.api.enums.FragmentLifecycleEnum;
import com.tuya.smart.homepage.trigger.api.enums.TabChangedEnum;
import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;
import com.tuya.smart.homepage.view.api.IHomeListView;
import com.tuya.smart.homepage.view.base.view.NormalHomepageFragment;
import com.tuya.smart.homepage.view.bean.DeviceMoveSortListener;
import com.tuya.smart.homepage.view.light.fragment.FamilyLightDeviceListFragment;

import java.util.ArrayList;
import java.util.List;

public class LightHomepageViewServiceImpl extends AbsHomePageViewService {
    /**
     * Created in the constructor, set to null by onDestroy, and created again on the next
     * getHomepageFragment call.
     */
    public FamilyLightDeviceListFragment homeFragment;
    public List<DeviceMoveSortListener> moveSortListeners;
    /**
     * Built once per fragment binding. It captures the fragment and service passed to its first
     * bindFragmentLifecycle call, so it must be cleared whenever homeFragment changes.
     */
    public LifecycleEventObserver lifecycleObserver;

    public LightHomepageViewServiceImpl() {
        homeFragment = FamilyLightDeviceListFragment.newInstance();
        moveSortListeners = new ArrayList<>();
    }

    @Override
    public Fragment getHomepageFragment() {
        if (homeFragment == null) {
            homeFragment = FamilyLightDeviceListFragment.newInstance();
        }
        // Without the trigger service the fragment is returned unbound, with no tab listener and
        // no lifecycle forwarding.
        AbsHomepageTriggerService builderService = (AbsHomepageTriggerService) ServiceLocator3.getService(AbsHomepageTriggerService.class.getName());
        if (builderService != null) {
            // The casts require the fragment to implement ITabChangedListener and extend
            // NormalHomepageFragment; otherwise a ClassCastException is thrown.
            addTabChangedListener(builderService, (ITabChangedListener) homeFragment);
            bindFragmentLifecycle(builderService, (NormalHomepageFragment) homeFragment);
        }
        return homeFragment;
    }

    public final void addTabChangedListener(AbsHomepageTriggerService builderService, ITabChangedListener listener) {
        builderService.addTabChangedListener(listener);
    }

    @Override
    public void onPageSwitch(int position) {
        // Page switches that arrive while no fragment exists are dropped.
        if (homeFragment != null) {
            homeFragment.onPageSwitch(position);
        }

    }

    @Override
    public IHomeListView getFamilyHomeListFragmentView() {
        // Returns null between onDestroy and the next getHomepageFragment call.
        return homeFragment;
    }

    @Override
    public void updateFragment(Fragment f) {
        // f, restored by the fragment manager, is shown in place of homeFragment: the tab listener and the lifecycle
        // forwarding move to it.
        onDestroy();
        homeFragment = (FamilyLightDeviceListFragment) f;
        // Rebinding creates a new observer because onDestroy cleared lifecycleObserver; a null f
        // makes this call create a fresh fragment instead.
        getHomepageFragment();
    }

    @Override
    public View getIndicatorView(Context context) {
        ITabItemUi itemUi = TabConfig3.getInstance().createTabItemUi(context);
        itemUi.setTitle(R.string.ty_light_lamp);
        itemUi.setTitleColor(context.getResources().getColor(R.color.uispecs_lighting_tab_unselected_color),
                context.getResources().getColor(R.color.uispecs_lighting_main_color));
        // A theme drawable named lamp is preferred. Otherwise the built-in home icons form a state
        // drawable, tinted with the same two colors as the title.
        Drawable drawable = TabConfig3.getInstance().getTabDrawable(context, "lamp");
        if (drawable != null) {
            itemUi.setIconDrawable(drawable);
        } else {
            itemUi.setIconDrawable(DrawableFactory.createStateDrawable(context,
                    R.drawable.homepage_tab_home_unchoose,
                    R.drawable.homepage_tab_home_choose));
            itemUi.setIconColorFilter(
                    context.getResources().getColor(R.color.uispecs_lighting_tab_unselected_color),
                    context.getResources().getColor(R.color.uispecs_lighting_main_color));
        }
        return itemUi.getContentView();
    }


    @Override
    public void onTabEnter(Fragment fragment) {
        super.onTabEnter(fragment);
        AbsHomepageTriggerService absBuilderService = (AbsHomepageTriggerService) ServiceLocator3.getService(AbsHomepageTriggerService.class.getName());
        if (absBuilderService != null) {
            // getActivity returns null if the fragment is not attached, and that null is passed on
            // to the service.
            absBuilderService.onTabChanged(fragment.getActivity(), TabChangedEnum.ENTER);
        }

    }

    @Override
    public void onTabLeave(Fragment fragment) {
        super.onTabLeave(fragment);
        AbsHomepageTriggerService absBuilderService = (AbsHomepageTriggerService) ServiceLocator3.getService(AbsHomepageTriggerService.class.getName());
        if (absBuilderService != null) {
            absBuilderService.onTabChanged(fragment.getActivity(), TabChangedEnum.LEAVE);
        }
    }

    @Override
    public void registerOnSortListener(DeviceMoveSortListener moveSortListener) {
        // The contains check keeps a listener from being registered, and so notified, twice.
        if (!moveSortListeners.contains(moveSortListener)) {
            moveSortListeners.add(moveSortListener);
        }
    }

    @Override
    public void unRegisterOnSortListener(DeviceMoveSortListener moveSortListener) {
        moveSortListeners.remove(moveSortListener);
    }

    @Override
    public void onMoveSortDevice() {
        // Listeners must not register or unregister from inside the callback, because changing the
        // ArrayList during this for-each loop throws ConcurrentModificationException.
        for (DeviceMoveSortListener moveSortListener : moveSortListeners) {
            moveSortListener.onMoveSortListener();
        }
    }

    @Override
    public void onDestroy() {
        if (homeFragment != null) {
            AbsHomepageTriggerService builderService = (AbsHomepageTriggerService) ServiceLocator3.getService(AbsHomepageTriggerService.class.getName());
            if (builderService != null) {
                // Removes the same fragment object that getHomepageFragment added as a listener.
                builderService.removeTabChangedListener(homeFragment);
            }
            if (lifecycleObserver != null) {
                homeFragment.getLifecycle().removeObserver(lifecycleObserver);
            }
        }
        // Both fields are cleared even when no trigger service was found, so the next
        // getHomepageFragment call starts with a new fragment and a new observer.
        homeFragment = null;
        lifecycleObserver = null;
    }

    // Forwards the fragment's lifecycle events to the trigger service.
    public final void bindFragmentLifecycle(AbsHomepageTriggerService homepageTriggerService, NormalHomepageFragment frag) {
        // Only the first call creates the observer; later calls reuse it, keeping the frag and
        // service captured when it was created.
        if (lifecycleObserver == null) {
            lifecycleObserver = new LifecycleEventObserver() {

                public static final String TAG = "ClassicHomeFragmentLifecycleEventObserver";

                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    String message = "onStateChanged, event: " + event;
                    Fragment fragment;
                    FragmentActivity activity;
                    // source is normally the observed fragment; any other owner falls back to the
                    // captured frag.
                    if (source instanceof Fragment) {
                        fragment = (Fragment) source;
                        activity = fragment.getActivity();
                    } else {
                        activity = frag.getActivity();
                        fragment = frag;
                    }
                    // Each event maps to the FragmentLifecycleEnum value of the same name; ON_ANY
                    // is not forwarded.
                    if (homepageTriggerService != null) {
                        if (event == Lifecycle.Event.ON_CREATE) {
                            homepageTriggerService.onFragmentLifecycle(activity, fragment, FragmentLifecycleEnum.ON_CREATE);
                        } else if (event == Lifecycle.Event.ON_START) {
                            homepageTriggerService.onFragmentLifecycle(activity, fragment, FragmentLifecycleEnum.ON_START);
                        } else if (event == Lifecycle.Event.ON_RESUME) {
                            homepageTriggerService.onFragmentLifecycle(activity, fragment, FragmentLifecycleEnum.ON_RESUME);
                        } else if (event == Lifecycle.Event.ON_PAUSE) {
                            homepageTriggerService.onFragmentLifecycle(activity, fragment, FragmentLifecycleEnum.ON_PAUSE);
                        } else if (event == Lifecycle.Event.ON_STOP) {
                            homepageTriggerService.onFragmentLifecycle(activity, fragment, FragmentLifecycleEnum.ON_STOP);
                        } else if (event == Lifecycle.Event.ON_DESTROY) {
                            homepageTriggerService.onFragmentLifecycle(activity, fragment, FragmentLifecycleEnum.ON_DESTROY);
                        }
                    }
                }
            };
        }
        // LifecycleRegistry ignores an observer that is already added, so repeated
        // getHomepageFragment calls do not forward events twice.
        frag.getLifecycle().addObserver(lifecycleObserver);
    }
}
