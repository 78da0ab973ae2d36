package com.tuya.smart.homearmed.protection.bean;

import com.tuya.smart.homearmed.base.widget.adapter.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Title row of an alarm in the alarm message list (row type 1): alarm text, time and its device rows.
 */
public class AlarmTitleBean implements MultiItemEntity {

    private String title;
    private String createDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    private final List<AlarmContentBean> subItems = new ArrayList<>();

    public void addSubItem(AlarmContentBean item) {
        subItems.add(item);
    }

    public List<AlarmContentBean> getSubItems() {
        return subItems;
    }

    @Override
    public int getItemType() {
        return 1;
    }

}
