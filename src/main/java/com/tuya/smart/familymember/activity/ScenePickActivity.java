// Scene rights picker of a member: loads which of the home's scenes the member may run, shows
// them on two pages (scenes, automations) and, on done, saves them for an existing member (or only
// returns them while a member is being added) under "extra_args_scene_auth_ids".
package com.tuya.smart.familymember.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.ProgressUtils;
import com.tuya.smart.common.light.ToastUtils;
import com.tuya.smart.familymember.R;
import com.tuya.smart.familymember.adapter.SceneAdapter;
import com.tuya.smart.familymember.adapter.ScenePagerAdapter;
import com.tuya.smart.familymember.fragment.SceneListFragment;
import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads scene rights through TuyaLightSdk's member instance; pages register through attachPage,
 * and save reads the auth flags back from mScenes.
 */
public class ScenePickActivity extends BaseActivity {
    public long mHomeId;
    public long mMemberId;
    /** Scene ids ticked by the caller; null keeps the rights the cloud returns. */
    public ArrayList<String> mSelections;
    /** Null until the rights are loaded. */
    public List<SceneAuthBean> mScenes;
    /**
     * Pages registered through attachPage; each is filled again when load succeeds.
     */
    public List<SceneListFragment> mPages = new ArrayList<>();
    public ViewPager mViewPager;

    @Override
    public String getPageName() {
        return ScenePickActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_scene_pick);
        mHomeId = getIntent().getLongExtra("extra_args_home_id", 0L);
        mMemberId = getIntent().getLongExtra("extra_args_member_id", 0L);
        mSelections = getIntent().getStringArrayListExtra("extra_args_selections");
        initToolbar();
        setToolBarColor(Color.WHITE);
        setTitle(R.string.ty_scene);
        setDisplayLeftFirstIcon(ToolbarIcon.BACK_WHITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finish();
            }
        });
        setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                save();
            }
        });
        mViewPager = findViewById(R.id.family_scene_pick_pager);
        TabLayout tabLayout = findViewById(R.id.family_scene_pick_tabs);
        // The listener does nothing: save reads the auth flags of the beans in mScenes, and these
        // are the same objects scenesOfPage hands to the pages.
        mViewPager.setAdapter(new ScenePagerAdapter(this, getSupportFragmentManager(), new SceneAdapter.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged() {
            }
        }));
        tabLayout.setupWithViewPager(mViewPager);
        // Loading starts after the pager is set up; pages that attach before the data arrive wait
        // until mScenes is set.
        load();
    }

    public void load() {
        ProgressUtils.showFullPageLoadingNoText(this);
        TuyaLightSdk.getMemberInstance().getAuthSceneList(mHomeId, mMemberId, new ITuyaDataCallback<List<SceneAuthBean>>() {
            @Override
            public void onSuccess(List<SceneAuthBean> result) {
                ProgressUtils.dismissFullPageLoading();
                // A null result becomes an empty list, so mScenes is non-null after any success.
                // With selections ["a"], only scene "a" ends up ticked.
                mScenes = result == null ? new ArrayList<SceneAuthBean>() : result;
                if (mSelections != null) {
                    for (SceneAuthBean bean : mScenes) {
                        bean.setAuth(mSelections.contains(bean.getId()));
                    }
                }
                // Fills pages that attached before the data arrived.
                for (SceneListFragment page : mPages) {
                    page.showScenes(scenesOfPage(page.getPosition()));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressUtils.dismissFullPageLoading();
                ToastUtils.showToast(ScenePickActivity.this, errorMessage);
            }
        });
    }

    /** A page calls this once its views exist; it gets its scenes now or when they arrive. */
    public void attachPage(SceneListFragment page) {
        // A page that attaches twice is kept once, so load does not fill it twice.
        if (!mPages.contains(page)) {
            mPages.add(page);
        }
        // Already loaded means the page is filled now; otherwise load fills it later.
        if (mScenes != null) {
            page.showScenes(scenesOfPage(page.getPosition()));
        }
    }

    /**
     * Page 1 holds the automations: the home's scenes (from the scene cache) that have
     * conditions. Page 0 holds the rest.
     */
    public List<SceneAuthBean> scenesOfPage(int position) {
        // Worked out again on every call from the scene cache. For example, if the cache holds "x"
        // with one condition and mScenes holds "x" and "y", page 1 gets x and page 0 gets y. A
        // scene that is not in the cache goes to page 0.
        Set<String> automationIds = new HashSet<>();
        List<SceneBean> cached = SceneCacheDataManager.getInstance().getSceneList();
        if (cached != null) {
            for (SceneBean scene : cached) {
                if (scene.getConditions() != null && !scene.getConditions().isEmpty()) {
                    automationIds.add(scene.getId());
                }
            }
        }
        List<SceneAuthBean> page = new ArrayList<>();
        // mScenes must be non-null here; both callers only reach this after load has set it.
        for (SceneAuthBean bean : mScenes) {
            boolean automation = automationIds.contains(bean.getId());
            // Any position other than 1 gets the non-automation scenes.
            if ((position == 1) == automation) {
                page.add(bean);
            }
        }
        return page;
    }

    public ArrayList<String> getSelectedIds() {
        ArrayList<String> ids = new ArrayList<>();
        // Before load succeeds this gives an empty list.
        if (mScenes != null) {
            for (SceneAuthBean bean : mScenes) {
                if (bean.isAuth()) {
                    ids.add(bean.getId());
                }
            }
        }
        return ids;
    }

    /** An existing member's rights are saved first; a member being added only gets them back. */
    public void save() {
        // Final so that the save callback can return the same list.
        final ArrayList<String> ids = getSelectedIds();
        // While a member is being added, the ids are returned at once, even if the rights have not
        // loaded, which gives an empty list.
        if (mMemberId == 0L) {
            finishWith(ids);
            return;
        }
        // For an existing member nothing is saved until the rights have loaded, so an empty list
        // is never written over rights that were never shown.
        if (mScenes == null) {
            return;
        }
        ProgressUtils.showFullPageLoadingNoText(this);
        TuyaLightSdk.getMemberInstance().saveAuthSceneList(mHomeId, mMemberId, ids, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ProgressUtils.dismissFullPageLoading();
                ToastUtils.showToast(ScenePickActivity.this, error);
            }

            @Override
            public void onSuccess() {
                ProgressUtils.dismissFullPageLoading();
                finishWith(ids);
            }
        });
    }

    public void finishWith(ArrayList<String> ids) {
        Intent data = new Intent();
        // The caller reads the picked scene ids under "extra_args_scene_auth_ids".
        data.putStringArrayListExtra("extra_args_scene_auth_ids", ids);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed again in case the screen closes while a load or save is still running.
        ProgressUtils.dismissFullPageLoading();
    }
}
