/*
 * Abstract binding for one check list row, exposing four TextViews (description, title, toggle and
 * activated toggle). It holds four bindable variables: the CheckItem, a click listener, a toggle
 * flag and the CheckItemsViewModel. Each variable has an abstract setter left to the concrete
 * binding and a getter that reads the field directly. The inflate and bind helpers reach the
 * library with R.layout.keep_alive_list_item_check and defer to the mapper, which builds
 * KeepAliveListItemCheckBindingImpl for this layout's tag.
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

import com.tuya.smart.push.keep_alive.R;
import com.tuya.smart.push.keeplive.CheckItemsViewModel;
import com.tuya.smart.push.keeplive.data.CheckItem;

@SuppressWarnings("unchecked")
public abstract class KeepAliveListItemCheckBinding extends ViewDataBinding {
  @NonNull
  public final TextView keepAliveCheckItemDesc;

  @NonNull
  public final TextView keepAliveCheckItemTitle;

  @NonNull
  public final TextView keepAliveCheckItemToggle;

  @NonNull
  public final TextView keepAliveCheckItemToggleActivated;

  /**
   * These four variable fields match the names in the module mapper's variable-name table:
   * checkItem, clickListener, toggleActivated and viewModel.
   */
  @Bindable
  public CheckItem mCheckItem;

  @Bindable
  public View.OnClickListener mClickListener;

  /**
   * A primitive, so it reads false before setToggleActivated is called, while the three reference
   * variables read null.
   */
  @Bindable
  public boolean mToggleActivated;

  @Bindable
  public CheckItemsViewModel mViewModel;

  /**
   * The four TextViews arrive in name order, description first. All four share one type, so
   * swapping two arguments would still compile and would bind the wrong views.
   */
  public KeepAliveListItemCheckBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView keepAliveCheckItemDesc, TextView keepAliveCheckItemTitle,
      TextView keepAliveCheckItemToggle, TextView keepAliveCheckItemToggleActivated) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keepAliveCheckItemDesc = keepAliveCheckItemDesc;
    this.keepAliveCheckItemTitle = keepAliveCheckItemTitle;
    this.keepAliveCheckItemToggle = keepAliveCheckItemToggle;
    this.keepAliveCheckItemToggleActivated = keepAliveCheckItemToggleActivated;
  }

  public abstract void setCheckItem(@Nullable CheckItem checkItem);

  @Nullable
  public CheckItem getCheckItem() {
    return mCheckItem;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    // Returns null until a listener is set.
    return mClickListener;
  }

  public abstract void setToggleActivated(boolean toggleActivated);

  public boolean getToggleActivated() {
    return mToggleActivated;
  }

  public abstract void setViewModel(@Nullable CheckItemsViewModel viewModel);

  @Nullable
  public CheckItemsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static KeepAliveListItemCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KeepAliveListItemCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the row is returned
    // unattached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.keep_alive_list_item_check, root, attachToRoot, component);
  }

  @NonNull
  public static KeepAliveListItemCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KeepAliveListItemCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the row gets no parent layout params.
    return ViewDataBinding.<KeepAliveListItemCheckBinding>inflateInternal(inflater, R.layout.keep_alive_list_item_check, null, false, component);
  }

  public static KeepAliveListItemCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KeepAliveListItemCheckBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the mapper building KeepAliveListItemCheckBindingImpl for this layout's
    // tag. An untagged view throws before any cast happens.
    return (KeepAliveListItemCheckBinding)bind(component, view, R.layout.keep_alive_list_item_check);
  }
}
