/*
 * Supplies the data-binding framework with this module's lookup tables and a list of other mappers
 * to consult as dependencies. The layout tables start empty here, so getLayoutId returns 0 and
 * both getDataBinder overloads return null for any input that is not in those tables.
 * convertBrIdToString reads the fixed id-to-name pairs in BrNames.
 */
package com.syteno.sample;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a framework layout id to a local one. SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as no match.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = 
    new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tuya.android.tracker.tool.open.api.DataBinderMapperImpl());
    result.add(new com.tuya.smart.push.keep_alive.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag check runs only when the lookup yields a positive id. A view without a tag then
    // throws, and every other path reaches the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns here, before views[0] is read, because reading it would
    // otherwise throw.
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
    // An unknown tag gives 0 instead of a null unboxing, the same value that a null tag returns.
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids that were never put into BrNames give null; for example, 5 has no entry.
    String tmpVal = BrNames.names.get(localId);
    return tmpVal;
  }

  public static class BrNames {
    public static final SparseArray<String> names = new SparseArray<String>(6);

    static {
      names.put(0, "_all");
      names.put(1, "toggleActivated");
      names.put(2, "checkItem");
      names.put(3, "viewModel");
      names.put(4, "clickListener");
    }
  }

  public static class LayoutIds {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
