/*
 * Shows an accept/refuse dialog for a family invitation and sends the user's answer through
 * IFamilyInvitationModel. The model's replies arrive in handleMessage through a SafeHandler and
 * become listener callbacks and toasts; an acceptance also opens the home screen and switches to
 * the invited family. A presenter is made through Builder, which creates it from an activity,
 * fills its fields and shows the dialog only if the checks in isValid pass. With an invitation
 * code, accepting joins by code and refusing only closes the dialog. Without a code, both answers
 * go to processInvitation with the id. actionTaken ties the sending of a request to the dismiss
 * listener, which otherwise reports onDoNothing.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.R;
import com.tuya.smart.family.api.listener.InvitationResultListener;
import com.tuya.smart.family.model.IFamilyInvitationModel;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyThemeDialogUtils;

import java.lang.ref.WeakReference;

public final class FamilyInvitationPresenter implements Handler.Callback {
    public static final String TAG = FamilyInvitationPresenter.class.getSimpleName();
    public Dialog confirmDialog;
    /**
     * A weak reference keeps the presenter from holding the activity alive. dismissDialog sets it
     * to null.
     */
    public WeakReference<Activity> activityRef;
    public IFamilyInvitationModel invitationModel;
    public long invitationId;
    public String invitationCode;
    public String homeName;
    public InvitationResultListener resultListener;
    /**
     * Stays false until a request is sent, and the dismiss listener reads it to decide whether to
     * report onDoNothing.
     */
    public boolean actionTaken;

    public FamilyInvitationPresenter(Activity act) {
        activityRef = new WeakReference<>(act);
        // Passing this as the SafeHandler callback routes every model reply into handleMessage
        // below.
        invitationModel = new FamilyInvitationModel(act, new SafeHandler(act, this));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every reply hides the progress dialog that decide() shows before sending.
        ProgressDialogHelper.dismiss();

        // obj may be null, and the branches that read it check for null first.
        Result result = (Result) msg.obj;

        switch (msg.what) {
            // request error
            case -111:
                if (result != null)
                    ToastUtils.show(activityRef.get(), result.getError());
                break;
            // invitation accepted
            case 100:
                if (resultListener != null) resultListener.onAcceptSuccess(invitationId);

                enterFamily();
                break;
            // accepting failed
            case -100:
                if (resultListener != null) resultListener.onAcceptFailed(invitationId);
                if (result != null && activityRef.get() != null)
                    ToastUtils.show(activityRef.get(), (String) result.obj);
                break;
            // invitation rejected
            case -102:
                if (resultListener != null) resultListener.onRejectSuccess(invitationId);
                break;
            // rejecting failed
            case 102:
                if (resultListener != null) resultListener.onRejectFailed(invitationId);
                if (result != null && activityRef.get() != null)
                    ToastUtils.show(activityRef.get(), (String) result.obj);
                break;
            default:
                break;
        }
        // Returning false tells Handler that the message was not fully handled, so the handler's
        // own handleMessage may also run.
        return false;
    }

    private void enterFamily() {
        // Navigation starts from whichever activity is on top of the stack. If there is none,
        // neither the navigation nor the family switch happens.
        Activity act = ActivityStackManager.getTopActivity();
        if (null == act) {
            return;
        }
        PanelRouter.open(act, "syteNo://home?tab=ty_device");
        // Switch to the family the invitation was for
        AbsFamilyService absFamilyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // If no family service is registered, the user is taken home but stays on the current
        // family.
        if (absFamilyService != null) absFamilyService.switchFamily(invitationId, homeName);
    }

    private void showInvitationDialog() {
        // Repeated calls while a dialog is visible do nothing, so two dialogs never stack.
        if (confirmDialog != null && confirmDialog.isShowing()) return;

        // homeName is inserted through the format string, and a null name prints as "null".
        final String content = String.format(
                activityRef.get().getString(R.string.invitation_confirm_detail),
                homeName);
        final String title = activityRef.get().getString(R.string.invitation_confirm);
        final String cancelBtText = activityRef.get().getString(R.string.invitation_refuse);
        final String confirmBtText = activityRef.get().getString(R.string.invitation_accept);
        confirmDialog = FamilyThemeDialogUtils.blackTheme().showTwoButtonDialog(
                activityRef.get(),
                title,
                content,
                confirmBtText,
                cancelBtText,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object object) {
                        decide(false);
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object object) {
                        decide(true);
                        return true;
                    }
                }
        );
        if (confirmDialog != null) {
            confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Dismissing without a decision reports onDoNothing. actionTaken is set when
                    // a request is sent in decide() or respondWith().
                    if (!actionTaken && resultListener != null)
                        resultListener.onDoNothing();
                }
            });
        }

        // For code-based invitations the clipboard is overwritten once the dialog has been shown.
        if (!TextUtils.isEmpty(invitationCode)) {
            clearClipboard();
        }
    }

    public boolean isDialogShowing() {
        return confirmDialog != null && confirmDialog.isShowing();
    }

    public void dismissDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
            activityRef = null;
        }
    }

    /**
     * A non-empty code takes precedence, even if an invitation id was also set.
     */
    private void decide(boolean decide) {
        if (!TextUtils.isEmpty(invitationCode)) {
            respondWith(decide);
            return;
        }

        // actionTaken is set before the request is sent, so a later dismissal of the dialog does
        // not report onDoNothing.
        actionTaken = true;
        ProgressDialogHelper.showMessage(activityRef.get(), "");
        invitationModel.processInvitation(invitationId, decide);
    }

    private void respondWith(boolean decide) {
        if (decide) {
            actionTaken = true;
            invitationModel.joinByInviteCode(invitationCode);
        } else {
            // Refusing a code invitation sends nothing and leaves actionTaken false. Dismissing
            // the dialog then fires the listener, which reports onDoNothing.
            dismissDialog();
        }
    }

    private void clearClipboard() {
        Context context = ServiceLocator3.getApplication();
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            try {
                // The clip has a null label and a single space as its text, which replaces
                // whatever was copied.
                ClipData clipData = ClipData.newPlainText(null, " ");
                cm.setPrimaryClip(clipData);
            } catch (Exception e) {
                // ignored
            }
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public FamilyInvitationPresenter invitation;

        /**
         * activity() must be called first, because the other setters write into invitation, which
         * is null until this call creates it.
         */
        public Builder activity(@NonNull Activity activity) {
            this.invitation = new FamilyInvitationPresenter(activity);
            return this;
        }

        public Builder invitationId(long invitationId) {
            invitation.invitationId = invitationId;
            return this;
        }

        public Builder invitationCode(String invitationCode) {
            invitation.invitationCode = invitationCode;
            return this;
        }

        public Builder homeName(String homeName) {
            invitation.homeName = homeName;
            return this;
        }

        public Builder listener(InvitationResultListener listener) {
            invitation.resultListener = listener;
            return this;
        }

        public final boolean isValid() {
            // invitationId defaults to 0, which passes this check, so a code-only invitation is
            // valid. An id of -1 makes build() return null.
            return invitation.invitationId >= 0 &&
                    invitation.activityRef != null &&
                    invitation.activityRef.get() != null &&
                    !invitation.activityRef.get().isFinishing();
        }

        public FamilyInvitationPresenter build() {
            // Building has a side effect, since it shows the dialog. It returns null when the
            // check fails, so callers must test the result.
            if (isValid()) {
                invitation.showInvitationDialog();
                return invitation;
            }

            return null;
        }
    }
}
