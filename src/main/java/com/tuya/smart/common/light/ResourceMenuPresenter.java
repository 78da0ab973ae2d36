/*
 * Presenter that asks a SpecificResourceModel for resource data and turns the map under
 * resourceKey into menu beans for the view. loadResources starts the request, and the model
 * replies through mHandler. On code 6003, handleMessage builds the beans and passes them to
 * view.updateResourceItems.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;
import android.text.SpannableString;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.multilingual.model.ISpecificResourceMode;
import com.tuya.smart.multilingual.model.ISpecificResourceView;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.Map;

public class ResourceMenuPresenter extends BasePresenter {
    public Context context;
    public ISpecificResourceMode model;
    public ISpecificResourceView view;
    public String resourceKey;

    public ResourceMenuPresenter(Context context, ISpecificResourceView view, String resourceKey) {
        this.context = context;
        this.view = view;
        this.resourceKey = resourceKey;
        // The model is given mHandler so its replies reach handleMessage.
        this.model = new SpecificResourceModel(this.context, mHandler);
    }

    /**
     * Never returns null: a null iotData or a missing resourceKey entry gives an empty list. For
     * example, key "k" with {"k": {"a":"1","b":"2"}} yields two beans, titled "a" and "b" with
     * subtitles "1" and "2", in the map's key-set order.
     */
    public final ArrayList<MenuBean> buildMenuBeans(Map<String, Map<String, String>> iotData) {
        ArrayList<MenuBean> beanArrayList = new ArrayList<>();
        if (iotData != null) {
            Map<String, String> map = iotData.get(resourceKey);
            if (map != null) {
                String[] keyArray = map.keySet().toArray(new String[map.keySet().size()]);
                for (int i = 0; i < keyArray.length; i++) {
                    MenuBean bean = new MenuBean();
                    bean.setTitle(keyArray[i]);
                    bean.setSubTitle(new SpannableString(map.get(keyArray[i])));
                    toMenuData(bean);
                    beanArrayList.add(bean);
                }
            }
        }
        return beanArrayList;
    }


    @Override
    public boolean handleMessage(Message msg) {
        // resource data delivered by the model
        if (msg.what == 6003) {
            Result result = (Result) msg.obj;
            view.updateResourceItems(buildMenuBeans((Map<String, Map<String, String>>) result.obj));
        }
        // Every message, including 6003, is also passed on to the superclass.
        return super.handleMessage(msg);
    }

    public void loadResources() {
        model.requestSpecificResources();
    }

    public final void toMenuData(MenuBean bean) {
        IMenuBean menuData = new IMenuBean();
        menuData.setTitle(bean.getTitle());
        // The subtitle is stored as a plain String, and a null subtitle becomes "".
        menuData.setSubTitle(bean.getSubTitle()!=null? bean.getSubTitle().toString():"");
        bean.setData(menuData);
    }
}
