/*
 * Keeps an in-memory tree of which homes hold which rooms, groups, meshes and devices, and
 * rebuilds the full beans from it on request. Each node carries only a type code and a string id.
 * Mutators find nodes by that pair and attach, remove or swap children. Readers walk the tree and
 * fetch the real device, group, mesh, room and home beans from plugin caches obtained through
 * PluginManager and from TuyaHomeCache and TuyaRoomCache. One fair read-write lock guards the
 * tree, and a home must be registered with putHomeBean before anything added under that home id
 * has a node to land on.
 */
package com.tuya.sdk.home.cache;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.interior.api.ILightTuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * getInstance hands out one lazily built shared instance, but the constructor is public, so any
 * instance made with new gets its own separate tree and share node.
 */
public class LightTuyaHomeRelationCacheManager implements IHomeCacheManager {
    /**
     * Root of the tree. Its type and key match no node built by the factory helpers, so an addNode
     * call only lands here when the root itself is passed as the expected parent, as putHomeBean
     * and resetShareNode do.
     */
    public HomeRelationNode myRelation = new HomeRelationNode(TuyaHomeRelationCacheManager.HomeDataType.PERSONAL.getType(), "myRelation");
    
    /**
     * Built in the constructor but not placed in the tree until resetShareNode runs. The share-add
     * methods look for an equal node inside myRelation, so they change nothing before that call.
     * The share getters and removers, by contrast, read this object directly.
     */
    public HomeRelationNode mDefaultShareNode;
    
    
    public static final String TAG = "LightTuyaHomeRelationCacheManager";
    /**
     * Volatile so that the double-checked locking in getInstance never publishes a half-built
     * instance to another thread.
     */
    public static volatile LightTuyaHomeRelationCacheManager mInstance;
    /**
     * Fair mode grants the lock roughly in arrival order. The write lock is reentrant, so public
     * methods that already hold it may call the sync helpers. A thread holding only the read lock
     * cannot take the write lock, because ReentrantReadWriteLock does not upgrade and the thread
     * would block.
     */
    public ReadWriteLock lock = new ReentrantReadWriteLock(true);

    /**
     * Node identity is the type plus key pair checked by compare, not object identity. The same
     * object can sit under several parents; a group added to a home and then to a room is one
     * instance, so device changes under it show through both.
     */
    public static class HomeRelationNode {
        public int type;
        public String key;
        
        /**
         * A plain ArrayList that is not thread-safe, so it may only be changed under the write
         * lock. Order is insertion order, and re-adding an equal child through addNode moves it to
         * the end.
         */
        public List<HomeRelationNode> subRelationNodes = new ArrayList<>();

        /**
         * Private, so nodes are only created by the factory helpers and the root field inside this
         * class.
         */
        private HomeRelationNode(int type, String key) {
            this.type = type;
            this.key = key;
        }
    }

    public LightTuyaHomeRelationCacheManager() {
        mDefaultShareNode = initShareNode();
    }

    /**
     * Walks the tree post-order. At every node equal to expectNode it drops the first child equal
     * to toBeAddNode and then appends toBeAddNode itself. The same instance therefore hangs under
     * every matching parent, and re-adding replaces the old child together with its subtree.
     * Example: room 5 holds device a; addDevToRoom(5, "a") swaps in a fresh node for a at the end,
     * and the room still lists a once.
     */
    private void addNode(HomeRelationNode currentNode, HomeRelationNode expectNode, HomeRelationNode toBeAddNode) {
        if (currentNode == null) {
            return;
        }
        // Children are walked before the current node is tested, so a node appended here is not
        // itself walked during this call.
        for (HomeRelationNode subNode : currentNode.subRelationNodes) {
            addNode(subNode, expectNode, toBeAddNode);
        }
        boolean success = compare(currentNode, expectNode);
        if (success) {
            for (HomeRelationNode subNode : currentNode.subRelationNodes) {
                if (compare(subNode, toBeAddNode)) {
                    // Removing inside a for-each is only workable because the loop breaks at once;
                    // only the first equal child is dropped.
                    currentNode.subRelationNodes.remove(subNode);
                    break;
                }
            }
            currentNode.subRelationNodes.add(toBeAddNode);
        }
    }

    /**
     * TextUtils.equals treats two null keys as equal and does not throw on null.
     */
    private boolean compare(HomeRelationNode node1, HomeRelationNode node2) {
        return node1.type == node2.type && TextUtils.equals(node1.key, node2.key);
    }

    private HomeRelationNode deviceNode(String devId) {
        return new HomeRelationNode(TuyaHomeRelationCacheManager.HomeDataType.DEVICE.getType(), devId);
    }

    /**
     * Depth-first pre-order search that tests currentNode itself first and returns the first equal
     * node, or null. It takes no lock, so callers either hold one or go through syncFindNode.
     */
    private HomeRelationNode findNode(HomeRelationNode currentNode, HomeRelationNode targetNode) {
        if (compare(currentNode, targetNode)) {
            return currentNode;
        }
        for (HomeRelationNode subNode : currentNode.subRelationNodes) {
            HomeRelationNode findNode = findNode(subNode, targetNode);
            if (findNode != null) {
                return findNode;
            }
        }
        return null;
    }

    /**
     * Double-checked locking. The class monitor is only entered while the instance is still unset.
     */
    public static IHomeCacheManager getInstance() {
        if (mInstance == null) {
            synchronized (LightTuyaHomeRelationCacheManager.class) {
                if (mInstance == null) {
                    mInstance = new LightTuyaHomeRelationCacheManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Lists only the direct device children of the first node equal to the given one. Devices
     * nested under rooms or groups of a home are not included. An unknown node gives an empty
     * list, and ids the light device plugin cannot resolve are skipped. The write lock is taken
     * again inside syncFindNode, which reentrancy allows.
     */
    private List<DeviceBean> getNodeDeviceList(HomeRelationNode node) {
        List<DeviceBean> tempList = new ArrayList<>();
        try {
            lock.writeLock().lock();
            HomeRelationNode tempNode = syncFindNode(myRelation, node);
            if (tempNode == null || tempNode.subRelationNodes == null) {
                return tempList;
            }
            for (HomeRelationNode subNode : tempNode.subRelationNodes) {
                if (subNode.type == TuyaHomeRelationCacheManager.HomeDataType.DEVICE.getType()) {
                    ILightTuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ILightTuyaDevicePlugin.class);
                    if (iTuyaDevicePlugin != null) {
                        DeviceBean deviceBean = iTuyaDevicePlugin.getDataInstance().getDeviceBean(subNode.key);
                        if (deviceBean != null) {
                            tempList.add(deviceBean);
                        }
                    }
                }
            }
        }finally {
            lock.writeLock().unlock();
        }
        return tempList;
    }

    /**
     * Resolves direct group children through getGroupBean, which also refreshes each group's
     * device list from the tree. That nested call takes the write lock again, which reentrancy
     * allows.
     */
    private List<GroupBean> getNodeGroupList(HomeRelationNode node) {
        List<GroupBean> tempList = new ArrayList<>();
        try {
            lock.writeLock().lock();
            HomeRelationNode tempNode = syncFindNode(myRelation, node);
            if (tempNode == null || tempNode.subRelationNodes == null) {
                return new ArrayList<>();
            }
            for (HomeRelationNode subNode : tempNode.subRelationNodes) {
                if (subNode.type == TuyaHomeRelationCacheManager.HomeDataType.GROUP.getType()) {
                    // Group keys come from groupNode's String.valueOf of a long, so they parse
                    // back to the same id.
                    GroupBean groupBean = getGroupBean(Long.valueOf(subNode.key));
                    if (groupBean != null) {
                        tempList.add(groupBean);
                    }
                }
            }
        }finally {
            lock.writeLock().unlock();
        }
        return tempList;
    }

    /**
     * Returns a CopyOnWriteArrayList when the node exists, but a plain ArrayList when it does not.
     */
    private List<RoomBean> getNodeRoomList(HomeRelationNode node) {
        List<RoomBean> tempList = new CopyOnWriteArrayList<>();
        try {
            lock.writeLock().lock();
            HomeRelationNode tempNode = syncFindNode(myRelation, node);
            if (tempNode == null || tempNode.subRelationNodes == null) {
                return new ArrayList<>();
            }
            for (HomeRelationNode subNode : tempNode.subRelationNodes) {
                if (subNode.type == TuyaHomeRelationCacheManager.HomeDataType.ROOM.getType()) {
                    RoomBean roomBean = TuyaRoomCache.getInstance().getRoom(Long.parseLong(subNode.key));
                    if (roomBean != null) {
                        tempList.add(roomBean);
                    }
                }
            }
        }finally {
            lock.writeLock().unlock();
        }
        return tempList;
    }

    /**
     * Numeric ids are stored as decimal strings, so group 42 and room 42 share a key and differ
     * only by type code.
     */
    private HomeRelationNode groupNode(long groupId) {
        return new HomeRelationNode(TuyaHomeRelationCacheManager.HomeDataType.GROUP.getType(), String.valueOf(groupId));
    }

    private HomeRelationNode homeNode(long homeId) {
        return new HomeRelationNode(TuyaHomeRelationCacheManager.HomeDataType.HOME.getType(), String.valueOf(homeId));
    }

    /**
     * The fixed key means any two share nodes compare equal, so attaching a new one through
     * addNode replaces the previous one.
     */
    private HomeRelationNode initShareNode() {
        return new HomeRelationNode(TuyaHomeRelationCacheManager.HomeDataType.SHARED.getType(), "1");
    }

    /**
     * Expects a non-null product bean; travelHome checks that before reaching this. The check is
     * true only for category "sp" together with a non-empty parent id.
     */
    private boolean isIPCSubDevice(DeviceBean deviceBean) {
        String dvCategory = deviceBean.getProductBean().getCategory();
        return "sp".equals(dvCategory) && !TextUtils.isEmpty(deviceBean.getParentId());
    }

    /**
     * Any capability other than 8192 is shown outright. Capability 8192 is shown only when
     * isSubDevAttrSupportShow agrees.
     */
    private boolean isShowInfrared(DeviceBean deviceBean) {
        if (deviceBean.getProductBean().getCapability() != 8192) {
            return true;
        }
        return isSubDevAttrSupportShow(deviceBean);
    }

    /**
     * Looks up the device whose id equals this device's mesh id and returns true only when its
     * product bean sets isInfraredSubDevDisplayInList. A missing plugin, an empty mesh id, or a
     * missing bean or product all yield false.
     */
    private boolean isSubDevAttrSupportShow(DeviceBean deviceBean) {
        String meshId = deviceBean.getMeshId();
        ILightTuyaDevicePlugin lightTuyaDevicePlugin = PluginManager.service(ILightTuyaDevicePlugin.class);
        if (lightTuyaDevicePlugin != null && !TextUtils.isEmpty(meshId)) {
            DeviceBean meshRelationDeviceBean = lightTuyaDevicePlugin.getDataInstance().getDeviceBean(meshId);
            if (meshRelationDeviceBean != null) {
                ProductBean productBean = meshRelationDeviceBean.getProductBean();
                if (productBean != null && productBean.isInfraredSubDevDisplayInList()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only devices accepted by isIPCSubDevice go through the mesh-parent check; every other device
     * passes.
     */
    private boolean judgeIPCSubDeviceAndNeeeShow(DeviceBean deviceBean) {
        if (isIPCSubDevice(deviceBean)) {
            return isSubDevAttrSupportShow(deviceBean);
        }
        return true;
    }

    private HomeRelationNode meshNode(String meshId) {
        return new HomeRelationNode(TuyaHomeRelationCacheManager.HomeDataType.MESH.getType(), meshId);
    }

    private HomeRelationNode roomNode(long roomId) {
        return new HomeRelationNode(TuyaHomeRelationCacheManager.HomeDataType.ROOM.getType(), String.valueOf(roomId));
    }

    /**
     * Finds the first group node with this id anywhere in the tree, then searches its subtree for
     * the device. No lock is taken; it runs from travelRoomNode under getHomeBean's read lock.
     */
    private boolean isDevInGroupNode(long groupId, String devId) {
        HomeRelationNode node = findNode(myRelation, groupNode(groupId));
        return node != null && findNode(node, deviceNode(devId)) != null;
    }

    private void syncAddNode(HomeRelationNode currentNode, HomeRelationNode expectNode, HomeRelationNode toBeAddNode) {
        try {
            lock.writeLock().lock();
            addNode(currentNode, expectNode, toBeAddNode);
        }finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Takes the write lock even though it only reads. It must not be called by a thread holding
     * only the read lock, since the lock cannot be upgraded.
     */
    private HomeRelationNode syncFindNode(HomeRelationNode currentNode, HomeRelationNode targetNode) {
        try {
            lock.writeLock().lock();
            return findNode(currentNode, targetNode);
        }finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Read-lock wrapper; the walk below only reads the tree.
     */
    private HomeRelationNode syncTravelHomeToGetParentId(HomeRelationNode currentNode, HomeRelationNode targetNode) {
      try {
          lock.readLock().lock();
          return travelHomeToGetParentId(currentNode, targetNode);
      }finally {
          lock.readLock().unlock();
      }
    }

    private void syncTravelRemoveNode(HomeRelationNode currentNode, HomeRelationNode targetNode) {
        try {
            lock.writeLock().lock();
            travelRemoveNode(currentNode, targetNode);
        }finally {
            lock.writeLock().unlock();
        }
    }

    private void syncTravelReplaceNode(HomeRelationNode currentNode, HomeRelationNode targetNode) {
        try {
            lock.writeLock().lock();
            travelReplaceNode(currentNode, targetNode);
        }finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Read-lock wrapper around travelTreeGetParentNode.
     */
    private HomeRelationNode syncTravelTreeGetParentNode(HomeRelationNode currentNode, TuyaHomeRelationCacheManager.HomeDataType currentNodeType, HomeRelationNode targetNode) {
        try {
            lock.readLock().lock();
            return travelTreeGetParentNode(currentNode,currentNodeType, targetNode);
        }finally {
            lock.readLock().unlock();
        }
    }

    private void syncTravelTreeRemoveNode(HomeRelationNode currentNode, TuyaHomeRelationCacheManager.HomeDataType targetNodeType, HomeRelationNode targetNode) {
        try {
            lock.writeLock().lock();
            travelTreeRemoveNode(currentNode, targetNodeType, targetNode);
        }finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Empties lists bottom-up and keeps currentNode itself. A node shared by two parents is
     * emptied on its first visit and found empty on its second.
     */
    private void travelClearTreeNode(HomeRelationNode currentNode) {
        for (HomeRelationNode subNode: currentNode.subRelationNodes) {
            travelClearTreeNode(subNode);
        }
        currentNode.subRelationNodes.clear();
    }

    /**
     * Rebuilds the group's device beans and count from the group node's direct device children,
     * resolved through ITuyaDevicePlugin, and returns their ids in child order. Example: group 7
     * holds a and b, but only a resolves; deviceNum becomes 1 and the result is ["a"].
     */
    private List<String> travelGroupNode(HomeRelationNode groupNode, GroupBean groupBean) {
        List<DeviceBean> tempList = new ArrayList<>();
        //获取groupBean device数据
        List<String> devIds = new ArrayList<>();
        for (HomeRelationNode subNode: groupNode.subRelationNodes) {
            if (subNode.type == TuyaHomeRelationCacheManager.HomeDataType.DEVICE.getType()) {
                ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
                if (iTuyaDevicePlugin != null) {
                    DeviceBean deviceBean = iTuyaDevicePlugin.getDataInstance().getDeviceBean(subNode.key);
                    DeviceRespBean respBean = iTuyaDevicePlugin.getDataInstance().getDevRespBean(subNode.key);
                    if (deviceBean != null) {
                        // Both cached views of the device get the group id. travelRoomNode later
                        // reads getBelongGroupId to keep grouped devices out of a room's plain
                        // device list.
                        respBean.setBelongGroupId(groupBean.getId());
                        deviceBean.setBelongGroupId(groupBean.getId());
                        devIds.add(deviceBean.getDevId());
                        tempList.add(deviceBean);
                    }
                }
            }
        }
        groupBean.setDeviceBeans(tempList);
        groupBean.setDeviceNum(tempList.size());
        return devIds;
    }

    /**
     * Returns null when TuyaHomeCache has no bean for the id. When the bean exists but no home
     * node does, the bean comes back with its lists untouched. Otherwise it sorts the home node's
     * direct children by type and overwrites seven lists on the cached bean in place. Rooms and
     * groups are expanded one level further through travelRoomNode and travelGroupNode.
     */
    private HomeBean travelHome(long homeId) {
        HomeBean homeBean = TuyaHomeCache.getInstance().getHome(homeId);
        // Shared lists are built from mDefaultShareNode first, whether or not the home is found.
        List<DeviceBean> sharedDeviceList = getShareDeviceList();
        List<GroupBean> sharedGroupList = getShareGroupList();
        if (homeBean != null) {
            HomeRelationNode homeNode = homeNode(homeId);
            // Only the root's direct children are checked, because putHomeBean attaches home nodes
            // there.
            for (HomeRelationNode subNode: myRelation.subRelationNodes) {
                if (compare(homeNode, subNode)) {
                    List<DeviceBean> tempList = new ArrayList<>();
                    List<GroupBean> groupDevList = new ArrayList<>();
                    List<RoomBean> tempRoomList = new CopyOnWriteArrayList<>();
                    List<BlueMeshBean> tempMeshList = new ArrayList<>();
                    List<SigMeshBean> tempSigMeshList = new ArrayList<>();
                    List<String> groupDevIds = new ArrayList<>();
                    for (HomeRelationNode node: subNode.subRelationNodes) {
                        if (node.type == TuyaHomeRelationCacheManager.HomeDataType.DEVICE.getType()) {
                            ILightTuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ILightTuyaDevicePlugin.class);
                            if (iTuyaDevicePlugin != null) {
                                DeviceBean deviceBean = iTuyaDevicePlugin.getDataInstance().getDeviceBean(node.key);
                                // A device is listed only with a product bean, which the two
                                // checks after it dereference, and only when both display checks
                                // pass.
                                if (deviceBean != null && deviceBean.getProductBean() != null
                                        && isShowInfrared(deviceBean)
                                        && judgeIPCSubDeviceAndNeeeShow(deviceBean)) {
                                    tempList.add(deviceBean);
                                }
                            }
                        }else if (node.type == TuyaHomeRelationCacheManager.HomeDataType.GROUP.getType()) {
                            ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
                            if (groupPlugin != null) {
                                GroupBean groupBean = groupPlugin.getGroupCacheInstance().getGroupBean(Long.parseLong(node.key));
                                if (groupBean != null) {
                                    //获取groupBean device 列表
                                    groupDevIds.addAll(travelGroupNode(node, groupBean));
                                    groupDevList.add(groupBean);
                                }
                            }
                        }else if (node.type == TuyaHomeRelationCacheManager.HomeDataType.ROOM.getType()) {
                            RoomBean roomBean = TuyaRoomCache.getInstance().getRoom(Long.valueOf(node.key));
                            if (roomBean != null) {
                                //获取roomBean device 数据
                                travelRoomNode(node, roomBean);
                                tempRoomList.add(roomBean);
                            }
                        }else if (node.type == TuyaHomeRelationCacheManager.HomeDataType.MESH.getType()) {
                            ITuyaBlueMeshPlugin blueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
                            if (blueMeshPlugin != null) {
                                BlueMeshBean blueMeshBean = blueMeshPlugin.getMeshInstance().getBlueMeshBean(node.key);
                                if (blueMeshBean != null) {
                                    tempMeshList.add(blueMeshBean);
                                } else {
                                    SigMeshBean sigMeshBean = blueMeshPlugin.getSigMeshInstance().getSigMeshBean(node.key);
                                    if (sigMeshBean != null) {
                                        tempSigMeshList.add(sigMeshBean);
                                    }
                                }
                            }
                        }
                    }
                    // These setters replace whatever the cached bean held; an empty list means the
                    // node had no resolvable child of that kind.
                    homeBean.setDeviceList(tempList);
                    homeBean.setSharedDeviceList(sharedDeviceList);
                    homeBean.setGroupList(groupDevList);
                    homeBean.setRooms(tempRoomList);
                    homeBean.setMeshList(tempMeshList);
                    homeBean.setSigMeshList(tempSigMeshList);
                    homeBean.setSharedGroupList(sharedGroupList);
                    // Only the first home node with this id is used.
                    break;
                }
            }
        }
        return homeBean;
    }

    /**
     * Pre-order search that returns the direct parent of the first node equal to the target. For
     * getHomeIdByMeshId that parent is a home, since addMeshToHome is the only method here that
     * attaches mesh nodes.
     */
    private HomeRelationNode travelHomeToGetParentId(HomeRelationNode currentNode, HomeRelationNode targetNode) {
        if (currentNode == null) {
            return null;
        }
        for (HomeRelationNode subNode: currentNode.subRelationNodes) {
            if (compare(subNode, targetNode)) {
                return currentNode;
            }
            HomeRelationNode parentNode = travelHomeToGetParentId(subNode,targetNode);
            if (parentNode != null) {
                return parentNode;
            }
        }
        return null;
    }

    /**
     * At every node it removes the first child equal to the target, then recurses into the
     * remaining children, so a removed node's own subtree is not visited. Example:
     * removeDevice("a") with a under home 1, room 5 and group 7 drops it from all three parents.
     */
    private void travelRemoveNode(HomeRelationNode currentNode, HomeRelationNode targetNode) {
        if (currentNode == null) {
            return;
        }
        for (HomeRelationNode subNode: currentNode.subRelationNodes) {
            if (compare(subNode, targetNode)) {
                currentNode.subRelationNodes.remove(subNode);
                break;
            }
        }
        for (HomeRelationNode subNode: currentNode.subRelationNodes) {
            travelRemoveNode(subNode, targetNode);
        }
    }

    /**
     * Wherever a child equals the target, it is swapped for the target instance appended at the
     * end, along with the target's own child list. Recursion runs before the re-add, so the new
     * subtree is not walked. If no node matches, the tree is unchanged.
     */
    private void travelReplaceNode(HomeRelationNode currentNode, HomeRelationNode targetNode) {
        if (currentNode == null) {
            return;
        }
        boolean isExist = false;
        for (HomeRelationNode subNode: currentNode.subRelationNodes) {
            if (compare(subNode, targetNode)) {
                isExist = true;
                currentNode.subRelationNodes.remove(subNode);
                break;
            }
        }
        for (HomeRelationNode subNode: currentNode.subRelationNodes) {
            travelReplaceNode(subNode, targetNode);
        }
        if (isExist) {
            currentNode.subRelationNodes.add(targetNode);
        }
    }

    /**
     * Searches only rooms directly under the given home and matches a room child by key alone. It
     * returns the room key, or an empty string as the not-found result, which callers test with
     * TextUtils.isEmpty.
     */
    private String travelRoomIdByDevice(long homeId, String devid) {
        HomeRelationNode homeNode = homeNode(homeId);
        for (HomeRelationNode subNode: myRelation.subRelationNodes) {
            if (compare(homeNode, subNode)) {
                for (HomeRelationNode roomNode: subNode.subRelationNodes) {
                    if (roomNode.type == TuyaHomeRelationCacheManager.HomeDataType.ROOM.getType()) {
                        for (HomeRelationNode devNode: roomNode.subRelationNodes) {
                            if (devNode.key.equals(devid)) {
                                return roomNode.key;
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same walk as travelRoomIdByDevice, comparing keys with the group id written in decimal.
     */
    private String travelRoomIdByGroup(long homeId, long groupId) {
        HomeRelationNode homeNode = homeNode(homeId);
        for (HomeRelationNode subNode: myRelation.subRelationNodes) {
            if (compare(homeNode, subNode)) {
                for (HomeRelationNode roomNode: subNode.subRelationNodes) {
                    if (roomNode.type == TuyaHomeRelationCacheManager.HomeDataType.ROOM.getType()) {
                        for (HomeRelationNode devNode: roomNode.subRelationNodes) {
                            if (devNode.key.equals(groupId + "")) {
                                return roomNode.key;
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Rebuilds the room's device and group lists from its direct children. A device whose bean
     * carries a non-zero group id is left out while that group's node holds it, since it is listed
     * through its group.
     */
    private void travelRoomNode(HomeRelationNode roomNode, RoomBean roomBean) {
        List<DeviceBean> tempList = new ArrayList<>();
        List<GroupBean> tempGroupList = new ArrayList<>();
        for (HomeRelationNode subNode: roomNode.subRelationNodes) {
            if (subNode.type == TuyaHomeRelationCacheManager.HomeDataType.DEVICE.getType()) {
                ILightTuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ILightTuyaDevicePlugin.class);
                if (iTuyaDevicePlugin != null) {
                    DeviceBean deviceBean = iTuyaDevicePlugin.getDataInstance().getDeviceBean(subNode.key);
                    // A belong-group id of 0 counts as not grouped.
                    if (deviceBean != null && (deviceBean.getBelongGroupId() == 0
                            || !isDevInGroupNode(deviceBean.getBelongGroupId(), subNode.key))) {
                        tempList.add(deviceBean);
                    }
                }
            }else if (subNode.type == TuyaHomeRelationCacheManager.HomeDataType.GROUP.getType()) {
                ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
                if (groupPlugin != null) {
                    GroupBean groupBean = groupPlugin.getGroupCacheInstance().getGroupBean(Long.parseLong(subNode.key));
                    if (groupBean != null) {
                        // Called for its side effects of filling the group's devices and stamping
                        // their group id; the returned id list is not used here.
                        travelGroupNode(subNode, groupBean);
                        tempGroupList.add(groupBean);
                    }
                }
            }
        }
        roomBean.setGroupList(tempGroupList);
        roomBean.setDeviceList(tempList);
    }

    /**
     * Descends through nodes not of the given type and, at a node of that type, checks only its
     * direct children without going deeper. Example: getHomeIdByDevId passes the root, which is
     * not HOME, and checks each home's direct children. A device held only by a room is not found,
     * and the caller returns -1.
     */
    private HomeRelationNode travelTreeGetParentNode(HomeRelationNode currentNode, TuyaHomeRelationCacheManager.HomeDataType currentNodeType, HomeRelationNode targetNode) {
        if (currentNode == null) {
            return null;
        }
        if (currentNode.type == currentNodeType.getType()) {
            for (HomeRelationNode subNode: currentNode.subRelationNodes) {
                if (compare(subNode, targetNode)) {
                    return currentNode;
                }
            }
        }else {
            for (HomeRelationNode node: currentNode.subRelationNodes) {
                HomeRelationNode result = travelTreeGetParentNode(node,currentNodeType, targetNode);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Same shape as travelTreeGetParentNode. At each node of the given type it removes the first
     * equal child and stops, and it never descends beneath nodes of that type.
     */
    private void travelTreeRemoveNode(HomeRelationNode currentNode, TuyaHomeRelationCacheManager.HomeDataType currentNodeType, HomeRelationNode targetNode) {
        if (currentNode.type == currentNodeType.getType()) {
            for (HomeRelationNode subNode: currentNode.subRelationNodes) {
                if (compare(subNode, targetNode)) {
                    currentNode.subRelationNodes.remove(subNode);
                    return;
                }
            }
        }else {
            for (HomeRelationNode node: currentNode.subRelationNodes) {
                travelTreeRemoveNode(node, currentNodeType, targetNode);
            }
        }
    }

    /**
     * Each device takes the lock in a separate call, so another thread may observe only part of
     * the list added.
     */
    @Override
    public void addDevListToRoom(long roomId, List<String> devIdList) {
        for (String devId : devIdList) {
            addDevToRoom(roomId, devId);
        }
    }

    /**
     * The outer write lock is taken again inside syncAddNode, which reentrancy allows. The device
     * goes under every group node with this id; a group shared between home and room is one
     * instance, so that is one list.
     */
    @Override
    public void addDevToGroup(long groupId, String devId) {
        try {
            lock.writeLock().lock();
            syncAddNode(this.myRelation, groupNode(groupId), deviceNode(devId));
        }finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void addDevToHome(long homeId, String devId) {
        // Has no effect unless putHomeBean has already created the home node.
        syncAddNode(this.myRelation, homeNode(homeId), deviceNode(devId));
    }

    @Override
    public void addDevToMesh(String meshId, String devId) {
        syncAddNode(this.myRelation, meshNode(meshId), deviceNode(devId));
    }

    @Override
    public void addDevToRoom(long roomId, String devId) {
        syncAddNode(this.myRelation, roomNode(roomId), deviceNode(devId));
    }

    @Override
    public void addGroupListToRoom(long roomId, List<Long> groupList) {
        for (Long groupId: groupList) {
            addGroupToRoom(roomId, groupId);
        }
    }

    @Override
    public void addGroupToHome(long homeId, long groupId) {
        syncAddNode(this.myRelation, homeNode(homeId), groupNode(groupId));
    }

    /**
     * Does nothing unless a group node with this id already exists, such as one added by
     * addGroupToHome. The existing instance is attached, so mesh and home share one device list.
     */
    @Override
    public void addGroupToMesh(String meshId, long groupId) {
        HomeRelationNode findNode = syncFindNode(this.myRelation, groupNode(groupId));
        if (findNode != null) {
            syncAddNode(this.myRelation, meshNode(meshId), findNode);
        }
    }

    /**
     * Attaches the existing group instance. Example: addGroupToHome(1, 7), addDevToGroup(7, "a"),
     * then addGroupToRoom(5, 7), and room 5 lists group 7 with a already inside.
     */
    @Override
    public void addGroupToRoom(long roomId, long groupId) {
        HomeRelationNode findNode = syncFindNode(this.myRelation, groupNode(groupId));
        if (findNode != null) {
            syncAddNode(this.myRelation, roomNode(roomId), findNode);
        }
    }

    @Override
    public void addMeshToHome(long homeId, String meshId) {
        syncAddNode(this.myRelation, homeNode(homeId), meshNode(meshId));
    }

    @Override
    public void addRoomToHome(long homeId, long roomId) {
        try {
            lock.writeLock().lock();
            syncAddNode(this.myRelation, homeNode(homeId), roomNode(roomId));
        }finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Only lands once resetShareNode has placed the share node in the tree.
     */
    @Override
    public void addShareDevToPersonal(String devId) {
        syncAddNode(this.myRelation, this.mDefaultShareNode, deviceNode(devId));
    }

    @Override
    public void addShareGroupToPersonal(long groupId) {
        syncAddNode(this.myRelation, this.mDefaultShareNode, groupNode(groupId));
    }

    /**
     * Clears every list, including the root's, so home nodes are gone and putHomeBean must run
     * again. The bean caches are not touched.
     */
    @Override
    public void clearRelation() {
        try {
            lock.writeLock().lock();
            travelClearTreeNode(this.myRelation);
        }finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Only devices attached directly to the home node are returned.
     */
    @Override
    public List<DeviceBean> getDevList(long homeId) {
        return getNodeDeviceList(homeNode(homeId));
    }

    @Override
    public GroupBean getGroupBean(long groupId) {
        ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        if (groupPlugin != null) {
            GroupBean groupBean = groupPlugin.getGroupCacheInstance().getGroupBean(groupId);
            if (groupBean == null) {
                return null;
            }
            List<DeviceBean> deviceBeans = getNodeDeviceList(groupNode(groupId));
            // The cached bean's devices and ids are overwritten only when the tree holds at least
            // one resolvable device. Otherwise the bean comes back as cached.
            if (deviceBeans != null && !deviceBeans.isEmpty()) {
                groupBean.setDeviceBeans(deviceBeans);
                List<String> devIds = new ArrayList<>();
                for (DeviceBean deviceBean : deviceBeans) {
                    devIds.add(deviceBean.getDevId());
                }
                groupBean.setDevIds(devIds);
            }
            return groupBean;
        }
        return null;
    }

    @Override
    public List<GroupBean> getGroupList(long homeId) {
        return getNodeGroupList(homeNode(homeId));
    }

    /**
     * Holds the read lock for the whole rebuild, so travelHome and everything it calls must not
     * take the write lock.
     */
    @Override
    public HomeBean getHomeBean(long homeId) {
      try {
          lock.readLock().lock();
          long current = System.currentTimeMillis();
          HomeBean homeBean = travelHome(homeId);
          String timeCost = "getHomeBean time :" + (System.currentTimeMillis() - current);
          return homeBean;
      }finally {
          lock.readLock().unlock();
      }
    }

    /**
     * Returns -1 unless some home node holds the device as a direct child.
     */
    @Override
    public long getHomeIdByDevId(String devId) {
        HomeRelationNode resultNode = syncTravelTreeGetParentNode(this.myRelation, TuyaHomeRelationCacheManager.HomeDataType.HOME, deviceNode(devId));
        if (resultNode != null) {
            return Long.valueOf(resultNode.key);
        }
        return -1;
    }

    @Override
    public long getHomeIdByGroupId(long groupId) {
        HomeRelationNode resultNode = syncTravelTreeGetParentNode(this.myRelation, TuyaHomeRelationCacheManager.HomeDataType.HOME, groupNode(groupId));
        if (resultNode != null) {
            return Long.valueOf(resultNode.key);
        }
        return -1;
    }

    /**
     * Finds the direct parent of the first matching mesh node and parses its key as the home id;
     * returns -1 if the mesh is absent.
     */
    @Override
    public long getHomeIdByMeshId(String meshId) {
        HomeRelationNode resultNode = syncTravelHomeToGetParentId(this.myRelation, meshNode(meshId));
        if (resultNode != null) {
            return Long.parseLong(resultNode.key);
        }
        return -1;
    }

    @Override
    public List<RoomBean> getHomeRoomList(long homeId) {
        return getNodeRoomList(homeNode(homeId));
    }

    @Override
    public List<DeviceBean> getMeshDeviceList(String meshId) {
        return getNodeDeviceList(meshNode(meshId));
    }

    @Override
    public List<GroupBean> getMeshGroupList(String meshId) {
        return getNodeGroupList(meshNode(meshId));
    }

    /**
     * The room id comes from the tree and the bean from TuyaRoomCache. The result is null when the
     * tree has no such relation, and the cache may also return null.
     */
    @Override
    public RoomBean getRoomBeanByGroup(long homeId, long groupId) {
        try {
            lock.readLock().lock();
            String roomId = travelRoomIdByGroup(homeId, groupId);
            if (TextUtils.isEmpty(roomId)) {
                return null;
            }
            return TuyaRoomCache.getInstance().getRoom(Long.valueOf(roomId));
        }finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Reads TuyaRoomCache only; the tree is not consulted.
     */
    @Override
    public RoomBean getRoomBeanByRoomId(long roomId) {
        return TuyaRoomCache.getInstance().getRoom(roomId);
    }

    @Override
    public RoomBean getRoomBeanBydevice(long homeId, String devId) {
        try {
            lock.readLock().lock();
            String roomId = travelRoomIdByDevice(homeId, devId);
            if (TextUtils.isEmpty(roomId)) {
                return null;
            }
            return TuyaRoomCache.getInstance().getRoom(Long.valueOf(roomId));
        }finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public List<DeviceBean> getRoomDeviceList(long roomId) {
        return getNodeDeviceList(roomNode(roomId));
    }

    @Override
    public List<GroupBean> getRoomGroupList(long roomId) {
        return getNodeGroupList(roomNode(roomId));
    }

    /**
     * Reads mDefaultShareNode directly without taking the lock and keeps only beans whose
     * getIsShare is true.
     */
    @Deprecated
    @Override
    public List<DeviceBean> getShareDeviceList() {
        List<DeviceBean> tempList = new ArrayList<>();
        if (mDefaultShareNode.subRelationNodes != null) {
            for (HomeRelationNode node: mDefaultShareNode.subRelationNodes) {
                if (node.type == TuyaHomeRelationCacheManager.HomeDataType.DEVICE.getType()) {
                    ILightTuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ILightTuyaDevicePlugin.class);
                    if (iTuyaDevicePlugin != null) {
                        DeviceBean deviceBean = iTuyaDevicePlugin.getDataInstance().getDeviceBean(node.key);
                        if (deviceBean != null) {
                            if (deviceBean.getIsShare()) {
                                tempList.add(deviceBean);
                            }
                        }
                    }
                }
            }
        }
        return tempList;
    }

    /**
     * Reads mDefaultShareNode directly without taking the lock and resolves its group children
     * through the group plugin cache.
     */
    @Deprecated
    @Override
    public List<GroupBean> getShareGroupList() {
        List<GroupBean> tempList = new ArrayList<>();
        for (HomeRelationNode node: mDefaultShareNode.subRelationNodes) {
            if (node.type == TuyaHomeRelationCacheManager.HomeDataType.GROUP.getType()) {
                ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
                if (groupPlugin != null) {
                    GroupBean groupBean = groupPlugin.getGroupCacheInstance().getGroupBean(Long.parseLong(node.key));
                    if (groupBean != null) {
                        tempList.add(groupBean);
                    }
                }
            }
        }
        return tempList;
    }

    /**
     * Performs the same clearing as clearRelation.
     */
    @Override
    public void onDestroy() {
        try {
            lock.writeLock().lock();
            travelClearTreeNode(this.myRelation);
        }finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * The expected parent is the root itself, so a fresh empty home node replaces any existing one
     * with this id. Example: after putting home 1 and adding devices to it, calling putHomeBean(1)
     * again drops those relations.
     */
    @Override
    public void putHomeBean(long homeId) {
        syncAddNode(this.myRelation, this.myRelation, homeNode(homeId));
    }

    /**
     * Removes the device only from children of nodes equal to this group, wherever they sit.
     */
    @Override
    public void removeDevFromGroup(long groupId, String devId) {
        syncTravelRemoveNode(this.myRelation, groupNode(groupId), deviceNode(devId));
    }

    /**
     * Removes the device from every room node but does not descend below rooms, so a device inside
     * a group inside a room stays.
     */
    @Override
    public void removeDevFromRoom(String devId) {
        syncTravelTreeRemoveNode(this.myRelation, TuyaHomeRelationCacheManager.HomeDataType.ROOM, deviceNode(devId));
    }

    /**
     * Drops the device from every parent in the tree.
     */
    @Override
    public void removeDevice(String devId) {
        syncTravelRemoveNode(this.myRelation, deviceNode(devId));
    }

    /**
     * With no group plugin, neither the cache nor the tree changes. Otherwise the group node is
     * detached from all parents along with its device children.
     */
    @Override
    public void removeGroup(long groupId) {
        ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        if (groupPlugin != null) {
            groupPlugin.getGroupCacheInstance().removeGroup(groupId);
            syncTravelRemoveNode(this.myRelation, groupNode(groupId));
        }
    }

    @Override
    public void removeGroupFromRoom(long groupId) {
        syncTravelTreeRemoveNode(this.myRelation, TuyaHomeRelationCacheManager.HomeDataType.ROOM, groupNode(groupId));
    }

    /**
     * The home leaves TuyaHomeCache first and then the tree, with its whole subtree.
     */
    @Override
    public void removeHome(long homeId) {
        TuyaHomeCache.getInstance().removeHome(homeId);
        syncTravelRemoveNode(this.myRelation, homeNode(homeId));
    }

    @Override
    public void removeMesh(String meshId) {
        syncTravelRemoveNode(this.myRelation, meshNode(meshId));
    }

    /**
     * Only the room's own children go with it; devices and groups also held directly by the home
     * stay there.
     */
    @Override
    public void removeRoom(long roomId) {
        TuyaRoomCache.getInstance().removeRoom(roomId);
        syncTravelRemoveNode(this.myRelation, roomNode(roomId));
    }

    /**
     * The tree removal runs even when the plugin is missing, and it only walks the share node's
     * subtree.
     */
    @Override
    public void removeShareDevice(String devId) {
        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ILightTuyaDevicePlugin.class);
        if (iTuyaDevicePlugin != null) {
            iTuyaDevicePlugin.getSyteNoDeviceInstance().removeDevCache(devId);
        }
        syncTravelRemoveNode(this.mDefaultShareNode, deviceNode(devId));
    }

    @Override
    public void removeShareGroup(long groupId) {
        ITuyaGroupPlugin tuyaGroupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        if (tuyaGroupPlugin != null) {
            tuyaGroupPlugin.getGroupCacheInstance().removeGroup(groupId);
        }
        syncTravelRemoveNode(this.mDefaultShareNode, groupNode(groupId));
    }

    /**
     * Builds a fresh room node. Each listed group or device is first detached from every room and
     * then attached as its existing instance found elsewhere in the tree. Example: group 7 under
     * home 1 and room 3, listed for room 5, leaves room 3 and joins room 5 with its device list
     * intact.
     */
    @Override
    public void replaceDevGroupToRoom(List<DeviceAndGroupInRoomBean> oldDevandGroupList, long roomId) {
        HomeRelationNode targetNode = roomNode(roomId);
        for (DeviceAndGroupInRoomBean deviceAndGroupInRoomBean: oldDevandGroupList) {
            if (deviceAndGroupInRoomBean.getType() == TuyaHomeRelationCacheManager.HomeDataType.GROUP.getType()) {
                long groupId = Long.parseLong(deviceAndGroupInRoomBean.getId());
                removeGroupFromRoom(groupId);
                HomeRelationNode groupNode = findNode(this.myRelation, groupNode(groupId));
                if (groupNode != null) {
                    targetNode.subRelationNodes.add(groupNode);
                }
            }else if (deviceAndGroupInRoomBean.getType() == TuyaHomeRelationCacheManager.HomeDataType.DEVICE.getType()) {
                removeDevFromRoom(deviceAndGroupInRoomBean.getId());
                HomeRelationNode devNode = findNode(this.myRelation, deviceNode(deviceAndGroupInRoomBean.getId()));
                if (devNode != null) {
                    targetNode.subRelationNodes.add(devNode);
                }
            }
        }
        // Every node for this room is swapped for the new one, so children not in the list are
        // dropped. If no such room node exists, nothing changes.
        syncTravelReplaceNode(this.myRelation, targetNode);
    }

    /**
     * The new share node replaces the old one under the root, so the earlier shared devices and
     * groups no longer hang in the tree.
     */
    @Override
    public void resetShareNode() {
        this.mDefaultShareNode = initShareNode();
        syncAddNode(this.myRelation, this.myRelation, mDefaultShareNode);
    }

    /**
     * Builds a group node holding exactly these device ids and swaps it in for every existing node
     * of this group. Example: group 7 with a and b, updated with [c], now lists only c. A group
     * absent from the tree stays absent.
     */
    @Override
    public void updateDeviceList(long groupId, List<String> deviceIds) {
        HomeRelationNode targetNode = groupNode(groupId);
        for (String devId: deviceIds) {
            HomeRelationNode devNode = deviceNode(devId);
            targetNode.subRelationNodes.add(devNode);
        }
        syncTravelReplaceNode(this.myRelation, targetNode);
    }

    /**
     * The home is cached before its node is placed, and the putHomeBean(long) rule applies: an
     * existing home node loses its children.
     */
    @Override
    public void putHomeBean(HomeBean homeBean) {
        TuyaHomeCache.getInstance().putHome(homeBean.getHomeId(), homeBean);
        putHomeBean(homeBean.getHomeId());
    }

    /**
     * Only room nodes with this id lose the device.
     */
    @Override
    public void removeDevFromRoom(long roomId, String devId) {
        syncTravelRemoveNode(this.myRelation, roomNode(roomId), deviceNode(devId));
    }

    @Override
    public void removeGroupFromRoom(long roomId, long groupId) {
        syncTravelRemoveNode(this.myRelation, roomNode(roomId), groupNode(groupId));
    }

    private void syncTravelRemoveNode(HomeRelationNode currentNode, HomeRelationNode targetParentNode, HomeRelationNode targetNode) {
        try {
            lock.writeLock().lock();
            travelRemoveNode(currentNode, targetParentNode, targetNode);
        }finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * A null bean is ignored. The room is cached before its node is added under the home.
     */
    @Override
    public void addRoomToHome(long homeId, RoomBean roomBean) {
        if (roomBean == null) {
            return;
        }
        TuyaRoomCache.getInstance().putRoom(roomBean.getRoomId(), roomBean);
        addRoomToHome(homeId, roomBean.getRoomId());
    }

    /**
     * Removes the first equal child only under parents equal to targetParentNode. Recursion still
     * visits every child, including matched parents.
     */
    private void travelRemoveNode(HomeRelationNode currentNode, HomeRelationNode targetParentNode, HomeRelationNode targetNode) {
        if (currentNode == null) {
            return;
        }
        if (compare(currentNode, targetParentNode)) {
            for (HomeRelationNode subNode: currentNode.subRelationNodes) {
                if (compare(subNode, targetNode)) {
                    currentNode.subRelationNodes.remove(subNode);
                    break;
                }
            }
        }
        for (HomeRelationNode subNode: currentNode.subRelationNodes) {
            travelRemoveNode(subNode, targetParentNode, targetNode);
        }
    }

    /**
     * Returns the room bean for the first room that directly holds the group, searching from the
     * root but never below room nodes.
     */
    @Override
    public RoomBean getRoomBeanByGroup(long groupId) {
        HomeRelationNode parentNode = syncTravelTreeGetParentNode(this.myRelation, TuyaHomeRelationCacheManager.HomeDataType.ROOM, groupNode(groupId));
        if (parentNode != null) {
            RoomBean roomBean = TuyaRoomCache.getInstance().getRoom(Long.valueOf(parentNode.key));
            return roomBean;
        }
        return null;
    }

    /**
     * Returns the room bean for the first room that directly holds the device; null when no room
     * node lists it.
     */
    @Override
    public RoomBean getRoomBeanBydevice(String devId) {
        HomeRelationNode parentNode = syncTravelTreeGetParentNode(this.myRelation, TuyaHomeRelationCacheManager.HomeDataType.ROOM, deviceNode(devId));
        if (parentNode != null) {
            RoomBean roomBean = TuyaRoomCache.getInstance().getRoom(Long.valueOf(parentNode.key));
            return roomBean;
        }
        return null;
    }
}
