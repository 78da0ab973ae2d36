/*
 * Drives a personal-info screen. It loads menu items from the model into the view and sends each
 * menu tap to the avatar, nickname, temperature-unit, phone-binding, time-zone or routed-target
 * handling. It also reacts to model results that arrive as handler messages. Changing the avatar
 * is a chain of activity results: a camera capture (request 1) or an album choice opens the crop
 * activity (request 2), and its returned bitmap is compressed, written to a temp file and
 * uploaded. If storage read permission is missing when the crop result arrives, the result is held
 * in pendingIntent until handlePendingIntent runs. Message 20 is the shared signal to rebuild the
 * item list.
 */
package com.tuya.smart.common.light;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.multimedia.crop.CropActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.activity.ChooseTimeZoneActivity;
import com.tuya.smart.personal.base.model.IPersonalInfoView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.enums.TempUnitEnum;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.CheckPermissionUtils;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PersonalInfoPresenter extends BasePresenter {
    public final Activity activity;
    public IPersonalInfoView view;
    public PersonalInfoModel model;
    /**
     * Holds a crop result kept back for lack of read permission; handlePendingIntent consumes it
     * once, and onDestroy clears it.
     */
    public Intent pendingIntent;
    /**
     * Chooses the phone-binding route in onMenuClick: null, empty or "style0" gives the plain
     * route, anything else the styled one; nothing in this class sets it.
     */
    public String templateStyle;

    public PersonalInfoPresenter(Activity activity, IPersonalInfoView view) {
        this.activity = activity;
        this.view = view;
        // The model is given the inherited mHandler, and handleMessage below dispatches the codes
        // sent to it.
        this.model = new PersonalInfoModel(this.activity, mHandler);
    }

    public void refreshItems() {
        view.updateItemList(model.loadMenuConfig());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CheckPermissionUtils mCheckPermissionUtils = new CheckPermissionUtils(activity);
        // Cancelled or failed results are ignored entirely; an OK result with any request code not
        // listed shows a network-error toast.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 4 is the time-zone picker started from onMenuClick, after which the user info is
                // reloaded.
                case 4:
                    model.refreshUserInfo();
                    break;
                // 2 is the crop result: it is saved at once if read permission is held; otherwise
                // checkPermission is called with 3 and the data waits in pendingIntent.
                case 2:
                    if (mCheckPermissionUtils.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 3)) {
                        saveAvatar(data);
                    } else {
                        pendingIntent = data;
                    }
                    break;
                // 3 checks the permission again and saves this result's own data, leaving
                // pendingIntent untouched.
                case 3:
                    if (!mCheckPermissionUtils.lacksPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        saveAvatar(data);
                    }
                    break;
                // 1 is the capture from takePhoto; the photo at the camera file path goes on to
                // cropping.
                case 1:
                    cropImage(new File(getCameraFilePath()));
                    break;
                default:
                    ToastUtil5.showToast(activity, R.string.ty_network_error);
            }
        }
    }

    public void chooseAlbum() {
        // The crop screen opens with no source image only when read permission is already held;
        // otherwise the check runs with request code 6 and the album rationale string, and nothing
        // opens here.
        if (CheckPermissionUtils.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, 6,
                activity.getString(R.string.ty_set_photoalbum))) {
            cropDefault();
        }
    }

    public void onTakePhotoClick() {
        takePhoto();
    }

    public final void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // dir points at the capture file itself (cache directory plus uid), not a directory: any
        // old file is deleted and the cache directory created before the file's URI goes to the
        // camera app.
        File dir = new File(getCameraFilePath());
        if (dir.exists()) {
            FileUtils3.deleteFile(dir);
        }
        ensureDirExists();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(activity, dir));
        activity.startActivityForResult(intent, 1);
    }

    public void cropDefault() {
        cropImage((File) null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 20 and 7 rebuild the list, and 6 forwards to 20. 10000, 1 and 3 toast the Result error
        // and dismiss loading, 5 only toasts, 2 saves the returned nickname, and 4 finishes
        // logout. msg.obj must be a Result for each toast case and for 2, and the base handler
        // still runs for every code.
        switch (msg.what) {
            case 20:
            case 7:
                refreshItems();
                break;
            case 10000:
            case 1:
                ToastUtil5.showToast(activity, ((Result) msg.obj).error);
                ProgressUtils.dismissFullPageLoadingIfAllowed();
                break;
            case 2:
                updateNickName((String) ((Result) msg.obj).getObj());
                break;
            case 6:
                mHandler.sendEmptyMessage(20);
                break;
            case 5:
                ToastUtil5.showToast(activity, ((Result) msg.obj).error);
                break;
            case 4:
                ProgressUtils.dismissFullPageLoadingIfAllowed();
                onLogoutSuccess();
                break;
            case 3:
                ToastUtil5.showToast(activity, ((Result) msg.obj).error);
                ProgressUtils.dismissFullPageLoadingIfAllowed();
                break;
        }
        return super.handleMessage(msg);
    }

    public final void ensureDirExists() {
        File file = new File(getCacheDir());
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public final String getCacheDir() {
        // All avatar files share one deletable cache subdirectory; the trailing separator lets
        // file names be appended directly.
        return CacheUtils.getDeletableCacheDirectory() + PathConstants.HEADPIC_DIR + File.separator;
    }

    public final String getTempAvatarPath() {
        // Both file paths append the current user's uid, so a user must be logged in: for uid abc
        // the temp file is <cache>tempabc and the capture file is <cache>abc.
        return getCacheDir() + "temp" + TuyaHomeSdk.getUserInstance().getUser().getUid();
    }

    public final String getCameraFilePath() {
        return getCacheDir() + TuyaHomeSdk.getUserInstance().getUser().getUid();
    }

    public final void updateNickName(String nickName) {
        // Only the locally saved user is changed here, with the name taken from message 2's
        // Result; listeners are notified by the posted event before the list is rebuilt.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        user.setNickName(nickName);
        TuyaHomeSdk.getUserInstance().saveUser(user);
        EventPoster.postEvent(new PersonalInfoEventModel());
        ProgressUtils.dismissFullPageLoadingIfAllowed();
        mHandler.sendEmptyMessage(20);
    }

    public void handlePendingIntent() {
        // Clearing the field after saving means each stored intent is saved at most once.
        if (pendingIntent != null) {
            saveAvatar(pendingIntent);
            pendingIntent = null;
        }
    }

    public final void cropImage(File tempFile) {
        // A null file, as on the album path, sets no data URI; setClass makes the intent explicit
        // despite the action string, and the 50 by 50 result comes back in the extras under "data"
        // for saveAvatar.
        Intent intent = new Intent("com.syteno.action.CROP");
        if (tempFile != null) {
            Uri uri = Uri.fromFile(tempFile);
            intent.setData(uri);
        }
        intent.putExtra("return-data", true);
        intent.putExtra("outputX", 50);
        intent.putExtra("outputY", 50);
        intent.setClass(activity, CropActivity.class);
        activity.startActivityForResult(intent, 2);
    }

    public void saveAvatar(Intent data) {
        // A null intent, missing extras or a non-Bitmap value is caught and treated as no image,
        // which ends in the load-failure toast.
        Bitmap bm = null;
        try {
            Bundle bundle = data.getExtras();
            bm = (Bitmap) bundle.get("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bm != null) {
            // The bitmap is compressed with a size argument of 200, then written to the temp path;
            // if the write fails, there is no upload and a failure toast shows instead.
            byte[] jpeg = BitmapCompressor.compressToSize(bm, 200);
            if (FileUtils3.writeBytes(jpeg, getTempAvatarPath())) {
                ProgressUtils.showFullPageLoadingNoText(activity);
                TuyaHomeSdk.getUserInstance().uploadUserAvatar(new File(getTempAvatarPath()), new IBooleanCallback() {
                    @Override
                    public void onSuccess() {
                        // The upload callbacks post their UI work with runOnUiThread, so toasts,
                        // events and the loading dialog are touched on the main thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EventPoster.postEvent(new PersonalInfoEventModel());
                                mHandler.sendEmptyMessage(20);
                                ProgressUtils.dismissFullPageLoadingIfAllowed();
                            }
                        });
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil5.showMessage(activity, R.string.image_load_failure);
                                ProgressUtils.dismissFullPageLoadingIfAllowed();
                            }
                        });
                    }
                });
            } else {
                ToastUtil5.showMessage(activity, R.string.image_load_failure);
            }
        } else {
            ToastUtil5.showMessage(activity, R.string.image_load_failure);
        }
    }

    public static Uri getFileUri(@NonNull Context context, File mPhotoFile) {
        // Returns null when the app has no external cache dir. From API 24 it uses a content URI
        // from the "<package>.provider" FileProvider, because file URIs can't be given to other
        // apps there; older versions get a plain file URI.
        if (context.getExternalCacheDir() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", mPhotoFile);
            } else {
                return Uri.fromFile(mPhotoFile);
            }
        }
        return null;
    }

    public void onMenuClick(MenuBean bean) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // Tags must match exactly; any other tag opens the item's parsed target through the
        // router, but only when the item is clickable and has a target.
        switch (bean.getTag()) {
            case "avatar":
                // The avatar row offers the album (0) and the camera (1).
                String[] sources = {activity.getString(R.string.my_profile_choose_pic_from_local),
                        activity.getString(R.string.my_profile_choose_pic_from_camera)};
                FamilyDialogUtils.showSingleChooseDialog(activity, sources, new FamilyDialogUtils.SingleChooseListener() {
                    @Override
                    public void onChoose(int which) {
                        if (which == 0) {
                            chooseAlbum();
                        } else {
                            onTakePhotoClick();
                        }
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
                break;
            case "nick":
                view.reNickName(model.getNickName());
                break;
            case "unit":
                final String[] data = new String[]{"℃", "℉"};
                int index = 0;
                while (index < data.length && !TextUtils.equals(data[index], TempUnitUtils.getTempUnit())) {
                    index++;
                }
                FamilyDialogUtils.showSingleChooseDialog(activity, data, new FamilyDialogUtils.SingleChooseListener() {
                    @Override
                    public void onChoose(int which) {
                        // Choice 0 is Celsius and 1 is Fahrenheit, matching the order of data. The
                        // local unit, the event, the dashboard notice and the list refresh all
                        // wait for the server to accept the change.
                        TempUnitEnum tempUnitEnum = (which == 0) ? TempUnitEnum.Celsius : TempUnitEnum.Fahrenheit;
                        TuyaHomeSdk.getUserInstance().setTempUnit(tempUnitEnum, new IResultCallback() {

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                view.showToast(errorMessage);
                                Logger4.logError("PersonalInfoPresenter", "errorMsg is: " + errorMessage);
                            }

                            @Override
                            public void onSuccess() {
                                TempUnitUtils.setTempUnit(data[which]);
                                TuyaSdk.getEventBus().post(new TempUnitChangedEvent());
                                Bundle bundle = new Bundle();
                                bundle.putString("action", "temperature_update");
                                bundle.putString("unit", data[which]);
                                UrlRouter.execute(UrlRouter.makeBuilder(activity, "DashboardAction", bundle));
                                mHandler.sendEmptyMessage(20);
                            }
                        });
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                break;
            case "bind_phone":
                String path_reg = "bind_cellphone";
                // Users who already have a mobile number get the change-number route, others the
                // bind route.
                if (!TextUtils.isEmpty(user.getMobile())) {
                    path_reg = "bind_cellphone_change";
                }
                if (TextUtils.isEmpty(templateStyle) || "style0".equals(templateStyle)) {
                    UrlRouter.open(activity, path_reg);
                } else {
                    // Non-default templates open a styled page in phone_bind mode, with an empty
                    // template JSON, no scrolling and login required.
                    Map<String, String> pathMap = new HashMap<>();
                    pathMap.put("mode", "phone_bind");
                    Bundle bundle = new Bundle();
                    bundle.putString("_title_", activity.getString(R.string.mobile_binding));
                    bundle.putString("_template_json_", "");
                    bundle.putSerializable("_template_data_", (Serializable) pathMap);
                    bundle.putBoolean("_scroll_", false);
                    bundle.putBoolean("_needlogin_", true);
                    RouteBuilder routeBuilder = new RouteBuilder(activity, "bind_cellphonestyle1");
                    routeBuilder.putExtras(bundle);
                    UrlRouter.execute(routeBuilder);
                }
                break;
            case "timeZone":
                Intent intent = new Intent(activity, ChooseTimeZoneActivity.class);
                // Request code 4 links the result to the user-info refresh in onActivityResult.
                activity.startActivityForResult(intent, 4);
                break;
            default:
                if (bean.getData().isClick() && bean.getData().getTarget() != null) {
                    UrlRouter.open(activity, TargetUrlParser.parse(bean.getData().getTarget()));
                }
                break;
        }
    }

    public void logout() {
        // Loading stays visible until a handler message such as 4 or 3 dismisses it.
        ProgressUtils.showFullPageLoadingWithResId(activity, com.syteno.stencil.R.string.ty_logout_loading);
        model.logout();
    }

    public final void onLogoutSuccess() {
        // Clears every activity and the session data, then leaves what follows logout to the
        // registered login event service, if there is one.
        DeprecatedActivityHelper.popAll();
        SessionCleaner.clear(TuyaSdk.getApplication());
        AbsLoginEventService loginEventService = (AbsLoginEventService) ServiceLocator3.getServiceRegistry().getService(AbsLoginEventService.class.getName());
        if (loginEventService != null) {
            loginEventService.onLogout(activity, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
        // Dropping the held intent means a later handlePendingIntent call saves nothing.
        pendingIntent = null;
    }

    public void setNickNameWithLoading(String name) {
        // Loading is dismissed by updateNickName once message 2 arrives, or by the error codes in
        // handleMessage.
        ProgressUtils.showFullPageLoadingNoText(activity);
        model.changeNickName(name);
    }

}
