/*
 * Loads every row of the external video MediaStore table, with no filter or sort, into a
 * GalleryAdapter. The loader runs under id 3 of the given fragment's LoaderManager. attach starts
 * or reconnects it, and detach destroys it.
 */
package com.tuya.smart.gallery.fragment.loader;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.tuya.smart.gallery.fragment.adapter.GalleryAdapter;

/**
 * Video Loader
 */
public class VideoLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final Uri QUERY_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    public Fragment mFragment;
    public GalleryAdapter mAdapter;

    public VideoLoader(Fragment collectionFragment, GalleryAdapter mediaListAdapter) {
        mFragment = collectionFragment;
        mAdapter = mediaListAdapter;
    }



    public void attach() {
        // initLoader reuses an existing loader with id 3, so repeated attach calls reconnect to
        // its data rather than querying again.
        LoaderManager.getInstance(mFragment).initLoader(3, new Bundle(), this);
    }

    public void detach() {
        // Destroying the loader releases its cursor, and the adapter is cleared through
        // onLoaderReset.
        LoaderManager.getInstance(mFragment).destroyLoader(3);
    }


    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // Null projection, selection and sort mean all columns and all rows in the provider's
        // default order; the fragment must be attached for getContext to return a context.
        return new CursorLoader(mFragment.getContext(), QUERY_URI, null , null , null , null);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        mAdapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        mAdapter.swapCursor(data);
    }
}
