/*
 * Binds a flat list of GrideData to a RecyclerView with two row kinds: view type 0 is a section
 * title, and any other value is a category item showing a name, an optional parenthesised
 * description and an icon. Clicking an item tags its view with tracking parameters, then passes
 * the bean, a link type and a routing key to IHandClickCallBack. The adapter keeps the caller's
 * list reference, so getItemViewType, onBindViewHolder and getItemCount all read the same list and
 * reflect its changes only after the usual notify calls.
 */
package com.tuya.smart.activator.device.list.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.device.list.R;
import com.tuya.smart.activator.device.list.interfaces.IHandClickCallBack;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.ui.kit.bean.GrideData;
import com.tuya.smart.activator.device.list.data.DispatcherHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivatorAllHandRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    public List<GrideData> grideDataList;
    public IHandClickCallBack iHandClickCallBack;

    public ActivatorAllHandRightAdapter(Context mContext, List<GrideData> grideDataList, IHandClickCallBack iHandClickCallBack) {
        this.mContext = mContext;
        this.grideDataList = grideDataList;
        this.iHandClickCallBack = iHandClickCallBack;
    }

    /**
     * Only beans with at least one link mode are tagged; the map holds the category, the first
     * link mode and the dispatcher's video URL, stored as a view tag under
     * R.id.network_config_track_business, and otherwise any earlier tag stays.
     */
    private void fillingPoint(View view, CategoryLevelThirdBean bean) {
        if (bean.getLinkModeTypes()!=null&&!bean.getLinkModeTypes().isEmpty()) {
            Map<String, Object> param = new HashMap<>();
            param.put("category", bean.getCategory());
            param.put("linkmode", bean.getLinkModeTypes().get(0));
            param.put("video_id", DispatcherHolder.INSTANCE.getDispatcher().getVideoUrl(bean));
            String message = "fillingPoint : " + param.toString();
            view.setTag(R.id.network_config_track_business, param);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The returned type chooses the holder class in onCreateViewHolder, which must match the
        // cast made in onBindViewHolder.
        return grideDataList.get(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only 0 yields a title row and every other value an item row; inflating with a null
        // parent means the layout root's XML layout params are not applied.
        if (viewType == 0) {
            return new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activator_hand_right, null));
        } else {
            return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activator_item_hand_right, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GrideData grideData = grideDataList.get(position);
        // This reads the same getViewType value that getItemViewType returned for this position,
        // so the cast matches the holder created for it.
        if (grideData.getViewType() == 0) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.config_right_item_type_name.setText(grideData.getTitle());
        } else {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            final CategoryLevelThirdBean categoryLevelBean = grideData.getCategoryLevelThirdBean();
            // With a null bean the row's views are not updated here, and the click handler does
            // nothing.
            if (categoryLevelBean != null) {
                contentViewHolder.config_right_item_tv.setText(categoryLevelBean.getName());
            /*活动描述的显示*/
                if (!TextUtils.isEmpty(categoryLevelBean.getActivatorDes())) {
                    // For example, a description "abc" is shown as "(abc)", and an empty one
                    // clears the text so a recycled row drops its old value.
                    contentViewHolder.config_right_item_category.setText("(" + categoryLevelBean.getActivatorDes() + ")");
                } else {
                    contentViewHolder.config_right_item_category.setText("");
                }
                if (!TextUtils.isEmpty(categoryLevelBean.getIcon())) {
                    Uri uri = Uri.parse(categoryLevelBean.getIcon());
                    contentViewHolder.config_right_item_img.setImageURI(uri);
                } else {
                    // An empty Uri replaces the image a recycled row showed before.
                    contentViewHolder.config_right_item_img.setImageURI(Uri.parse(""));
                }
            }

            holder.itemView.setContentDescription(mContext.getString(R.string.auto_test_catalog_mode2_list));

            // Each bind installs a new listener that captures this position's bean, replacing the
            // listener from any earlier bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (categoryLevelBean != null) {
                        fillingPoint(holder.itemView, categoryLevelBean);

                        int linkType; //选择路由的mode。 0是根据 categoryId进行路由。1是根据 catagorypid进行路由

                        // A non-empty pid routes with linkType 1; otherwise the category is used
                        // with linkType 0, so pid "" and category "abc" give linkType 0 and key
                        // "abc".
                        String category = categoryLevelBean.getPid();

                        if (TextUtils.isEmpty(category)) {
                            linkType = 0;
                            category = categoryLevelBean.getCategory();
                        } else {
                            linkType = 1;
                        }

                        // When both pid and category are empty, the callback is never called.
                        if (TextUtils.isEmpty(category)) { //没有路由的目的地
                            return;
                        }

                        iHandClickCallBack.rightClick(categoryLevelBean, linkType, category); //其中两个参数 category 与 linkType是配合使用

                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return grideDataList.size();
    }

    /**
     * Holds the single text view of a title row.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView config_right_item_type_name;

        public TitleViewHolder(View itemView) {
            super(itemView);
            config_right_item_type_name = itemView.findViewById(R.id.tv_config_type_name_text);
        }
    }

    /**
     * Holds an item row's icon, name and description views.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView config_right_item_tv;
        public TextView config_right_item_category;
        public ImageView config_right_item_img;


        public ContentViewHolder(View itemView) {
            super(itemView);
            config_right_item_img = itemView.findViewById(R.id.config_right_item_img);
            config_right_item_tv = itemView.findViewById(R.id.tv_config_right_item);
            config_right_item_category = itemView.findViewById(R.id.tv_config_right_item_category);
        }
    }
}
