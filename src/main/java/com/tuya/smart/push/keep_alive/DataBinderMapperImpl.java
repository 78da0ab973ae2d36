/*
 * Maps this module's three data-bound layouts to their binding classes for the data binding
 * library. A layout resource id is first turned into a local constant from 1 to 3 through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked against the expected
 * "layout/<name>_0" string before the matching BindingImpl is built. InnerLayoutIdLookup gives the
 * reverse path from tag string to resource id, and InnerBrLookup turns numeric variable ids into
 * names. collectDependencies gives the library one more mapper to consult.
 */
package com.tuya.smart.push.keep_alive;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tuya.smart.push.keep_alive.databinding.KeepAliveActivityPermissionDescBindingImpl;
import com.tuya.smart.push.keep_alive.databinding.KeepAliveFragmentCheckItemsBindingImpl;
import com.tuya.smart.push.keep_alive.databinding.KeepAliveListItemCheckBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_KEEPALIVEACTIVITYPERMISSIONDESC = 1;

  public static final int LAYOUT_KEEPALIVEFRAGMENTCHECKITEMS = 2;

  public static final int LAYOUT_KEEPALIVELISTITEMCHECK = 3;

  /**
   * Maps a resource layout id to its local constant. SparseIntArray.get yields 0 for an id not put
   * here, so 0 is never used as a local constant and the callers test for > 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tuya.smart.push.keep_alive.R.layout.keep_alive_activity_permission_desc, LAYOUT_KEEPALIVEACTIVITYPERMISSIONDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tuya.smart.push.keep_alive.R.layout.keep_alive_fragment_check_items, LAYOUT_KEEPALIVEFRAGMENTCHECKITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tuya.smart.push.keep_alive.R.layout.keep_alive_list_item_check, LAYOUT_KEEPALIVELISTITEMCHECK);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view decides whether this view really is that layout. An untagged view
      // is an error, not a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_KEEPALIVEACTIVITYPERMISSIONDESC: {
          // Only the exact _0 tag is accepted. A view carrying any other tag fails with
          // IllegalArgumentException instead of getting a binding.
          if ("layout/keep_alive_activity_permission_desc_0".equals(tag)) {
            return new KeepAliveActivityPermissionDescBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for keep_alive_activity_permission_desc is invalid. Received: " + tag);
        }
        case  LAYOUT_KEEPALIVEFRAGMENTCHECKITEMS: {
          if ("layout/keep_alive_fragment_check_items_0".equals(tag)) {
            return new KeepAliveFragmentCheckItemsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for keep_alive_fragment_check_items is invalid. Received: " + tag);
        }
        case  LAYOUT_KEEPALIVELISTITEMCHECK: {
          if ("layout/keep_alive_list_item_check_0".equals(tag)) {
            return new KeepAliveListItemCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for keep_alive_list_item_check is invalid. Received: " + tag);
        }
      }
    }
    // Layout ids missing from the lookup give null, not an exception.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-view path: a null or empty array gives null. Otherwise only the first view's tag is
    // checked, and since no layout has a case here, the result is null even when the tag is
    // present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag checks above: for example, "layout/keep_alive_list_item_check_0" gives
    // R.layout.keep_alive_list_item_check. An unknown tag gives 0, like a null one.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, for example 5.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Each call returns a new list holding one new base adapters mapper from the data binding
    // library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Id 0 is "_all" and ids 1 to 4 name the bindable variables, so convertBrIdToString(3)
      // returns "viewModel".
      sKeys.put(0, "_all");
      sKeys.put(1, "toggleActivated");
      sKeys.put(2, "checkItem");
      sKeys.put(3, "viewModel");
      sKeys.put(4, "clickListener");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/keep_alive_activity_permission_desc_0", com.tuya.smart.push.keep_alive.R.layout.keep_alive_activity_permission_desc);
      sKeys.put("layout/keep_alive_fragment_check_items_0", com.tuya.smart.push.keep_alive.R.layout.keep_alive_fragment_check_items);
      sKeys.put("layout/keep_alive_list_item_check_0", com.tuya.smart.push.keep_alive.R.layout.keep_alive_list_item_check);
    }
  }
}
