/*
 * Contract for a source that emits lists of Discover items through an RxJava Observable and can
 * release its resources in onDestroy.
 */
package com.tuya.smart.light.discover.data.source;

import com.tuya.smart.light.discover.domain.model.Discover;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface DiscoverDataSource {
    Observable<ArrayList<Discover>> getDiscovers();

    void onDestroy();
}
