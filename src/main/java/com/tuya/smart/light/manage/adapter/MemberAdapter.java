/*
 * Binds a list of wrapped member records into rows that show the name, a circular avatar with a
 * default fallback, and a waiting label for members whose status is 1. Each row's background
 * depends on whether its item is the last one. setData records the role of the member whose uid
 * matches the logged-in user. Each row's click handler sends that role, the member id and the
 * current home id to the "member_info" route, so setData must run before clicks give a meaningful
 * role.
 */
package com.tuya.smart.light.manage.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.light.manage.R;
import com.tuya.smart.light.manage.bean.ListItemWrapper;

import java.util.List;

public class MemberAdapter extends BaseTypeAdapter<MemberBean> {
    public AbsFamilyService absFamilyService;
    public Context context;
    /**
     * Read once in the constructor, so it reflects the user logged in when the adapter was built.
     */
    public String currentUid;
    /**
     * Stays 0 until setData finds the current user, and keeps its last value if a later list has
     * no match.
     */
    public int roleType;

    public MemberAdapter(Context context) {
        super(context);
        this.context = context;
        absFamilyService = (AbsFamilyService) ServiceLocator.getInstance().
                getService(AbsFamilyService.class.getName());
        currentUid = TuyaLightSdk.getUserInstance().getUser().getUid();
    }

    @Override
    public void onBaseEmptyViewHolder(TextView textView) {

    }

    @Override
    public void onBaseContentViewHolder(@NonNull ContentViewHolder holder, ViewGroup.MarginLayoutParams layoutParams) {
        final ListItemWrapper<MemberBean> item = mData.get(holder.getAdapterPosition());

        holder.name.setText(item.getData().getNickName());

        // With round-as-circle enabled the avatar is clipped to a circle, and the failure image is
        // used when the URL fails to load.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
        roundingParams.setRoundAsCircle(true);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setFailureImage(R.drawable.light_manage_icon_default_member_head)
                .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY).setRoundingParams(roundingParams).build();
        holder.avatar.setHierarchy(hierarchy);
        // A null or empty head picture shows the default head drawable directly instead of
        // attempting a load.
        if (item.getData() != null && item.getData().getHeadPic() != null && !TextUtils.isEmpty(item.getData().getHeadPic())) {
            holder.avatar.setImageURI(item.getData().getHeadPic());
        } else {
            holder.avatar.setImageResource(R.drawable.light_manage_icon_default_member_head);
        }

        // Both branches set the visibility, so a recycled row never keeps the label from an
        // earlier member.
        if (item.getData().getMemberStatus() == 1) {
            holder.tvWait.setVisibility(View.VISIBLE);
        } else {
            holder.tvWait.setVisibility(View.GONE);
        }

        //修改左间距
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.rightLl.getLayoutParams();
        // The layout params field is in pixels, so this gap changes with screen density.
        lp.leftMargin = 30;
        holder.rightLl.setLayoutParams(lp);

        // Hidden on every bind, so a reused holder never shows the warning icon.
        holder.ivWarn.setVisibility(View.GONE);


        //设置背景
        if (item.isFoot()) {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_bottom);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_middle);
        }

        //设置间距
        layoutParams.topMargin = 0;

        // The row's item is captured here, but roleType is read only when the click happens, so it
        // uses the latest setData result.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                Bundle bundle = new Bundle();
                bundle.putString("memberId", String.valueOf(item.getData().getMemberId()));
                bundle.putString("homeId", String.valueOf(absFamilyService.getCurrentHomeId()));
                bundle.putString("role", String.valueOf(roleType));
                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "member_info", bundle));
            }
        });
    }

    @Override
    public void onBaseHeadViewHolder(HeadViewHolder holder, ViewGroup.MarginLayoutParams layoutParams) {

    }

    @Override
    public void setData(List<ListItemWrapper<MemberBean>> data) {
        super.setData(data);
        // A null or empty list returns early and leaves roleType as it was.
        if (mData == null || mData.isEmpty()) return;
        // The current user's role in this home decides what the member page allows
        for (ListItemWrapper<MemberBean> datum : mData) {
            // The first member whose uid equals currentUid decides the role; the loop stops there.
            if (datum.getData() != null && !TextUtils.isEmpty(datum.getData().getUid()) && datum.getData().getUid().equals(currentUid)) {
                int role = datum.getData().getRole();
                roleType = role;
                break;
            }
        }
    }

}
