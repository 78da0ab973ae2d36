/*
 * Wraps another DiscoverDataSource and forwards both interface calls to it; the delegate field is
 * public and non-final, so it can be reassigned after construction.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.light.discover.data.source.DiscoverDataSource;
import com.tuya.smart.light.discover.domain.model.Discover;

import io.reactivex.Observable;

import java.util.ArrayList;

public class DelegatingDiscoverDataSource implements DiscoverDataSource {

    public DiscoverDataSource delegate;

    public DelegatingDiscoverDataSource(DiscoverDataSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public Observable<ArrayList<Discover>> getDiscovers() {
        return delegate.getDiscovers();
    }

    @Override
    public void onDestroy() {
        // Only onDestroy checks for a null delegate; getDiscovers calls the delegate directly.
        if (delegate != null) {
            delegate.onDestroy();
        }
    }
}
