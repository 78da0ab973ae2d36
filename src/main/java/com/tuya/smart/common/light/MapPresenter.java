package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.view.IMapView;

/**
 * MapPresenter: opens the map location picker (route "map_location_setting"); the picked place
 * comes back to the activity as result code 10001 with "lat", "lng", "country", "province",
 * "city" and "address".
 */
public class MapPresenter extends BasePresenter {
    public static final int REQUEST_MAP_LOCATION = 10001;

    private final Activity activity;
    private final IMapView view;

    public MapPresenter(Activity activity, IMapView view) {
        super(activity);
        this.activity = activity;
        this.view = view;
    }

    public void gotoMap() {
        UrlRouter.start(UrlRouter.buildIntent(activity, "map_location_setting", new Bundle(), REQUEST_MAP_LOCATION));
    }

    public IMapView getView() {
        return view;
    }
}
