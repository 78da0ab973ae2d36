/*
 * Supplies the talk mode section of a camera settings list: a title row, then one check row per
 * TalkModemode, with the stored mode's row checked. A chosen row comes back through onOperate,
 * which recovers the mode value from the row id and posts it to the caller's handler. The stored
 * mode is read from IpcConfigStore for this device each time the items are built.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.TalkModemode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class TalkModeItemProvider extends BaseCameraFunc2 {
    public static final String TALK_MODE_ID = "bqpqqqd";
    /**
     * This is kept apart from the buildItems argument. The title text and the config store use
     * this context, and the row texts use the argument.
     */
    public Context context;
    public String deviceId;

    public TalkModeItemProvider(int order, Context context, String devId) {
        super(order);
        this.context = context;
        this.deviceId = devId;
    }

    @Override
    public String getId() {
        return TALK_MODE_ID;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    /**
     * Always reported as supported, so this section is always built.
     */
    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> displayItems = new ArrayList<>();
        displayItems.add(ItemBuilder.buildThemedTitleItem(getId(),this.context.getResources().getString(R.string.ipc_basic_talkmode_txt)));
        // titles, tips, modemodes and locates are parallel arrays indexed together, and their
        // first entry is the two-way mode.
        String[] titles = new String[]{context.getString(R.string.ipc_basic_talkmode_two),
                context.getString(R.string.ipc_basic_talkmode_one)};
        String[] tips = new String[]{context.getString(R.string.ipc_basic_talkmode_two_tips),
                context.getString(R.string.ipc_basic_talkmode_one_tips)};
        TalkModemode[] modemodes = new TalkModemode[]{TalkModemode.DOUBLE, TalkModemode.SINGLE};
        NormaItem.LOCATE[] locates = new NormaItem.LOCATE[]{NormaItem.LOCATE.START, NormaItem.LOCATE.END};
        IpcConfigStore ipcConfigStore = new IpcConfigStore(this.context, deviceId);
        // A missing callmode entry yields -1, so no row is checked unless some mode's talk value
        // equals -1.
        int  talkMode = ipcConfigStore.getInt("callmode", -1);
        // The loop runs forwards, so DOUBLE is added before SINGLE. Each item id is getId() plus
        // the talk value, which handleOperate parses back.
        for (int i = 0; i < titles.length; ++i) {
            displayItems.add(ItemBuilder.buildCheckItemWithSub(getId() + modemodes[i].getTalkValue(),
                    titles[i], tips[i],locates[i], modemodes[i].getTalkValue() == talkMode));
        }
        return displayItems;
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE type, boolean param, Handler handler) {
        // key 的后缀是所选对讲模式的值
        String value = key.substring(getId().length(), key.length());
        Message msg = new Message();
        // The handler receives what 11111 with the Integer mode value as obj.
        msg.what = 11111;
        msg.obj = Integer.parseInt(value);
        handler.sendMessage(msg);
    }
}
