// Storage of view-resource rows.
package com.tuya.android.tracker.core.db;

public interface ViewResDao {
    void update(ViewResBean viewResBean);

    void insert(ViewResBean viewResBean);

    /**
     * Looks up a row by its view path; each row pairs a view path with a resource url.
     */
    ViewResBean queryByViewPath(String viewPath);

    void deleteAll();
}
