/*
 * Connects the camera settings list screen to its function model. The constructor builds a
 * CameraFuncModel2 around the inherited mHandler, and each function's onOperate is also handed
 * that handler. handleMessage turns the messages it receives into a list refresh, a toast, the
 * night-mode action sheet or a jump to the talk-mode screen. User taps come in through
 * clickFunction and switchFunction, which look up the function by key and let it operate.
 * onDestroy tears down the model together with the presenter.
 */
package com.tuya.smart.ipc.old.panelmore.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.devicecontrol.mode.NightStatusMode;
import com.tuya.smart.common.light.CameraFuncModel2;
import com.tuya.smart.common.light.DisplayUtil;
import com.tuya.smart.common.light.PanelMenuUtil;
import com.tuya.smart.common.light.ToastUtils;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.panelmore.activity.CameraTalkModeActivity;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;
import com.tuya.smart.ipc.old.panelmore.model.ICameraFuncModel;
import com.tuya.smart.ipc.old.panelmore.view.IBaseListView;
import com.syteno.stencil.adapter.ActionSheetAdapter;
import com.syteno.stencil.bean.PanelMenuBean;

import java.util.ArrayList;

public class CameraFunctionPresenter extends BasePresenter {

    public Context context;
    public IBaseListView listView;

    public ICameraFuncModel funcModel;


    /**
     * The last argument is passed unchanged to CameraFuncModel2.
     */
    public CameraFunctionPresenter(Context context, IBaseListView mCameraFunctionListView,String d) {
        super(context);
        this.context = context;
        listView = mCameraFunctionListView;
        funcModel = new CameraFuncModel2(context, mHandler,d);
    }



    @Override
    public boolean handleMessage(Message msg) {
        // Message codes without a case go to the superclass; handled codes return true, including
        // 110, which is consumed with no action. Each case except 110 hides the loading indicator
        // that clickFunction and the action sheet show before their work starts.
        switch (msg.what) {
            case 110:
                break;
            case 112:
                listView.updateSettingList(funcModel.getDisplayItems());
                listView.hideLoading();
                break;
            case 120:
                ToastUtils.show(context, context.getString(R.string.success));
                listView.updateSettingList(funcModel.getDisplayItems());
                listView.hideLoading();
                break;
            // Like 120 but with the failure toast; the list is still refreshed from the model.
            case 119:
                ToastUtils.show(context, context.getString(R.string.fail));
                listView.updateSettingList(funcModel.getDisplayItems());
                listView.hideLoading();
                break;
            // The context is cast to Activity here, so the presenter must be built with an
            // Activity context for this message.
            case 109:
                listView.hideLoading();
                showActionSheet((Activity) context);
                break;
            case 121:
                listView.gotoActivity(CameraTalkModeActivity.getGotoTalkModeActivityIntent(funcModel.getDevId(), context));
                listView.hideLoading();
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        ((BaseModel) funcModel).onDestroy();
        super.onDestroy();
    }

    /**
     * An unknown key, for which findFuncById returns null, does nothing. Otherwise loading is
     * shown before the operation starts, and the handleMessage cases hide it again.
     */
    public void clickFunction(String key) {
        final ICameraFunc cameraFunc = funcModel.findFuncById(key);
        if (cameraFunc != null) {
            listView.showLoading();
            cameraFunc.onOperate(key, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
        }
    }

    public void refreshSettingList() {
        listView.updateSettingList(funcModel.getDisplayItems());
    }

    /**
     * Unlike clickFunction, this shows no loading indicator; an unknown key is ignored.
     */
    public void switchFunction(String key, boolean status) {
        final ICameraFunc cameraFunc = funcModel.findFuncById(key);
        if (cameraFunc != null) {
            cameraFunc.onOperate(key, ICameraFunc.OPERATE_TYPE.SWITCH, status, mHandler);
        }
    }

    /**
     * 显示夜视模式选择的底部弹框
     */
    public final void showActionSheet(Activity activity) {
        final ArrayList<PanelMenuBean> list = PanelMenuUtil.getPanelMenus();
        LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.dialog_action_sheet, null);
        ListView actionSheet = (ListView) layout.findViewById(R.id.dialog_action_sheet);
        TextView cancel = (TextView) layout.findViewById(R.id.dialog_action_sheet_cancel);
        final ActionSheetAdapter adapter = new ActionSheetAdapter(list, activity);
        actionSheet.setAdapter(adapter);
        final Dialog dialog = DisplayUtil.createDialog(context, layout, R.style.Theme_BottomDialog);
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Menu ids 0, 4 and 2 map to AUTO, OPEN and CLOSE; for any other id, loading is
                // still shown but no mode is sent to the model.
                NightStatusMode statusMode = null;
                switch (adapter.getItem(position).getId()) {
                    case 0:
                        statusMode = NightStatusMode.AUTO;
                        break;
                    case 4:
                        statusMode = NightStatusMode.OPEN;
                        break;
                    case 2:
                        statusMode = NightStatusMode.CLOSE;
                        break;
                }
                listView.showLoading();
                if (statusMode != null) {
                    funcModel.setNightStatusMode(statusMode);
                }
            }

        };

        // The wrapper reports the tap to the tracker, runs the night-mode handling, then closes
        // the sheet, so every choice dismisses the dialog.
        actionSheet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ViewTrackerAgent.onItemClick(adapterView, view, i, l);
                listener.onItemClick(adapterView, view, i, l);
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
