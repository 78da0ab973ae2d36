/*
 * Renders a list of SceneCondition items into the recommendation row layout, reusing
 * RecommandTaskAdapter's view holder and listener types. Each bind runs two passes keyed on the
 * condition's entity type. The first pass chooses the icon and, for device-backed types, shows a
 * cart button when the device is absent locally and a product id exists. The second pass fills the
 * title and subtitle from timer, geofence, member or expression data. Any device-backed condition
 * whose device is not found sets hasEmptyDeivce, which isHasEmptyDeviec reads.
 */
package com.tuya.smart.scene.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.StatusBarHelper;
import com.tuya.smart.common.light.TimeUtil;
import com.tuya.smart.common.light.LightSceneHelper;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.scene.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RecommandConditionAdapter extends RecyclerView.Adapter<RecommandTaskAdapter.RecommandViewHolder> {

    /**
     * Owned list; setData copies into it rather than keeping the caller's list.
     */
    public List<SceneCondition> mData;
    public Context mContext;
    /**
     * Once a lookup fails this flag is never reset. The cart button itself is only shown for
     * conditions whose own device is missing and that have a product id.
     */
    public boolean hasEmptyDeivce = false;

    /**
     * Receives cart clicks with the condition's product id; while it is null, cart clicks do
     * nothing.
     */
    public RecommandTaskAdapter.RecommandListener mListener;

    public RecommandConditionAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public boolean isHasEmptyDeviec() {
        return hasEmptyDeivce;
    }

    /**
     * Clears before copying, so null or empty input leaves no rows; it does not notify the
     * RecyclerView itself.
     */
    public void setData(List<SceneCondition> data) {
        mData.clear();
        if (data == null || data.isEmpty()) {
            return;
        }

        mData.addAll(data);
    }

    public void setRecommadListener(RecommandTaskAdapter.RecommandListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecommandTaskAdapter.RecommandViewHolder holder, int position) {
        final SceneCondition condition = mData.get(position);

        // Reset so a recycled holder does not keep the cart from an earlier row.
        holder.sdv_cart.setVisibility(View.GONE);
        // These entity types resolve to a device in the local SDK data cache by entity id.
        if (condition.getEntityType() == 1
                || condition.getEntityType() == 11
                || condition.getEntityType() == 9
                || condition.getEntityType() == 13
                || condition.getEntityType() == 7) {
            DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(condition.getEntityId());
            if (deviceBean == null) {
                hasEmptyDeivce = true;
            }
            if (deviceBean == null && !TextUtils.isEmpty(condition.getProductId())) {
                holder.sdv_cart.setVisibility(View.VISIBLE);
                holder.sdv_cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        if (mListener != null) {
                            mListener.onCartClick(condition.getProductId());
                        }

                    }
                });
            } else {
                holder.sdv_cart.setVisibility(View.GONE);
            }
            // Icon priority: the local device icon, then the condition's product picture, then a
            // built-in device drawable.
            if (deviceBean != null) {//本地存在
                holder.sdvDevice.setImageURI(Uri.parse(deviceBean.getIconUrl()));
            } else {//本地不存在
                if (!TextUtils.isEmpty(condition.getProductPic())) {
                    holder.sdvDevice.setImageURI(condition.getProductPic());
                } else {
                    holder.sdvDevice.setImageResource(R.drawable.scene_control_device_big);
                }
            }
        } else if (condition.getEntityType() == 6) {
            holder.sdvDevice.setImageResource(R.drawable.scene_timer_big);
        } else if (condition.getEntityType() == 99) {
            holder.sdvDevice.setImageResource(R.drawable.scene_click_execute_big);
        } else {
            if (!TextUtils.isEmpty(condition.getIconUrl())) {
                holder.sdvDevice.setImageURI(Uri.parse(condition.getIconUrl()));
            } else {
                holder.sdvDevice.setImageResource(R.drawable.scene_condition_default);
            }
        }

        if (condition.getEntityType() == 6) {
            // The first expression entry is read as a map holding time, loops and date strings; an
            // empty expression leaves the texts as they were before this bind.
            List<Object> expr = condition.getExpr();
            if (null != expr && expr.size() > 0) {
                Map<String, Object> location = (Map<String, Object>) expr.get(0);
                String timer = (String) location.get("time");
                String loops = (String) location.get("loops");
                String repeatText = "";
                if (!TextUtils.isEmpty(loops)) {
                    repeatText = LightSceneHelper.getRepeatText(loops);
                }
                // A loops value of seven zeros with non-empty repeat text shows the stored date
                // instead, parsed as yyyyMMdd and shown as MM/dd or through the localized
                // scene_month_day pattern.
                if (!TextUtils.isEmpty(repeatText) && TextUtils.equals(loops, "0000000")) {
                    SimpleDateFormat sdf;
                    try {
                        String dateString = (String) location.get("date");
                        if (!TextUtils.isEmpty(dateString)) {
                            Date date = new SimpleDateFormat("yyyyMMdd").parse(dateString);
                            if (StatusBarHelper.isChinese()) {
                                sdf = new SimpleDateFormat(mContext.getString(R.string.scene_month_day));
                                repeatText = sdf.format(date);
                            } else {
                                sdf = new SimpleDateFormat("MM/dd");
                                repeatText = sdf.format(date);
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                holder.tvSubtitle.setText(mContext.getString(R.string.timer));
                holder.tvSubtitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setVisibility(View.VISIBLE);

                if (StatusBarHelper.isChinese(mContext)) {
                    // Empty repeat text blanks the title; only this branch passes the time through
                    // formatAmPm.
                    holder.tvTitle.setText(!TextUtils.isEmpty(repeatText) ? (repeatText + " " + TimeUtil.formatAmPm(timer)) : "");
                } else {
                    holder.tvTitle.setText(!TextUtils.isEmpty(repeatText) ? (repeatText + " " + timer) : "");
                }
            }
        } else if (99 == condition.getEntityType()) {
            holder.tvSubtitle.setVisibility(View.GONE);
            holder.tvTitle.setText(R.string.scene_click_execute);
        } else if (10 == condition.getEntityType()) {
            holder.sdvDevice.setImageResource(R.drawable.scene_geofence_location_big);
            holder.tvSubtitle.setVisibility(View.GONE);
            try {
                List<Object> expr = condition.getExpr();
                String action = "";
                if (null != expr && expr.size() > 0) {
                    // The first expression entry is read as a list; a third element equal to
                    // "enter" gives the arrive text, any other value the leave text, and fewer
                    // than three elements leave the action empty.
                    Object actionObject = expr.get(0);
                    List<String> actions = (List<String>) actionObject;
                    if (null != actions && actions.size() > 2) {
                        if (TextUtils.equals(actions.get(2), "enter")) {
                            action = mContext.getString(R.string.ty_geofence_arrive_desc);
                        } else {
                            action = mContext.getString(R.string.ty_geofence_leave_desc);
                        }
                    }
                }

                ConditionExtraInfoBean extraInfoBean = condition.getExtraInfo();
                String geoTitle = "";
                if (extraInfoBean != null) {
                    if (!TextUtils.isEmpty(extraInfoBean.getGeotitle())) {
                        geoTitle = extraInfoBean.getGeotitle();
                    }
                }
                // With an empty action or geotitle, the joining space stays at the start or end of
                // the text.
                holder.tvTitle.setText(action + " " + geoTitle);
                holder.tvTitle.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (11 == condition.getEntityType()) {
            ConditionExtraInfoBean extraInfoBean = condition.getExtraInfo();
            if (extraInfoBean != null) {
                // Members replace the subtitle only when present; otherwise a recycled holder's
                // text remains.
                if (!TextUtils.isEmpty(extraInfoBean.getMembers())) {
                    holder.tvSubtitle.setText(extraInfoBean.getMembers());
                }
            }

            if (TextUtils.isEmpty(condition.getExprDisplay())) {
                holder.tvTitle.setVisibility(View.GONE);
            } else {
                holder.tvTitle.setVisibility(View.VISIBLE);
            }
            holder.tvTitle.setText(condition.getExprDisplay());
        } else if (9 == condition.getEntityType()) {
            // This name is replaced at the end of the branch by the expression display text.
            holder.tvTitle.setText(condition.getEntityName());

            ConditionExtraInfoBean extraInfoBean = condition.getExtraInfo();
            if (extraInfoBean != null) {
                if (!TextUtils.isEmpty(extraInfoBean.getMembers())) {
                    holder.tvSubtitle.setText(extraInfoBean.getMembers());
                }
            }

            if (TextUtils.isEmpty(condition.getExprDisplay())) {
                holder.tvTitle.setVisibility(View.GONE);
            } else {
                holder.tvTitle.setVisibility(View.VISIBLE);
            }
            holder.tvTitle.setText(condition.getExprDisplay());
        } else if (1 == condition.getEntityType()) {
            // Device conditions put the name in the title and the expression in the subtitle, the
            // reverse of the default branch.
            holder.tvTitle.setText(condition.getEntityName());

            if (TextUtils.isEmpty(condition.getExprDisplay())) {
                holder.tvSubtitle.setVisibility(View.GONE);
            } else {
                holder.tvSubtitle.setVisibility(View.VISIBLE);
            }

            holder.tvSubtitle.setText(condition.getExprDisplay());
        } else {
            // Remaining types put the entity name in the subtitle and the expression in the title,
            // hiding the title when the expression is empty.
            holder.tvSubtitle.setText(condition.getEntityName());
            if (TextUtils.isEmpty(condition.getExprDisplay())) {
                holder.tvTitle.setVisibility(View.GONE);
            } else {
                holder.tvTitle.setVisibility(View.VISIBLE);
            }
            holder.tvTitle.setText(condition.getExprDisplay());
        }
    }

    @NonNull
    @Override
    public RecommandTaskAdapter.RecommandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.scene_item_recommand, parent, false);
        // Built from RecommandTaskAdapter's holder class around the scene_item_recommand layout.
        RecommandTaskAdapter.RecommandViewHolder holder = new RecommandTaskAdapter.RecommandViewHolder(view);
        return holder;
    }
}
