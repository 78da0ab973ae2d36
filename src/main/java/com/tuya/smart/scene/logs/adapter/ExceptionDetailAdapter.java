/*
 * Shows a list of execution detail entries in a RecyclerView, one card per entry. setData replaces
 * the backing list with the given entries, and getItemCount reports that list's size.
 * onBindViewHolder fills each row's icon, name, id and result message, and hides any text field
 * whose value is empty. Each row's container gets its background drawable once, when its holder is
 * built.
 */
package com.tuya.smart.scene.logs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.common.light.RoundRectShadowDrawable;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.logs.interactor.bean.ExecExceptionDetail;

import java.util.ArrayList;
import java.util.List;

public class ExceptionDetailAdapter extends RecyclerView.Adapter<ExceptionDetailAdapter.ViewHolder> {

    /**
     * Status value treated as success, which draws the result text gray; any other status uses the
     * log font color.
     */
    public static final int SUCCESS_CODE = 1;

    public final Context mContext;
    /**
     * Created once in the constructor and refilled in place by setData, so it is never null.
     */
    public final List<ExecExceptionDetail> mDetailList;

    public ExceptionDetailAdapter(Context context) {
        mContext = context;
        mDetailList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mDetailList.size();
    }

    /**
     * Clears the list, then copies every entry of data into it; addAll throws on a null data after
     * the clear has already run. No change notification is sent here, so the list is redrawn only
     * when the caller triggers it.
     */
    public void setData(List<ExecExceptionDetail> data) {
        mDetailList.clear();
        mDetailList.addAll(data);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ExecExceptionDetail detail = mDetailList.get(position);
        // A null entry leaves the recycled row as its previous binding left it.
        if (detail != null) {
            if (TextUtils.isEmpty(detail.getName())) {
                holder.mDetailName.setVisibility(View.GONE);
            } else {
                holder.mDetailName.setVisibility(View.VISIBLE);
                holder.mDetailName.setText(detail.getName());
            }
            if (TextUtils.isEmpty(detail.getId())) {
                holder.mDetailId.setVisibility(View.GONE);
            } else {
                holder.mDetailId.setVisibility(View.VISIBLE);
                holder.mDetailId.setText(detail.getId());
            }
            // Example: status 1 draws the result text gray; status 0, or any other value, uses the
            // log font color.
            if (detail.getStatus() == SUCCESS_CODE) {
                holder.mDetailExecResult.setTextColor(mContext.getResources().getColor(R.color.gray_81828B));
            } else {
                holder.mDetailExecResult.setTextColor(mContext.getResources().getColor(R.color.scene_log_font_color));
            }
            if (TextUtils.isEmpty(detail.getMsg())) {
                holder.mDetailExecResult.setVisibility(View.GONE);
            } else {
                holder.mDetailExecResult.setVisibility(View.VISIBLE);
                holder.mDetailExecResult.setText(detail.getMsg());
            }
            if (!TextUtils.isEmpty(detail.getIcon())) {
                // The icon string is handed to the drawee view as an image URI string.
                holder.mDetailIcon.setImageURI((detail.getIcon()));
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView can attach the row itself; the
        // adapter's context, not the parent's, supplies the inflater.
        final View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.scene_adapter_exection_detail, parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final SimpleDraweeView mDetailIcon;
        public final TextView mDetailName;
        public final TextView mDetailId;
        public final TextView mDetailExecResult;

        public ViewHolder(View itemView) {
            super(itemView);
            mDetailIcon = itemView.findViewById(R.id.iv_detail_icon);
            mDetailName = itemView.findViewById(R.id.tv_detail_name);
            mDetailId = itemView.findViewById(R.id.tv_detail_id);
            mDetailExecResult = itemView.findViewById(R.id.tv_exec_result);
            final LinearLayout detailItem = itemView.findViewById(R.id.ll_detail_item);
            final Context context = itemView.getContext();
            // Done once per holder rather than on every bind, since the background does not depend
            // on the bound entry.
            RoundRectShadowDrawable.applyToView(detailItem, -1,
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_6),
                    ContextCompat.getColor(context, R.color.white),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_0));
        }
    }
}
