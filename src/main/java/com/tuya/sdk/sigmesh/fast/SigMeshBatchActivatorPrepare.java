/*
 * Runs the preparation stage of fast batch provisioning for a list of found mesh devices. It
 * connects to one device and starts a local mesh stack under the default network and application
 * keys. It then asks the server for one node id per device and broadcasts a search on the default
 * network. Each reply carries a MAC and a default node id, which are matched against the pending
 * device map and turned into ProvisionItem entries. A batch goes to the subclass's
 * startGroupActivator when ten items are collected, the pending map empties, or a timer fires;
 * onGroupActivatorFinish starts another round for devices still pending. The pending map, the item
 * list and the two flags readyForGroupPair and startForGroupPair are shared by the reply handler
 * and the handler-posted runnables.
 */
package com.tuya.sdk.sigmesh.fast;

import com.tuya.sdk.ble.utils.ByteParser;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.bluemesh.interior.TuyaCloudBlueMeshDevice;
import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.action.TuyaFastSearchForAction;
import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.bean.ControlMessage;
import com.tuya.sdk.sigmesh.bean.Message;
import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.sdk.sigmesh.provisioner.fast.FastDefaultNodeIdModelState;
import com.tuya.sdk.sigmesh.transport.MeshMessage;
import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.sigmesh.transport.TransportLayerCallback;
import com.tuya.sdk.sigmesh.util.ByteHelper;
import com.tuya.sdk.sigmesh.util.ExtendedInvalidCipherTextException;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;
import com.tuya.sdk.tuyamesh.utils.MeshUtil;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMesh;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclasses provision each prepared batch and handle any incoming mesh message that is not a
 * default node id reply; this class is both the notification and the callback receiver of its
 * connect module.
 */
public abstract class SigMeshBatchActivatorPrepare extends SigMeshBatchActivatorBase implements FastSigMeshConnectModule.ComponentNotification, FastSigMeshConnectModule.ComponentCallback {

    public static final String TAG = "SigMeshBatchActivatorPrepare";
    // 搜索DefaultNodeId的超时时间
    public static final int SEARCH_DEFAULT_NODE_ID_TIMEOUT = 5000;
    //接收数据使用
    public SigMeshFastParseModel parseModel;// 解析数据包
    public SigMeshBean sigMeshBean; // 网络配置参数
    public MeshTransport mDefaultMeshTransport;
    public String mConnectedAddress;//当前正在连接的address

    public final ITuyaBlueMesh mTuyaBlueMesh;

    public FastSigMeshConnectModule connectModule;//连接component，进行连接监听
    /**
     * Keys are MACs with colons removed, upper-cased; an entry is removed once a reply with its
     * MAC is matched, so the map holds only devices that have not answered yet.
     */
    public ConcurrentHashMap<String, SigMeshSearchDeviceBean> deviceBeansMap = new ConcurrentHashMap<>();//待配网设备的集合
    public List<ProvisionItem> provisionItemList = new ArrayList<>();//准备进行设备入网的集合
    /**
     * Once true, later replies are not added to the batch and only push back the start timer.
     */
    public boolean readyForGroupPair = false;//是否准备好了进行设备入网


    /**
     * Taken from the input list size; the server must return exactly this many node ids.
     */
    public int total_size = 0;//需要配网多少设备

    /**
     * Once true, every reply is ignored until the next search round resets it.
     */
    public boolean startForGroupPair = false;//是否开始进行设备入网


    public SigMeshBatchActivatorPrepare(SigMeshBean sigMeshBean, List<SigMeshSearchDeviceBean> deviceBeans) {
        super(deviceBeans);
        this.sigMeshBean = sigMeshBean;
        this.parseModel = new SigMeshFastParseModel();
        mTuyaBlueMesh = new TuyaCloudBlueMeshDevice(sigMeshBean.getMeshId());
    }

    @Override
    public void startBatchActivator(List<SigMeshSearchDeviceBean> deviceBeans) {
        // A null or empty list finishes the run at once without connecting.
        if (deviceBeans == null || deviceBeans.size() == 0) {
            this.onActivatorFinish();
            return;
        }
        total_size = deviceBeans.size();
        deviceBeansMap.clear();
        for (SearchDeviceBean deviceBean : deviceBeans) {
            // For example "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF", the same form as the
            // upper-cased MAC taken from replies.
            String mac = deviceBean.getMacAdress().replace(":", "").toUpperCase();
            deviceBeansMap.put(mac, (SigMeshSearchDeviceBean) deviceBean);
        }
        //开始连接
        connectModule = new FastSigMeshConnectModule(this, this);
        connectModule.startConnectModule(deviceBeans);
    }

    @Override
    public void stopBatchActivator() {
        //停止操作
        if (connectModule != null) {
            connectModule.onDestroy();
            connectModule = null;
        }
    }

    //设备入网成功后下一步操作(绑定、存储、蓝牙连接等)
    public abstract void startGroupActivator(List<ProvisionItem> provisionItemList);

    //接收到通知后
    public abstract void onReceiveMessage(MeshMessage meshMessage);

    public static String DEFAULT_NET_X = "";//default NetKey

    public static String DEFAULT_APP_Y = "";//default AppKey

    @Override
    public void onUnSecretNotify(byte[] pdu) {
        parseNotifications(pdu);
    }

    @Override
    public void onConnectAndNotificationSuccess(SearchDeviceBean deviceBean) {
        String log = "----prepare3----onConnectAndNotificationSuccess: onSuccess = " + deviceBean.getMacAdress();
        mConnectedAddress = deviceBean.getMacAdress();
        // This transport is later used both to parse notifications and to send the search.
        mDefaultMeshTransport = SigMeshLocalManager.getInstance().getMeshTransport();

        // 使用默认的AppKey和NetKey初始化本地Mesh
        SigMeshBean s = new SigMeshBean();
        s.setAppkey(DEFAULT_APP_Y);
        s.setNetWorkkey(DEFAULT_NET_X);
        TuyaSigMeshBean tuyaSigMeshBean = MeshUtil.toTuyaSigMeshBean(s, deviceBean, null);
        // The local mesh runs on the default keys only; the callback sends no segment
        // acknowledgements and returns no device key for any node.
        SigMeshLocalManager.getInstance().initSigMeshFastLocalManager(tuyaSigMeshBean.getProvisionedMeshNode(), s.getAppkey(),s.getNetWorkkey() , new byte[]{}, new TransportLayerCallback() {
            @Override
            public void sendSegmentAcknowledgementMessage(ControlMessage controlMessage) {

            }

            @Override
            public byte[] getDeviceKeyByNodeId(byte[] src) {
                return null;
            }
        });

        // Node ids are requested only after the local stack is set up, because a successful reply
        // starts the search that sends through it.
        initNodeIdFromServer();
    }

    @Override
    public void onModuleFail(String errorCode, String errorMsg) {
        // A connection failure reports every device still pending and ends the run.
        this.onAllGroupDeviceBeanFail(errorCode, errorMsg);
    }

    public void onGroupActivatorFinish() {
        // Devices that did not answer in the last round get another search round; when none
        // remain, the connection is closed and the run ends.
        if (deviceBeansMap.values().size() != 0) {
            // 继续配置设备
            updateEventStartTime();
            searchDefaultNodeIdForConfig();
        } else {
            if (connectModule != null) {
                connectModule.onDestroy();
                connectModule = null;
            }
            SigMeshBatchActivatorPrepare.this.onActivatorFinish();
        }

    }

    //接收通知
    private void parseNotifications(byte[] pdu) {
        // Only PDUs whose first byte is 0 are parsed; any other type byte is dropped.
        if (pdu[0] == 3) {
            return;
        }
        if (pdu[0] != 0x00) return;
        try {
            Message message = mDefaultMeshTransport.parsePdu(pdu);
            if (message == null) return;
            if (message instanceof ControlMessage) {
                //内容复杂，正常逻辑中可以不需要关系
            } else {
                MeshMessage meshMessage = parseModel.parseAccessMessage((AccessMessage) message);
                if (meshMessage != null) {
                    dealWithReceiveMessage(meshMessage);
                }
            }
        } catch (ExtendedInvalidCipherTextException e) {
            String log = "Decryption failed in " + e.getTag() + " : " + e.getMessage();
        }
    }

    private void dealWithReceiveMessage(MeshMessage meshMessage) {
        String log = "ReceiveMessage: meshMessage src = 0x" + ByteHelper.bytesToHexString(meshMessage.getSrc()) + ",dst = 0x" + ByteHelper.bytesToHexString(meshMessage.getDst()) + "\uff0c meshMessage = " + meshMessage;
        if (meshMessage instanceof FastDefaultNodeIdModelState) {
            String upperCase = ((FastDefaultNodeIdModelState) meshMessage).getMac().toUpperCase();
            // The node id is read from the two-byte source address of the reply.
            int nodeId = ByteHelper.byte2ToInt(meshMessage.getSrc());
            assembleDefaultNoIdFromPair(upperCase, nodeId);
        } else {
            onReceiveMessage(meshMessage);
        }

    }

    /**
     * Runs 5000 ms after the last accepted reply. It marks the round as started so late replies
     * are ignored, then hands over whatever was collected. If only the connected device answered,
     * it forms the batch alone; if nothing answered, all pending devices fail.
     */
    public Runnable searchForDefaultNodeIdTimeout = new Runnable() {
        @Override
        public void run() {
            startForGroupPair = true;
            mHandler.removeCallbacks(startTimeRunnable);
            if (provisionItemList.size() > 0) {
                startGroupActivator(provisionItemList);
            } else {
                //搜索DefaultNodeId的超时时间，直接超时退出配网
                if(connectProvisionItem != null){
                    provisionItemList.add(connectProvisionItem);
                    connectProvisionItem = null;
                    startGroupActivator(provisionItemList);
                }else{
                    onAllGroupDeviceBeanFail("error", "search NodeId timeout :No NodeId found");
                }
            }

        }
    };

    /**
     * The connected device's item is kept apart and appended only when no other device is pending
     * or the search times out, so it is placed last in its batch.
     */
    public ProvisionItem connectProvisionItem = null;//完成连接获取到DefaultNodeId的正在连接的Device
    // 收到DefaultNodeId后，组合匹配ProvisionItem后尝试进行配网
    private synchronized void assembleDefaultNoIdFromPair(String mac, int nodeId) {
        String log = "assembleDefaultNoIdFromPair() called with: mac = [" + mac + "], nodeId = [" + ByteParser.bytesToString(ByteUtil.intToByte2(nodeId)) + "] ,readyForGroupPair= " + readyForGroupPair + ",startForGroupPair = " + startForGroupPair;
        // Replies that arrive after the batch has started are discarded.
        if (startForGroupPair) {
            return;
        }
        if (!readyForGroupPair) {
            //重置超时
            mHandler.removeCallbacks(searchForDefaultNodeIdTimeout);
            mHandler.postDelayed(searchForDefaultNodeIdTimeout, SEARCH_DEFAULT_NODE_ID_TIMEOUT);
            // Removing the entry means a repeated reply for the same MAC finds nothing and is
            // ignored.
            SigMeshSearchDeviceBean sigMeshSearchDeviceBean = deviceBeansMap.remove(mac);
            if (sigMeshSearchDeviceBean != null) {
                ProvisionItem pItem = new ProvisionItem();
                pItem.defaultNodeId = nodeId;
                pItem.searchDeviceBean = sigMeshSearchDeviceBean;
                if(mConnectedAddress.replace(":", "").equalsIgnoreCase(mac)){
                    connectProvisionItem = pItem;
                }else{
                    provisionItemList.add(pItem);
                }
                if(deviceBeansMap.values().size() == 0 && connectProvisionItem != null){
                    provisionItemList.add(connectProvisionItem);
                    connectProvisionItem = null;
                }

                // For example, with 25 pending devices, none of them the connected one, the tenth
                // matched reply marks the batch ready and 15 devices stay in the map for the next
                // round.
                if (provisionItemList.size() >= SigMeshBatchActivatorPrepare.BATCH_CONFIG_COUNT || deviceBeansMap.values().size() == 0) {
                    //可以进行设备入网了
                    readyForGroupPair = true;
                    mHandler.removeCallbacks(startTimeRunnable);
                    // The batch starts 1000 ms later; replies arriving meanwhile push the start
                    // back another second each.
                    mHandler.postDelayed(startTimeRunnable, 1000);
                }
            } else {
                String notFoundLog = "Not found goal device mac = [" + mac + "], nodeId = [" + nodeId + "]";
            }
        } else {
            //已经在准备，需要更新启动时间
            if (provisionItemList.size() > 0) {
                mHandler.removeCallbacks(startTimeRunnable);
                mHandler.postDelayed(startTimeRunnable, 1000);
            }
        }

    }

    /**
     * Upper limit of items gathered before a batch is marked ready.
     */
    public static final int BATCH_CONFIG_COUNT = 10;
    public Runnable startTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Cancelling the search timeout keeps the same batch from being started a second time.
            startForGroupPair = true;
            mHandler.removeCallbacks(startTimeRunnable);
            mHandler.removeCallbacks(searchForDefaultNodeIdTimeout);
            if (provisionItemList.size() > 0) {
                startGroupActivator(provisionItemList);
            }

        }
    };

    private void initNodeIdFromServer() {
        FastSigMeshNodeModule sigMeshNodeModule = new FastSigMeshNodeModule();
        // One node id is requested for each device in the input list.
        sigMeshNodeModule.getNodeIdFromServer(sigMeshBean.getMeshId(), total_size, new ITuyaDataCallback<List<Integer>>() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                if(isActivatorCancel()) return;
                onAllGroupDeviceBeanFail(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(List<Integer> result) {
                if(isActivatorCancel()) return;
                // A count mismatch fails every pending device instead of assigning a partial set.
                if (result.size() != total_size) {
                    onAllGroupDeviceBeanFail("error", "nodeId is not enough");
                    return;
                }
                int i = 0;
                // Each pending device gets the next id, in map iteration order, as its mesh
                // address.
                for (SigMeshSearchDeviceBean deviceBean : deviceBeansMap.values()) {
                    deviceBean.setMeshAddress(result.get(i));
                    String log = "----prepare----getNodeIdFromServer mac[" + deviceBean.getMacAdress() + "] nodeId:" + ByteHelper.bytesToHexString(ByteHelper.intToByte2(result.get(i)));
                    i++;
                }

                //开始批量搜索DefaultNodeId
                searchDefaultNodeIdForConfig();
            }
        });
    }

    private void searchDefaultNodeIdForConfig() {
        // The round begins 1000 ms later and clears the flags and the item list, the same list
        // instance handed to startGroupActivator in the previous round.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //重置相关数据
                readyForGroupPair = false;
                startForGroupPair = false;
                provisionItemList.clear();

                // 搜索设备
                searchForDeviceFromDefaultNet();

                //超时处理
                mHandler.postDelayed(searchForDefaultNodeIdTimeout, SEARCH_DEFAULT_NODE_ID_TIMEOUT);
            }
        }, 1000);
    }

    private void searchForDeviceFromDefaultNet() {
        // Both the target and the destination address are 0xFFFF, the mesh all-nodes address, so
        // every unprovisioned node on the default network is asked at once.
        TuyaFastSearchForAction action = new TuyaFastSearchForAction(new byte[]{-1, -1}, new byte[]{});
        action.executeSend(mConnectedAddress, DEFAULT_APP_Y, mDefaultMeshTransport, SigMeshLocalManager.getInstance().getProvisionerAddress(), new byte[]{-1, -1}, new BlueMeshAction.IAction() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String code, String error) {
                String log = "searchForDeviceFromNet code = " + code + ", error = " + error;
            }
        });
    }

    private void onAllGroupDeviceBeanFail(String errorCode, String errorMsg) {
        String log = "onAllGroupDeviceBeanFail() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]";
        // Only devices still in the pending map are reported; items already moved into the batch
        // list are not.
        for (SigMeshSearchDeviceBean deviceBean : deviceBeansMap.values()) {
            onPerFail(deviceBean.getMacAdress(), errorCode, errorMsg);
        }
        if (connectModule != null) {
            connectModule.onDestroy();
            connectModule = null;
        }
        onActivatorFinish();
    }
}
