// Answer to a request for a free local id of a new mesh group: the id as 4 hex digits, or an
// error text.
package com.tuya.smart.bluemesh.callback;

public interface IMeshGetEnableGroupCallback {
    void onSuccess(String localId);

    void onFailure(String errorMsg);
}
