// The family (home) micro-service: keeps the current home (its id saved in the preferences), loads
// the user's homes, switches home and tells the family observers about every change.
package com.tuya.smart.commonbiz.api.family.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailExObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ILightTuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The current home id is kept per user in the preferences ("family_current_home_id_" + uid). When
 * none is saved, or the saved home is gone, the first home of the user's home list becomes
 * current. Observer callbacks run on the main thread; every event is told through each of the
 * callback names the observer interfaces declare for it.
 */
public class AbsFamilyServiceImpl extends AbsFamilyService {

    /**
     * Key prefix for the saved current home id; ensureUserLoaded and saveCurrent append the uid,
     * so each signed-in user keeps their own current home (uid "u1" reads and writes the prefix
     * followed by "u1").
     */
    static final String PREF_CURRENT_HOME_ID = "family_current_home_id_";
    /**
     * The name is saved beside the id, so getCurrentHomeName has a value after a restart before
     * any home list has arrived.
     */
    static final String PREF_CURRENT_HOME_NAME = "family_current_home_name_";

    /**
     * Copy-on-write lists let the notify loops iterate a snapshot, so an observer may register or
     * unregister (itself included) from inside a callback, or from another thread, without a
     * ConcurrentModificationException.
     */
    private final List<OnFamilyChangeExObserver> changeObservers = new CopyOnWriteArrayList<>();
    /**
     * Shift observers only hear onFamilyShift, sent from notifySwitched.
     */
    private final List<OnFamilyChangeObserver> shiftObservers = new CopyOnWriteArrayList<>();
    /**
     * Toolbar observers are told through tellToolBar, both by setHomeFuncVisible and on
     * registration when a value is known.
     */
    private final List<OnFamilyUpdateToolBarObserver> toolBarObservers = new CopyOnWriteArrayList<>();
    /**
     * Detail observers get tellDetail from refreshCurrentDetail and once from their own
     * registration.
     */
    private final List<OnFamilyDetailObserver> detailObservers = new CopyOnWriteArrayList<>();
    /** Told the current family now (when known) and at every switch. */
    private final List<OnCurrentFamilyGetter> familyGetters = new CopyOnWriteArrayList<>();
    /** Told once, as soon as the current family is known. */
    private final List<OnCurrentFamilyGetter> pendingGetters = new CopyOnWriteArrayList<>();

    /**
     * Posts work to the main looper; used only through runOnMain.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cloud requests for the home list, leaving, members and invitations; destroyed in onDestroy.
     */
    private final FamilyBusiness business = new FamilyBusiness();

    /**
     * Guarded by this object's monitor in the synchronized blocks and methods; position 0 is the
     * home chosen when the current one is missing or gone.
     */
    private final List<HomeBean> homeList = new ArrayList<>();
    /**
     * 0 means there is no current home; setCurrent skips switch notifications for it, and
     * getCurrentHomeId starts a list load while it is 0.
     */
    private long currentHomeId;
    private String currentHomeName;
    /**
     * Null at first, and TextUtils.equals(null, "") is false, so the first ensureUserLoaded reads
     * the preferences even for an empty uid.
     */
    private String loadedUid;
    /**
     * Set while a home list request is running, so overlapping calls to loadHomeList start no
     * second request.
     */
    private boolean homeListLoading;
    /**
     * Null until setHomeFuncVisible is first called; registerToolBarObserver replays the last
     * value only once it is set.
     */
    private Boolean homeFuncVisible;

    /**
     * Each callback's work is passed to runOnMain, so list, current home and observer
     * notifications are handled on the main thread.
     */
    private final ITuyaHomeChangeListener homeChangeListener = new ITuyaHomeChangeListener() {
        @Override
        public void onHomeAdded(long homeId) {
            // Runs the add on the main thread so list changes and notifications stay in order with
            // the other main-thread work.
            runOnMain(() -> {
                // The bean comes from the list or the SDK's data cache; when neither knows it,
                // only the list notification follows.
                HomeBean bean = cachedHome(homeId);
                if (bean != null) {
                    addToList(bean);
                }
                // currentChanged is false here, so list observers also get
                // onFamilyStateChanged(false) for the unchanged current home.
                notifyListChanged(false);
                // A first home added while there is none becomes current; switchFamily runs at
                // once because this code is already on the main thread.
                if (currentHomeId == 0) {
                    switchFamily(homeId, bean != null ? bean.getName() : null);
                }
            });
        }

        @Override
        public void onHomeInvite(long homeId, String homeName) {
            // An invitation carries no HomeBean, so the whole list is reloaded instead of adding
            // one entry.
            runOnMain(() -> loadHomeList());
        }

        @Override
        public void onHomeRemoved(long homeId) {
            // byCurrentUser is false: the removal was reported by the SDK listener, not by a leave
            // call made through this service.
            runOnMain(() -> onHomeGone(homeId, false));
        }

        @Override
        public void onHomeInfoChanged(long homeId) {
            runOnMain(() -> {
                // For the current home the details are reloaded from the cloud with infoChanged
                // true, which sends onHomeInfoChanged to OnFamilyChangeExObserver2 observers and
                // onFamilyDetailChanged to detail observers; any other home only needs a list
                // reload.
                if (homeId == currentHomeId) {
                    refreshCurrentDetail(true, true);
                } else {
                    loadHomeList();
                }
            });
        }

        // Shared device and group lists and server connection are not used by this service.
        @Override
        public void onSharedDeviceList(List<DeviceBean> sharedDeviceList) {
        }

        @Override
        public void onSharedGroupList(List<GroupBean> sharedGroupList) {
        }

        @Override
        public void onServerConnectSuccess() {
        }
    };

    public AbsFamilyServiceImpl() {
        ITuyaHomeManager manager = TuyaHomeSdk.getHomeManagerInstance();
        if (manager != null) {
            // The listener stays registered until onDestroy removes it.
            manager.registerTuyaHomeChangeListener(homeChangeListener);
        }
        // Restores the saved home of the signed-in user; the home list itself is only loaded
        // later, by getCurrentHomeId or the listener.
        ensureUserLoaded();
    }

    // ------------------------------------------------------------------ current family

    @Override
    public long getCurrentHomeId() {
        // Re-reads the saved home if the signed-in user changed since the last call.
        ensureUserLoaded();
        if (currentHomeId == 0) {
            // Starts an asynchronous load while there is no current home; this call still returns
            // 0, and the chosen home reaches callers through the observers and the pending
            // getters.
            loadHomeList();
        }
        return currentHomeId;
    }

    @Override
    public long getHomeId() {
        // The id getters below are aliases that all go through getCurrentHomeId.
        return getCurrentHomeId();
    }

    @Override
    public long getCurrentFamilyId() {
        return getCurrentHomeId();
    }

    @Override
    public long getFamilyId() {
        return getCurrentHomeId();
    }

    @Override
    public String getCurrentHomeName() {
        // Goes through getCurrentHomeId, so it may also start a list load and reload the user.
        long homeId = getCurrentHomeId();
        if (homeId != 0) {
            HomeBean bean = cachedHome(homeId);
            // A non-empty name from the list or SDK cache replaces the remembered one in memory;
            // it is saved to the preferences only by saveCurrent.
            if (bean != null && !TextUtils.isEmpty(bean.getName())) {
                currentHomeName = bean.getName();
            }
        }
        // Returns "" rather than null when no name is known.
        return currentHomeName == null ? "" : currentHomeName;
    }

    @Override
    public String getCurrentFamilyName() {
        return getCurrentHomeName();
    }

    @Override
    public String getFamilyName() {
        return getCurrentHomeName();
    }

    @Override
    public String getHomeName() {
        return getCurrentHomeName();
    }

    @Override
    public ITuyaHome getCurrentHome() {
        long homeId = getCurrentHomeId();
        // A new SDK home instance is made per call; null when there is no current home.
        return homeId == 0 ? null : TuyaHomeSdk.newHomeInstance(homeId);
    }

    @Override
    public void switchFamily(long homeId, String homeName) {
        // notifyFamilyChange true makes setCurrent tell the switch observers even when homeId is
        // already current.
        runOnMain(() -> setCurrent(homeId, homeName, true));
    }

    @Override
    public void setHomeFuncVisible(boolean visible) {
        // Stored before notifying, so observers registered later get this value replayed.
        homeFuncVisible = visible;
        runOnMain(() -> {
            for (OnFamilyUpdateToolBarObserver observer : toolBarObservers) {
                tellToolBar(observer, visible);
            }
        });
    }

    @Override
    public void getCurrentHomeDetail(ITuyaHomeResultCallback callback, boolean forceRefresh) {
        long homeId = getCurrentHomeId();
        // With no current home the callback fails at once, even though getCurrentHomeId may just
        // have started a list load.
        if (homeId == 0) {
            if (callback != null) {
                callback.onError("NO_CURRENT_HOME", "there is no current home");
            }
            return;
        }
        // loadDetail hands the result to the callback on the main thread.
        loadDetail(homeId, forceRefresh, callback);
    }

    // ------------------------------------------------------------------ rooms

    @Override
    public RoomBean getRoomBean(String roomName) {
        // The first room of the current home whose name equals roomName exactly; null when there
        // is no current home, no name, no data manager or no match.
        long homeId = getCurrentHomeId();
        ITuyaHomeDataManager data = TuyaHomeSdk.getDataInstance();
        if (homeId == 0 || roomName == null || data == null) {
            return null;
        }
        List<RoomBean> rooms = data.getHomeRoomList(homeId);
        if (rooms != null) {
            for (RoomBean room : rooms) {
                if (room != null && roomName.equals(room.getName())) {
                    return room;
                }
            }
        }
        return null;
    }

    @Override
    public RoomBean getGroupRoomBean(long groupId) {
        // Looks the room up in the SDK data manager; null when the manager is unavailable.
        ITuyaHomeDataManager data = TuyaHomeSdk.getDataInstance();
        return data == null ? null : data.getGroupRoomBean(groupId);
    }

    @Override
    public RoomBean getDeviceRoomBean(String devId) {
        // As getGroupRoomBean, keyed by device id.
        ITuyaHomeDataManager data = TuyaHomeSdk.getDataInstance();
        return data == null ? null : data.getDeviceRoomBean(devId);
    }

    @Override
    public RoomBean getDeviceRoom(String devId) {
        // The room getters below are aliases of getDeviceRoomBean and getGroupRoomBean.
        return getDeviceRoomBean(devId);
    }

    @Override
    public RoomBean getGroupRoom(long groupId) {
        return getGroupRoomBean(groupId);
    }

    @Override
    public RoomBean findGroupRoom(long groupId) {
        return getGroupRoomBean(groupId);
    }

    // ------------------------------------------------------------------ members and invitations

    @Override
    public void leaveHome(long homeId, IResultCallback callback) {
        // On success homeGone drops the home and, if it was current, moves to the next one.
        business.leaveHome(homeId, homeGone(homeId, callback));
    }

    /** The place this user dismissed or left goes from the list; the next one (or none) becomes current. */
    private Business.ResultListener<Boolean> homeGone(long homeId, IResultCallback callback) {
        // The caller's callback hears success only after the cache, list and observers have been
        // updated.
        return new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                fail(callback, response);
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                // Drops the home from the SDK relation cache before onHomeGone updates the list
                // and the current home.
                TuyaHomeRelationCacheManager.getInstance().removeHome(homeId);
                // byCurrentUser is true, which observers receive through onCurrentFamilyRemoved
                // and the related callbacks.
                onHomeGone(homeId, true);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };
    }

    @Override
    public void leaveHomeAsMember(long homeId, long memberId, IResultCallback callback) {
        // Removing this member from the home is handled like leaving it: the same homeGone
        // listener drops the home.
        business.removeMember(homeId, memberId, homeGone(homeId, callback));
    }

    @Override
    public void removeMember(long homeId, long memberId, IResultCallback callback) {
        // Removing another member leaves the home list unchanged, so only the caller is told.
        business.removeMember(homeId, memberId, resultListener(callback));
    }

    @Override
    public void processInvitation(long homeId, boolean accept, IResultCallback callback) {
        // The answer is sent to the cloud first; the list is reloaded only after it succeeds.
        business.processInvitation(homeId, accept, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                fail(callback, response);
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                // An accepted home joins the list; a refused one leaves it.
                loadHomeList();
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    // ------------------------------------------------------------------ observers

    @Override
    public void registerFamilyChangeObserver(OnFamilyChangeExObserver observer) {
        // addOnce ignores null and an observer that is already registered.
        addOnce(changeObservers, observer);
    }

    @Override
    public void unregisterFamilyChangeObserver(OnFamilyChangeExObserver observer) {
        changeObservers.remove(observer);
    }

    @Override
    public void registerFamilyObserver(OnFamilyChangeExObserver observer) {
        registerFamilyChangeObserver(observer);
    }

    @Override
    public void addFamilyChangeObserver(OnFamilyChangeExObserver observer) {
        registerFamilyChangeObserver(observer);
    }

    @Override
    public void removeFamilyChangeObserver(OnFamilyChangeExObserver observer) {
        unregisterFamilyChangeObserver(observer);
    }

    @Override
    public void registerFamilyShiftObserver(OnFamilyChangeObserver observer) {
        addOnce(shiftObservers, observer);
    }

    @Override
    public void unRegisterFamilyShiftObserver(OnFamilyChangeObserver observer) {
        shiftObservers.remove(observer);
    }

    @Override
    public void registerToolBarObserver(OnFamilyUpdateToolBarObserver observer) {
        // Replays the last visibility only for a newly added observer, and only after
        // setHomeFuncVisible has been called; the value is read now, before posting.
        if (addOnce(toolBarObservers, observer) && homeFuncVisible != null) {
            boolean visible = homeFuncVisible;
            runOnMain(() -> tellToolBar(observer, visible));
        }
    }

    @Override
    public void unregisterToolBarObserver(OnFamilyUpdateToolBarObserver observer) {
        toolBarObservers.remove(observer);
    }

    @Override
    public void addToolBarObserver(OnFamilyUpdateToolBarObserver observer) {
        registerToolBarObserver(observer);
    }

    @Override
    public void removeToolBarObserver(OnFamilyUpdateToolBarObserver observer) {
        unregisterToolBarObserver(observer);
    }

    @Override
    public void registerFamilyDetailObserver(OnFamilyDetailObserver observer) {
        // A repeated registration does nothing, so the observer gets its first details only once.
        if (!addOnce(detailObservers, observer)) {
            return;
        }
        long homeId = getCurrentHomeId();
        if (homeId != 0) {
            // Uses the cache when it has the home, else the cloud.
            loadDetail(homeId, false, new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    // Delivered only if the observer is still registered and the home is still
                    // current when the answer arrives; a switch in between would otherwise deliver
                    // another home's details.
                    if (detailObservers.contains(observer) && bean != null && bean.getHomeId() == currentHomeId) {
                        tellDetail(observer, bean, false);
                    }
                }

                // Errors are dropped; the observer gets details with the next refresh.
                @Override
                public void onError(String errorCode, String errorMsg) {
                }
            });
        }
    }

    @Override
    public void unregisterFamilyDetailObserver(OnFamilyDetailObserver observer) {
        detailObservers.remove(observer);
    }

    @Override
    public void addFamilyDetailObserver(OnFamilyDetailObserver observer) {
        registerFamilyDetailObserver(observer);
    }

    @Override
    public void registerObserver(OnFamilyDetailObserver observer) {
        registerFamilyDetailObserver(observer);
    }

    @Override
    public void unregisterObserver(OnFamilyDetailObserver observer) {
        unregisterFamilyDetailObserver(observer);
    }

    @Override
    public void observeFamilyDetail(OnFamilyDetailObserver observer) {
        registerFamilyDetailObserver(observer);
    }

    @Override
    public void registerCurrentFamilyGetter(OnCurrentFamilyGetter getter) {
        // Kept in familyGetters, so the getter also hears every later switch through
        // notifySwitched.
        addOnce(familyGetters, getter);
        long homeId = getCurrentHomeId();
        if (homeId != 0) {
            String name = getCurrentHomeName();
            // The name is read before posting, so the getter gets the id and name as they were at
            // registration; with no home yet it waits for the switch that setCurrent reports.
            runOnMain(() -> getter.onCurrentFamilyInfoGet(homeId, name));
        }
    }

    @Override
    public void unregisterCurrentFamilyGetter(OnCurrentFamilyGetter getter) {
        // Removed from both lists, so a pending one-shot request is dropped too.
        familyGetters.remove(getter);
        pendingGetters.remove(getter);
    }

    /** As registerCurrentFamilyGetter: the scene lists call it to reload. */
    @Override
    public void registerFamilyGetter(OnCurrentFamilyGetter getter) {
        // Removing it first puts the getter at the end of familyGetters; either way it is told the
        // current family again at once when one is known.
        familyGetters.remove(getter);
        registerCurrentFamilyGetter(getter);
    }

    @Override
    public void unregisterFamilyGetter(OnCurrentFamilyGetter getter) {
        unregisterCurrentFamilyGetter(getter);
    }

    @Override
    public void removeCurrentFamilyGetter(OnCurrentFamilyGetter getter) {
        unregisterCurrentFamilyGetter(getter);
    }

    @Override
    public void requestCurrentFamily(OnCurrentFamilyGetter getter) {
        // One-shot: told now when a home is current, otherwise parked until deliverPendingGetters
        // runs; later switches are not reported to it.
        if (getter == null) {
            return;
        }
        long homeId = getCurrentHomeId();
        if (homeId != 0) {
            String name = getCurrentHomeName();
            runOnMain(() -> getter.onCurrentFamilyInfoGet(homeId, name));
        } else {
            addOnce(pendingGetters, getter);
        }
    }

    @Override
    public void fetchCurrentFamily(OnCurrentFamilyGetter getter) {
        requestCurrentFamily(getter);
    }

    @Override
    public void onDestroy() {
        ITuyaHomeManager manager = TuyaHomeSdk.getHomeManagerInstance();
        if (manager != null) {
            // Stops the SDK callbacks first, then cancels requests and drops every observer; the
            // current home and list stay in memory.
            manager.unRegisterTuyaHomeChangeListener(homeChangeListener);
        }
        business.onDestroy();
        changeObservers.clear();
        shiftObservers.clear();
        toolBarObservers.clear();
        detailObservers.clear();
        familyGetters.clear();
        pendingGetters.clear();
    }

    // ------------------------------------------------------------------ loading

    /** Reads the saved current home of the signed-in user, again whenever the user changes. */
    private synchronized void ensureUserLoaded() {
        // Synchronized so a user change is read only once when several threads call it together.
        String uid = currentUid();
        if (TextUtils.equals(uid, loadedUid)) {
            return;
        }
        loadedUid = uid;
        // The list of the previous user is dropped; it is reloaded by the next loadHomeList.
        homeList.clear();
        // Example: when user A signs out and B signs in, the uid changes and B's own saved id and
        // name are read from B's keys.
        Long saved = PreferencesUtil.getLong(PREF_CURRENT_HOME_ID + uid, 0L);
        // A null from the preferences is read as 0, no current home.
        currentHomeId = saved == null ? 0L : saved;
        currentHomeName = PreferencesUtil.getString(PREF_CURRENT_HOME_NAME + uid, "");
    }

    private static String currentUid() {
        try {
            User user = TuyaHomeSdk.getUserInstance() == null ? null : TuyaHomeSdk.getUserInstance().getUser();
            // "" when the SDK has no user instance, no user or no uid.
            return user == null || user.getUid() == null ? "" : user.getUid();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Asks the cloud for the user's homes; picks a current home when there is none or it is gone. */
    private void loadHomeList() {
        // Check and set happen under one lock, so two threads cannot both start a request.
        synchronized (this) {
            if (homeListLoading) {
                return;
            }
            homeListLoading = true;
        }
        business.queryHomeList(new Business.ResultListener<ArrayList<HomeBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<HomeBean> result, String apiName) {
                synchronized (AbsFamilyServiceImpl.this) {
                    // On failure only the flag is cleared; the current home stays as it was, and
                    // nothing here retries.
                    homeListLoading = false;
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<HomeBean> result, String apiName) {
                // Cleared once the observers are told: one that asks for the current home when told there is none
                // (the device service does) would otherwise start the next load, and so on without end.
                try {
                    // A null result is treated as an empty list, which leads to the no-family
                    // case.
                    onHomeListLoaded(result == null ? new ArrayList<>() : result);
                } finally {
                    synchronized (AbsFamilyServiceImpl.this) {
                        homeListLoading = false;
                    }
                }
            }
        });
    }

    private void onHomeListLoaded(List<HomeBean> homes) {
        synchronized (this) {
            homeList.clear();
            for (HomeBean bean : homes) {
                // Null beans and beans with id 0 are skipped; each valid one is also put in the
                // SDK relation cache.
                if (bean != null && bean.getHomeId() != 0) {
                    homeList.add(bean);
                    TuyaHomeRelationCacheManager.getInstance().putHomeBean(bean);
                }
            }
        }
        // Three cases follow: the current home is still listed, it is missing but other homes
        // exist, or the user has no homes.
        HomeBean current = listedHome(currentHomeId);
        if (current != null) {
            // A new, non-empty name of the same home is saved and sent to the rename observers.
            if (!TextUtils.isEmpty(current.getName()) && !current.getName().equals(currentHomeName)) {
                currentHomeName = current.getName();
                saveCurrent();
                notifyNameChanged(currentHomeName);
            }
            // currentChanged is false: the current home stayed, so list observers also get the
            // unchanged state.
            notifyListChanged(false);
            // Getters that asked before any home was known are answered now.
            deliverPendingGetters();
        } else if (!homeList.isEmpty()) {
            HomeBean first = homeList.get(0);
            boolean hadHome = currentHomeId != 0;
            if (hadHome) {
                // A removed notice is sent only when a home was current before, not on the first
                // load with id 0.
                notifyCurrentRemoved(currentHomeId, currentHomeName, false);
            }
            // The id differs from the current one, so setCurrent sends the switch notification,
            // answers pending getters and loads details from the cloud.
            setCurrent(first.getHomeId(), first.getName(), false);
            notifyListChanged(true);
        } else {
            // No homes are left: the removed notice, then id 0 is saved, the list change sent
            // (with currentChanged true only if a home was current), then the no-family notice.
            boolean hadHome = currentHomeId != 0;
            if (hadHome) {
                notifyCurrentRemoved(currentHomeId, currentHomeName, false);
            }
            setCurrent(0, "", false);
            notifyListChanged(hadHome);
            notifyNoFamily();
        }
    }

    /** Home homeId was left, dismissed or removed: the next home (or none) becomes current. */
    private void onHomeGone(long homeId, boolean byCurrentUser) {
        synchronized (this) {
            // Removal happens under the lock that guards homeList.
            homeList.removeIf(bean -> bean.getHomeId() == homeId);
        }
        // A non-current home only changes the list, so the list observers are the only ones told.
        if (homeId != currentHomeId) {
            notifyListChanged(false);
            return;
        }
        // Observers hear the removal before the switch to the next home.
        notifyCurrentRemoved(homeId, currentHomeName, byCurrentUser);
        if (!homeList.isEmpty()) {
            HomeBean next = homeList.get(0);
            // notifyFamilyChange is true, so the next home is reported as a switch.
            setCurrent(next.getHomeId(), next.getName(), true);
            notifyListChanged(true);
        } else {
            setCurrent(0, "", false);
            notifyListChanged(true);
            notifyNoFamily();
            // With no home left, a new list request follows; its result runs onHomeListLoaded
            // again.
            loadHomeList();
        }
    }

    private void setCurrent(long homeId, String homeName, boolean notifyFamilyChange) {
        // A missing name is filled from the list or the SDK cache before it is saved.
        if (TextUtils.isEmpty(homeName) && homeId != 0) {
            HomeBean bean = cachedHome(homeId);
            homeName = bean != null ? bean.getName() : null;
        }
        // Computed before currentHomeId is overwritten.
        boolean changed = homeId != currentHomeId;
        currentHomeId = homeId;
        currentHomeName = homeName == null ? "" : homeName;
        // Saved even for id 0, so a restart begins with no current home.
        saveCurrent();
        if (homeId == 0) {
            // Id 0 stops here: there is no switch notice, no pending-getter answer and no detail
            // load.
            return;
        }
        if (changed || notifyFamilyChange) {
            // The switch notice is sent when the id changed, or when the caller forces it for the
            // same id.
            notifySwitched(homeId, currentHomeName);
        }
        deliverPendingGetters();
        // infoChanged is false, so detail observers get onGetCurrentFamilyDetail; the cloud is
        // asked only when the home actually changed.
        refreshCurrentDetail(false, changed);
    }

    private void saveCurrent() {
        // Saved under the user last read by ensureUserLoaded; a null uid uses the empty-uid keys.
        String uid = loadedUid == null ? "" : loadedUid;
        PreferencesUtil.set(PREF_CURRENT_HOME_ID + uid, currentHomeId);
        PreferencesUtil.set(PREF_CURRENT_HOME_NAME + uid, currentHomeName == null ? "" : currentHomeName);
    }

    /**
     * Loads the current home's details and hands them to the detail observers; fromCloud: from the cloud, not the
     * cache (a home switched to may be cached only as its home list gave it, without its rooms).
     */
    private void refreshCurrentDetail(boolean infoChanged, boolean fromCloud) {
        // Captured so the answer can be checked against currentHomeId when it arrives; a switch in
        // the meantime drops it.
        long homeId = currentHomeId;
        if (homeId == 0) {
            return;
        }
        loadDetail(homeId, fromCloud, new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                if (bean == null || homeId != currentHomeId) {
                    return;
                }
                // The detail bean replaces the listed bean of the same home in place, keeping its
                // position.
                addToList(bean);
                // A non-empty new name is kept, saved and sent to the rename observers before the
                // detail observers are told.
                if (!TextUtils.isEmpty(bean.getName()) && !bean.getName().equals(currentHomeName)) {
                    currentHomeName = bean.getName();
                    saveCurrent();
                    notifyNameChanged(currentHomeName);
                }
                if (infoChanged) {
                    for (OnFamilyChangeExObserver observer : changeObservers) {
                        if (observer instanceof OnFamilyChangeExObserver2) {
                            OnFamilyChangeExObserver2 o2 = (OnFamilyChangeExObserver2) observer;
                            o2.onFamilyUpdate();
                            // The third argument is the negation of isAdmin: true when the user is
                            // not an admin of this home.
                            o2.onHomeInfoChanged(homeId, bean.getName(), !bean.isAdmin());
                        }
                    }
                }
                // Each detail observer then gets the bean through tellDetail.
                for (OnFamilyDetailObserver observer : detailObservers) {
                    tellDetail(observer, bean, infoChanged);
                }
            }

            // Errors are dropped; the observers keep their last details.
            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
    }

    /** Details of homeId: from the local cache unless forceRefresh (or nothing is cached), else the cloud. */
    private void loadDetail(long homeId, boolean forceRefresh, ITuyaHomeResultCallback callback) {
        // A new SDK home instance is made for each load.
        ILightTuyaHome home = TuyaHomeSdk.newHomeInstance(homeId);
        // Wraps the caller's callback so both success and error reach it on the main thread, and
        // tolerates a null callback.
        ITuyaHomeResultCallback answer = new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                runOnMain(() -> {
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                runOnMain(() -> {
                    if (callback != null) {
                        callback.onError(errorCode, errorMsg);
                    }
                });
            }
        };
        if (forceRefresh) {
            // A forced load goes straight to the cloud, skipping the local cache.
            home.getHomeDetail(answer);
            return;
        }
        home.getHomeLocalCache(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // A null cached bean falls back to a cloud request.
                if (bean != null) {
                    answer.onSuccess(bean);
                } else {
                    home.getHomeDetail(answer);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // A cache error also falls back to the cloud.
                home.getHomeDetail(answer);
            }
        });
    }

    // ------------------------------------------------------------------ telling observers

    private void notifySwitched(long homeId, String homeName) {
        // Admin comes from the list or the SDK cache, and is false when the home is unknown to
        // both.
        boolean admin = false;
        HomeBean bean = cachedHome(homeId);
        if (bean != null) {
            admin = bean.isAdmin();
        }
        for (OnFamilyChangeExObserver observer : changeObservers) {
            // Each change observer gets the switch under five names, all with state true.
            observer.onCurrentFamilyChanged(homeId, homeName);
            observer.onFamilySwitched(homeId, homeName);
            observer.onFamilyShift(homeId, homeName);
            observer.onFamilyStateChanged(homeId, homeName, true);
            observer.onFamilyStateChange(true);
            // Observers of the extended interface also get four more callbacks, including the
            // admin flag.
            if (observer instanceof OnFamilyChangeExObserver2) {
                OnFamilyChangeExObserver2 o2 = (OnFamilyChangeExObserver2) observer;
                o2.onCurrentFamilyChanged(homeId, homeName, admin);
                o2.onCurrentHomeChanged(homeId, homeName);
                o2.onFamilyStateChanged(true);
                o2.onFamilyChanged();
            }
        }
        for (OnFamilyChangeObserver observer : shiftObservers) {
            observer.onFamilyShift(homeId, homeName);
        }
        // Getters in familyGetters hear every switch; pending getters are answered separately by
        // deliverPendingGetters.
        for (OnCurrentFamilyGetter getter : familyGetters) {
            getter.onCurrentFamilyInfoGet(homeId, homeName);
        }
    }

    private void notifyNameChanged(String homeName) {
        for (OnFamilyChangeExObserver observer : changeObservers) {
            observer.onCurrentFamilyNameChanged(homeName);
            observer.onFamilyRenamed(homeName);
            if (observer instanceof OnFamilyChangeExObserver2) {
                OnFamilyChangeExObserver2 o2 = (OnFamilyChangeExObserver2) observer;
                o2.onFamilyNameChanged(homeName);
                o2.onHomeNameChanged(homeName);
            }
        }
    }

    private void notifyListChanged(boolean currentChanged) {
        List<HomeBean> homes;
        synchronized (this) {
            // A copy made under the lock, so observers get a list that later changes to homeList
            // do not alter.
            homes = new ArrayList<>(homeList);
        }
        // Null when there is no current home or it is not listed.
        HomeBean current = listedHome(currentHomeId);
        for (OnFamilyChangeExObserver observer : changeObservers) {
            observer.onFamilyListChanged();
            observer.onFamilyListUpdated(homes, current);
            // The unchanged-state callbacks are sent only when the current home stayed the same.
            if (!currentChanged) {
                observer.onFamilyStateChanged(currentHomeId, currentHomeName, false);
                observer.onFamilyStateChange(false);
            }
            if (observer instanceof OnFamilyChangeExObserver2) {
                OnFamilyChangeExObserver2 o2 = (OnFamilyChangeExObserver2) observer;
                o2.onFamilyListLoaded(homes, current);
                o2.onHomeListUpdated(homes, current);
                // True when at least one home is listed.
                o2.onHasHomeChanged(!homes.isEmpty());
                if (!currentChanged) {
                    o2.onFamilyStateChanged(false);
                }
            }
        }
    }

    private void notifyCurrentRemoved(long homeId, String homeName, boolean byCurrentUser) {
        for (OnFamilyChangeExObserver observer : changeObservers) {
            // The removed home is reported under both names with the same arguments;
            // OnFamilyChangeExObserver2 observers also get onFamilyRemoved.
            observer.onCurrentFamilyRemoved(homeId, homeName, byCurrentUser);
            observer.onCurrentHomeRemoved(homeId, homeName, byCurrentUser);
            if (observer instanceof OnFamilyChangeExObserver2) {
                ((OnFamilyChangeExObserver2) observer).onFamilyRemoved(byCurrentUser);
            }
        }
    }

    private void notifyNoFamily() {
        for (OnFamilyChangeExObserver observer : changeObservers) {
            // Sent after the current home has been reset to 0.
            observer.onNotifyNoneFamily();
            observer.onNoFamilyLeft();
            if (observer instanceof OnFamilyChangeExObserver2) {
                ((OnFamilyChangeExObserver2) observer).onNoFamily();
            }
        }
    }

    private void deliverPendingGetters() {
        long homeId = currentHomeId;
        // Nothing is answered while there is no current home; the getters stay pending.
        if (homeId == 0) {
            return;
        }
        String name = currentHomeName;
        for (OnCurrentFamilyGetter getter : pendingGetters) {
            // The copy-on-write iterator walks a snapshot, so removing inside the loop is allowed;
            // removing before telling means each getter is answered once.
            pendingGetters.remove(getter);
            getter.onCurrentFamilyInfoGet(homeId, name);
        }
    }

    private static void tellToolBar(OnFamilyUpdateToolBarObserver observer, boolean visible) {
        // Every toolbar observer gets the value under both names.
        observer.onUpdateToolBar(visible);
        observer.onToolBarVisibilityChanged(visible);
    }

    /**
     * changed: the details of the same home changed; otherwise they are the current home's first details. Both
     * update the details shown (the manage tab's rooms after a place switch too).
     */
    private static void tellDetail(OnFamilyDetailObserver observer, HomeBean bean, boolean changed) {
        // onFamilyDetailUpdated comes first in both cases; then a change goes only to
        // OnFamilyDetailExObserver observers, while first details go to onGetCurrentFamilyDetail.
        observer.onFamilyDetailUpdated(bean);
        if (changed) {
            if (observer instanceof OnFamilyDetailExObserver) {
                ((OnFamilyDetailExObserver) observer).onFamilyDetailChanged(bean);
            }
        } else {
            observer.onGetCurrentFamilyDetail(bean);
        }
        // These two are sent in both cases, after the case-specific callback.
        observer.onFamilyDetail(bean);
        observer.onCurrentFamilyDetail(bean);
    }

    // ------------------------------------------------------------------ helpers

    private HomeBean cachedHome(long homeId) {
        // The list is searched first, then the SDK data manager; null when neither has the home.
        HomeBean bean = listedHome(homeId);
        if (bean != null) {
            return bean;
        }
        ITuyaHomeDataManager data = TuyaHomeSdk.getDataInstance();
        return data == null ? null : data.getHomeBean(homeId);
    }

    private synchronized HomeBean listedHome(long homeId) {
        // Id 0 never matches, so "no current home" finds no bean.
        if (homeId == 0) {
            return null;
        }
        for (HomeBean bean : homeList) {
            if (bean.getHomeId() == homeId) {
                return bean;
            }
        }
        return null;
    }

    private synchronized void addToList(HomeBean bean) {
        // Replacing in place keeps the home's position, which matters because index 0 picks the
        // next current home.
        for (int i = 0; i < homeList.size(); i++) {
            if (homeList.get(i).getHomeId() == bean.getHomeId()) {
                homeList.set(i, bean);
                return;
            }
        }
        homeList.add(bean);
    }

    /**
     * Returns whether the item was added, so callers run first-time work only for a new observer.
     */
    private static <T> boolean addOnce(List<T> list, T item) {
        if (item == null || list.contains(item)) {
            return false;
        }
        list.add(item);
        return true;
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the work runs inline, so it finishes before the caller continues;
        // from other threads it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Used where success changes no state here: the callback is just told, and null callbacks are
     * allowed.
     */
    private static Business.ResultListener<Boolean> resultListener(IResultCallback callback) {
        return new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                fail(callback, response);
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };
    }

    /**
     * A null response gives null code and message; a null callback is ignored.
     */
    private static void fail(IResultCallback callback, BusinessResponse response) {
        if (callback != null) {
            callback.onError(response == null ? null : response.getErrorCode(),
                    response == null ? null : response.getErrorMsg());
        }
    }
}
