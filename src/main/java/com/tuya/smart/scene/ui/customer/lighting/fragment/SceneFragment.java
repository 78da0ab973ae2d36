/*
 * Shows the current family's lighting scenes grouped by room, as a ViewPager with one page per
 * room, linked to a tab strip. onCreateView finds the views, attaches the pager adapter, builds
 * both presenters with this fragment as their view and asks the list presenter for the title and
 * the scenes. Each redraw (updateSceneList, also reached from loadFinish) reads the rooms from
 * LightSceneRepository and rebuilds one LightingSceneAdapter per room; the pager then recreates
 * every page. Card events go through one shared listener to the scene presenter, and brightness
 * corrections come back through updateLightingProgress. onDestroyView releases both presenters.
 */
package com.tuya.smart.scene.ui.customer.lighting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.tuya.smart.common.light.LightSceneListPresenter;
import com.tuya.smart.common.light.LightScenePresenter;
import com.tuya.smart.common.light.LightSceneRepository;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.lighting.bean.LightSmartSceneBean;
import com.tuya.smart.scene.lighting.bean.RoomSceneBean;
import com.tuya.smart.scene.lighting.view.ISceneListView;
import com.tuya.smart.scene.ui.customer.lighting.adapter.LightingSceneAdapter;
import com.tuya.smart.scene.ui.customer.lighting.view.ISceneAreaControlView;
import com.tuya.smart.uispecs.component.tab.PagerTab;

import java.util.ArrayList;
import java.util.List;

/**
 * The lighting-scene tab (job A1): the family name, one tab per room and, per room, a grid of scene
 * cards (LightingSceneAdapter). LightSceneListPresenter loads the rooms' scenes into
 * LightSceneRepository and tells this view to redraw; a card click runs the scene, a long click
 * edits it, and releasing the brightness bar sends the new brightness (LightScenePresenter).
 */
public class SceneFragment extends BaseFragment implements ISceneListView, ISceneAreaControlView {

    private LightSceneListPresenter listPresenter;
    private LightScenePresenter scenePresenter;
    private TextView tvFamilyName;
    private TextView tvNetworkTip;
    private PagerTab tlRooms;
    private ViewPager vpRoomScenes;
    private ProgressBar pbLoading;
    /**
     * Created once with the fragment; its per-room adapters are thrown away and rebuilt on every
     * setRooms call.
     */
    private final RoomPagerAdapter pagerAdapter = new RoomPagerAdapter();

    public static SceneFragment newInstance() {
        return new SceneFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.scene_ui_fragment_lighting_scene, container, false);
        tvFamilyName = root.findViewById(R.id.tv_family_name);
        tvNetworkTip = root.findViewById(R.id.tv_network_tip);
        tlRooms = root.findViewById(R.id.tl_rooms);
        vpRoomScenes = root.findViewById(R.id.vp_room_scenes);
        pbLoading = root.findViewById(R.id.pb_loading);
        vpRoomScenes.setAdapter(pagerAdapter);
        tlRooms.setViewPager(vpRoomScenes);
        // Presenters are built only after every view field is found, so any callback they make
        // into this view finds the fields set.
        listPresenter = new LightSceneListPresenter(requireActivity(), this);
        scenePresenter = new LightScenePresenter(requireActivity(), this);
        listPresenter.updateFamilyTitle();
        listPresenter.reloadScenes();
        listPresenter.loadScenes(true);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Null checks cover a fragment whose view is torn down without onCreateView having built
        // the presenters.
        if (listPresenter != null) {
            listPresenter.onDestroy();
        }
        if (scenePresenter != null) {
            scenePresenter.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public String getPageName() {
        return "SceneFragment";
    }

    @Override
    public void updateSceneList() {
        List<RoomSceneBean> rooms = LightSceneRepository.getInstance().getRooms();
        pagerAdapter.setRooms(rooms);
        // The tab strip is notified separately from the pager so its titles follow the new room
        // list.
        tlRooms.notifyDataSetChanged();
    }

    @Override
    public void switchTabByPos(int pos, boolean isSmooth) {
        // Positions outside the current room count are ignored; with 3 rooms, pos 3 or -1 does
        // nothing.
        if (pos >= 0 && pos < pagerAdapter.getCount()) {
            vpRoomScenes.setCurrentItem(pos, isSmooth);
        }
    }

    @Override
    public void updateFamilyName(String family) {
        tvFamilyName.setText(family);
    }

    @Override
    public void updateFail(String msg) {
        showToast(msg);
    }

    @Override
    public void showNetWorkTipView(int resId) {
        tvNetworkTip.setText(resId);
        tvNetworkTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetWorkTipView() {
        tvNetworkTip.setVisibility(View.GONE);
    }

    @Override
    public void loadFinish() {
        pbLoading.setVisibility(View.GONE);
        // Hiding the spinner and redrawing from the repository shows whatever the load left there.
        updateSceneList();
    }

    @Override
    public void loadStart() {
        pbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void isShowFamilyTitle(boolean show) {
        tvFamilyName.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The brightness change was refused: put the card at that position of the shown room back to
     * the given brightness.
     */
    @Override
    public void updateLightingProgress(int position, int progress) {
        // position indexes the list of the page shown now; no page, -1 or an index past the end
        // returns without change.
        LightingSceneAdapter adapter = pagerAdapter.adapterAt(vpRoomScenes.getCurrentItem());
        if (adapter == null || position < 0 || position >= adapter.getDatas().size()) {
            return;
        }
        // The bean in the adapter's list is edited in place, then only that one row is rebound.
        adapter.getDatas().get(position).brightPercent = progress;
        adapter.notifyItemChanged(position);
    }

    private final LightingSceneAdapter.OnSceneItemClickListener sceneClickListener = new LightingSceneAdapter.OnSceneItemClickListener() {
        @Override
        public void onItemClick(LightSmartSceneBean item) {
            scenePresenter.executeSmartScene(item);
        }

        @Override
        public void onLongClick(LightSmartSceneBean item) {
            scenePresenter.editSmartScene(item);
        }

        @Override
        public void onLightingUpdateProgress(LightSmartSceneBean item, int oldProgress, int progress) {
            LightingSceneAdapter adapter = pagerAdapter.adapterAt(vpRoomScenes.getCurrentItem());
            // The index is the item's position in the shown page's list, or -1 when there is no
            // page or the item is absent; updateLightingProgress ignores -1.
            scenePresenter.updateSceneBright(adapter == null ? -1 : adapter.getDatas().indexOf(item), item.getCode(), oldProgress, progress);
        }

        @Override
        public void onLightingProgressUp(int position, LightSmartSceneBean item, int srcBright, int newBright) {
            // The presenter's (progress, action) reach the cloud call as (originPercent,
            // targetPercent); on failure it puts the card back to the first one.
            scenePresenter.updateSceneBright(position, item.getCode(), srcBright, newBright);
        }

        @Override
        public void onLightingLongClick(boolean isLongClick) {
            // While a card is long-pressed, the pager stops intercepting touches, so the drag
            // reaches the card instead of swiping to another room.
            vpRoomScenes.requestDisallowInterceptTouchEvent(isLongClick);
        }
    };

    /**
     * One page per room, each a two-column grid of that room's scene cards.
     */
    private class RoomPagerAdapter extends PagerAdapter {
        /**
         * rooms and adapters are parallel lists: adapters.get(i) is the grid of rooms.get(i), and
         * setRooms keeps them the same size.
         */
        private final List<RoomSceneBean> rooms = new ArrayList<>();
        private final List<LightingSceneAdapter> adapters = new ArrayList<>();

        void setRooms(List<RoomSceneBean> roomList) {
            rooms.clear();
            adapters.clear();
            if (roomList != null) {
                rooms.addAll(roomList);
            }
            for (RoomSceneBean room : rooms) {
                LightingSceneAdapter adapter = new LightingSceneAdapter(requireContext());
                adapter.setOnSceneItemClickListener(sceneClickListener);
                // A room with a null scene list gets an empty grid instead of a null adapter list.
                adapter.updateDatas(room.getSmartSceneBean() == null ? new ArrayList<>() : room.getSmartSceneBean());
                adapters.add(adapter);
            }
            notifyDataSetChanged();
        }

        /**
         * Returns null for any index with no adapter, e.g. before the first load or for -1.
         */
        LightingSceneAdapter adapterAt(int position) {
            return position >= 0 && position < adapters.size() ? adapters.get(position) : null;
        }

        @Override
        public int getCount() {
            return rooms.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            RoomSceneBean room = rooms.get(position);
            // A room without a RoomBean gets an empty tab title.
            return room.getRoomBean() == null ? "" : room.getRoomBean().getName();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager destroy and re-create every page on
            // notifyDataSetChanged, so each page picks up the freshly built adapter.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page's view is the RecyclerView itself, which is the object returned here and
            // compared by identity in isViewFromObject.
            RecyclerView list = new RecyclerView(container.getContext());
            list.setLayoutManager(new GridLayoutManager(container.getContext(), 2));
            list.setAdapter(adapters.get(position));
            container.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return list;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the RecyclerView returned by instantiateItem, so it can be removed
            // directly.
            container.removeView((View) object);
        }
    }
}
