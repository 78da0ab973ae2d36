/*
 * Marks a bridge response as successful, attaches the data and converts it with fastjson. When
 * complete is true the call is finished through complete; when false, an intermediate update is
 * sent through setProgressData.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;

public class JsResponseHelper {

    public static void sendResponse(ResponseData responseData,Object data, CompletionHandler<Object> handler,boolean complete){
        responseData.setSuccess(true);
        responseData.setData(data);
        if (complete){
            handler.complete(JSON.toJSON(responseData));
        }else {
            handler.setProgressData(JSON.toJSON(responseData));
        }
    }

}
