/*
 * Shows the situations of one scene in a grid and reports the one the user taps. onCreateView
 * inflates the layout, finds the list, then reads the "situation" argument. A dp code of
 * "scene_data" gives three columns with 15dp vertical spacing; any other code gives two columns
 * with 6dp on every side. A tap stores the selection and posts a SceneDataHolder on the SDK event
 * bus. The host can preselect an item with setCurrentSituationData, swap the data with
 * setSituation, or clear the selection with rmSelect. All three go through the adapter, so they
 * need onCreateView to have run first.
 */
package com.tuya.smart.scene.lighting.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationDataBean;
import com.tuya.smart.common.light.DensityUtils;
import com.tuya.smart.common.light.SceneDataHolder;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.scene.lighting.adapter.LightingSituationAdapter;
import com.tuya.smart.sdk.TuyaSdk;

public class LightingSituationFragment extends Fragment {
    public View mView;
    public RecyclerView mRcv_situation;
    public TuyaLightSceneSituationBean mSituation;
    public TuyaLightSceneSituationDataBean mSelectDataBean;
    public LightingSituationAdapter mSituationAdapter;


    private void initData() {
        // The "situation" argument must be present and hold a situation bean whose dp code is
        // non-null, because equals is called on that code.
        Bundle args = getArguments();
        mSituation = (TuyaLightSceneSituationBean) args.getSerializable("situation");
        if (mSituation.getDpCode().equals("scene_data")) {
            mRcv_situation.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            // The 15dp and 6dp gaps are converted to pixels here, because the decorations work in
            // pixels.
            mRcv_situation.addItemDecoration(new SituaitonDecoration(getActivity(), DensityUtils.dp2px(getActivity(), 15.0F)));
        } else {
            mRcv_situation.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mRcv_situation.addItemDecoration(new SituaitonDreamDecoration(getActivity(), DensityUtils.dp2px(getActivity(), 6.0F)));
        }
        mSituationAdapter = new LightingSituationAdapter(getActivity(), mSituation);
        mSituationAdapter.setOnSituationItemClickListener(new LightingSituationAdapter.OnSituationItemClickListener() {
            @Override
            public void onItemClick(int position, TuyaLightSceneSituationDataBean dataBean) {
                // The selection is stored before the event is posted, so getSelectDataBean already
                // reflects the tap when the event goes out.
                mSelectDataBean = dataBean;
                SceneDataHolder sceneDataHolder = new SceneDataHolder();
                sceneDataHolder.setSceneData(dataBean);
                TuyaSdk.getEventBus().post(sceneDataHolder);
            }
        });
        mRcv_situation.setAdapter(mSituationAdapter);
    }

    /**
     * Returns null until an item is tapped or setCurrentSituationData finds a match.
     */
    public TuyaLightSceneSituationDataBean getSelectDataBean() {
        return mSelectDataBean;
    }

    private void initView() {
        mRcv_situation = mView.findViewById(R.id.rcv_situation);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = View.inflate(getActivity(), R.layout.scene_lighting_fragment_situation, null);
        // initView must come first, because initData configures the RecyclerView that initView
        // looks up.
        initView();
        initData();
        return mView;
    }

    public void rmSelect() {
        mSituationAdapter.rmSelect();
    }

    public boolean setCurrentSituationData(TuyaLightSceneSituationDataBean mDataBean, TuyaLightSceneSituationBean temp) {
        // temp is used only when no situation has been set yet; an existing one is never replaced
        // here.
        if (mSituation == null) mSituation = temp;
        TuyaLightSceneSituationBean bean = mSituation;
        for (TuyaLightSceneSituationDataBean dataBean : bean.getData()) {
            // An item matches on an equal situation id or an equal name, so an item named like the
            // target is selected even when its id differs. The first match wins. If nothing
            // matches, the method returns false and the previous selection stays.
            if (dataBean.getSituationId() == mDataBean.getSituationId() ||
                    TextUtils.equals(dataBean.getName(), mDataBean.getName())) {
                mSelectDataBean = dataBean;
                mSituationAdapter.setMap(mSelectDataBean.getSituationId(), true);
                return true;
            }
        }
        return false;
    }

    public void setSituation(TuyaLightSceneSituationBean situationBean) {
        // A null bean is ignored, and the adapter keeps its current data.
        if (situationBean != null) {
            mSituation = situationBean;
            mSituationAdapter.setData(mSituation.getData());
        }
    }

    public static class SituaitonDecoration extends RecyclerView.ItemDecoration {
        public int spacing; // 指定每个item之间的间距，单位：px

        public SituaitonDecoration(Context context, int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the top and bottom are padded, so rows sit 2 × spacing apart (15dp + 15dp =
            // 30dp). Columns get no horizontal gap.
            outRect.bottom = outRect.top = spacing;
        }
    }

    public static class SituaitonDreamDecoration extends RecyclerView.ItemDecoration {
        public int spacing; // 指定每个item之间的间距，单位：px

        public SituaitonDreamDecoration(Context context, int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // All four sides are padded, so neighbouring items end up 2 × spacing apart (6dp + 6dp
            // = 12dp), with 6dp at the list edges.
            outRect.top = spacing;
            outRect.bottom = spacing;
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }
}
