/*
 * Keeps a single-choice dialog's checked row in step with an enum data point. On update it finds
 * the current value's position in the bean's range list and marks that row in the adapter.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.commonbiz.bean.IEnumDpParseBean;
import com.tuya.smart.uispecs.component.dialog.ContentSingleChoiceManger;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.tuya.smart.uispecs.component.shortcutview.IShortcutUpdator;

import java.util.List;

public class ShortcutSingleChoice extends ContentSingleChoiceManger implements IShortcutUpdator {

    public ShortcutSingleChoice(Context context, ContentTypeSingleChooseBean beans, IDialogListener listener) {
        super(context, beans, listener);
    }

    @Override
    public void update(Object data, IDpParseBean bean) {
        if (data == null || bean == null) {
            return;
        }
        // Beans that are not enum beans are ignored.
        if (bean instanceof IEnumDpParseBean) {
            IEnumDpParseBean enumBean = (IEnumDpParseBean) bean;
            List rangerList = enumBean.getRangList();
            if (rangerList == null) {
                return;
            }
            // Matched with equals. For example, range [low, mid, high] with current value mid
            // checks row 1, and a value missing from the list gives -1.
            int beanIndex = rangerList.indexOf(enumBean.getCurDpValue());
            adapter.setCheckItem(beanIndex);
            adapter.notifyDataSetChanged();
        }

    }
}
