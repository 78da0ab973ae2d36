/*
 * Renders items of the switch-holder type as rows with a title and a switch, and turns toggles
 * back into item updates. createViewHolder builds the holder and bindViewHolder copies the item
 * into it. The operator, when applied to a holder, installs one shared checked-change listener. On
 * a toggle, that listener reads the item from the switch's tag, stores the new state and the
 * button on it, and forwards it to the optional OnSwitchListener.
 */
package com.tuya.smart.uispec.list.plug.text.switchbt;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.CompoundButtonHolder;
import com.tuya.smart.uispec.list.R;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;

public class SwitchTextUIDelegate extends BaseUIDelegate<CompoundButtonHolder, SwitchTextViewHolder> {

    /**
     * One listener instance serves every row, which works because each switch carries its own item
     * as its tag.
     */
    public IOperator operator = new IOperator<SwitchTextViewHolder>() {

        @Override
        public void operate(SwitchTextViewHolder holder) {
            if (checkedChangeListener != null) {
                holder.updateSwitchListener(checkedChangeListener);
            }
        }
    };

    public OnSwitchListener switchListener = null;
    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            ViewTrackerAgent.onCheckedChanged(compoundButton, isChecked);
            // Depends on SwitchTextViewHolder.update having tagged the switch; a toggle before any
            // bind would find no item here.
            CompoundButtonHolder item = (CompoundButtonHolder) compoundButton.getTag();
            item.setChecked(isChecked);
            // Stores the button so the listener receives the view together with the new state.
            item.setCompoundButton(compoundButton);
            // Without a listener, the item's checked state is still updated.
            if (switchListener != null) {
                switchListener.onSwitch(item);
            }
        }
    };

    public SwitchTextUIDelegate(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.baselist_delegate_text_switch;
    }

    public void setSwitchListener(OnSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    @Override
    public boolean isForViewType(IUIItemBean bean) {
        // Any instance of the holder type, including its subclasses, is claimed by this delegate.
        return (bean instanceof CompoundButtonHolder);
    }

    @Override
    public void bindViewHolder(SwitchTextViewHolder baseLightViewHolder, CompoundButtonHolder item) {
        baseLightViewHolder.update(item);
    }

    @Override
    public SwitchTextViewHolder createViewHolder(View root) {
        return new SwitchTextViewHolder(root);
    }

    @Nullable
    @Override
    public IOperator getOperator() {
        return operator;
    }
}
