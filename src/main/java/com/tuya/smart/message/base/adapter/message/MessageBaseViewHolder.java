/*
 * Shared edit-mode behaviour for message rows: each bind slides the content container and shows or
 * hides the selection checkbox from the bean's edit flag, then copies its checked flag onto the
 * box.
 */
package com.tuya.smart.message.base.adapter.message;

import com.tuya.smart.common.light.ServiceLocator3;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.ViewAnimHelper;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.uispecs.component.CheckBoxWithAnim;

public abstract class MessageBaseViewHolder extends RecyclerView.ViewHolder {


    public CheckBoxWithAnim mCbSelect;
    public ViewGroup mView;

    public MessageBaseViewHolder(View itemView) {
        super(itemView);
        mCbSelect = itemView.findViewById(R.id.cb_select);
        // Made non-clickable so the box cannot toggle itself; its state comes only from the bean
        // on each bind.
        mCbSelect.setClickable(false);
        mView = itemView.findViewById(R.id.cl_content);
    }

    public void bindView(MessageStatusBean bean, int position, boolean animate, MessageListAdapter.OnItemClickListener listener) {
        // The offset is 36dp converted to pixels and negated, for example -108 at a density of 3;
        // animate chooses between an animated and an immediate change.
        ViewAnimHelper.slideView(
                mView,
                bean.isEdit(),
                ViewAnimHelper.dpToPx(itemView.getContext(), 36.0F) * -1.0F,
                animate);
        ViewAnimHelper.setCheckBoxVisible(mCbSelect, bean.isEdit(), animate);

        if (bean.isChecked()) {
            mCbSelect.setChecked(true, false);
        } else {
            mCbSelect.setChecked(false, false);
        }

        // 选中
        mCbSelect.setContentDescription(ServiceLocator3.getApplication().getString(R.string.auto_test_message_choose_item));
    }
}
