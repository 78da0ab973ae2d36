/*
 * Display contract of the firmware update screen. Each method makes one UI change: showing or
 * hiding the loading view, progress bar or operation button, switching between the updating and
 * latest-version states, setting texts and progress, or posting a toast or dialog. Whatever
 * implements it only renders what its caller pushes.
 */
package com.tuya.smart.panel.newota.view;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

/** IOtaUpdateView: written from its callers in this repo; holds only the members they use. */
public interface IOtaUpdateView {
    void finishActivity();
    void hideLoadingView();
    void hideOperationButton();
    void hideProgressBar();
    void setBottomText(String arg0);
    void setCurrentProgress(int arg0);
    void setDescription(String arg0);
    void setOTAStatus(int arg0);
    void setOperationButtonText(String arg0);
    void setProgressBarLeftText(boolean arg0, String arg1);
    void setProgressBarRightText(boolean arg0, String arg1);
    void setSubTitle(String arg0);
    void showAutoUpgradeStateAfterChange(boolean arg0);
    /**
     * There are three showDialog overloads. This one takes four strings and a confirm-and-cancel
     * listener, while the two-string overload at the end takes no listener.
     */
    void showDialog(String arg0, String arg1, String arg2, String arg3, BooleanConfirmAndCancelListener arg4);
    void showLatestVersionUI(String arg0);
    void showLoadingView();
    void showOperationButton();
    void showProgressBar();
    void showStatusToast(String arg0);
    void showUpdatingUI();
    void hideUpdatingUI();
    void hideLatestVersionUI();
    void stopProgressAnim();
    /** Status of the running upgrade (1 = downloading/upgrading). */
    void onStatusChanged(int status);
    void showDialog(String title, String message);
    void showDialog(String title, String message, BooleanConfirmAndCancelListener listener);
}
