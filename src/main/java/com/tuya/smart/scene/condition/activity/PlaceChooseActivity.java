/*
 * Works as the view of PlaceChoosePresenter: the presenter fills the located-city row through
 * setLocationCityName and the city list through updatePlaceList. Tapping a city row sets the
 * presenter's selectedPlace and calls selectPlace. Tapping the located row calls confirmSelection.
 * When the presenter calls finishActivity, the result is returned first and the screen then
 * closes.
 */
package com.tuya.smart.scene.condition.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.tuya.smart.common.light.PlaceChoosePresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.condition.view.IPlaceChooseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that picks the city of a weather or sunrise/sunset condition: the located city on top,
 * then the cities of the account's country (intent "intent_select_city_index" ticks one). A pick
 * is posted as a place event and, for a caller waiting for a result, returned as "city"/"cityId".
 */
public class PlaceChooseActivity extends BaseActivity implements IPlaceChooseView {

    public PlaceChoosePresenter mPresenter;
    public TextView mTvLocation;
    public RecyclerView mRvPlaces;
    public PlaceAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_condition_activity_place_choose);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.ty_place_nav_title));

        mTvLocation = findViewById(R.id.tv_scene_place_location);
        // The lambda reads mPresenter when tapped, so it works even though the presenter is built
        // a few lines later.
        mTvLocation.setOnClickListener(v -> mPresenter.confirmSelection());
        mRvPlaces = findViewById(R.id.rv_scene_places);
        mRvPlaces.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PlaceAdapter();
        mRvPlaces.setAdapter(mAdapter);

        mPresenter = new PlaceChoosePresenter(this, this);
        mPresenter.loadPlacesByCountry();
    }

    public void onPlaceClick(PlaceFacadeBean place) {
        // The pick becomes the selection, so the activity result carries it as well.
        mPresenter.selectedPlace = place;
        mPresenter.selectPlace(place);
    }

    @Override
    public void finishActivity() {
        // returnResult runs before finish, so whatever it sets is in place when the activity
        // closes.
        mPresenter.returnResult();
        finish();
    }

    @Override
    public void setLocationCityName(PlaceFacadeBean place) {
        // A null place clears the label.
        mTvLocation.setText(place == null ? "" : place.getCity());
    }

    @Override
    public void updatePlaceList(List<PlaceFacadeBean> places) {
        mAdapter.setData(places);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /** Rows of city names; the ticked one is the current choice. */
    public class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.Holder> {
        /**
         * The adapter keeps its own copy of the list; setData replaces the contents and treats
         * null as empty.
         */
        private final List<PlaceFacadeBean> places = new ArrayList<>();

        public void setData(List<PlaceFacadeBean> data) {
            places.clear();
            if (data != null) {
                places.addAll(data);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_checked, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            PlaceFacadeBean place = places.get(position);
            holder.text.setText(place.getCity());
            // The tick comes from the bean's choose flag, so a redraw after the presenter updates
            // the flags moves the tick.
            holder.text.setChecked(place.isChoose());
            // The listener is set again on every bind and captures the bean at this position, so a
            // recycled row reports its current city.
            holder.itemView.setOnClickListener(v -> onPlaceClick(place));
        }

        @Override
        public int getItemCount() {
            return places.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            final CheckedTextView text;

            Holder(View itemView) {
                super(itemView);
                // The root of simple_list_item_checked is a CheckedTextView, which makes this cast
                // valid.
                text = (CheckedTextView) itemView;
            }
        }
    }
}
