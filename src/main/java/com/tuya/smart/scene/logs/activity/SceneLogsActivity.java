/*
 * Lists the current home's scene run logs and pages through them. onCreate reads the home id,
 * builds the list, sets the click and scroll listeners and asks SceneLogPresenter for the first
 * page. The presenter answers through the SceneLogsView callbacks below. mLoadingMore and mNoMore
 * gate next-page requests, and a tapped run's actions come back as one dialog.
 */
package com.tuya.smart.scene.logs.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.LightSceneHelper;
import com.tuya.smart.common.light.SceneLogPresenter;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.logs.R;
import com.tuya.smart.scene.logs.adapter.LogsListAdapter;
import com.tuya.smart.scene.logs.interactor.bean.SceneLogDetail;
import com.tuya.smart.scene.logs.presenter.bean.LogStatusBean;
import com.tuya.smart.scene.logs.view.SceneLogsView;

import java.util.List;

/**
 * Screen of the current home's scene run logs, grouped by day. Scrolling to the end loads the
 * next page; a run opens the result of each of its actions.
 */
public class SceneLogsActivity extends BaseLogsActivity implements SceneLogsView {

    public SceneLogPresenter mPresenter;
    public RecyclerView mRecyclerView;
    public LogsListAdapter mAdapter;
    public long mHomeId;
    /**
     * Set when a next-page request goes out and cleared by loadMoreData or loadMoreDataFailure, so
     * scrolling sends no second page request while one is pending.
     */
    public boolean mLoadingMore;
    /**
     * True once a page comes back null or empty, which stops further page requests until
     * refreshDataSuccess brings a non-empty list.
     */
    public boolean mNoMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.ty_scene_menu_log));
        mHomeId = LightSceneHelper.getCurrentFamilyId();

        mRecyclerView = findViewById(R.id.rv_scene_logs);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new LogsListAdapter();
        // Rows without an event id are ignored, so only runs with an id ask for details.
        mAdapter.setOnItemClickListener(log -> {
            if (!TextUtils.isEmpty(log.getEventId())) {
                mPresenter.loadSceneLogDetail(mHomeId, log.getEventId());
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires only while scrolling down with the adapter's last row on screen. For
                // example, with 20 rows it triggers once position 19 is visible.
                if (dy > 0 && !mLoadingMore && !mNoMore
                        && layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    mLoadingMore = true;
                    // The adapter's own list is passed, not a copy.
                    mPresenter.loadMoreSceneLogs(mHomeId, mAdapter.getData());
                }
            }
        });

        // Both listeners above call mPresenter. It is assigned here, and onCreate returns before
        // any click or scroll callback can run.
        mPresenter = new SceneLogPresenter(this, this);
        mPresenter.loadSceneLogs(mHomeId);
    }

    @Override
    public void getSceneAndAutoDetailSuccess(SmartSceneBean sceneBean) {
        if (sceneBean != null) {
            setTitle(sceneBean.getName());
        }
    }

    @Override
    public void getSceneAndAutoDetailFailure(int errorCode) {
    }

    @Override
    public void refreshDataSuccess(List<LogStatusBean> logs) {
        // An empty first page also counts as the end, so scrolling will not request more.
        mNoMore = logs == null || logs.isEmpty();
        mAdapter.setData(logs);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshDataFailure() {
        mAdapter.setData(null);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreData(List<LogStatusBean> logs) {
        mLoadingMore = false;
        // A page that is null or empty ends paging; addData then leaves the list as it is.
        mNoMore = logs == null || logs.isEmpty();
        mAdapter.addData(logs);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreDataFailure() {
        mLoadingMore = false;
    }

    @Override
    public void onGetSceneLogDetailSuccess(List<SceneLogDetail> details) {
        // Builds one line per action, "name: message" when a message exists and otherwise just the
        // name. For example, two actions give "Lamp: offline" and "Fan" on separate lines.
        StringBuilder text = new StringBuilder();
        if (details != null) {
            for (SceneLogDetail detail : details) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(detail.getActionEntityName());
                if (!TextUtils.isEmpty(detail.getMsg())) {
                    text.append(": ").append(detail.getMsg());
                }
            }
        }
        new AlertDialog.Builder(this)
                .setMessage(text)
                .setPositiveButton(R.string.ty_confirm, null)
                .show();
    }

    @Override
    public void onGetSceneLogDetailFailure() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is null if onCreate stopped before creating it.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
