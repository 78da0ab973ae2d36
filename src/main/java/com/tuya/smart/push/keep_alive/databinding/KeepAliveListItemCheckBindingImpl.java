/*
 * Binds a keep-alive check list item: a card holding four text views, driven by a click listener,
 * a toggleActivated flag and a CheckItem. Each of the first three setters stores its value, sets
 * its own bit in mDirtyFlags (0x1 listener, 0x2 toggle, 0x4 item) and requests a rebind.
 * executeBindings later takes and clears those bits under the object's lock and updates only the
 * views tied to the set bits. Bit 0x10 marks a full refresh and is set by invalidateAll, which the
 * constructor calls, so the first pass updates every view.
 */
package com.tuya.smart.push.keep_alive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tuya.smart.common.light.IntConstants;

public class KeepAliveListItemCheckBindingImpl extends KeepAliveListItemCheckBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final androidx.cardview.widget.CardView mboundView0;

    public KeepAliveListItemCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Looks up five views from the root: index 0 is the CardView root and indexes 1 to 4 are
        // the text views handed to the superclass, with no included layouts or id-only views
        // mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public KeepAliveListItemCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields; none are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.keepAliveCheckItemDesc.setTag(null);
        this.keepAliveCheckItemTitle.setTag(null);
        this.keepAliveCheckItemToggle.setTag(null);
        this.keepAliveCheckItemToggleActivated.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags: 0x10 alone matches every mask tested in
                // executeBindings (0x11, 0x12, 0x14), so the next pass rebinds all views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id that matches none of the four known variables, telling the
        // caller the variable was not applied.
        boolean variableSet = true;
        if (IntConstants.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (IntConstants.toggleActivated == variableId) {
            setToggleActivated((boolean) variable);
        }
        else if (IntConstants.checkItem == variableId) {
            setCheckItem((com.tuya.smart.push.keeplive.data.CheckItem) variable);
        }
        else if (IntConstants.viewModel == variableId) {
            setViewModel((com.tuya.smart.push.keeplive.CheckItemsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(IntConstants.clickListener);
        super.requestRebind();
    }
    @Override
    public void setToggleActivated(boolean ToggleActivated) {
        this.mToggleActivated = ToggleActivated;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(IntConstants.toggleActivated);
        super.requestRebind();
    }
    @Override
    public void setCheckItem(@Nullable com.tuya.smart.push.keeplive.data.CheckItem CheckItem) {
        this.mCheckItem = CheckItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(IntConstants.checkItem);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.tuya.smart.push.keeplive.CheckItemsViewModel ViewModel) {
        // Only stores the model: no dirty bit is set and no rebind is requested, and
        // executeBindings does not read it.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside the lock means a setter called during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // checkItem.operationPath
        java.lang.String viewModelOperationPath = null;
        // checkItem.title
        java.lang.String viewModelTitle = null;
        android.view.View.OnClickListener clickListener = mClickListener;
        boolean toggleActivated = mToggleActivated;
        com.tuya.smart.push.keeplive.data.CheckItem checkItem = mCheckItem;
        boolean viewModelToggleActivated = false;

        if ((dirtyFlags & 0x12L) != 0) {

                // !toggleActivated
                viewModelToggleActivated = !toggleActivated;
        }
        if ((dirtyFlags & 0x14L) != 0) {



                // With a null checkItem both strings stay null and are passed to setText as null.
                if (checkItem != null) {
                    // read checkItem.title
                    viewModelTitle = checkItem.getTitle();
                    // read checkItem.operationPath
                    viewModelOperationPath = checkItem.getOperationPath();
                }
        }
        // Example: after only setCheckItem the flags are 0x4; 0x4 & 0x14 is non-zero so the text
        // is rebound, while 0x4 & 0x11 and 0x4 & 0x12 are zero so the listener and toggle views
        // are left as they were.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keepAliveCheckItemDesc, viewModelOperationPath);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keepAliveCheckItemTitle, viewModelTitle);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.keepAliveCheckItemToggle.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // The two views receive opposite values for setIsGone, toggleActivated and its
            // negation, and keepAliveCheckItemToggleActivated also gets toggleActivated through
            // setWhenActivated.
            com.tuya.smart.common.light.ViewBindingAdapters.setIsGone((android.view.View) this.keepAliveCheckItemToggle, toggleActivated);
            com.tuya.smart.common.light.ViewBindingAdapters.setIsGone((android.view.View) this.keepAliveCheckItemToggleActivated, viewModelToggleActivated);
            com.tuya.smart.common.light.ViewBindingAdapters.setWhenActivated(this.keepAliveCheckItemToggleActivated, toggleActivated);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
