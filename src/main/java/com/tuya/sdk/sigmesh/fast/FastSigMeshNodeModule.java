/*
 * Fetches a requested number of node ids from the server in batches of at most 10 and returns them
 * all in one callback. The public getNodeIdFromServer resets shared state and starts the chain.
 * transferNodeId either asks for the next batch or finishes, and each successful response calls it
 * again with the advanced position. dataCallback and nodeIdList are instance fields, so an
 * instance should run one request at a time.
 */
package com.tuya.sdk.sigmesh.fast;

import com.tuya.sdk.bluemesh.mesh.business.MeshBusiness;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.List;

public class FastSigMeshNodeModule {

    public static final String TAG = "FastSigMeshNodeModule";

    public MeshBusiness meshBusiness = new MeshBusiness();
    public ITuyaDataCallback<List<Integer>> dataCallback;

    public List<Integer> nodeIdList = new ArrayList<>();

    /**
     * 从服务器获取sub_node_id
     */
    public void getNodeIdFromServer(String uuid, final int count,
                                    ITuyaDataCallback<List<Integer>> dataCallback) {
        // A count of zero or less returns an empty list at once, with no request and without
        // storing the callback.
        if (count <= 0) {
            dataCallback.onSuccess(new ArrayList<>());
            return;
        }
        this.dataCallback = dataCallback;
        nodeIdList.clear();
        transferNodeId(uuid, 0, count);

    }

    private void transferNodeId(String uuid, final int loop, final int count) {
        if (loop < count) {
            getNodeIdFromServer(uuid, loop, count);
        } else {
            // Hands over the shared list object itself; the next request clears that same list.
            dataCallback.onSuccess(nodeIdList);
        }
    }

    private void getNodeIdFromServer(final String uuid, final int loop, final int count) {
        // For count 25, the requests ask for 10, 10 and then 5 ids.
        int getCount = Math.min(10, count - loop);
        meshBusiness.getSigMeshNodeId(uuid, getCount, new Business.ResultListener<ArrayList<Integer>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse,
                                  ArrayList<Integer> result, String errorMessage) {

                dataCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse,
                                  ArrayList<Integer> result, String errorMessage) {
                // An empty batch would not advance loop and would repeat forever, so it is treated
                // as an error.
                if (result.size() == 0) {
                    dataCallback.onError("error", "server error");
                    return;
                }
                nodeIdList.addAll(result);
                // Advances by the number actually returned, which may be fewer than requested.
                transferNodeId(uuid, loop + result.size(), count);
            }
        });
    }
}
