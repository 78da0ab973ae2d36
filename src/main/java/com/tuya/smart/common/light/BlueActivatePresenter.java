/*
 * Runs the Bluetooth pairing flow for a scan screen. Devices found by BlueScanManager2 come in
 * through the scan callback, get a list position and a state, and are handed to the view.
 * Activation runs one group at a time: activateDevice builds the group (one device, or every
 * eligible mesh sub-device of the same type), startActivate fills an ActivatorRequestBuilder and
 * starts the active manager with this presenter as listener, and the success, error, limit and
 * finish callbacks update the view's rows and usually call activateNext to move on.
 * activatingDevices, currentDevice, wifiPrompted, activatingAll and sigMeshActivating carry state
 * between the Wi-Fi input screen, the dialogs and those callbacks. Both ways out, showBindSuccess
 * and exitActivator, stop scanning and activation before the Activity finishes.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.bind.success.api.TyBindSuccessManager;
import com.tuya.smart.activator.bind.success.api.interfaces.IResultListener;
import com.tuya.smart.activator.bluescan.api.OnScanCallback;
import com.tuya.smart.activator.bluescan.api.TyDeviceBlueActiveTypeEnum;
import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum;
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;
import com.tuya.smart.activator.bluescan.ui.R;
import com.tuya.smart.activator.bluescan.ui.activity.InputWifiActivity;
import com.tuya.smart.activator.bluescan.ui.viewcallback.IBlueScanDeviceView;
import com.tuya.smart.activator.core.api.ITyActiveManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyMeshDeviceActiveListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class BlueActivatePresenter implements ITyMeshDeviceActiveListener, OnScanCallback {
   /**
    * Must be an Activity: showBindSuccess, its result listener and exitActivator cast it to
    * Activity.
    */
   public Context context;
   public IBlueScanDeviceView view;
   /**
    * Used only by activateCanRetry for retryable BLE_WIFI errors; failureMessage is used for every
    * failure and for mesh retry rows.
    */
   public String retryMessage;
   public String failureMessage;
   /**
    * The group given to the last startActivate call. It is replaced on each start, never cleared,
    * and the error, limit, finish and cancel paths find their rows in it by id, MAC, uuid or
    * position.
    */
   public List<TyDiscoverDeviceData> activatingDevices;
   /**
    * Device waiting for Wi-Fi input. When it is null, onWifiReady restarts the add-all flow
    * instead of activating a single device.
    */
   public TyDiscoverDeviceData currentDevice;
   /**
    * Stays null until the first startActivate, so stopActivating does nothing before any
    * activation has started.
    */
   public ITyActiveManager activeManager;
   public TyDeviceActiveModeEnum activeMode;
   /**
    * While true, bdpdqbp drops newly scanned SIGMESH_SUB devices. startActivate sets it and only
    * onFinish clears it.
    */
   public boolean sigMeshActivating = false;
   /**
    * Sent with every pairing start, success and failure stat event.
    */
   public Map<String, String> trackParams = new HashMap();
   /**
    * Once set, checkWifiBeforeActivate lets multi-device lists through without checking Wi-Fi, and
    * bdpdqbp stops showing the Wi-Fi confirm dialog. resetWifiPrompted clears it.
    */
   public boolean wifiPrompted = false;
   /**
    * Set by startAllActivate and cleared by findNextActivatable when nothing is left. It changes
    * how bdpdqbp places new devices and how retryable BLE_WIFI errors are shown.
    */
   public boolean activatingAll;

   public BlueActivatePresenter(Context context, IBlueScanDeviceView view) {
      this.context = context;
      this.view = view;
      this.activatingDevices = new ArrayList();
      // LinkMode is always tracked; the category is added only when the config holds a category
      // bean.
      this.trackParams.put("LinkMode", "7");
      if (ActivatorConfig.instance.getCategoryBean() != null) {
         this.trackParams.put("category", ActivatorConfig.instance.getCategoryBean().getCategory());
      }

      // Both messages are resolved once here and reused in every callback.
      this.retryMessage = context.getString(R.string.ty_activator_add_device_failure_code_3);
      this.failureMessage = context.getString(R.string.ty_activator_add_device_failure);
   }

   /**
    * Scanning starts only when the view list is empty, so calling this again after devices are
    * listed does not restart the scan.
    */
   public void startScan() {
      if (this.view.getAllData().isEmpty()) {
         BlueScanManager2.getInstance().startScan(this);
      }

   }

   public void startAllActivate() {
      // Clearing currentDevice makes a later onWifiReady come back here, not to a single device.
      this.currentDevice = null;
      this.activatingAll = true;
      List<TyDiscoverDeviceData> data = this.view.getAllData();
      // May open the Wi-Fi input screen and return false; the flow then resumes through
      // onWifiReady.
      if (this.checkWifiBeforeActivate(data)) {
         Iterator iterator = data.iterator();

         while(iterator.hasNext()) {
            TyDiscoverDeviceData deviceData = (TyDiscoverDeviceData)iterator.next();
            // The loop only checks whether any row is in the add, retry or process state, and
            // returns on the first match. The device that is actually activated is chosen by
            // findNextActivatable, which tests isActivatable instead.
            if (deviceData.getDeviceState().equals(TyDeviceStateEnum.DEVICE_ADD_STATE) || deviceData.getDeviceState().equals(TyDeviceStateEnum.DEVICE_RETRY_STATE) || deviceData.getDeviceState().equals(TyDeviceStateEnum.DEVICE_PROCESS_STATE)) {
               this.view.startAllDeviceActivate();
               TyDiscoverDeviceData activatingData = this.findProcessingDevice();
               // A row already in progress with non-zero progress only triggers a notice;
               // activateNext still runs.
               if (activatingData != null) {
                  ToastUtils.show(this.context, R.string.ty_activator_has_clicked_add_all);
               }

               this.activateNext();
               return;
            }
         }

         // Reached when no row is in any of the three states, including when the list is empty.
         ToastUtils.show(this.context, this.context.getString(R.string.ty_activator_add_all_finish));
      }

   }

   public void onWifiReady() {
      // With no pending device, the whole list is retried. With a pending device, it is activated
      // only if a Wi-Fi name is now set; otherwise nothing happens and currentDevice stays as it
      // is.
      if (this.currentDevice == null) {
         this.startAllActivate();
      } else if (!TextUtils.isEmpty(this.view.getWifiName())) {
         this.activateDevice(this.currentDevice);
      }

   }

   public final boolean isFlagged(TyDiscoverDeviceData deviceData) {
      // Tests bit 0 of the flag: flag 3 gives 3 & 1 = 1, so true; flag 2 gives 0, so false. A null
      // device gives false.
      return deviceData == null ? false : (deviceData.getFlag() & 1) > 0;
   }

   /**
    * Returns false only after opening InputWifiActivity with request code 388; the caller must
    * then stop.
    */
   public final boolean checkWifiBeforeActivate(List<TyDiscoverDeviceData> list) {
      // Single device: the device is kept in currentDevice so onWifiReady can resume it, and
      // wifiPrompted is neither read nor set.
      if (list.size() == 1) {
         if (list.get(0).isNeedWifiDevice() && TextUtils.isEmpty(this.view.getWifiName())) {
            this.currentDevice = list.get(0);
            InputWifiActivity.actionStart(this.context, this.isFlagged(this.currentDevice), 388);
            return false;
         }
      } else {
         // Multi-device or empty lists prompt at most once until resetWifiPrompted. currentDevice
         // is not set here, so after the Wi-Fi screen onWifiReady reruns startAllActivate.
         if (this.wifiPrompted) {
            return true;
         }

         Iterator iterator = list.iterator();

         while(iterator.hasNext()) {
            TyDiscoverDeviceData deviceData = (TyDiscoverDeviceData)iterator.next();
            if (deviceData.isNeedWifiDevice() && TextUtils.isEmpty(this.view.getWifiName())) {
               this.wifiPrompted = true;
               InputWifiActivity.actionStart(this.context, this.isFlagged(deviceData), 388);
               return false;
            }
         }
      }

      return true;
   }

   /**
    * A null device ends the activateNext chain without doing anything.
    */
   public void activateDevice(TyDiscoverDeviceData data) {
      List<TyDiscoverDeviceData> deviceDataList;
      Iterator iterator;
      TyDiscoverDeviceData deviceData;
      if (data == null) {
         return;
      }

      if (!this.checkWifiBeforeActivate(Arrays.asList(data))) {
         return;
      }

      // Cleared only after the Wi-Fi check passes, so a later onWifiReady goes to the add-all flow
      // and does not repeat this device.
      this.currentDevice = null;
      deviceDataList = new ArrayList();
      // Devices that are neither SIGMESH_SUB nor MESH_SUB are activated alone.
      if (!TyDeviceBlueActiveTypeEnum.SIGMESH_SUB.equals(data.getDeviceType()) && !TyDeviceBlueActiveTypeEnum.MESH_SUB.equals(data.getDeviceType())) {
         deviceDataList.add(data);
      } else {
         // SIGMESH_SUB gathers every SIGMESH_SUB row in the retry or add state, or that is
         // activatable. The clicked device is included only if it passes the same test.
         if (TyDeviceBlueActiveTypeEnum.SIGMESH_SUB.equals(data.getDeviceType())) {
            iterator = this.view.getAllData().iterator();

            while(iterator.hasNext()) {
               TyDiscoverDeviceData deviceData1 = (TyDiscoverDeviceData)iterator.next();
               if (TyDeviceBlueActiveTypeEnum.SIGMESH_SUB == deviceData1.getDeviceType() && (deviceData1.getDeviceState() == TyDeviceStateEnum.DEVICE_RETRY_STATE || deviceData1.getDeviceState() == TyDeviceStateEnum.DEVICE_ADD_STATE || deviceData1.isActivatable())) {
                  deviceDataList.add(deviceData1);
               }
            }
         }

         // MESH_SUB gathers every activatable MESH_SUB row. The clicked device is then appended if
         // missing, so it is always in the group.
         if (TyDeviceBlueActiveTypeEnum.MESH_SUB == data.getDeviceType()) {
            iterator = this.view.getAllData().iterator();

            while(iterator.hasNext()) {
               deviceData = (TyDiscoverDeviceData)iterator.next();
               if (deviceData.getDeviceType() == TyDeviceBlueActiveTypeEnum.MESH_SUB && deviceData.isActivatable()) {
                  deviceDataList.add(deviceData);
               }
            }

            if (!deviceDataList.contains(data)) {
               deviceDataList.add(data);
            }
         }
      }

      TyDiscoverDeviceData curProcessingData = this.findProcessingDevice();
      // While another row is in progress, the group is only handed to the view and no second
      // activation starts.
      if (curProcessingData != null) {
         this.view.processDeviceStatus(deviceDataList);
      } else {
         this.startActivate(deviceDataList);
      }

   }

   /**
    * Returns the first row in the process state whose progress is not 0.0, or null. Rows that
    * bdpdqbp marks as processing during add-all keep progress 0 until activation reports progress,
    * so they are not counted.
    */
   public final TyDiscoverDeviceData findProcessingDevice() {
      List<TyDiscoverDeviceData> datas = this.view.getAllData();
      Iterator iterator = datas.iterator();

      TyDiscoverDeviceData data;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         data = (TyDiscoverDeviceData)iterator.next();
      } while(!TyDeviceStateEnum.DEVICE_PROCESS_STATE.equals(data.getDeviceState()) || 0.0F == data.getProcess());

      return data;
   }

   public final void startActivate(List<TyDiscoverDeviceData> deviceDataList) {
      // A null or empty list starts nothing and leaves activatingDevices unchanged.
      if (deviceDataList != null && !deviceDataList.isEmpty()) {
         this.activatingDevices = deviceDataList;
         this.view.startDeviceActivate(deviceDataList);
         // The first row's uuid and type stand for the whole group; activateDevice only groups
         // rows of one type.
         String uuid = deviceDataList.get(0).getUuid();
         TyDeviceBlueActiveTypeEnum deviceTypeEnum = deviceDataList.get(0).getDeviceType();
         ActivatorRequestBuilder builder = new ActivatorRequestBuilder();
         builder.setContext(this.context);
         builder.setTimestamp(ActivatorConfig.instance.getActivatorTimeout());
         builder.setHomeName(this.view.getWifiName());
         builder.setDeviceId(this.view.getWifiPwd());
         builder.setPassword(this.view.getToken());
         builder.setSsid(uuid);
         // Fixed timeout of 120000 ms, which is two minutes.
         builder.setTimeout(120000L);
         // Any type outside the five mapped ones throws here, before the manager is started.
         builder.setActiveMode(this.toActiveMode(deviceTypeEnum));
         // For mesh types, each row's raw data string is parsed with JSON.parseObject: SIGMESH_SUB
         // rows into SigMeshSearchDeviceBean, the others into SearchDeviceBean.
         if (TyDeviceBlueActiveTypeEnum.SIGMESH_SUB.equals(deviceTypeEnum) || TyDeviceBlueActiveTypeEnum.MESH_SUB.equals(deviceTypeEnum) || TyDeviceBlueActiveTypeEnum.MESH_GW.equals(deviceTypeEnum)) {
            List<SearchDeviceBean> searchDevices = new ArrayList();
            Iterator iterator = deviceDataList.iterator();

            while(iterator.hasNext()) {
               TyDiscoverDeviceData deviceData = (TyDiscoverDeviceData)iterator.next();
               searchDevices.add(JSON.parseObject(deviceData.getData(), TyDeviceBlueActiveTypeEnum.SIGMESH_SUB.equals(deviceTypeEnum) ? SigMeshSearchDeviceBean.class : SearchDeviceBean.class));
            }

            builder.setSearchDevices(searchDevices);
         }

         if (TyDeviceBlueActiveTypeEnum.SIGMESH_SUB.equals(deviceTypeEnum)) {
            this.sigMeshActivating = true;
         }

         // The listener must be set before startActive so that every result reaches this
         // presenter.
         builder.setActiveListener(this);
         this.activeManager = TyDeviceActivator.INSTANCE.getActiveManager();
         this.activeManager.startActive(builder);
         // The search devices are read back from the builder only to count start events. When the
         // builder holds none, a single event is sent.
         List<SearchDeviceBean> activeDevices = builder.getSearchDevices();
         if (activeDevices != null && !activeDevices.isEmpty()) {
            Iterator deviceIterator = activeDevices.iterator();

            // one start event per device being paired
            while(deviceIterator.hasNext()) {
               SearchDeviceBean searchDeviceBean = (SearchDeviceBean)deviceIterator.next();
               StatTracker.getInstance().trackEvent("ble_manual_pairing_start", this.trackParams);
            }
         } else {
            StatTracker.getInstance().trackEvent("ble_manual_pairing_start", this.trackParams);
         }
      }

   }

   public void activateNext() {
      // When nothing is activatable this passes null, and activateDevice returns at once.
      TyDiscoverDeviceData activatable = this.findNextActivatable();
      this.activateDevice(activatable);
   }

   /**
    * Picks the first row in list order for which isActivatable is true.
    */
   public final TyDiscoverDeviceData findNextActivatable() {
      TyDiscoverDeviceData data = null;
      List<TyDiscoverDeviceData> datas = this.view.getAllData();
      Iterator iterator = datas.iterator();

      while(iterator.hasNext()) {
         TyDiscoverDeviceData deviceData = (TyDiscoverDeviceData)iterator.next();
         if (deviceData.isActivatable()) {
            data = deviceData;
            break;
         }
      }

      // Ending add-all here puts later scan results and BLE_WIFI errors back on the single-device
      // path.
      if (data == null) {
         this.activatingAll = false;
      }

      return data;
   }

   @Override
   public void onActiveSuccess(@NotNull DeviceBean deviceBean) {
      String message = "onActiveSuccess: " + deviceBean.name;
      StatTracker.getInstance().trackEvent("ble_manual_pairing_success", this.trackParams);
      int pos;
      // For a Wi-Fi mesh device whose group is a MESH_GW group, the position of the group's first
      // row is used directly instead of searching the list.
      if (deviceBean.isBlueMeshWifi() && !this.activatingDevices.isEmpty() && this.activatingDevices.get(0).getDeviceType().equals(TyDeviceBlueActiveTypeEnum.MESH_GW)) {
         pos = this.activatingDevices.get(0).getPositionInList();
      } else {
         pos = this.findPositionOf(deviceBean);
      }

      // An unmatched device is ignored: it is not cached, its row is not updated and the chain
      // does not advance.
      if (pos == -1) {
         return;
      }

      // Cached for the bind-success screen, which showBindSuccess later reads through
      // DeviceCacheManager.
      DeviceCacheManager.getInstance().addDevice(deviceBean);
      this.view.activateSuccess(pos);
      if (pos < this.view.getAllData().size()) {
         // Non-mesh rows advance here. Mesh rows do not, so their group advances from onFinish.
         if (!this.view.getAllData().get(pos).isSigMeshSubOrMeshSubOrMeshGW()) {
            this.activateNext();
         }
      } else {
         // A position beyond the list size still advances the chain.
         this.activateNext();
      }

   }

   @Override
   public void onFinish() {
      // Every row of the current group is passed to activateFailure with the failure message.
      Iterator iterator = this.activatingDevices.iterator();

      while(iterator.hasNext()) {
         TyDiscoverDeviceData data = (TyDiscoverDeviceData)iterator.next();
         this.view.activateFailure(data.getPositionInList(), this.failureMessage);
      }

      // Clearing the flag lets scanned SIGMESH_SUB devices show up again.
      if (TyDeviceBlueActiveTypeEnum.SIGMESH_SUB.equals(this.activatingDevices.get(0).getDeviceType())) {
         this.sigMeshActivating = false;
      }

      this.activateNext();
   }

   @Override
   public void onActiveError(@NotNull TyDeviceActiveErrorBean tyDeviceActiveErrBean) {
      String message = "onActiveError: " + tyDeviceActiveErrBean.getErrCode();
      Iterator iterator;
      // Mesh sub errors: a retryable error marks the row whose id matches, a network error fails
      // the whole group, and any other error fails the row whose MAC equals the reported id. Only
      // the first match is marked.
      if (tyDeviceActiveErrBean.getMode().equals(TyDeviceActiveModeEnum.SIGMESH_SUB) || tyDeviceActiveErrBean.getMode().equals(TyDeviceActiveModeEnum.MESH_SUB)) {
         String id = tyDeviceActiveErrBean.getId();
         if (tyDeviceActiveErrBean.isCanRetry()) {
            iterator = this.activatingDevices.iterator();

            while(iterator.hasNext()) {
               TyDiscoverDeviceData data = (TyDiscoverDeviceData)iterator.next();
               if (data.getId().equals(id)) {
                  this.view.activateCanRetry(data.getPositionInList(), this.failureMessage);
                  break;
               }
            }
         } else if (TyDeviceActiveErrorCode.BUSINESS_NETWORK_ERROR.getErrorCode().equals(tyDeviceActiveErrBean.getErrCode())) {
            iterator = this.activatingDevices.iterator();

            while(iterator.hasNext()) {
               TyDiscoverDeviceData data = (TyDiscoverDeviceData)iterator.next();
               this.view.activateFailure(data.getPositionInList(), this.failureMessage);
            }
         } else {
            iterator = this.activatingDevices.iterator();

            while(iterator.hasNext()) {
               TyDiscoverDeviceData data = (TyDiscoverDeviceData)iterator.next();
               if (data.getMac().equals(id)) {
                  this.view.activateFailure(data.getPositionInList(), this.failureMessage);
                  break;
               }
            }
         }
      } else {
         String id;
         // BLE_WIFI errors compare the reported id with each row's uuid.
         if (tyDeviceActiveErrBean.getMode() == TyDeviceActiveModeEnum.BLE_WIFI) {
            id = tyDeviceActiveErrBean.getId();
            if (!tyDeviceActiveErrBean.isCanRetry()) {
               iterator = this.activatingDevices.iterator();

               while(iterator.hasNext()) {
                  TyDiscoverDeviceData data = (TyDiscoverDeviceData)iterator.next();
                  if (data.getUuid().equals(id)) {
                     this.view.activateFailure(data.getPositionInList(), this.failureMessage);
                     break;
                  }
               }
            } else {
               // During a single activation only the matching row can be retried, and it gets
               // retryMessage.
               if (!this.activatingAll) {
                  iterator = this.activatingDevices.iterator();

                  while(iterator.hasNext()) {
                     TyDiscoverDeviceData data = (TyDiscoverDeviceData)iterator.next();
                     if (data.getUuid().equals(id)) {
                        this.view.activateCanRetry(data.getPositionInList(), this.retryMessage);
                        break;
                     }
                  }
               } else {
                  // During add-all, every row in progress that needs Wi-Fi is handled: BLE_WIFI
                  // rows can be retried and the others fail.
                  iterator = this.view.getAllData().iterator();

                  while(iterator.hasNext()) {
                     TyDiscoverDeviceData data = (TyDiscoverDeviceData)iterator.next();
                     if (data.getDeviceState() == TyDeviceStateEnum.DEVICE_PROCESS_STATE && data.isNeedWifiDevice()) {
                        if (data.getDeviceType() == TyDeviceBlueActiveTypeEnum.BLE_WIFI) {
                           this.view.activateCanRetry(data.getPositionInList(), this.retryMessage);
                        } else {
                           this.view.activateFailure(data.getPositionInList(), this.failureMessage);
                        }
                     }
                  }
               }

               // Runs after every retryable BLE_WIFI error, in both branches above.
               this.view.resetWifiNamePwdAndToken();
            }
         } else {
            // Any other mode, such as SINGLE_BLE or MESH_GW, fails every row of the current group.
            iterator = this.activatingDevices.iterator();

            while(iterator.hasNext()) {
               TyDiscoverDeviceData data = (TyDiscoverDeviceData)iterator.next();
               this.view.activateFailure(data.getPositionInList(), this.failureMessage);
            }
         }
      }

      // Only non-mesh modes advance the chain and track a failure. SIGMESH_SUB, MESH_SUB and
      // MESH_GW wait for onFinish.
      if (!tyDeviceActiveErrBean.getMode().equals(TyDeviceActiveModeEnum.SIGMESH_SUB) && !tyDeviceActiveErrBean.getMode().equals(TyDeviceActiveModeEnum.MESH_SUB) && !tyDeviceActiveErrBean.getMode().equals(TyDeviceActiveModeEnum.MESH_GW)) {
         this.activateNext();
         StatTracker.getInstance().trackEvent("ble_manual_pairing_failed", this.trackParams);
      }

   }

   @Override
   public void onActiveLimit(@NotNull TyDeviceActiveLimitBean tyDeviceActiveLimitBean) {
      String message = "onActiveLimited: " + tyDeviceActiveLimitBean.getErrorCode();
      // Limit results are tracked as failures and cached through DeviceCacheManager.
      StatTracker.getInstance().trackEvent("ble_manual_pairing_failed", this.trackParams);
      DeviceCacheManager.getInstance().addActiveLimitDevice(tyDeviceActiveLimitBean);
      String uuid = tyDeviceActiveLimitBean.getUuid();
      Iterator iterator = this.activatingDevices.iterator();

      while(iterator.hasNext()) {
         TyDiscoverDeviceData data = (TyDiscoverDeviceData)iterator.next();
         // Rows with an empty uuid are skipped, and only the first match is failed and shows the
         // next button.
         if (!TextUtils.isEmpty(data.getUuid()) && data.getUuid().equals(uuid)) {
            this.view.activateFailure(data.getPositionInList(), this.failureMessage);
            this.view.showNextBtn();
            break;
         }
      }

      // Always advances, even when no row matched.
      this.activateNext();
   }

   @Override
   public void onBind(@NotNull String id) {
      String message = "onBind: " + id;
   }

   @Override
   public void onFind(@NotNull String id) {
      String message = "onFind: " + id;
   }

   @Override
   public void bdpdqbp(TyDiscoverDeviceData deviceData) {
      if (TextUtils.isEmpty(deviceData.getDeviceName())) {
         deviceData.setDeviceName(this.context.getString(R.string.config_new_device));
      }

      String message = "deviceFound: " + deviceData.getDeviceName();
      // While a SIGMESH_SUB activation runs, scanned SIGMESH_SUB devices are dropped and never
      // added.
      if (this.sigMeshActivating && TyDeviceBlueActiveTypeEnum.SIGMESH_SUB.equals(deviceData.getDeviceType())) {
         return;
      }

      if (this.activatingAll) {
         // During add-all, the first device that needs Wi-Fi while no Wi-Fi name is set opens the
         // confirm dialog, which adds the row itself. Later such devices are added in the add
         // state.
         if (deviceData.isNeedWifiDevice() && TextUtils.isEmpty(this.view.getWifiName())) {
            if (this.wifiPrompted) {
               deviceData.setDeviceState(TyDeviceStateEnum.DEVICE_ADD_STATE);
               deviceData.setPositionInList(this.view.getAllData().size());
               this.view.isFindDevice(deviceData);
            } else {
               this.wifiPrompted = true;
               this.showWifiConfirmDialog(deviceData);
            }
         } else {
            // During add-all, other devices join directly in the process state with no activation
            // started, so findProcessingDevice still ignores them until progress is reported.
            deviceData.setDeviceState(TyDeviceStateEnum.DEVICE_PROCESS_STATE);
            deviceData.setPositionInList(this.view.getAllData().size());
            this.view.isFindDevice(deviceData);
         }
      } else {
         // Outside add-all, every device starts in the add state and waits for the user.
         deviceData.setDeviceState(TyDeviceStateEnum.DEVICE_ADD_STATE);
         deviceData.setPositionInList(this.view.getAllData().size());
         this.view.isFindDevice(deviceData);
      }

   }

   /**
    * Both buttons add the row in the add state. Its position is read when the button is pressed,
    * so a device added while the dialog is open gets the earlier slot.
    */
   public final void showWifiConfirmDialog(TyDiscoverDeviceData deviceData) {
      FamilyDialogUtils.showConfirmAndCancelDialog(this.context, deviceData.getDeviceName() + this.context.getString(R.string.ty_activator_comfirm_wifi), "", new FamilyDialogUtils.ConfirmAndCancelListener() {
         @Override
         public void onConfirmClick() {
            deviceData.setDeviceState(TyDeviceStateEnum.DEVICE_ADD_STATE);
            deviceData.setPositionInList(BlueActivatePresenter.this.view.getAllData().size());
            BlueActivatePresenter.this.view.isFindDevice(deviceData);
            // Confirm also stores the device and opens the Wi-Fi screen, so onWifiReady then
            // activates this device alone.
            BlueActivatePresenter.this.currentDevice = deviceData;
            InputWifiActivity.actionStart(BlueActivatePresenter.this.context, BlueActivatePresenter.this.isFlagged(BlueActivatePresenter.this.currentDevice), 388);
         }

         @Override
         public void onCancelClick() {
            deviceData.setDeviceState(TyDeviceStateEnum.DEVICE_ADD_STATE);
            deviceData.setPositionInList(BlueActivatePresenter.this.view.getAllData().size());
            BlueActivatePresenter.this.view.isFindDevice(deviceData);
         }
      });
   }

   public void onAddClick() {
      // With a row in progress, the user must confirm before going to the bind-success screen.
      // Cancel leaves everything running.
      TyDiscoverDeviceData curProcessingData = this.findProcessingDevice();
      if (curProcessingData != null) {
         FamilyDialogUtils.showConfirmAndCancelDialog(this.context, this.context.getString(R.string.ty_activator_pairing_comfirm_adding), "", new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
               BlueActivatePresenter.this.showBindSuccess();
            }

            @Override
            public void onCancelClick() {
            }
         });
      } else {
         this.showBindSuccess();
      }

   }

   public void cancelActivate(TyDiscoverDeviceData data) {
      if (data == null) {
         return;
      }

      // Positions outside 0 to size minus 1 are ignored without any effect.
      int pos = data.getPositionInList();
      if (pos < this.view.getAllData().size() && pos >= 0) {
         boolean isExist = false;
         Iterator iterator = this.activatingDevices.iterator();

         while(iterator.hasNext()) {
            TyDiscoverDeviceData deviceData = (TyDiscoverDeviceData)iterator.next();
            // Membership in the current group is decided by list position, not by device identity.
            if (deviceData.getPositionInList() == data.getPositionInList()) {
               isExist = true;
               break;
            }
         }

         // A row that is not in the running group is only cancelled in the view; the manager keeps
         // running.
         if (isExist) {
            int activateCount = 0;
            Iterator countIterator = this.activatingDevices.iterator();

            while(countIterator.hasNext()) {
               TyDiscoverDeviceData deviceData = (TyDiscoverDeviceData)countIterator.next();
               if (deviceData.getDeviceState() == TyDeviceStateEnum.DEVICE_PROCESS_STATE) {
                  ++activateCount;
               }
            }

            // With several rows in progress, the user is asked first. The other name is taken from
            // the group's second row if the first row has the same name as the cancelled one,
            // otherwise from the first row. Example: 3 in progress gives a count of 2.
            if (activateCount > 1) {
               TyDiscoverDeviceData otherDevice;
               if (this.activatingDevices.get(0).getDeviceName().equals(data.getDeviceName())) {
                  otherDevice = this.activatingDevices.get(1);
               } else {
                  otherDevice = this.activatingDevices.get(0);
               }

               this.showStopActivateDialog(data.getDeviceName(), otherDevice.getDeviceName(), activateCount - 1);
            } else {
               // Stopping ends the whole group, which is a single activation with at most one row
               // in progress here, and the chain then moves on.
               this.stopActivating();
               this.view.activateCancel(pos);
               this.activateNext();
            }
         } else {
            this.view.activateCancel(pos);
         }

      }
   }

   /**
    * Does nothing until startActivate has created a manager.
    */
   public final void stopActivating() {
      if (this.activeManager == null) {
         return;
      }

      this.activeManager.stopActive();
   }

   public final void showBindSuccess() {
      // Scanning and activation stop before the bind-success screen opens.
      this.unregisterScanCallback();
      this.stopActivating();
      DeviceCacheManager.getInstance().notifyBindSuccess();
      TyBindSuccessManager.INSTANCE.startBindSuccess((Activity)this.context, 3, false, false);
      TyBindSuccessManager.INSTANCE.setResultListener(new IResultListener() {
         @Override
         public void onResult(boolean isHasSubDevice, @NotNull List<String> nextActivateList) {
            // When exactly one device is cached, the result reports sub-devices, and that device's
            // id is not in nextActivateList, the device is passed to
            // DeviceActiveManager.notifyDeviceFound.
            if (!DeviceCacheManager.getInstance().getDevices().isEmpty() && DeviceCacheManager.getInstance().getDevices().size() == 1 && isHasSubDevice && nextActivateList != null && !nextActivateList.contains(DeviceCacheManager.getInstance().getDevices().get(0).getDevId())) {
               DeviceActiveManager.getInstance().notifyDeviceFound(DeviceCacheManager.getInstance().getDevices().get(0).getDevId());
            }

            // The cache is cleared after the check above, which reads it, and the Activity is then
            // finished.
            DeviceCacheManager.getInstance().clearAll();
            ((Activity)BlueActivatePresenter.this.context).finish();
         }
      });
   }

   /**
    * Maps each of the five supported types to the mode of the same name and also stores it in
    * activeMode.
    */
   public final TyDeviceActiveModeEnum toActiveMode(TyDeviceBlueActiveTypeEnum type) {
      switch (type) {
         case SINGLE_BLE:
            this.activeMode = TyDeviceActiveModeEnum.SINGLE_BLE;
            break;
         case BLE_WIFI:
            this.activeMode = TyDeviceActiveModeEnum.BLE_WIFI;
            break;
         case MESH_GW:
            this.activeMode = TyDeviceActiveModeEnum.MESH_GW;
            break;
         case SIGMESH_SUB:
            this.activeMode = TyDeviceActiveModeEnum.SIGMESH_SUB;
            break;
         case MESH_SUB:
            this.activeMode = TyDeviceActiveModeEnum.MESH_SUB;
            break;
         default:
            // Any other type throws, so startActivate fails before the manager starts.
            throw new IllegalStateException("Unexpected value: " + type.getType());
      }

      return this.activeMode;
   }

   public void onAddAll() {
      // A row with real progress asks to confirm leaving mid-pairing. Otherwise, any row still in
      // the add or retry state asks to confirm leaving it unadded. With neither, the page exits at
      // once.
      TyDiscoverDeviceData curProcessingData = this.findProcessingDevice();
      if (curProcessingData != null) {
         this.showExitConfirm(this.context.getString(R.string.ty_activator_pairing_comfirm_adding));
      } else {
         List<TyDiscoverDeviceData> data = this.view.getAllData();
         Iterator iterator = data.iterator();

         TyDiscoverDeviceData deviceData;
         do {
            if (!iterator.hasNext()) {
               this.exitActivator();
               return;
            }

            deviceData = (TyDiscoverDeviceData)iterator.next();
         } while(!deviceData.getDeviceState().equals(TyDeviceStateEnum.DEVICE_ADD_STATE) && !deviceData.getDeviceState().equals(TyDeviceStateEnum.DEVICE_RETRY_STATE));

         this.showExitConfirm(this.context.getString(R.string.ty_activator_pairing_comfirm_not_add));
      }

   }

   public final void showExitConfirm(String title) {
      // Confirm exits through exitActivator; cancel keeps the page open.
      FamilyDialogUtils.showConfirmAndCancelDialog(this.context, title, "", new FamilyDialogUtils.ConfirmAndCancelListener() {
         @Override
         public void onConfirmClick() {
            BlueActivatePresenter.this.exitActivator();
         }

         @Override
         public void onCancelClick() {
         }
      });
   }

   /**
    * Scanning and activation are stopped before the Activity closes. Left without the bind-success
    * screen, the page empties the cache too, so its devices do not carry over to the next session.
    */
   public final void exitActivator() {
      this.unregisterScanCallback();
      this.stopActivating();
      DeviceCacheManager.getInstance().clearAll();
      ActivityTransition2.finishActivityWithTransition((Activity)this.context, 1);
   }

   public void unregisterScanCallback() {
      // The instance is checked first, so the call can run before or after a scan was started.
      if (BlueScanManager2.getInstance() != null) {
         BlueScanManager2.getInstance().stopScan(this);
      }

   }

   @SuppressLint({"StringFormatMatches"})
   public final void showStopActivateDialog(String deviceName, String otherDeviceName, int activateCount) {
      FamilyDialogUtils.showConfirmAndCancelDialog(this.context, String.format(this.context.getString(R.string.ty_activator_activate_stop_dialog_title), deviceName), activateCount >= 2 ? String.format(this.context.getString(R.string.ty_activator_activate_stop_dialog_content_muti_device), otherDeviceName, activateCount) : String.format(this.context.getString(R.string.ty_activator_activate_stop_dialog_content_one_device), otherDeviceName), new FamilyDialogUtils.ConfirmAndCancelListener() {
         @Override
         public void onConfirmClick() {
            // Confirming stops the whole group, then cancels every group row that has not
            // completed or failed and moves on. Cancel leaves the activation running.
            BlueActivatePresenter.this.stopActivating();
            Iterator iterator = BlueActivatePresenter.this.activatingDevices.iterator();

            while(iterator.hasNext()) {
               TyDiscoverDeviceData deviceData = (TyDiscoverDeviceData)iterator.next();
               if (deviceData.getDeviceState() != TyDeviceStateEnum.DEVICE_COMPLETE_STATE && deviceData.getDeviceState() != TyDeviceStateEnum.DEVICE_FAIL_STATE) {
                  int pos = deviceData.getPositionInList();
                  BlueActivatePresenter.this.view.activateCancel(pos);
               }
            }

            BlueActivatePresenter.this.activateNext();
         }

         @Override
         public void onCancelClick() {
         }
      });
   }

   /**
    * BLE mesh devices that are not mesh Wi-Fi are matched by MAC; all others are matched by uuid.
    * Returns the row's stored position, or -1 for a null bean or when nothing matches.
    */
   public final int findPositionOf(DeviceBean deviceBean) {
      if (deviceBean == null) {
         return -1;
      } else {
         List data;
         Iterator iterator;
         if (deviceBean.isBleMesh() && !deviceBean.isBleMeshWifi()) {
            String mac = deviceBean.getMac();
            data = this.view.getAllData();
            iterator = data.iterator();

            while(iterator.hasNext()) {
               TyDiscoverDeviceData deviceData = (TyDiscoverDeviceData)iterator.next();
               if (deviceData.getMac().equals(mac)) {
                  return deviceData.getPositionInList();
               }
            }
         } else {
            String uniqueId = deviceBean.getUuid();
            data = this.view.getAllData();
            iterator = data.iterator();

            while(iterator.hasNext()) {
               TyDiscoverDeviceData deviceData = (TyDiscoverDeviceData)iterator.next();
               if (uniqueId.equals(deviceData.getUuid())) {
                  return deviceData.getPositionInList();
               }
            }
         }

         return -1;
      }
   }

   public void resetWifiPrompted() {
      // Lets the next multi-device check or add-all scan result prompt for Wi-Fi again.
      this.wifiPrompted = false;
   }
}
