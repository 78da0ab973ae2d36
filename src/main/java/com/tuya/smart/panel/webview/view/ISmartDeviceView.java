package com.tuya.smart.panel.webview.view;

import com.syteno.stencil.bean.GWDetailMenuBean;
import com.syteno.stencil.component.webview.BrowserHybridWebView;
import java.util.ArrayList;

/** ISmartDeviceView: written from its callers in this repo; holds only the members they use (first pass). */
public interface ISmartDeviceView {
    void colorChange(int arg0);
    String getDeviceTitle();
    BrowserHybridWebView getWebView();
    void setFullScreen(boolean arg0);
    void setRightMenuList(ArrayList<GWDetailMenuBean> arg0);
    void updateLeftButton(String arg0, boolean arg1, String arg2);
    void updateTitle(String arg0);
}
