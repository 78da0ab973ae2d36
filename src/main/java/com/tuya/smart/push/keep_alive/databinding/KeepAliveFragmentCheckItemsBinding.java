/*
 * Abstract binding for the check-items fragment layout. It exposes the RecyclerView list and the
 * tutorial TextView and holds one bindable variable, the CheckItemsViewModel. A view model is set
 * through the abstract setViewModel, implemented by KeepAliveFragmentCheckItemsBindingImpl, while
 * getViewModel reads the field directly. The short inflate and bind forms supply the default
 * component, and every overload reaches the library with R.layout.keep_alive_fragment_check_items.
 */
package com.tuya.smart.push.keep_alive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.push.keep_alive.R;
import com.tuya.smart.push.keeplive.CheckItemsViewModel;

@SuppressWarnings("unchecked")
public abstract class KeepAliveFragmentCheckItemsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView keepAliveCheckList;

  @NonNull
  public final TextView keepAliveViewTutorial;

  @Bindable
  public CheckItemsViewModel mViewModel;

  public KeepAliveFragmentCheckItemsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView keepAliveCheckList, TextView keepAliveViewTutorial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keepAliveCheckList = keepAliveCheckList;
    this.keepAliveViewTutorial = keepAliveViewTutorial;
  }

  /**
   * The implementation stores the value, sets a dirty bit, notifies observers and requests a
   * rebind.
   */
  public abstract void setViewModel(@Nullable CheckItemsViewModel viewModel);

  @Nullable
  public CheckItemsViewModel getViewModel() {
    // Null until a view model is set.
    return mViewModel;
  }

  @NonNull
  public static KeepAliveFragmentCheckItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KeepAliveFragmentCheckItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.keep_alive_fragment_check_items, root, attachToRoot, component);
  }

  @NonNull
  public static KeepAliveFragmentCheckItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KeepAliveFragmentCheckItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root-less inflate: the result is not attached and has no parent layout params.
    return ViewDataBinding.<KeepAliveFragmentCheckItemsBinding>inflateInternal(inflater, R.layout.keep_alive_fragment_check_items, null, false, component);
  }

  public static KeepAliveFragmentCheckItemsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KeepAliveFragmentCheckItemsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the mapper builds KeepAliveFragmentCheckItemsBindingImpl for this
    // layout's tag.
    return (KeepAliveFragmentCheckItemsBinding)bind(component, view, R.layout.keep_alive_fragment_check_items);
  }
}
