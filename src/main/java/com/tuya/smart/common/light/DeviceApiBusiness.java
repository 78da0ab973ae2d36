/*
 * Wraps several cloud API calls for device pairing and product lookup. Each method fills a
 * TuyaApiParams with an API name and version plus post data, then hands it to an inherited async
 * helper along with the result type and listener. All calls but the QR code parse require a
 * session, and the three that take a gid set it on the params rather than posting it.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.tuya.smart.activator.device.list.search.bean.PageDevicesBean;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.bean.CommonDeviceBean;
import com.syteno.stencil.bean.DevVirtualAdd;
import com.syteno.stencil.bean.scan.ScanBean;

import java.util.ArrayList;

public class DeviceApiBusiness extends Business {
    //带有hid的设备配网
    public void bindDeviceUser(String hid, long gid, String timeZone, ResultListener<DeviceBean> listener) {
        // The response is parsed as a DeviceBean, and the gid goes onto the params, not into the
        // post data.
        TuyaApiParams apiParams = new ApiParams("tuya.m.nb.device.user.bind", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("hid", hid);
        apiParams.putPostData("timeZone", timeZone);
        apiParams.setGid(gid);
        asyncRequest(apiParams, DeviceBean.class, listener);
    }

    //获取三级品类配网方案列表，产品id可为空
    public void getCategoryThirdList(String productId, ResultListener<ArrayList<CategoryLevelThirdBean>> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.category.scheme.third.list", "1.1");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        // When productId is null or empty the field is left out entirely, so the list is requested
        // without a product filter.
        if (!TextUtils.isEmpty(productId)) {
            apiParams.putPostData("productId", productId);
        }
        // asyncArrayList is used because the response is a list of CategoryLevelThirdBean, unlike
        // the single-object calls elsewhere.
        asyncArrayList(apiParams, CategoryLevelThirdBean.class, listener);
    }

    //添加虚拟设备
    public void addVirtualDevice(long gid, String productId, String token, ResultListener<DevVirtualAdd> listener) {
        TuyaApiParams apiParams = new ApiParams("s.m.dev.virtual.add", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("productId", productId);
        apiParams.putPostData("token", token);
        apiParams.setGid(gid);
        asyncRequest(apiParams, DevVirtualAdd.class, listener);
    }

    //按关键字分页搜索产品
    public void searchProducts(int pageNo, int pageSize, String searchKey, ResultListener<PageDevicesBean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.product.info.app.search", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        apiParams.putPostData("searchKey", searchKey);
        // Paging values are posted exactly as given; pageNo and pageSize are not checked here.
        apiParams.putPostData("pageNo", pageNo);
        apiParams.putPostData("pageSize", pageSize);
        asyncRequest(apiParams, PageDevicesBean.class, listener);

    }

    public void parseQrCode(String id,ResultListener<ScanBean> listener){
        // Unlike every other call here, this one sets no session requirement, and it posts the
        // scanned text under the key code.
        TuyaApiParams apiParams = new ApiParams("tuya.m.qrcode.parse", "4.0");
        apiParams.putPostData("code", id);
        asyncRequest(apiParams, ScanBean.class, listener);
    }

    public void addProductClickCount(String pid, ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.product.click.number.add", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        apiParams.putPostData("pid", pid);
        // The listener receives a Boolean parsed from the response.
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void bindDevice(long gid, String token, String devid,
                           String timeZone, ResultListener<CommonDeviceBean> listener) {
        // Binds using a pairing token and a device id, and returns a CommonDeviceBean.
        TuyaApiParams apiParams = new ApiParams("tuya.m.device.user.bind", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("token", token);
        apiParams.putPostData("devId", devid);
        apiParams.putPostData("timeZone", timeZone);
        apiParams.setGid(gid);
        asyncRequest(apiParams, CommonDeviceBean.class, listener);
    }

}
