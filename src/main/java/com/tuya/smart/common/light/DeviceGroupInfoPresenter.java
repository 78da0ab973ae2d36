/*
 * Drives the info screen for a single light device or a light group: choosing or uploading an
 * icon, renaming, and picking a room. The constructor reads the group flag, ids and name from the
 * launching Intent. It creates either a group-image interactor or a device-info interactor, so
 * later calls assume the matching one exists. Image changes run as a chain of activity results:
 * camera capture (request 1) or the album leads to the crop screen (request 2), whose bitmap is
 * compressed to a temp file and uploaded. Icon-chooser picks (request 7) are first fetched through
 * Fresco. Rename success and product-image state come back through mHandler into handleMessage,
 * which keeps devName, roomName and hasProductImages current for the view.
 */
package com.tuya.smart.common.light;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.GroupIcon;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.multimedia.crop.CropActivity;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.activity.ConfigPositionActivity;
import com.tuya.smart.panel.base.activity.IconChooseActivity;
import com.tuya.smart.panel.base.bean.ProductImageBean;
import com.tuya.smart.panel.base.interactor.ModifyDevInfoInteractor;
import com.tuya.smart.panel.base.interactor.repository.ModifyGroupInfoInteractor;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IDevBaseInfoView;
import com.tuya.smart.sdk.api.ILightTuyaGroup;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeChooseImageBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.dialog.bean.ThemeColor;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.global.model.ISuccessCallback;
import com.syteno.stencil.utils.CheckPermissionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeviceGroupInfoPresenter extends BasePresenter {
    /**
     * Message codes read by handleMessage; both end by opening the icon source chooser, 1 after
     * clearing product images and 2 after storing the list carried in the message.
     */
    private static final int JSON_EXCEPTION = 1;
    private static final int AUTHOR_EXCEPTION = 2;
    /**
     * Permission request codes: onRequestPermissionsResult reruns openAlbum for 6 and
     * requestCameraPermission for 5.
     */
    private static final int ALBUM_PERMISSION_CODE = 6;
    /**
     * What-codes for rename messages: 1011 carries a string resource id in arg1 for a toast, 1012
     * carries the new name and leads to refreshDeviceInfo.
     */
    private static final int MSG_RENAME_DEV_RESULT = 1011;
    private static final int MSG_RENAME_DEV_RESULT_SUCCESS = 1012;
    private static final int CAMERA_PERMISSION_CODE = 5;
    /**
     * Request codes for ConfigPositionActivity; either one returning RESULT_OK makes
     * onActivityResult refresh room and name.
     */
    private static final int REQ_INTO_POSITION = 1005;
    private static final int REQ_INTO_POSITION_GROUP = 1006;

    public Context context;
    public IDevBaseInfoView view;
    public GroupDeviceModel menuModel;
    /**
     * Product images for the device's product; handed to IconChooseActivity, and whether it is
     * non-empty sets hasProductImages.
     */
    public ArrayList<ProductImageBean> productImages;
    public long groupId;
    /**
     * File name of the camera output inside getImageDir; startCameraCapture deletes any old copy
     * before each capture.
     */
    public String imageFileName = "img";
    /**
     * Only one of these two interactors is created, chosen by isGroup: group crops upload through
     * groupInfoInteractor, while device crops, icon resets and the default-icon check use
     * devInfoInteractor.
     */
    public ModifyGroupInfoInteractor groupInfoInteractor;
    public ModifyDevInfoInteractor devInfoInteractor;
    public PanelMorePresenter.DevInfoChangeListener devInfoChangeListener;
    public String devId, devName;
    public long homeId;
    public Dialog iconDialog;
    public boolean isGroup;
    public ITuyaDevice tuyaDevice;
    /**
     * -1 means no room known; only refreshRoomInfo sets it, so it stays -1 until that runs.
     */
    public long roomId = -1;
    public boolean isEditable;
    /**
     * Starts true and changes, for devices, from the server check, after a reset and after an
     * upload; while true the chooser leaves out the reset item.
     */
    public boolean useDefaultIcon = true;//是否是默认图标
    public String roomName = "";
    /**
     * Adds the icon-chooser item to the avatar dialog and shifts the album and reset positions
     * down by one.
     */
    public boolean hasProductImages = false;
    /**
     * Icons cached by loadGroupIcons; their order matches the dialog positions, so one click index
     * picks both the URL and the cloud key.
     */
    public List<GroupIcon> groupIcons = new ArrayList<>();

    public DeviceGroupInfoPresenter(Context context, Intent intent, IDevBaseInfoView baseInfoView) {
        this.context = context;
        this.view = baseInfoView;
        // Group id defaults to -1 when absent, which getRoomBean treats as not a group lookup.
        isGroup = intent.getBooleanExtra(PanelMorePresenter.EXTRA_IS_GROUP, false);
        menuModel = new GroupDeviceModel(context, mHandler);
        groupId = intent.getLongExtra(PanelMorePresenter.EXTRA_GROUP_ID, -1);
        devName = intent.getStringExtra("extra_panel_name");
        // Must run after menuModel is built, since the admin check goes through it.
        isEditable = hasMenuPermission();
        devId = intent.getStringExtra("intent_devid");
        // Group mode never calls fetchDefaultIconState, so useDefaultIcon stays true for groups.
        if (isGroup) {
            GroupIconRepository repository = new GroupIconRepository(context);
            groupInfoInteractor = new GroupImageModifier(repository);
        } else {
            DeviceInfoRepositoryImpl repository = new DeviceInfoRepositoryImpl(context);
            devInfoInteractor = new DeviceInfoInteractorImpl(repository);
            fetchDefaultIconState();
        }
        // If the family service is not registered, homeId keeps its default of 0.
        AbsFamilyService familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        if (null != familyService) {
            homeId = familyService.getHomeId();
        }

        // Only the name is taken here; roomId stays -1 until refreshRoomInfo runs.
        RoomBean roomBean = getRoomBean();
        if (roomBean != null) {
            roomName = roomBean.getName();
        }
    }

    /**
     * Builds a one-page pager dialog listing every cached group icon. A click sends that icon's
     * cloud key to the server and, on success, shows the URL from the clicked slot rather than the
     * iconUrl the call returns.
     */
    public void showIconChooseDialog() {
        List<ContentViewPagerBean> list = new ArrayList<>();
        ContentViewPagerBean contentViewPagerBean = new ContentViewPagerBean();
        contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_CHOOSE_ICON);
        contentViewPagerBean.setTitle(context.getString(R.string.lighting_group_choose_icon));
        ContentTypeChooseImageBean bean = new ContentTypeChooseImageBean();
        // urls mirrors groupIcons index for index; an empty cache yields an empty page.
        String[] urls = new String[groupIcons.size()];
        for (int i = 0; i < groupIcons.size(); i++) {
            urls[i] = groupIcons.get(i).getUrl();
        }
        bean.setImageUris(urls);
        bean.setSelectedUris(urls);
        bean.setBig(true);
        bean.setNeedColorFilter(false);
        contentViewPagerBean.setContentTypeViewBean(bean);
        list.add(contentViewPagerBean);
        if (!list.isEmpty()) {
            iconDialog = FamilyDialogUtils.showPager(context, list, new FamilyDialogUtils.ItemClickListener() {
                        @Override
                        public void onItemClick(final int position) {
                            final String url = urls[position];
                            ILightTuyaGroup lightTuyaGroup = TuyaLightSdk.newGroupInstance(groupId);
                            lightTuyaGroup.updateGroupIcon(homeId, groupId,
                                    groupIcons.get(position).getCloudKey(), new ITuyaResultCallback<String>() {
                                        @Override
                                        public void onSuccess(String iconUrl) {
                                            view.updateDeviceImg(getDevId(), url);
                                            // After the icon change, the local group cache is
                                            // rewritten with the name the SDK currently holds for
                                            // this group.
                                            GroupCache.updateGroupName(groupId, TuyaLightSdk.getDataInstance().getGroupBean(groupId).getName());
                                        }

                                        @Override
                                        public void onError(String errorCode, String errorMsg) {
                                            ToastUtil5.showErrorToast(context, errorMsg);
                                        }
                                    });
                            // Dismissed right after the request is sent, without waiting for its
                            // callback.
                            iconDialog.dismiss();
                        }
                    }
                    , ThemeColor.BLACK_VIEW_PAGER
            );

        }
    }


    /**
     * Shown only to editors. Item order is camera, then the product-icon chooser if
     * hasProductImages, then album, then reset if the current icon is not the default.
     */
    public final void showAvatarChoiceDialog() {
        if (isEditable) {
            PanelTracker.getInstance().trackEvent(8, null);
            ArrayList<String> items = new ArrayList<>();
            items.add(context.getString(R.string.my_profile_choose_pic_from_camera));
            if (hasProductImages) {
                items.add(context.getString(R.string.ty_device_select_icon));
            }
            items.add(context.getString(R.string.my_profile_choose_pic_from_local));
            if (!useDefaultIcon) {
                items.add(context.getString(R.string.panel_reset_default_icon));
            }
            String[] strings = items.toArray(new String[items.size()]);
            FamilyDialogUtils.showChooser(context, strings, new FamilyDialogUtils.SingleChooseListener() {
                @Override
                public void onChoose(int position) {
                    // resetIndex is 1 when the optional chooser item is present. With product
                    // images and a custom icon the items are camera, chooser, album, reset, so
                    // positions 1, 2 and 3 match 0+1, 1+1 and the else branch. Without product
                    // images, position 1 matches 1+0 and opens the album.
                    int resetIndex = 0;
                    if (hasProductImages) {
                        resetIndex = 1;
                    }
                    // Position 0 is the camera and is tested first, so it wins over 0 + resetIndex
                    // when resetIndex is 0.
                    if (position == 0) {
                        requestCameraPermission();
                    } else if (position == 0 + resetIndex) {

                        openIconChooser();
                    } else if (position == 1 + resetIndex) {

                        openAlbum();
                    } else {
                        resetDeviceIcon();
                    }
                }

                @Override
                public void onCancelClick() {

                }
            });

        }
    }


    /**
     * Sends productImages to IconChooseActivity under request code 7; onActivityResult accepts its
     * answer only with result code 8 and a non-empty url extra.
     */
    public void openIconChooser() {
        Intent intent = new Intent(context, IconChooseActivity.class);
        intent.putExtra("device_id_intent", getDevId());
        intent.putExtra("data_intent", productImages);
        ((Activity) context).startActivityForResult(intent, 7);
    }

    /**
     * Asks for camera, then read storage, both under code 5, and starts capture only when both
     * return true. When either check returns false the method stops, and
     * onRequestPermissionsResult calls it again, so each pass re-checks both in order. Example:
     * camera granted and storage missing gives a storage request, and the rerun then finds both
     * and starts capture.
     */
    public void requestCameraPermission() {
        boolean permission = CheckPermissionUtils.askPermission((Activity) context,
                Manifest.permission.CAMERA, CAMERA_PERMISSION_CODE, context.getString(R.string.ty_set_photo));
        if (permission) {
            permission = CheckPermissionUtils.askPermission((Activity) context,
                    Manifest.permission.READ_EXTERNAL_STORAGE, CAMERA_PERMISSION_CODE, context.getString(R.string.ty_set_read_external_permission));
            if (permission)
                startCameraCapture();
        }
    }

    /**
     * Deletable-cache head-picture directory; getTempFilePath puts upload temp files here, while
     * camera output uses getImageDir.
     */
    public final String getRootDir() {

        return CacheUtils.getDeletableCacheDirectory() + PathConstants.HEADPIC_DIR + File.separator;
    }

    /**
     * Camera output path that startCameraCapture writes to and onActivityResult case 1 reads back.
     */
    public final String getImageFilePath() {
        return getImageDir() + imageFileName;
    }

    /**
     * Asks devInfoInteractor about the device's icon state and stores the Boolean in
     * useDefaultIcon. On error it toasts and falls back to true, which hides the reset item.
     */
    public void fetchDefaultIconState() {
        devInfoInteractor.bdpdqbp(devId, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                String error = "error:" + errorMsg;

                ToastUtil5.showToast(context, errorMsg);
                useDefaultIcon = true;
            }

            @Override
            public void onSuccess(Boolean result) {
                String s = "default icon:" + result;

                useDefaultIcon = result;
            }
        });
    }

    /**
     * Shows a full-page loader. On success it shows the returned URL and marks the icon as
     * default, so the reset item disappears. Errors only dismiss the loader and toast.
     */
    public void resetDeviceIcon() {
        ProgressUtils.showFullPageLoadingNoText(context);
        devInfoInteractor.pdqppqb(devId, new ITuyaDataCallback<String>() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtils.dismissFullPageLoadingIfAllowed();
                String error = "error:" + errorMsg;

                ToastUtil5.showToast(context, errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                ProgressUtils.dismissFullPageLoadingIfAllowed();
                view.updateDeviceImg(getDevId(), result);
                useDefaultIcon = true;
            }
        });
    }

    public String getDevId() {
        return devId;
    }

    /**
     * Creates the device handle used by renameDevice and released in onDestroy; nothing happens
     * for groups. runOnUiThread runs at once on the UI thread but posts otherwise, so from a
     * background thread tuyaDevice may still be null right after the call.
     */
    public void initDevice() {
        if (!isGroup) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tuyaDevice = TuyaLightSdk.newDeviceInstance(getDevId());
                }
            });
        }
    }

    /**
     * Fetches the home's icon list only while the cache is empty, then opens the dialog; later
     * calls reuse the cache. A failed fetch hides the loader and shows no dialog, and an empty
     * successful result leaves the cache empty, so the next call fetches again.
     */
    public final void loadGroupIcons() {
        if (groupIcons.isEmpty()) {
            ProgressUtils.showInPageLoadingNoText(context);
            TuyaLightSdk.newGroupInstance(0L).getIconList(homeId, new ITuyaResultCallback<ArrayList<GroupIcon>>() {
                @Override
                public void onSuccess(ArrayList<GroupIcon> result) {
                    ProgressUtils.dismissInPageLoading();
                    groupIcons.clear();
                    groupIcons.addAll(result);
                    showIconChooseDialog();
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    ProgressUtils.dismissInPageLoading();
                }
            });
        } else {
            showIconChooseDialog();
        }
    }

    /**
     * Group counterpart of handleDeviceIconClick: non-editors get nothing, editors get a tracking
     * event and the group icon dialog.
     */
    public final void showGroupImageChooser() {
        if (!isEditable) {
            return;
        }
        PanelTracker.getInstance().trackEvent(8, null);
        loadGroupIcons();
    }

    /**
     * Uses the group lookup only for a group with a real id; otherwise, including a group whose id
     * is -1, it looks up devId. Either lookup may return null, which callers treat as no room.
     */
    public final RoomBean getRoomBean() {
        if (isGroup && groupId != -1) {
            return TuyaLightSdk.getDataInstance().getGroupRoomBean(groupId);
        } else {
            return TuyaLightSdk.getDataInstance().getDeviceRoomBean(devId);
        }
    }

    /**
     * Cases 1 and 2 set hasProductImages and then open the source chooser. Case 2 needs msg.obj to
     * be a Result whose obj is the list, and a null or empty list counts as none.
     * super.handleMessage runs for every message, handled or not, and its value is returned.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case JSON_EXCEPTION:
                this.productImages = null;
                hasProductImages = false;
                showAvatarChoiceDialog();
                break;
            case AUTHOR_EXCEPTION:
                productImages = (ArrayList<ProductImageBean>) (((Result) msg.obj).obj);
                if (null != productImages && productImages.size() > 0) {
                    hasProductImages = true;
                } else {
                    hasProductImages = false;
                }
                showAvatarChoiceDialog();
                break;
            case MSG_RENAME_DEV_RESULT:
                ToastUtil5.showToastRes(context, msg.arg1);
                break;
            case MSG_RENAME_DEV_RESULT_SUCCESS:
                devName = (String) ((Result) msg.obj).getObj();
                refreshDeviceInfo();
                break;
        }

        return super.handleMessage(msg);
    }

    /**
     * Releases the device handle and the model after the base cleanup; tuyaDevice is null for
     * groups or when initDevice never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tuyaDevice != null) {
            tuyaDevice.onDestroy();
        }
        if (menuModel != null) {
            menuModel.onDestroy();
        }
    }

    /**
     * Grant results are not read: the matching flow is rerun, and its own permission checks decide
     * whether to go on or ask again.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_PERMISSION_CODE) {
            requestCameraPermission();
        } else if (requestCode == ALBUM_PERMISSION_CODE) {
            openAlbum();
        }
    }

    /**
     * Pulls the room from the SDK, reports devName to the listener and pushes the room name to the
     * view. Called after a position screen returns OK and after each rename success.
     */
    public void refreshDeviceInfo() {
        refreshRoomInfo();
        if (null != devInfoChangeListener) {
            devInfoChangeListener.onDevInfoChanged(devName);
        }
        if (view != null) {
            view.updateDeviceLocation(roomName);
        }
    }

    /**
     * 是否具有可编辑权限
     */
    public boolean hasMenuPermission() {
        // Evaluated once in the constructor into isEditable, so a role change is not seen until
        // the presenter is rebuilt.
        return menuModel.isAdminUser();
    }

    /**
     * Needs read storage under code 6, then opens the crop screen with no source data attached;
     * the crop result returns as request 2.
     */
    public void openAlbum() {
        boolean permission = CheckPermissionUtils.askPermission((Activity) context,
                Manifest.permission.READ_EXTERNAL_STORAGE, ALBUM_PERMISSION_CODE, context.getString(R.string.ty_set_photoalbum));
        if (permission) {
            PanelTracker.getInstance().trackEvent(7, null);
            cropImage(null);
        }
    }

    public GroupDeviceModel getMenuModel() {
        return menuModel;
    }

    /**
     * Launches the system camera with request code 1, telling it to write to getImageFilePath. The
     * old file is deleted and the directory created first, so the file read back in
     * onActivityResult comes from this capture. getFileUri supplies a content URI on API 24+.
     */
    public final void startCameraCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        File file = new File(getImageFilePath());
        if (file.exists()) {
            FileUtils3.deleteFile(file);
        }
        ensureImageDir();
        intent.putExtra(MediaStore.EXTRA_OUTPUT
                , getFileUri(context, file));
        ((Activity) context).startActivityForResult(intent, 1);
    }

    /**
     * For a known device it asks menuModel for the product images of its product id, and opening
     * the chooser is left to handleMessage, whose cases 1 and 2 open it. For an unknown device the
     * chooser opens at once with the current hasProductImages.
     */
    public final void handleDeviceIconClick() {
        if (!isEditable) {
            return;
        }
        DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(getDevId());
        if (deviceBean != null) {
            String productId = deviceBean.getProductId();
            menuModel.loadProductImages(productId);
        } else {
            showAvatarChoiceDialog();
        }
    }

    /**
     * Prefills devName. A null or empty entry posts 1011 with a name-empty message and returns
     * false; a name of only spaces passes this check.
     */
    public void showRenameDialog() {
        FamilyDialogUtils.showInput((Activity) context, context.getString(R.string.rename), "", "",
                devName, context.getString(R.string.save), context.getString(R.string.cancel),
                new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onSave(String str) {
                        if (str == null || str.length() == 0) {
                            mHandler.sendMessage(MessageBuilder.create(MSG_RENAME_DEV_RESULT, R.string.device_name_is_null));
                            return false;
                        }
                        PanelTracker.getInstance().trackEvent(6, null);
                        renameDevice(str);
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Refreshes roomId first so ConfigPositionActivity gets the group's current room, or -1 if
     * none; the result comes back as REQ_INTO_POSITION_GROUP.
     */
    public void openGroupPosition() {
        refreshRoomInfo();
        Intent intent = new Intent(context, ConfigPositionActivity.class);
        intent.putExtra("intent_action_groupid", groupId);
        intent.putExtra("intent_action_roomid", roomId);
        ((Activity) context).startActivityForResult(intent, REQ_INTO_POSITION_GROUP);
    }

    public void openDevicePosition() {
        // the device's room as it is now: it may have moved since the screen opened
        refreshRoomInfo();
        Intent intent = new Intent(context, ConfigPositionActivity.class);
        intent.putExtra("intent_action_deviceid", getDevId());
        intent.putExtra("intent_action_roomid", roomId);
        ((Activity) context).startActivityForResult(intent, REQ_INTO_POSITION);
    }

    /**
     * Clearing both values when no room is found keeps an old room from showing after the item
     * leaves its room.
     */
    public final void refreshRoomInfo() {
        RoomBean roomBean = getRoomBean();
        if (roomBean != null) {
            roomName = roomBean.getName();
            roomId = roomBean.getRoomId();
        } else {
            roomName = "";
            roomId = -1;
        }
    }

    /**
     * From API 24 this equals getRootDir; earlier versions use the external cache directory with
     * the same head-picture subfolder.
     */
    public final String getImageDir() {
        String cacheDir;
        if (Build.VERSION.SDK_INT >= 24) {
            cacheDir = CacheUtils.getDeletableCacheDirectory() + PathConstants.HEADPIC_DIR + File.separator;
        } else {
            cacheDir = CacheUtils.getExternalCacheDir(context, "") + PathConstants.HEADPIC_DIR + File.separator;
        }
        return cacheDir;
    }

    /**
     * Returns true when the directory already exists or mkdirs succeeds.
     */
    public final boolean ensureImageDir() {
        File file = new File(getImageDir());
        if (!file.exists()) {
            return file.mkdirs();
        } else {
            return true;
        }
    }

    /**
     * Group menus come from groupId. Device menus read the devid extra again from the activity's
     * current intent rather than the field, and the view is left unchanged when that extra is
     * empty.
     */
    public void refreshMenuList() {
        if (isGroup) {
            List<MenuBean> list = getMenuModel().getGroupMenus(groupId);
            view.updateData(list);
        } else {
            String devId = ((Activity) context).getIntent().getStringExtra("intent_devid");
            if (!TextUtils.isEmpty(devId)) {
                ArrayList<MenuBean> list = getMenuModel().getDeviceMenus(devId);
                view.updateData(list);
            }
        }
    }


    /**
     * Upload staging file: the root dir plus "temp" plus the device id; each upload overwrites it.
     */
    public final String getTempFilePath() {
        return getRootDir() + "temp" + getDevId();
    }

    /**
     * Used for groups on the crop result, despite its name. It reads the bitmap from the "data"
     * extra, passes it to BitmapCompressor with a size of 200, writes it to the temp file and
     * uploads it as the group image. Missing extras are caught and leave photo null; a null photo
     * or a failed write only shows a failure toast.
     */
    public void handleCameraData(Intent data) {
        Bitmap photo = null;
        try {
            photo = (Bitmap) data.getExtras().get("data");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (photo != null) {
            if (FileUtils3.writeBytes(BitmapCompressor.compressToSize(photo, 200), getTempFilePath())) {
                ProgressUtils.showFullPageLoadingNoText(context);
                groupInfoInteractor.modifyGroupImage(groupId, new File(getTempFilePath()), new ModifyGroupInfoInteractor.ModifyGroupImgCallback() {
                    @Override
                    public void onSuccess(String result) {
                        ProgressUtils.dismissFullPageLoadingIfAllowed();
                        view.updateDeviceImg(getDevId(), result);
                    }

                    @Override
                    public void onFailure() {
                        ToastUtil5.showToastRes(context, R.string.image_load_failure);
                        ProgressUtils.dismissFullPageLoadingIfAllowed();
                    }
                });
            } else {
                ToastUtil5.showToastRes(context, R.string.image_load_failure);
            }
        } else {
            ToastUtil5.showToastRes(context, R.string.image_load_failure);
        }
    }

    /**
     * Real (non-virtual) mesh sub-devices are renamed through the mesh instance by meshId; all
     * others use tuyaDevice, so that path needs initDevice to have run. On success devName and the
     * name cache change at once, and the 1012 message then refreshes room and listener through
     * handleMessage.
     */
    public void renameDevice(final String titleName) {
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil5.showToast(context, context.getString(R.string.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                ToastUtil5.showToast(context, context.getString(R.string.success));
                devName = titleName;
                GroupCache.updateDeviceName(getDevId(), titleName);
                Result obj = new Result(titleName);
                mHandler.sendMessage(MessageBuilder.create(MSG_RENAME_DEV_RESULT_SUCCESS, obj));
            }
        };
        DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(getDevId());
        if (deviceBean != null && deviceBean.isSigMesh() && !deviceBean.isVirtual()) {
            TuyaLightSdk.newSigMeshDeviceInstance(deviceBean.getMeshId())
                    .renameMeshSubDev(deviceBean.getDevId(), titleName, callback);
        } else {
            tuyaDevice.renameDevice(titleName, callback);
        }
    }


    /**
     * The three image ids go to the group or device flow, which check isEditable themselves;
     * rename and position ids are checked here, so non-editors get no response.
     */
    public void onActionClicked(int id) {
        if (id == R.id.action_show_group_img || id == R.id.sd_panel_base_info_dev_img || id == R.id.action_show_dev_img) {
            if (isGroup) {
                showGroupImageChooser();
            } else {
                handleDeviceIconClick();
            }
        } else if (id == R.id.action_group_rename) {
            if (isEditable) {
                // Null: this screen needs no extra callback after a group rename.
                showRenameGroupDialog(null);
            }
        } else if (id == R.id.action_rename) {
            if (isEditable) {
                showRenameDialog();
            }
        } else if (id == R.id.action_group_position) {
            if (isEditable) {
                openGroupPosition();
            }
        } else if (id == R.id.action_dev_position) {
            if (isEditable) {
                PanelTracker.getInstance().trackEvent(5, null);
                openDevicePosition();
            }
        }
    }

    public void setDevInfoChangeListener(PanelMorePresenter.DevInfoChangeListener listener) {
        this.devInfoChangeListener = listener;
    }

    /**
     * 展示灯组群组重命名
     */

    public void showRenameGroupDialog(final ISuccessCallback successCallback) {
        // Trims before the empty check, unlike the device dialog, so names of only spaces are
        // rejected with 1011; otherwise successCallback is passed on to renameGroup4.
        FamilyDialogUtils.showInput((Activity) context, context.getString(R.string.rename), "", "",
                devName, context.getString(R.string.save), context.getString(R.string.cancel),
                new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onSave(String str) {
                        if (str.trim().isEmpty()) {
                            mHandler.sendMessage(MessageBuilder.create(MSG_RENAME_DEV_RESULT, com.syteno.stencil.R.string.device_name_is_null));
                            return false;
                        }
                        renameGroup4(str, successCallback);
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 灯组群组重命名
     */
    @SuppressLint("JavaChineseString")
    public void renameGroup4(final String titleName, final ISuccessCallback successCallback) {
        // Success order: the caller's callback, a group update event, the local name cache, a
        // toast, then the 1012 message that updates devName and refreshes the screen. Errors only
        // toast and leave devName unchanged.
        TuyaLightSdk.newGroupInstance(groupId).renameGroup(titleName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil5.showToast(context, context.getString(R.string.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                if (successCallback != null) {
                    successCallback.onSuccess(titleName);
                }
                EventPoster.postGroupUpdate();
                GroupCache.updateGroupName(groupId, titleName);
                ToastUtil5.showToast(context, context.getString(R.string.success));
                Result obj = new Result();
                obj.obj = titleName;
                mHandler.sendMessage(MessageBuilder.create(MSG_RENAME_DEV_RESULT_SUCCESS, obj));
            }
        });
    }

    /**
     * Needs write storage (code 4), or it returns without doing anything. setClass makes the
     * intent explicit, so CropActivity is the target whatever the action; a null file means no
     * data URI. It asks for a 200 by 200 bitmap returned in the "data" extra, which request 2 in
     * onActivityResult reads.
     */
    public final void cropImage(File realPhotoFile) {

        boolean permission = (new CheckPermissionUtils((Activity) context)).askPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, 4);
        if (!permission) {
            return;
        }
        Intent intent = new Intent("com.syteno.action.CROP");
        if (realPhotoFile != null) {
            intent.setData(Uri.fromFile(realPhotoFile));
        }
        intent.putExtra("return-data", true);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.setClass(context, CropActivity.class);
        ((Activity) context).startActivityForResult(intent, 2);

    }

    /**
     * Device path for the crop result: missing extras are caught, and a null bitmap goes on to
     * uploadDeviceImage, which shows the failure toast.
     */
    public void handleCropData(Intent data) {
        Bitmap photo = null;
        try {
            photo = (Bitmap) data.getExtras().get("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        uploadDeviceImage(photo);
    }

    /**
     * Defaults to a file URI. On API 24+ with an external cache dir it switches to a FileProvider
     * content URI with authority package name plus ".fileprovider", since handing a file URI to
     * another app there throws FileUriExposedException.
     */
    public final Uri getFileUri(@NonNull Context context, File file) {
        Uri uri = Uri.fromFile(file);
        if (context.getExternalCacheDir() != null && Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(
                    context,
                    context.getApplicationContext().getPackageName() + ".fileprovider",
                    file);
        }
        return uri;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Icon-chooser results are handled first and return early whatever the URL; all other
        // codes need RESULT_OK.
        if (requestCode == 7 && resultCode == 8) {
            String url = intent.getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                loadImageFromUrl(url);
            }
            return;
        }

        CheckPermissionUtils permissionUtils = new CheckPermissionUtils((Activity) context);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_INTO_POSITION:
                case REQ_INTO_POSITION_GROUP:
                    refreshDeviceInfo();
                    break;

                // Camera done: the saved path is resolved and handed to the crop screen, so camera
                // pictures reach the upload only through crop.
                case 1:// 拍照
                    String fileName = FileResolver.resolvePath(getImageFilePath()
                            , Uri.fromFile(new File(getImageFilePath())), context);
                    cropImage(new File(fileName));
                    break;
                // Crop done: read storage must be granted (code 3) or the result is dropped;
                // groups then upload through groupInfoInteractor and devices through
                // devInfoInteractor.
                case 2:// 返回的裁剪结果
                    boolean permission = permissionUtils.askPermission(Manifest.permission
                            .READ_EXTERNAL_STORAGE, 3);
                    if (!permission) {
                        return;
                    }
                    if (isGroup) {
                        handleCameraData(intent);
                    } else {
                        handleCropData(intent);
                    }
                    break;
            }
        }
    }

    /**
     * Encodes at quality 100, then, while the size in whole KB exceeds maxSizeKB, re-encodes with
     * quality falling by 10 and stops after quality 0. Integer division means a limit of 200
     * allows up to 204,799 bytes. If the floor is reached, the last encoding is returned even when
     * it is still too large.
     */
    public final byte[] compressBitmap(Bitmap bitmap, int maxSizeKB) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        int quality = 100;
        while (stream.toByteArray().length / 1024 > maxSizeKB && quality >= 0) {
            stream.reset();
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, stream);
            quality -= 10;
        }
        return stream.toByteArray();
    }

    /**
     * Decodes the chosen URL with Fresco and uploads the bitmap in the callback.
     * CallerThreadExecutor runs the callbacks on whatever thread delivers the result. The bitmap
     * is valid only during onNewResultImpl, and uploadDeviceImage compresses it before returning.
     * A failure only dismisses the loader.
     */
    public final void loadImageFromUrl(String url) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                uploadDeviceImage(bitmap);
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                ProgressUtils.dismissFullPageLoadingIfAllowed();
            }
        }, CallerThreadExecutor.getInstance());
        ProgressUtils.showFullPageLoadingNoText(context);
    }


    /**
     * Compresses to at most 200 KB where the quality loop allows, writes the temp file and uploads
     * it with devId and devName. The one-argument callback gives the new URL: the view shows it
     * and useDefaultIcon becomes false, so the reset item appears. The no-argument callback is the
     * failure path.
     */
    public void uploadDeviceImage(final Bitmap photo) {
        if (photo != null) {
            byte[] bytes = compressBitmap(photo, 200);
            if (FileUtils3.writeBytes(bytes, getTempFilePath())) {
                ProgressUtils.showFullPageLoadingNoText(context);
                devInfoInteractor.bdpdqbp(getDevId(), devName, new File(getTempFilePath())
                        , new ModifyDevInfoInteractor.ModifyDeviceImgCallback() {
                            @Override
                            public void bdpdqbp(String result) {
                                ProgressUtils.dismissFullPageLoadingIfAllowed();
                                view.updateDeviceImg(getDevId(), result);
                                useDefaultIcon = false;
                            }

                            @Override
                            public void bdpdqbp() {
                                ToastUtil5.showToastRes(context, R.string.image_load_failure);
                                ProgressUtils.dismissFullPageLoadingIfAllowed();
                            }

                        });
            } else {
                ToastUtil5.showToastRes(context, R.string.image_load_failure);
            }
        } else {
            ToastUtil5.showToastRes(context, R.string.image_load_failure);
        }
    }
}
