/*
 * A toggle row inside a family dialog. It inflates the switch layout, takes its initial state from
 * a ContentTypeSwitchBean, and redraws the selection, icon tint and status label from the chosen
 * flag. A tap toggles the row only when the listener is a ConfirmReturnListener, writing the
 * change back to the bean and reporting the position and new value. update and setChosen change
 * the state from outside without touching the bean or the listener.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSwitchBean;
import com.tuya.smart.uispecs.component.shortcutview.R;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class SwitchItemView extends AbstractShortcutView {
    public FrameLayout switchLayout;
    public LinearLayout switchContainer;
    public ImageView switchCenterIcon;
    public TextView statusText;
    public IDialogListener dialogListener;
    public ContentTypeSwitchBean switchBean;
    /**
     * The row's current state; getValue returns it boxed as a Boolean.
     */
    public boolean chosen;

    public SwitchItemView(Context context, ContentTypeSwitchBean switchBean, IDialogListener listener) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_switch, null);
        this.switchBean = switchBean;
        this.dialogListener = listener;
        initViews();
    }

    public final void initViews() {
        switchContainer = rootView.findViewById(R.id.ll_switch);
        switchLayout = rootView.findViewById(R.id.fl_switch);
        switchCenterIcon = rootView.findViewById(R.id.iv_switch_center);
        statusText = rootView.findViewById(R.id.tv_status);

        chosen = switchBean.isChooseStatus();
        refreshView();

        switchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // With any other listener type a tap is only tracked and changes nothing.
                if (dialogListener != null && dialogListener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                    chosen = !chosen;
                    switchBean.setChooseStatus(chosen);
                    // currentObject holds the new value only while it differs from the bean's
                    // first value. For example, with first true, one tap stores false and a second
                    // tap back to true resets it to null.
                    if (switchBean.getFirst() != (boolean) getValue()) {
                        switchBean.setCurrentObject(getValue());
                    } else {
                        switchBean.setCurrentObject(null);
                    }
                    ((FamilyDialogUtils.ConfirmReturnListener) dialogListener).onValueChanged(switchBean.getPosition(), getValue());
                    refreshView();
                }
            }
        });
    }

    @Override
    public Object getValue() {
        return chosen;
    }

    public final void refreshView() {
        switchLayout.setSelected(chosen);
        // Tints the center icon with the theme's primary color when chosen and its disabled color
        // otherwise.
        switchCenterIcon.setColorFilter(chosen ? ThemeColorTokens.instance.getPrimaryColor() : ThemeColorTokens.instance.getDisabledColor(), PorterDuff.Mode.SRC_IN);


        // Labels come from a map keyed by the boolean state, and a missing or empty label blanks
        // the text.
        if (switchBean.getSwitchStatus() != null && !TextUtils.isEmpty(switchBean.getSwitchStatus().get(chosen))) {
            statusText.setText(switchBean.getSwitchStatus().get(chosen));
        } else {
            statusText.setText("");
        }
    }

    @Override
    public void update(Object o, IDpParseBean dpParseBean) {
        // Values that are not Boolean are ignored.
        if (o != null && o instanceof Boolean) {
            setChosen((Boolean) o);
        }
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
        refreshView();
    }
}
