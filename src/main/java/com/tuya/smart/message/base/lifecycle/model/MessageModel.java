/*
 * Backs a message list page: it loads first and later pages, deletes checked messages, marks them
 * read, toggles edit mode, plays media and follows message action links. Results come back through
 * Result wrappers filled by MessageRepository, and through the mIsEdit and mIsShowProgress flags.
 * Type 4 is a detail list of one message source, fetched by source id under type 1; onItemClick
 * opens it for type-5 summary rows. Panel and scene links first look up the owning home through
 * DeviceCheckListener or HomeCheckListener, which may ask the user to switch homes first.
 */
package com.tuya.smart.message.base.lifecycle.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tuya.smart.common.light.MessageRepositoryImpl;
import com.tuya.smart.common.light.RouteUrlBuilder;
import com.tuya.smart.common.light.StatReporter3;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.bean.result.Result;
import com.tuya.smart.message.base.lifecycle.repository.MessageRepository;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.video.activity.VideoActivity;
import com.tuya.smart.video.bean.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageModel extends ViewModel {

    /**
     * Each Result wraps two LiveData; hasReadChecked posts success through its t field.
     */
    public Result<List<MessageStatusBean>> mBeanResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
    public Result<List<MessageStatusBean>> mLoadMoreResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
    public Result<Boolean> mIsDeleteMutableResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
    public Result<Boolean> mHasReadCheckedResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
    public Result<Boolean> mHasReadAllResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
    public MutableLiveData<Boolean> mIsEdit = new MutableLiveData<>();
    public MutableLiveData<Boolean> mIsShowProgress = new MutableLiveData<>();
    public MessageRepository mRepository = new MessageRepositoryImpl();

    /**
     * Always asks for the first page (offset 0, LIMIT 15 rows) into mBeanResult, kept apart from
     * mLoadMoreResult, so first pages and later pages arrive on different LiveData.
     */
    public void refresh(int messageType, String msgSrcId) {
        if (messageType != 4) {
            mRepository.getMessageList(messageType, 0, LIMIT, mBeanResult);
        } else {
            mRepository.getMessageListBySrcId(1, msgSrcId, 0, LIMIT, mBeanResult);
        }
    }

    /**
     * The caller passes the offset, for example 15 after one full first page.
     */
    public void loadMore(int messageType, String msgSrcId, int offset) {
        if (messageType != 4) {
            mRepository.getMessageList(messageType, offset, LIMIT, mLoadMoreResult);
        } else {
            mRepository.getMessageListBySrcId(1, msgSrcId, offset, LIMIT, mLoadMoreResult);
        }
    }

    public void delete(Context context, List<MessageStatusBean> beans, int type, String msgSrcId) {
        // A null or empty list sends no request and posts nothing.
        if (beans == null || beans.size() == 0) {
            return;
        }

        String msgId = "";
        String msgIds = "";
        StringBuilder stringBuilder = new StringBuilder();
        // Type 1 deletes by message-source ids in msgIds; other types delete by message ids in
        // msgId; the unused string stays empty.
        if (type == 1) {
            msgIds = getMsgSrcIds(beans);
        } else {
            for (MessageStatusBean bean : beans) {
                if (bean.isChecked() && bean.getData() != null) {
                    stringBuilder.append(bean.getData().getId());
                    stringBuilder.append(",");
                }
            }
            // Drops the trailing comma, so checked ids a and b become "a,b"; with nothing checked
            // the string stays empty.
            if (stringBuilder.length() > 0) {
                stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            }
            msgId = stringBuilder.toString();
        }

        // The page's message type is sent, as refresh asks for it (a source's messages are alarms, type 1).
        mRepository.removeMessages(type != 4 ? type : 1, msgId, msgIds, mIsDeleteMutableResult);
    }

    /**
     * Entering edit mode unchecks every bean; leaving it keeps the checks.
     */
    public void changeEdit(boolean isEdit, List<MessageStatusBean> beans) {
        for (MessageStatusBean bean : beans) {
            bean.setEdit(isEdit);
            if (isEdit) {
                bean.setChecked(false);
            }
        }
        mIsEdit.postValue(isEdit);
    }

    /**
     * Opens VideoActivity with the media URL, the MediaType name, and the message's title and
     * time; bean.getData() must not be null.
     */
    public void media(Context context, String media, MediaType type, MessageStatusBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("message_media_url", media);
        bundle.putString("message_media_type", type.name());
        bundle.putString("message_media_title", bean.getData().getMsgTypeContent());
        bundle.putLong("message_media_date", bean.getData().getTime());
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void hasReadChecked(Context context, List<MessageStatusBean> beans, int type) {
        // Only type 1 can be marked read; other types return without posting a result.
        if (type != 1) {
            return;
        }
        if (beans != null) {
            // Keeps only beans that are both checked and unread; getData() is not null-checked
            // here.
            beans = filterHasNotRead(beans);
        }
        // The size checked against MAXIMUM_SELECT_NUM counts checked unread beans.
        // Above 200 only a dialog is shown and nothing is marked.
        if (beans != null && beans.size() > MAXIMUM_SELECT_NUM) {
            // The dialog only informs; its confirm callback does nothing.
            FamilyDialogUtils.showConfirmDialog(context
                    , String.format(context.getString(R.string.ty_message_info_selected_too_many), MAXIMUM_SELECT_NUM)
                    , ""
                    , new FamilyDialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                        }
                    });
        } else {
            // When no checked unread message remains (for example every checked one is already
            // read), ids is empty and success is posted without a request.
            String ids = getIds(beans);
            if (!TextUtils.isEmpty(ids))
                mRepository.markBatchRead(type, ids, mHasReadCheckedResult);
            else
                mHasReadCheckedResult.t.postValue(true);
        }
    }

    public void hasReadAll(int type) {
        // Marking all read also applies only to type 1.
        if (type != 1) {
            return;
        }
        mRepository.markAllRead(type, mHasReadAllResult);
    }

    /**
     * Joins the ids of checked beans that have data with commas, with no trailing comma.
     */
    private String getIds(List<MessageStatusBean> beans) {
        StringBuilder stringBuilder = new StringBuilder();
        for (MessageStatusBean bean : beans) {
            if (bean.isChecked() && bean.getData() != null) {
                stringBuilder.append(bean.getData().getId());
                stringBuilder.append(",");
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        }
        return stringBuilder.toString();
    }

    private List<MessageStatusBean> filterHasNotRead(List<MessageStatusBean> beans) {
        List<MessageStatusBean> list = new ArrayList<>();
        for (MessageStatusBean bean : beans) {
            if (bean.isChecked() && bean.getData().isHasNotRead()) {
                list.add(bean);
            }
        }
        return list;

    }

    /**
     * Same joining with source ids; a source shared by several checked beans appears more than
     * once.
     */
    private String getMsgSrcIds(List<MessageStatusBean> beans) {
        StringBuilder stringBuilder = new StringBuilder();
        for (MessageStatusBean bean : beans) {
            if (bean.isChecked() && bean.getData() != null) {
                stringBuilder.append(bean.getData().getMsgSrcId());
                stringBuilder.append(",");
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        }
        return stringBuilder.toString();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Cancels the repository's pending requests when the page's ViewModel is cleared.
        mRepository.cancelAll();
    }

    public void onItemClick(Activity activity, MessageStatusBean bean) {
        // Type-5 rows stand for a message source and open the details page as type 4 with that
        // source id, which refresh and loadMore then query.
        if (bean.getType() == 5) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 4);
            bundle.putString("msg_src_id", bean.getData().getMsgSrcId());
            UrlRouter.routeWithExtras(activity, RouteUrlBuilder.build("message_details"), bundle);
        }
    }

    public void router(Activity activity, MessageStatusBean bean) {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("message_id", bean.getData().getId());
        // The click is reported with the message id before the URL is checked, so messages with no
        // action are reported too.
        StatReporter3.report("19u83Z9wofCEb6uY6U5t1", properties);
        String actionUrl = bean.getData().getActionURL();
        if (TextUtils.isEmpty(actionUrl)) {
            return;
        }
        Uri uri = Uri.parse(actionUrl);
        // The link's host decides the route: panel looks up the device's home, editScene looks up
        // the scene's home, executeFail routes with the message time, and any other host routes
        // directly.
        if (TextUtils.equals(uri.getHost(), "panel")) {
            String devId = uri.getQueryParameter("devId");
            // Progress is shown here and cleared by DeviceCheckListener on success or failure;
            // editScene shows none.
            mIsShowProgress.postValue(true);
            mRepository.getFamilyByDevice(devId, new DeviceCheckListener(this, activity, devId));
        } else if (TextUtils.equals(uri.getHost(), "editScene")) {
            String sceneId = uri.getQueryParameter("sceneId");
            mRepository.getFamily(sceneId, new HomeCheckListener(this, activity, actionUrl));
        } else if (TextUtils.equals(uri.getHost(), "executeFail")) {
            Bundle bundle = new Bundle();
            bundle.putLong("time", bean.getData().getTime());
            UrlRouter.routeWithExtras(activity, actionUrl, bundle);
        } else {
            UrlRouter.route(activity, actionUrl);
        }

    }

    public MessageModel() {

    }

    /**
     * Page size used by refresh and loadMore.
     */
    public static final int LIMIT = 15;
    /**
     * Upper limit on checked unread messages in one mark-read request, also used as the number in
     * the too-many dialog text.
     */
    public final int MAXIMUM_SELECT_NUM = 200;

}
