/*
 * Shows a drop-down popup that lists function entries in a vertical RecyclerView. The constructor
 * inflates the layout and binds an adapter to funcItems, a list that the popup later refills in
 * place. show anchors the window under a view and rebuilds the entries from the current home's
 * role. Each click goes either to the caller's listener or to a default one, which reports an
 * analytics event, routes to a page chosen by the item index, and closes the popup.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.light.scene.function.lighting.R;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.scene.logs.adapter.LightFuncAdapter;
import com.tuya.smart.scene.logs.bean.LightStyle;
import com.tuya.smart.scene.logs.drawable.LightDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

final public class LightFuncPopup {
    public PopupWindow popupWindow;
    public Context context;
    public View contentView;
    /**
     * This is the default click handler. It maps item indexes 0 to 5 to an analytics event and a
     * router target, and it closes the popup after every click.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            // The cast needs the clicked view's tag to be an Integer holding the item index.
            // Indexes outside 0 to 5 only close the popup.
            int index = (int) v.getTag();
            Bundle bundle = new Bundle();
            switch (index) {
                case 0:
                    AnalysisWrapper.getInstance().reportEvent("ty_KlBZBL5buBAq7IA3b8qhRER8sIBXLkpH");
                    UrlRouter.execute(UrlRouter.makeBuilder(context, "add_device"));
                    break;
                case 1:
                    AnalysisWrapper.getInstance().reportEvent("ty_6SaL6Am8MQVgOJVrYoLpthoxoHQtkquE");
                    // Both this page and add_member get the current family id as homeId in the
                    // bundle. The other targets are opened without extra data.
                    bundle.putLong("homeId", FamilyHelper.getFamilyId());
                    UrlRouter.execute(UrlRouter.makeBuilder(context, "add_area", bundle));
                    break;
                case 2:
                    AnalysisWrapper.getInstance().reportEvent("ty_auw8xSrBAdclJfi2EAGATRgdH8LbS23q");
                    UrlRouter.execute(UrlRouter.makeBuilder(context, "addLightingScene"));
                    break;
                case 3:
                    AnalysisWrapper.getInstance().reportEvent("ty_Is7gCmHcAXGjFmz2ACVAsAtpl60ITluY");
                    UrlRouter.execute(UrlRouter.makeBuilder(context, "createLightingSmart"));
                    break;
                case 4:
                    AnalysisWrapper.getInstance().reportEvent("ty_YZvwfrzaEhlSxRF17yQtAVrSwlyZ3IZQ");
                    UrlRouter.execute(UrlRouter.makeBuilder(context, "addLightingSchedule"));
                    break;
                case 5:
                    AnalysisWrapper.getInstance().reportEvent("ty_fEPYEuJ2Zj0yN63asP8FBTlyLmMjTGX9");
                    bundle.putLong("homeId", FamilyHelper.getFamilyId());
                    UrlRouter.execute(UrlRouter.makeBuilder(context, "add_member", bundle));
                    break;
            }
            dismiss();
        }
    };

    public List<LightFuncAdapter.FuncItemBean> funcItems = null;
    public LightFuncAdapter adapter;

    public LightFuncPopup(Context context, View.OnClickListener listener) {
        this.context = context;

        // A caller-supplied listener fully replaces the default one, so the analytics, routing and
        // automatic dismiss above do not happen unless the caller does them.
        if (listener == null) {
            listener = itemClickListener;
        }
        funcItems = new ArrayList<>();
        adapter = new LightFuncAdapter(context, funcItems, listener);
        contentView = LayoutInflater.from(context).inflate(R.layout.scene_pop_window_func, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_func);
        recyclerView.addItemDecoration(new LightDividerItemDecoration());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }

    public void show(View view, LightStyle lightStyle) {
        if (null == popupWindow) {
            // The window is created on the first show and reused afterwards. It wraps its content
            // and is focusable.
            popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        }
        // A ColorDrawable with no color gives the window a transparent background.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // The negative vertical offset pulls the popup up by dp_12 pixels, so it overlaps the
        // bottom of the anchor.
        popupWindow.showAsDropDown(view, 0, -view.getResources().getDimensionPixelOffset(R.dimen.dp_12));

        adapter.updateStyle(lightStyle);
        // The role is read from the current family's home. A missing home is treated like a role
        // of 1 or less.
        HomeBean homeBean = TuyaLightSdk.newHomeInstance(FamilyHelper.getFamilyId()).getHomeBean();
        funcItems.clear();
        int len = LightFuncAdapter.RES_FUNC_NAME_STYLE_MULTI.length;
        // The last entry is only offered when the home role is above 1.
        if (homeBean == null || homeBean.getRole() <= 1) {
            len = LightFuncAdapter.RES_FUNC_NAME_STYLE_MULTI.length - 1;
        }
        // Names and icons are taken from two parallel arrays at the same index, so the icon array
        // must be at least as long as the name array. With six names, a role of 2 gets indexes 0
        // to 5 and a role of 1 gets 0 to 4.
        for (int i = 0; i < len; i++) {
            LightFuncAdapter.FuncItemBean funcItemBean = new LightFuncAdapter.FuncItemBean();
            funcItemBean.index = i;
            funcItemBean.nameRes = LightFuncAdapter.RES_FUNC_NAME_STYLE_MULTI[i];
            funcItemBean.iconRes = LightFuncAdapter.RES_FUNC_ICON_STYLE_MULTI[i];
            funcItems.add(funcItemBean);
        }
        // funcItems is the same list the adapter holds, so clearing and refilling it needs this
        // notify to refresh the rows.
        adapter.notifyDataSetChanged();
    }

    public void dismiss() {
        if (null != popupWindow)
            popupWindow.dismiss();
    }
}
