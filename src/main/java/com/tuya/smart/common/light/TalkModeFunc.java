/*
 * Builds the talk-mode section of the old settings list and turns a tap on one of its rows into a
 * handler message. buildItems reads the stored mode afresh on each call, so a rebuilt list shows
 * the latest stored value. Each check row's id is getId() followed by the mode's talk value, and
 * onOperate parses that value back out of the id, so both methods must keep the same id format.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.devicecontrol.mode.TalkModemode;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

/**
 * The talk-mode rows of the old settings panel (TalkModeModelImpl): two-way and one-way talk, the camera's stored
 * mode ("callmode") checked; a tapped row posts 11111 with its mode.
 */
public class TalkModeFunc implements ICameraFunc {
    public int order;
    public Context context;
    public String deviceId;

    public TalkModeFunc(int order, Context context, String devId) {
        this.order = order;
        this.context = context;
        this.deviceId = devId;
    }

    @Override
    public String getId() {
        return "FuncTalkMode";
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_basic_talkmode_txt;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(PanelItemFactory.createTextItem(getId(), context.getString(getTitleResId())));
        // The store is opened with the constructor's context, not the parameter; when no mode is
        // stored, each talk value is compared with -1.
        int talkMode = new IpcConfigStore(this.context, deviceId).getInt("callmode", -1);
        // These four arrays are read in parallel by index, and the loop is bounded by
        // modes.length, so a mode added here needs a title, tip and position at the same index or
        // the loop throws ArrayIndexOutOfBoundsException.
        TalkModemode[] modes = {TalkModemode.DOUBLE, TalkModemode.SINGLE};
        int[] titles = {R.string.ipc_basic_talkmode_two, R.string.ipc_basic_talkmode_one};
        int[] tips = {R.string.ipc_basic_talkmode_two_tips, R.string.ipc_basic_talkmode_one_tips};
        NormaItem.LOCATE[] locates = {NormaItem.LOCATE.START, NormaItem.LOCATE.END};
        for (int i = 0; i < modes.length; i++) {
            boolean checked = modes[i].getTalkValue() == talkMode;
            items.add(PanelItemFactory.createCheckClickItem(getId() + modes[i].getTalkValue(), context.getString(titles[i]),
                    context.getString(tips[i]), locates[i], checked ? CheckClickItem.CHECK_STATUS.ON : CheckClickItem.CHECK_STATUS.OFF,
                    checked));
        }
        return items;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked, Handler handler) {
        Message msg = new Message();
        msg.what = 11111;
        // A talk value of 1, for example, gives the id FuncTalkMode1 and sends the Integer 1; an
        // id without a numeric tail throws NumberFormatException. The type and checked arguments
        // are not read.
        msg.obj = Integer.parseInt(id.substring(getId().length()));
        handler.sendMessage(msg);
    }
}
