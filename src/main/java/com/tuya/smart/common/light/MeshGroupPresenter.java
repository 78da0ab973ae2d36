/*
 * Presenter for the settings page of a mesh light group, adding rename, dismiss and member editing
 * to GroupMorePresenter. The constructor reads the mesh id, category and product id from the
 * device bean for mDevId. initGroup then picks a SIG mesh or a plain mesh group instance for
 * mGroupId. Every group action goes through that meshGroup and reports back by posting messages to
 * mHandler: 1011 carries a tip string, 1012 carries the new name, and 1013 follows an unbind
 * confirmation or a dismissal. The presenter registers itself on the SDK event bus when
 * constructed and unregisters in onDestroy, so onDestroy must be called to drop that registration.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.blemesh.api.ILightTuyaBlueMeshGroup;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.activity.MeshGroupListActivity;
import com.tuya.smart.bluemesh.activity.SigMeshGroupListActivity;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.global.model.ISuccessCallback;

import java.util.Map;

public class MeshGroupPresenter extends GroupMorePresenter implements PageCloseEvent {


    /**
     * Null when no group bean is cached for mGroupId; in that case meshGroup also stays null.
     */
    public GroupBean groupBean;

    /**
     * Stays null if the group bean was missing at construction. Rename and dismiss check for this
     * and show a failure toast instead of acting.
     */
    public ILightTuyaBlueMeshGroup meshGroup;

    public String meshId;

    public String category;

    public String productId;

    public MeshGroupPresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
        DeviceBean dev = TuyaLightSdk.getDataInstance().getDeviceBean(mDevId);
        // If the device is not found, meshId, category and productId stay null, and initGroup and
        // editGroupDevices then work with a null meshId.
        if (null != dev) {
            meshId = dev.getMeshId();
            category = dev.getCategory();
            productId = dev.getProductId();
        }
        // initGroup must run after meshId is assigned, because it uses meshId to choose the kind
        // of group instance.
        initGroup();
        TuyaSdk.getEventBus().register(this);
    }

    public final void initGroup() {
        groupBean = TuyaLightSdk.getDataInstance().getGroupBean(mGroupId);
        if (groupBean != null) {
            // SIG mesh networks need their own group instance
            if (TuyaLightSdk.getSigMeshInstance().getSigMeshBean(meshId) != null) {
                meshGroup = TuyaLightSdk.newSigMeshGroupInstance(mGroupId);
            } else {
                meshGroup = TuyaLightSdk.newBlueMeshGroupInstance(mGroupId);
            }
        } else {
            // The presenter stays in use after this; later actions are caught by the null
            // meshGroup checks.
            ToastUtils.showToast(mContext, "group init fail");
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 1007 asks the user to confirm about the unbound device. Confirming posts 1013 and
            // cancelling does nothing. The message is also passed on to the base handler
            // afterwards.
            case 1007:
                FamilyDialogUtils.showConfirmDialog((Activity) mContext, mContext.getString(R.string.device_has_unbinded), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        mHandler.sendEmptyMessage(1013);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(EmptyPlaceholder ignore) {

    }

    @Override
    public void renameGroup2(ISuccessCallback callback) {
        FamilyDialogUtils.showInputDialog((Activity) mContext, mContext.getString(R.string.rename), "", mName, mContext.getString(R.string.cancel), mContext.getString(R.string.save), new FamilyDialogUtils.InputDialogListener() {
            @Override
            public boolean onConfirm(String editText) {
                // The limit comes from a resource. For a limit of 25, a 26-character name posts
                // 1011 with the length tip and returns false, so no rename is started.
                int maxLength = mContext.getResources().getInteger(R.integer.change_device_name_limit);
                int tipInfo = com.syteno.stencil.R.string.ty_modify_device_name_length_limit;
                if (editText.length() > maxLength) {
                    mHandler.sendMessage(MessageBuilder.obtain(1011, tipInfo));
                    return false;
                }
                // This is checked after the length limit, and an empty name gets its own tip. A
                // name made only of whitespace still passes.
                if (editText.length() == 0) {
                    mHandler.sendMessage(MessageBuilder.obtain(1011, R.string.device_name_is_null));
                    return false;
                }
                renameGroup(editText);
                return true;
            }
        });
    }

    public final void renameGroup(final String titleName) {
        if (meshGroup == null) {
            ToastUtils.showToast(mContext, mContext.getString(com.syteno.stencil.R.string.fail));
            return;
        }
        // On success the group update event is posted and the cached name is updated. Then 1012 is
        // sent with the new name in Result.obj.
        meshGroup.renameGroup(titleName, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtils.showToast(mContext, mContext.getString(com.syteno.stencil.R.string.fail) + " " + errorMsg);
            }

            @Override
            public void onSuccess() {
                EventPoster.postGroupUpdate();
                GroupCache.updateGroupName(mGroupId, titleName);
                ToastUtils.showToast(mContext, mContext.getString(com.syteno.stencil.R.string.success));
                Result result = new Result();
                result.obj = titleName;
                mHandler.sendMessage(MessageBuilder.obtain(1012, result));
            }
        });
    }

    @Override
    public void dismissGroup() {
        // The group is dismissed only after the user confirms. On success it is removed from
        // GroupCache and 1013 is posted; on failure the error code and message are shown in a
        // toast.
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext, R.string.ty_simple_confirm_title,
                R.string.group_dismiss_dialog_title, new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        if (meshGroup == null) {
                            ToastUtils.showToast(mContext, mContext.getString(com.syteno.stencil.R.string.fail));
                            return;
                        }
                        meshGroup.lightingDismissGroup(new ITuyaResultCallback<Map>() {
                            @Override
                            public void onSuccess(Map map) {
                                ToastUtils.showSuccessToast(mContext, mContext.getString(com.syteno.stencil.R.string.group_dismiss_success));
                                GroupCache.removeGroup(mGroupId);
                                mHandler.sendEmptyMessage(1013);
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                ToastUtils.showToast(mContext, "dismissGroup fail " + errorCode + "  " + errorMessage);
                            }
                        });
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    @Override
    public void editGroupDevices() {
        // The same SIG mesh check as in initGroup decides which member-editing screen opens; both
        // screens receive identical arguments.
        if (TuyaLightSdk.getSigMeshInstance().getSigMeshBean(meshId) != null) {
            SigMeshGroupListActivity.startEdit(mContext, productId, meshId, mGroupId, category);
        } else {
            MeshGroupListActivity.startEdit(mContext, productId, meshId, mGroupId, category);
        }
    }
}
