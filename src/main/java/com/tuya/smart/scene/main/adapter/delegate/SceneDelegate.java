/*
 * Binds smart (automated) scenes in the scene list to cards. The delegate claims positions whose
 * SmartSceneBean returns true from isSmartScene(), inflates a SmartListViewHolder per card, and
 * calls its update. update fills the cover, title, action count, switch image and buttons. It then
 * hands the scene's conditions and actions to the static setDeviceView, which lays out at most
 * four icon slots: condition icons, an arrow, then action icons. Icons for devices and groups are
 * looked up by entity id through TuyaLightSdk's data instance. Other conditions and actions map to
 * fixed drawables. Click listeners and geofence dimming are reapplied on every bind, and clicks
 * report the bean stored in the clicked view's tag.
 */
package com.tuya.smart.scene.main.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.ClickHelper;
import com.tuya.smart.common.light.CountryCodeUtil;
import com.tuya.smart.common.light.LightSceneHelper;
import com.tuya.smart.common.light.SceneItemAdapter;
import com.tuya.smart.common.light.SceneTaskUtils;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.ISceneUIItem;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.AnimCardView;

import java.util.List;
import java.util.Locale;

public class SceneDelegate extends SceneItemAdapter {


    /**
     * Handed unchanged to every holder created here. If it is null, clicks are tracked but reach
     * no listener.
     */
    public OnCreateByTemplateItemListener itemListener;

    public SceneDelegate(Context context, LayoutInflater inflater, OnCreateByTemplateItemListener listener) {
        super(context, inflater);
        this.itemListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SmartListViewHolder(layoutInflater.inflate(R.layout.scene_list_smart_item, parent, false), itemListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<ISceneUIItem> items, int position) {
        // Only SmartSceneBean items whose isSmartScene() is true are claimed. Manual scenes and
        // titles go to the other delegates.
        return items.get(position) instanceof SmartSceneBean && ((SmartSceneBean) items.get(position)).isSmartScene();
    }

    @Override
    public void onBindViewHolder(@NonNull List<ISceneUIItem> list, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The casts rely on isForViewType having routed only smart SmartSceneBean items to holders
        // made by onCreateViewHolder.
        super.onBindViewHolder(list, position, holder, payloads);
        ((SmartListViewHolder) holder).update(context, position, (SmartSceneBean) list.get(position));

    }

    public static class SmartListViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView sceneBg;
        public View viewColor;
        public View viewGradient;
        public ImageView ivMore;
        public TextView tvTitle;
        public TextView tvActionNum;
        public ImageView ivSwitch;
        public AnimCardView itemLay;
        public ImageView ivRecomandAdd;
        /**
         * rl1 to rl4 are the four icon slots, and sdvDevice1 to sdvDevice4 are the images inside
         * them. They are always passed to setDeviceView in this order.
         */
        public RelativeLayout rl1;
        public SimpleDraweeView sdvDevice1;
        public RelativeLayout rl2;
        public SimpleDraweeView sdvDevice2;
        public RelativeLayout rl3;
        public SimpleDraweeView sdvDevice3;
        public RelativeLayout rl4;
        public SimpleDraweeView sdvDevice4;

        public OnCreateByTemplateItemListener mListener;

        public SmartListViewHolder(View itemView, OnCreateByTemplateItemListener listener) {
            super(itemView);
            this.mListener = listener;
            sceneBg = itemView.findViewById(R.id.scene_bg);
            viewColor = itemView.findViewById(R.id.view_color);
            viewGradient = itemView.findViewById(R.id.view_gradient);
            ivMore = itemView.findViewById(R.id.iv_more);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvActionNum = itemView.findViewById(R.id.tv_action_num);
            ivSwitch = itemView.findViewById(R.id.iv_switch);
            itemLay = itemView.findViewById(R.id.itemLay);
            ivRecomandAdd = itemView.findViewById(R.id.iv_recomand_add);
            rl1 = itemView.findViewById(R.id.rl_1);
            sdvDevice1 = itemView.findViewById(R.id.sdv_device_1);
            rl2 = itemView.findViewById(R.id.rl_2);
            sdvDevice2 = itemView.findViewById(R.id.sdv_device_2);
            rl3 = itemView.findViewById(R.id.rl_3);
            sdvDevice3 = itemView.findViewById(R.id.sdv_device_3);
            rl4 = itemView.findViewById(R.id.rl_4);
            sdvDevice4 = itemView.findViewById(R.id.sdv_device_4);

        }

        // Fills up to four slots: condition icons first, then an arrow, then action icons.
        public static void setDeviceView(RelativeLayout[] rls, SimpleDraweeView[] sdvDevices, List<SceneCondition> conditionBeans, List<SceneTask> taskBeans, int[] colors) {
            // Both counts treat a null list as empty.
            int conditionSize = 0;
            int actionSizes = 0;
            if (conditionBeans != null) {
                conditionSize = conditionBeans.size();
            }

            if (taskBeans != null) {
                actionSizes = taskBeans.size();
            }

            // One extra slot holds the arrow between conditions and actions, and the total is
            // capped at four. Example: 2 conditions and 3 actions give 6, capped to 4. Slots 0 and
            // 1 show conditions, slot 2 the arrow, and slot 3 the first action.
            int deviceSize = conditionSize + actionSizes + 1;
            if (deviceSize > 4) {
                deviceSize = 4;
            }

            for (int i = 0; i < deviceSize; i++) {
                // Each shown slot starts with the framed background and FIT_CENTER scaling. The
                // arrow branch then removes both, so a recycled slot that last showed the arrow
                // gets its frame back.
                rls[i].setBackgroundResource(R.drawable.scene_device_bg);
                sdvDevices[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
                // With no conditions, the arrow takes slot 0 and action k fills slot k+1. For
                // example, one action gives deviceSize 2: the arrow, then action 0.
                if (conditionBeans == null || conditionBeans.isEmpty()) {
                    if (i == 0) {
                        sdvDevices[i].setImageResource(R.drawable.scene_smart_arrow);
                        rls[i].setBackground(null);
                        sdvDevices[i].setScaleType(ImageView.ScaleType.CENTER);
                    } else {
                        if (taskBeans != null && !taskBeans.isEmpty()) {
                            SceneTask actionBean = taskBeans.get(i - 1);
                            // Device-style executors show the icon of the entity named by the
                            // action's entity id.
                            if (TextUtils.equals("dpIssue", actionBean.getActionExecutor()) || TextUtils.equals("irIssue", actionBean.getActionExecutor())
                                    || TextUtils.equals("deviceGroupDpIssue", actionBean.getActionExecutor())
                                    || TextUtils.equals("irIssueVii", actionBean.getActionExecutor())) {
                                if (TextUtils.equals("deviceGroupDpIssue", actionBean.getActionExecutor())) {
                                    // For a group action, the entity id is parsed with
                                    // Long.parseLong, so it must be numeric text or a
                                    // NumberFormatException is thrown.
                                    GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(Long.parseLong(actionBean.getEntityId()));
                                    if (groupBean != null) {
                                        // The group's own icon wins. When it has none, the default
                                        // device drawable is set first, and the first member
                                        // device's icon then replaces it if the group has members.
                                        if (!TextUtils.isEmpty(groupBean.getIconUrl())) {
                                            sdvDevices[i].setImageURI(Uri.parse(groupBean.getIconUrl()));
                                        } else {
                                            sdvDevices[i].setImageResource(R.drawable.scene_control_device);
                                        }
                                        List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
                                        if (deviceBeans != null && deviceBeans.size() > 0) {
                                            DeviceBean deviceBean = deviceBeans.get(0);
                                            if (TextUtils.isEmpty(groupBean.getIconUrl())) {
                                                sdvDevices[i].setImageURI(Uri.parse(deviceBean.getIconUrl()));
                                            }
                                        }
                                    } else {
                                        sdvDevices[i].setImageResource(R.drawable.scene_control_device);
                                    }
                                } else {
                                    // A single device is looked up by its string id. An unknown id
                                    // gets the default device drawable.
                                    DeviceBean deviceBean1 = TuyaLightSdk.getDataInstance().getDeviceBean(actionBean.getEntityId());
                                    if (deviceBean1 != null) {
                                        sdvDevices[i].setImageURI(Uri.parse(deviceBean1.getIconUrl()));
                                    } else {
                                        sdvDevices[i].setImageResource(R.drawable.scene_control_device);
                                    }
                                }
                            } else if (!TextUtils.isEmpty(actionBean.getActionExecutor()) && actionBean.getActionExecutor().startsWith("rule")) {
                                if (TextUtils.equals("ruleTrigger", actionBean.getActionExecutor())) {
                                    sdvDevices[i].setImageResource(R.drawable.scene_manual);
                                } else {
                                    sdvDevices[i].setImageResource(R.drawable.scene_smart);
                                }
                            } else if (TextUtils.equals("appPushTrigger", actionBean.getActionExecutor()) || TextUtils.equals("mobileVoiceSend", actionBean.getActionExecutor()) || TextUtils.equals("smsSend", actionBean.getActionExecutor())) {
                                sdvDevices[i].setImageResource(R.drawable.scene_push);
                            } else if (TextUtils.equals("delay", actionBean.getActionExecutor())) {
                                sdvDevices[i].setImageResource(R.drawable.scene_delay);
                            } else {
                                sdvDevices[i].setImageURI("");
                            }
                        }
                    }
                } else {
                    // Slots below the condition count show condition i.
                    if (i < conditionBeans.size()) {
                        SceneCondition conditionBean = conditionBeans.get(i);
                        // Entity types 1, 11, 9, 13 and 7 with a non-empty entity id show that
                        // device's icon. If no device with that id is found, they show the default
                        // device drawable.
                        if ((conditionBean.getEntityType() == 1 || conditionBean.getEntityType() == 11 || conditionBean.getEntityType() == 9 || conditionBean.getEntityType() == 13 || conditionBean.getEntityType() == 7) && !TextUtils.isEmpty(conditionBean.getEntityId())) {
                            DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(conditionBean.getEntityId());
                            if (deviceBean != null) {
                                sdvDevices[i].setImageURI(Uri.parse(deviceBean.getIconUrl()));
                            } else {
                                sdvDevices[i].setImageResource(R.drawable.scene_control_device);
                            }
                        } else if (conditionBean.getEntityType() == 6) {
                            sdvDevices[i].setImageResource(R.drawable.scene_timer);
                        } else if (10 == conditionBean.getEntityType()) {
                            sdvDevices[i].setImageResource(R.drawable.scene_geofence_location);
                        } else {
                            if (!TextUtils.isEmpty(conditionBean.getIconUrl())) {
                                sdvDevices[i].setImageURI(Uri.parse(conditionBean.getIconUrl()));
                            } else {
                                sdvDevices[i].setImageResource(R.drawable.scene_condition_default);
                            }
                        }
                    } else if (i == conditionBeans.size()) {
                        sdvDevices[i].setImageResource(R.drawable.scene_smart_arrow);
                        rls[i].setBackground(null);
                        sdvDevices[i].setScaleType(ImageView.ScaleType.CENTER);
                    } else {
                        if (taskBeans != null && !taskBeans.isEmpty()) {
                            // Action index is i minus the condition count minus 1 for the arrow.
                            // With 1 condition, slot 1 is the arrow and slot 2 reads action 0. The
                            // executor-to-icon rules match the no-condition branch above.
                            SceneTask actionBean = taskBeans.get(i - conditionBeans.size() - 1);
                            if (TextUtils.equals("dpIssue", actionBean.getActionExecutor()) || TextUtils.equals("irIssue", actionBean.getActionExecutor())
                                    || TextUtils.equals("deviceGroupDpIssue", actionBean.getActionExecutor()) || TextUtils.equals("irIssueVii", actionBean.getActionExecutor())) {
                                if (TextUtils.equals("deviceGroupDpIssue", actionBean.getActionExecutor())) {
                                    GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(Long.parseLong(actionBean.getEntityId()));
                                    if (groupBean != null) {
                                        if (!TextUtils.isEmpty(groupBean.getIconUrl())) {
                                            sdvDevices[i].setImageURI(Uri.parse(groupBean.getIconUrl()));
                                        } else {
                                            sdvDevices[i].setImageResource(R.drawable.scene_control_device);
                                        }
                                        List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
                                        if (deviceBeans != null && deviceBeans.size() > 0) {
                                            DeviceBean deviceBean = deviceBeans.get(0);
                                            if (TextUtils.isEmpty(groupBean.getIconUrl())) {
                                                sdvDevices[i].setImageURI(Uri.parse(deviceBean.getIconUrl()));
                                            }
                                        }
                                    } else {
                                        sdvDevices[i].setImageResource(R.drawable.scene_control_device);
                                    }
                                } else {
                                    DeviceBean deviceBean1 = TuyaLightSdk.getDataInstance().getDeviceBean(actionBean.getEntityId());
                                    if (deviceBean1 != null) {
                                        sdvDevices[i].setImageURI(Uri.parse(deviceBean1.getIconUrl()));
                                    } else {
                                        sdvDevices[i].setImageResource(R.drawable.scene_control_device);
                                    }
                                }
                            } else if (!TextUtils.isEmpty(actionBean.getActionExecutor()) && actionBean.getActionExecutor().startsWith("rule")) {
                                if (TextUtils.equals("ruleTrigger", actionBean.getActionExecutor())) {
                                    sdvDevices[i].setImageResource(R.drawable.scene_manual);
                                } else {
                                    sdvDevices[i].setImageResource(R.drawable.scene_smart);
                                }
                            } else if (TextUtils.equals("appPushTrigger", actionBean.getActionExecutor()) || TextUtils.equals("mobileVoiceSend", actionBean.getActionExecutor()) || TextUtils.equals("smsSend", actionBean.getActionExecutor())) {
                                sdvDevices[i].setImageResource(R.drawable.scene_push);
                            } else if (TextUtils.equals("delay", actionBean.getActionExecutor())) {
                                sdvDevices[i].setImageResource(R.drawable.scene_delay);
                            } else {
                                sdvDevices[i].setImageURI("");
                            }
                        }
                    }
                }
                rls[i].setVisibility(View.VISIBLE);
            }

            // Unused slots are hidden, so both arrays must have at least four entries.
            for (int i = deviceSize; i < 4; i++) {
                rls[i].setVisibility(View.GONE);
            }
        }

        public void update(Context context, int index, SmartSceneBean sceneListBean) {
            itemLay.setTag(sceneListBean);
            ivMore.setTag(sceneListBean);
            ivRecomandAdd.setTag(sceneListBean);
            // An empty background clears the image, so a recycled card does not keep the previous
            // scene's picture.
            if (!TextUtils.isEmpty(sceneListBean.getBackground())) {
                Uri uri = Uri.parse(sceneListBean.getBackground());
                sceneBg.setImageURI(uri);
            } else {
                sceneBg.setImageURI((Uri) null);
            }

            // A '#' is prefixed to the stored cover color. An empty value falls back to the fixed
            // hex color written here.
            String coverColor;
            if (TextUtils.isEmpty(sceneListBean.getCoverColor())) {
                coverColor = "#" + "63A993";
            } else {
                coverColor = "#" + sceneListBean.getCoverColor();
            }

            viewColor.setBackgroundColor(Color.parseColor(coverColor));
            // This first array entry also sets the gradient's start color. The array is then
            // passed on to setDeviceView.
            int[] colors = {Color.parseColor(coverColor), context.getResources().getColor(R.color.transparent)};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            viewGradient.setBackground(gradientDrawable);

            // Recommended scenes hide the switch and show the add button instead of the more
            // button. Otherwise the switch and the more button are shown.
            ivSwitch.setVisibility(sceneListBean.isRecommended() ? View.GONE : View.VISIBLE);
            if (sceneListBean.isRecommended()) {
                ivMore.setVisibility(View.GONE);
                ivRecomandAdd.setVisibility(View.VISIBLE);
            } else {
                ivRecomandAdd.setVisibility(View.GONE);
                ivMore.setVisibility(View.VISIBLE);
            }

            tvTitle.setText(sceneListBean.getName());
            // The format argument is the count returned by SceneTaskUtils.countActiveTasks for the
            // actions, formatted with the default locale.
            tvActionNum.setText(String.format(Locale.getDefault(), context.getString(R.string.ty_scene_action_count), SceneTaskUtils.countActiveTasks(sceneListBean.getActions())));

            // The switch image only reflects isEnabled(). Nothing in this class changes the flag.
            if (sceneListBean.isEnabled()) {
                ivSwitch.setImageResource(R.drawable.scene_switch_on);
            } else {
                ivSwitch.setImageResource(R.drawable.scene_switch_off);
            }

            // The slot views are passed in display order, so conditions fill from the left.
            setDeviceView(new RelativeLayout[]{rl1, rl2, rl3, rl4}, new SimpleDraweeView[]{sdvDevice1, sdvDevice2, sdvDevice3, sdvDevice4}, sceneListBean.getConditions(), sceneListBean.getActions(), colors);

            // Unlike ManualDelegate, listeners are re-attached on every bind, before the clickable
            // flags are set.
            ClickHelper.setOnClickListener(itemLay, mOnClickListener);
            ClickHelper.setOnClickListener(ivMore, mOnClickListener);
            ClickHelper.setOnClickListener(ivRecomandAdd, mOnClickListener);

            // A geofence scene on a non-foreign account is shown at alpha 0.6, and its card, more,
            // add and switch views are all made unclickable. Otherwise everything is reset to full
            // alpha and clickable.
            boolean isHasGeofence = LightSceneHelper.hasGeofenceCondition(sceneListBean.getConditions());
            itemView.setAlpha(isHasGeofence && !CountryCodeUtil.isForeignAccount() ? 0.6f : 1.0f);
            itemLay.setClickable(!isHasGeofence || CountryCodeUtil.isForeignAccount());
            ivMore.setClickable(!isHasGeofence || CountryCodeUtil.isForeignAccount());
            ivRecomandAdd.setClickable(!isHasGeofence || CountryCodeUtil.isForeignAccount());
            ivSwitch.setClickable(!isHasGeofence || CountryCodeUtil.isForeignAccount());
        }

        public View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The card body reports onItemClick with a fixed position argument of 0. The more
                // and add buttons both report onMoreClick. Each passes the SmartSceneBean tagged
                // in update.
                if (v.getId() == itemLay.getId()) {
                    if (mListener != null) {
                        mListener.onItemClick(0, (SmartSceneBean) v.getTag());
                    }
                } else if (v.getId() == ivMore.getId() || v.getId() == ivRecomandAdd.getId()) {
                    if (mListener != null) {
                        mListener.onMoreClick((SmartSceneBean) v.getTag());
                    }
                }
            }
        };


    }
}
