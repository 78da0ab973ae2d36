/*
 * Handles a group whose devices cannot be controlled: checkGroupDevices asks the status model for
 * a code and, for -3 or -2, shows a dialog with the matching message. That dialog offers
 * dismissing or managing the group. Dismissing opens a confirm dialog whose DismissConfirmListener
 * sends the request and whose DismissCallback calls back into notifyGroupDissolved. Static
 * accessors let those listener classes reach the helper's context and methods.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.model.IDpStatusModel;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.uispecs.component.util.FamilyThemeDialogUtils;

public class GroupDeleteHelper {
    public IDpStatusModel dpStatusModel;
    public String sourceId;
    public String targetId;
    public boolean hasDevices;
    public Context context;
    /**
     * Both handlers are empty, so a shared group gets the message with no follow-up action.
     */
    public FamilyDialogUtils.ConfirmAndCancelListener shareDialogListener = new FamilyDialogUtils.ConfirmAndCancelListener() {

        @Override
        public void onConfirmClick() {
        }

        @Override
        public void onCancelClick() {
        }
    };

    public GroupDeleteHelper(Context context, IDpStatusModel dpStatusModel, String sourceId, String targetId, boolean hasDevices) {
        this.dpStatusModel = dpStatusModel;
        this.sourceId = sourceId;
        this.targetId = targetId;
        this.context = context;
        this.hasDevices = hasDevices;
    }

    /**
     * Static entry points that take the helper explicitly; DismissCallback uses getContext and
     * notifyGroupDissolvedFor.
     */
    public static void showDismissConfirmFor(GroupDeleteHelper helper, long groupId) {
        helper.showDismissConfirm(groupId);
    }

    public static void notifyGroupDissolvedFor(GroupDeleteHelper helper, long groupId) {
        helper.notifyGroupDissolved(groupId);
    }

    public static void openGroupPageFor(GroupDeleteHelper helper, long groupId) {
        helper.openGroupPage(groupId);
    }

    public static Context getContext(GroupDeleteHelper helper) {
        return helper.context;
    }

    public final void showDismissConfirm(final long groupId) {
        FamilyThemeDialogUtils.getBlackTheme().showDefaultConfirmDialog(context, context.getString(R.string.ty_simple_confirm_title), context.getString(R.string.group_dismiss_dialog_title), new DismissConfirmListener(this, groupId));
    }

    public final void notifyGroupDissolved(long groudId) {
        // The service is looked up by class name; when none is registered, the dissolve notice is
        // dropped without error.
        AbsDeviceService service = (AbsDeviceService) ServiceLocator.getInstance().getService(AbsDeviceService.class.getName());
        if (service != null) {
            service.onGroupDissolved(groudId);
        }
    }

    public int checkGroupDevices(final GroupBean groupBean) {
        if (dpStatusModel != null) {
            // The target id is passed first, then the source id.
            int check = dpStatusModel.getGroupDpStatus(targetId, sourceId);
            switch (check) {
                case -3:
                    showNoDeviceDialog(groupBean, context.getString(R.string.group_no_online_device));
                    break;
                case -2:
                    showNoDeviceDialog(groupBean, context.getString(R.string.group_no_device));
                    break;
            }
            // Any other code shows no dialog. The return is 0 whenever a model exists, whatever
            // the code, and -1 only when the model is null.
            return 0;
        } else {
            return -1;
        }
    }

    public void showNoDeviceDialog(final GroupBean groupBean, final String message) {
        if (groupBean == null) return;
        // A null group shows nothing; without devices only a toast is shown and the message goes
        // unused.
        if (!hasDevices) {
            ToastUtil5.showToast(context, R.string.group_no_device);
            return;
        } else {
            if (groupBean.isShare()) {
                FamilyDialogUtils.showConfirmCancel(context, message, "", shareDialogListener);
            } else {
                // For a group that is not shared, the confirm button leads to the dismiss
                // confirmation and the cancel button opens the group page, both using the group's
                // id.
                FamilyThemeDialogUtils.getBlackTheme().showTwoButtonDialog(context, "", message, context.getString(R.string.group_no_device_dismiss), context.getString(R.string.group_no_device_manage), new BooleanConfirmAndCancelListener() {

                    @Override
                    public boolean onConfirm(Object param) {
                        showDismissConfirm(groupBean.getId());
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object param) {
                        openGroupPage(groupBean.getId());
                        return true;
                    }
                });
            }
        }
    }


    public final void openGroupPage(long groupId) {
        Bundle bundle = new Bundle();
        // The id is passed as a long under "extra_group_id" to the "group" route.
        bundle.putLong("extra_group_id", groupId);
        RouteBuilder urlBuilder = UrlRouter.makeBuilder(context, "group");
        urlBuilder.putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }
}
