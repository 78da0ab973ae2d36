/*
 * Abstract binding for the keep_alive_activity_permission_desc layout, exposing its action bar
 * view and fragment container as fields. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. bind ends in the library's bind lookup,
 * which goes through the module mapper's getDataBinder and its tag check to build
 * KeepAliveActivityPermissionDescBindingImpl. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.tuya.smart.push.keep_alive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.tuya.smart.push.keep_alive.R;

@SuppressWarnings("unchecked")
public abstract class KeepAliveActivityPermissionDescBinding extends ViewDataBinding {
  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final FragmentContainerView keepAliveFragmentContainer;

  /**
   * _localFieldCount is the number of observed fields; the concrete binding passes 0.
   */
  public KeepAliveActivityPermissionDescBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View actionBarLayout, FragmentContainerView keepAliveFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBarLayout = actionBarLayout;
    this.keepAliveFragmentContainer = keepAliveFragmentContainer;
  }

  @NonNull
  public static KeepAliveActivityPermissionDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KeepAliveActivityPermissionDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is returned
    // without being added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.keep_alive_activity_permission_desc, root, attachToRoot, component);
  }

  @NonNull
  public static KeepAliveActivityPermissionDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KeepAliveActivityPermissionDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned root view has no parent and no parent layout
    // params.
    return ViewDataBinding.<KeepAliveActivityPermissionDescBinding>inflateInternal(inflater, R.layout.keep_alive_activity_permission_desc, null, false, component);
  }

  public static KeepAliveActivityPermissionDescBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KeepAliveActivityPermissionDescBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Through the mapper, an untagged view throws RuntimeException and a view with another
    // layout's tag throws IllegalArgumentException.
    return (KeepAliveActivityPermissionDescBinding)bind(component, view, R.layout.keep_alive_activity_permission_desc);
  }
}
