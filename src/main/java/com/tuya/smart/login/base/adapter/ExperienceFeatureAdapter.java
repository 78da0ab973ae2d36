/*
 * RecyclerView adapter for a list of experience items, where the first row uses a header layout
 * and every later row uses a feature layout. setDatas copies the given items into the adapter's
 * own list and redraws. Binding sets the title, and it shows the content text only when that text
 * is non-empty.
 */
package com.tuya.smart.login.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.login.R;
import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;

import java.util.ArrayList;

public class ExperienceFeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter; setDatas clears and refills it in place instead of replacing it.
     */
    public ArrayList<ExperienceFeatureItemBean> features = new ArrayList<>();
    public Context mContext;
    public static final int VIEW_TYPE_HEAD = 0;
    public static final int VIEW_TYPE_FEATURE = 1;

    public ExperienceFeatureAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return features == null ? 0 : features.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null bean leaves the holder untouched.
        ExperienceFeatureItemBean bean = features.get(position);

        if (holder instanceof ExperienceFeatureHolder)
        {
            if (bean != null) {
                ((ExperienceFeatureHolder) holder).mFeatureTitle.setText(bean.getTitle());
                // Empty or null content hides the view with GONE, which leaves no blank gap. The
                // other branch sets it back to VISIBLE because holders are recycled between rows.
                if (!TextUtils.isEmpty(bean.getContent())) {
                    ((ExperienceFeatureHolder) holder).mFeatureContent.setVisibility(View.VISIBLE);
                    ((ExperienceFeatureHolder) holder).mFeatureContent.setText(bean.getContent());
                } else {
                    ((ExperienceFeatureHolder) holder).mFeatureContent.setVisibility(View.GONE);
                }
            }

        }else if(holder instanceof ExperienceHeaderHolder){
            if(bean!=null) {
                ((ExperienceHeaderHolder) holder).mTitle.setText(bean.getTitle());
                // Same show-or-hide rule as the feature row, applied to the header subtitle.
                if (!TextUtils.isEmpty(bean.getContent())) {
                    ((ExperienceHeaderHolder) holder).mSubTitle.setVisibility(View.VISIBLE);
                    ((ExperienceHeaderHolder) holder).mSubTitle.setText(bean.getContent());
                } else {
                    ((ExperienceHeaderHolder) holder).mSubTitle.setVisibility(View.GONE);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType, so only position 0 gets the header layout.
        if (viewType == VIEW_TYPE_HEAD) {
            View headerView = LayoutInflater.from(mContext).inflate(R.layout.login_item_experience_head, parent, false);
            return new ExperienceHeaderHolder(headerView);
        } else {
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.login_item_experience_feature, parent, false);
            return new ExperienceFeatureHolder(rootView);
        }
    }

    /**
     * Passing null clears the list, which leaves zero rows.
     */
    public void setDatas(ArrayList<ExperienceFeatureItemBean> datas) {
        features.clear();
        if (datas != null) {
            features.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // For three items the types are 0, 1 and 1: one header followed by two features.
        return position == 0 ? VIEW_TYPE_HEAD : VIEW_TYPE_FEATURE;
    }

    /**
     * Caches the header's title and subtitle views so binding skips repeated lookups.
     */
    public class ExperienceHeaderHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;
        public TextView mSubTitle;

        public ExperienceHeaderHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tv_experience_title);
            mSubTitle = (TextView) itemView.findViewById(R.id.tv_experience_subtitle);
        }
    }

    /**
     * Caches the feature row's title and content views for binding.
     */
    public class ExperienceFeatureHolder extends RecyclerView.ViewHolder {
        public TextView mFeatureTitle;
        public TextView mFeatureContent;

        public ExperienceFeatureHolder(View itemView) {
            super(itemView);
            mFeatureTitle = (TextView) itemView.findViewById(R.id.tv_feature_title);
            mFeatureContent = (TextView) itemView.findViewById(R.id.tv_feature_content);
        }
    }
}
