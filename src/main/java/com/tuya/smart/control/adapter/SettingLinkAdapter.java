/*
 * Pairs each switch data point of a linked device with a switch data point of a main device, one
 * list row per linked switch. The constructor loads both devices' schemas from the SDK cache, and
 * setData must run next: it orders both id lists by the number in codes like "switch_N", builds
 * display names and loads the existing pairing into dpMap. Binding and the choice dialog both
 * update dpMap (linked dp id to main dp id, or cancelLink when unpaired) and relateMap (row
 * position to paired or not). getDpMap then returns the final pairing inverted.
 */
package com.tuya.smart.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.common.light.DialogHelper4;
import com.tuya.smart.control.R;
import com.tuya.smart.control.bean.LinkInfoBean;
import com.tuya.smart.control.view.LinkSwitch;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.AdaptiveItemView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SettingLinkAdapter extends RecyclerView.Adapter<SettingLinkAdapter.ViewHolder> {
    public List<SchemaBean> mainSchemas = new ArrayList<>();
    public List<SchemaBean> linkSchemas = new ArrayList<>();
    public List<String> mainDpNames = new ArrayList<>();
    /**
     * Main dp id to display name, plus a cancelLink-to-cancelLink entry so the cancel option
     * resolves like any other choice.
     */
    public Map<String, String> nameMap = new HashMap<>();
    public int mLinkSwitchNum;
    public int mMainSwitchNum;
    public List<String> mainDps = new ArrayList<>();
    public List<String> linkDps = new ArrayList<>();
    public Map<String, String> dpMap = new HashMap<>();
    public Context mContext;
    /**
     * Row position to whether that row is currently paired; read when the row is tapped to decide
     * which options the dialog offers.
     */
    public Map<Integer, Boolean> relateMap = new HashMap<>();
    public String cancelLink;
    /**
     * Localized label shown as the last dialog option and also stored in dpMap as the marker for
     * an unpaired linked switch.
     */
    public Map<String, String> showNameMap = new HashMap<>();

    /**
     * Both ids are looked up as device ids; a device missing from the cache leaves its schema list
     * empty, so none of its dp ids survive sequenceDps.
     */
    public SettingLinkAdapter(Context context, String mainDpId, String subDpId) {
        mContext = context;
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(mainDpId);
        if (bean != null) {
            mainSchemas = JSON.parseArray(bean.getSchema(), SchemaBean.class);
            if (bean.getDpName() != null) {
                showNameMap = bean.getDpName();
            }
        }
        DeviceBean subbean = TuyaHomeSdk.getDataInstance().getDeviceBean(subDpId);
        if (subbean != null) {
            linkSchemas = JSON.parseArray(subbean.getSchema(), SchemaBean.class);
        }
        cancelLink = context.getString(R.string.link_cancel);
    }

    /**
     * With no options left, only a message dialog appears; otherwise a single-choose dialog lists
     * the items, and the confirmed index o is mapped back to a name.
     */
    private void clickSettingLink(ViewHolder holder, String subId, int position, List<String> items, int[] locate) {
        if (items == null || items.size() == 0) {
            FamilyDialogUtils.showConfirmDialog(mContext, "", mContext.getString(R.string.link_switch_empty), new FamilyDialogUtils.ConfirmListener() {
                @Override
                public void onConfirmClick() {

                }
            });


        } else {

            ContentViewPagerBean contentViewPagerBean = new ContentViewPagerBean();
            contentViewPagerBean.setTitle(mContext.getString(R.string.link_main));
            contentViewPagerBean.setShowFooter(true);
            contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_SINGLECHOOSE);
            ContentTypeSingleChooseBean contentTypeBaseBean = new ContentTypeSingleChooseBean();
            contentTypeBaseBean.setItems(items.toArray(new String[0]));
            contentViewPagerBean.setContentTypeViewBean(contentTypeBaseBean);
            List<ContentViewPagerBean> beanList = new ArrayList<>();
            beanList.add(contentViewPagerBean);
            DialogHelper4.showSingleChooseDialog(mContext, beanList, new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onConfirm(Object o) {
                    try {
                        String itemName = items.get((Integer) o);
                        // Unpairing mirrors the unpaired branch of onBindViewHolder: position 0 on
                        // the main switch, dpMap set to the cancelLink marker.
                        if (itemName.equals(cancelLink)) {
                            holder.relateIcon.setVisibility(View.GONE);
                            holder.mainSwitch.setOpenPosition(0);
                            holder.dpNameItemView.setText(R.string.link_main, R.string.not_link);
                            dpMap.put(subId, cancelLink);
                            relateMap.put(position, false);

                        } else {
                            holder.relateIcon.setVisibility(View.VISIBLE);
                            holder.dpNameItemView.setText(mContext.getString(R.string.link_main), itemName);
                            relateMap.put(position, true);
                            // Reverse lookup from display name to main dp id; if two main dps
                            // share a name, each match writes dpMap and the last one in iteration
                            // order wins.
                            Iterator iterator = nameMap.entrySet().iterator();
                            Map.Entry entry;
                            while (iterator.hasNext()) {
                                entry = (Map.Entry) iterator.next();
                                if (((String) entry.getValue()).equals(itemName)) {

                                    // The index is shifted by one so the first main dp opens
                                    // position 1, keeping 0 for unpaired.
                                    holder.mainSwitch.setOpenPosition(mainDps.indexOf(entry.getKey()) + 1);
                                    dpMap.put(subId, (String) entry.getKey());
                                }
                            }
                        }

                    } catch (Exception e) {
                        // Any failure during the update is only logged, and the dialog still
                        // reports the confirm as handled.
                        e.printStackTrace();
                    }
                    return true;
                }

                @Override
                public boolean onCancel(Object o) {
                    return true;
                }
            });


        }

    }

    private int dp2px(float dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 10dp at density 2.75 gives 27.5 + 0.5, truncated to
        // 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Drops the first seven characters, the length of "switch_", and parses the rest: "switch_3"
     * gives 3. A code of seven characters or fewer leaves nothing and gives -1, while a
     * non-numeric rest throws NumberFormatException out of sequenceDps and setData.
     */
    private int getCode(String dpCode) {
        StringBuffer sb = new StringBuffer(dpCode);
        sb.delete(0, 7);
        dpCode = sb.toString();
        if (dpCode.isEmpty()) return -1;
        int code = Integer.parseInt(dpCode);
        return code;
    }

    /**
     * 如果是已添加的不要去掉
     */
    private List<String> getPopupData(boolean isRelate) {
        // Starts from every main name plus cancelLink, then removes the name of each main dp
        // already paired by any row. For an unpaired tapped row the cancel option is removed too.
        // Example: names [A, B, cancel] with A paired elsewhere give [B, cancel] for a paired row
        // and [B] for an unpaired one. remove drops only the first equal entry, so duplicate names
        // stay once.
        List<String> list = new ArrayList<>(mainDpNames);
        for (String name : dpMap.values()) {
            if (name.equals(cancelLink)) {
                if (!isRelate) {
                    list.remove(nameMap.get(name));
                }
            } else {
                list.remove(nameMap.get(name));
            }
        }
        return list;
    }

    private int getScreenHeight() {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Sorts dp ids by their switch number. If any matching schema code yields -1, the input order
     * is returned unchanged. Ids with no schema are dropped, and only ids whose code is exactly
     * "switch_" plus the number come back. Example: ids with codes switch_3 and switch_1 return in
     * the order switch_1, switch_3.
     */
    private List<String> sequenceDps(List<String> linkDpIds, List<SchemaBean> schemas) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < linkDpIds.size(); i++) {
            for (SchemaBean schemaBean : schemas) {
                if (schemaBean.getId().equals(linkDpIds.get(i))) {
                    int dpNum = getCode(schemaBean.getCode());
                    if (dpNum != -1) {
                        list.add(dpNum);
                    } else {
                        return linkDpIds;
                    }
                }

            }

        }


        Collections.sort(list);
        List<String> lists = new ArrayList<>();

        for (int code : list) {
            for (SchemaBean schemaBean : schemas) {
                if (schemaBean.getCode().equals("switch_" + code)) {
                    lists.add(schemaBean.getId());
                }
            }
        }
        return lists;
    }

    /**
     * Inverts the pairing to main dp id to linked dp id and skips unpaired entries. If two linked
     * switches point at the same main dp, whichever is iterated later overwrites the other.
     */
    public Map<String, String> getDpMap() {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, String> entry : dpMap.entrySet()) {
            if (!entry.getValue().equals(cancelLink)) {
                map.put(entry.getValue(), entry.getKey());
            }
        }
        return map;
    }

    @Override
    public int getItemCount() {
        // Stays zero until setData has run, so no rows are shown before then.
        return mLinkSwitchNum;
    }

    public void setData(LinkInfoBean linkInfoBean) {
        // Missing id lists leave all earlier state untouched.
        if (linkInfoBean.getDpIds() == null || linkInfoBean.getSubDpIds() == null) {
            return;
        }

        mainDps = sequenceDps(Arrays.asList(linkInfoBean.getDpIds().split(",")), mainSchemas);
        mMainSwitchNum = mainDps.size();
        mainDpNames.clear();
        for (int i = 0; i < mainDps.size(); i++) {
            for (SchemaBean schemaBean : mainSchemas) {
                if (schemaBean.getId().equals(mainDps.get(i))) {
                    // A name set on the device overrides the schema's own name.
                    String name = showNameMap.get(mainDps.get(i));
                    if (!TextUtils.isEmpty(name)) {
                        mainDpNames.add(name);
                        nameMap.put(mainDps.get(i), name);
                    } else {
                        mainDpNames.add(schemaBean.getName());
                        nameMap.put(mainDps.get(i), schemaBean.getName());
                    }

                }
            }
        }
        // cancelLink goes last so it is the final option in the dialog.
        nameMap.put(cancelLink, cancelLink);
        mainDpNames.add(cancelLink);

        linkDps = sequenceDps(Arrays.asList(linkInfoBean.getSubDpIds().split(",")), linkSchemas);
        mLinkSwitchNum = linkDps.size();
        // Replaces the map wholesale; rows without an entry are filled with cancelLink as they
        // bind.
        dpMap = JSON.parseObject(linkInfoBean.getDpIdMap(), Map.class);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.panel_link_setting_item, parent, false);
        ViewHolder holder = new ViewHolder((view));
        // Switch counts are read when the holder is created, so they depend on setData having
        // already set them.
        if (mLinkSwitchNum > 0) {
            holder.linkSwitch.setSwitchNum(mLinkSwitchNum);

        }
        if (mMainSwitchNum > 0) {
            holder.mainSwitch.setSwitchNum(mMainSwitchNum);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String dp = linkDps.get(holder.getAdapterPosition());
        // The linked switch highlights the row's own switch, one-based like the main switch.
        holder.linkSwitch.setOpenPosition(holder.getAdapterPosition() + 1);
        String id = dpMap.get(linkDps.get(holder.getAdapterPosition()));
        if (!TextUtils.isEmpty(id)) {
            holder.relateIcon.setVisibility(View.VISIBLE);
            holder.mainSwitch.setOpenPosition(mainDps.indexOf(id) + 1);
            String name = nameMap.get(id);
            holder.dpNameItemView.setText(mContext.getString(R.string.link_main) + ":", name);
            relateMap.put(holder.getAdapterPosition(), true);
        } else {
            holder.relateIcon.setVisibility(View.GONE);
            holder.mainSwitch.setOpenPosition(0);
            String text = mContext.getString(R.string.not_link);
            holder.dpNameItemView.setText(mContext.getString(R.string.link_main) + ":", text);
            // Unpaired rows are recorded with the marker so getPopupData sees them and getDpMap
            // skips them.
            dpMap.put(dp, cancelLink);
            relateMap.put(holder.getAdapterPosition(), false);
        }


        holder.dpNameItemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                int[] locate = new int[2];
                view.getLocationOnScreen(locate);
                // relateMap was filled for this position during binding, so the unboxed lookup has
                // a value.
                clickSettingLink(holder, dp, holder.getAdapterPosition(), getPopupData(relateMap.get(holder.getAdapterPosition())), locate);
            }
        });


    }

    /**
     * Holds the row views and sets the item's width offset and fixed height from dimension
     * resources once, at inflation.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AdaptiveItemView dpNameItemView;
        public LinkSwitch linkSwitch;
        public LinkSwitch mainSwitch;
        public ImageView relateIcon;

        public ViewHolder(@NonNull View view) {
            super(view);
            dpNameItemView = view.findViewById(R.id.tv_dpName);
            dpNameItemView.setWidthOffset(view.getContext().getResources().getDimension(R.dimen.dp_32));
            dpNameItemView.setFixedHeight((int) view.getContext().getResources().getDimension(R.dimen.mg_56));
            linkSwitch = view.findViewById(R.id.ls_link_dev);
            mainSwitch = view.findViewById(R.id.ls_main_dev);
            relateIcon = view.findViewById(R.id.iv_link_icon);
        }
    }

    /**
     * Renames main schemas by dp id; the new names reach the dialog only through a later setData,
     * and only for dps whose device has no name override.
     */
    public void updateDpNames(HashMap<String, String> dpNameMap) {
        if (dpNameMap == null) {
            return;
        }
        for (SchemaBean schemaBean : mainSchemas) {
            if (dpNameMap.containsKey(schemaBean.getId())) {
                schemaBean.setName(dpNameMap.get(schemaBean.getId()));
            }
        }
    }


}
