package com.tuya.smart.homepage.device.list.base.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

/**
 * Two rows are the same item whenever their runtime classes are equal; their contents are compared with equals.
 */
public class HomeUIBeanDiffCallBack extends DiffUtil.Callback {
    public List<IHomeUIItem> mOldDataList;
    public List<IHomeUIItem> mNewDataList;

    public HomeUIBeanDiffCallBack(List<IHomeUIItem> mOldDataList, List<IHomeUIItem> mNewDataList) {
        this.mOldDataList = mOldDataList;
        this.mNewDataList = mNewDataList;
    }

    @Override
    public int getOldListSize() {
        return mOldDataList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewDataList.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        IHomeUIItem oldUIBean = mOldDataList.get(oldItemPosition);
        IHomeUIItem newUIBean = mNewDataList.get(newItemPosition);
        // Contents are compared by value, so a row whose data changed but whose class did not is
        // still rebound.
        return oldUIBean.equals(newUIBean);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        IHomeUIItem oldUIBean = mOldDataList.get(oldItemPosition);
        IHomeUIItem newUIBean = mNewDataList.get(newItemPosition);
        return oldUIBean.getClass() == newUIBean.getClass();
    }

}
