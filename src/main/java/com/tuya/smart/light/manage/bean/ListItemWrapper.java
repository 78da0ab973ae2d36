/*
 * One row of a sectioned list: either a header carrying a title and the items of its section, or
 * an item carrying one data value. A row counts as a header only when its title is non-empty.
 * hasSubItem is recomputed whenever the child list is added to or replaced through the methods.
 */
package com.tuya.smart.light.manage.bean;

import android.text.TextUtils;

import com.tuya.smart.light.manage.adapter.base.bean.IExpend;

import java.util.ArrayList;
import java.util.List;

public class ListItemWrapper<T> implements IExpend {
    public List<T> subItem = new ArrayList<>();
    public T data;
    public String head;
    public boolean hasSubItem;
    /**
     * Rows start expanded.
     */
    public boolean isExpend = true;
    public boolean isFoot;

    public ListItemWrapper(String head) {
        this.head = head;
    }

    public ListItemWrapper(T data) {
        this.data = data;
    }

    /**
     * Keeps hasSubItem in step with subItem; addSubItem and setSubItem call it, so writing the
     * public fields directly skips it.
     */
    private void calHasSubItem() {
        hasSubItem = subItem.size() > 0;
    }

    public void addSubItem(T item) {
        subItem.add(item);
        calHasSubItem();
    }

    public T getData() {
        return data;
    }

    public String getHead() {
        return head;
    }

    public List<T> getSubItem() {
        return subItem;
    }

    @Override
    public boolean hasSubItem() {
        return hasSubItem;
    }

    /**
     * True only for a row with no children, no non-empty title and no data; for example new
     * ListItemWrapper<DeviceBean>("") is empty because its title is blank and its child list
     * starts empty.
     */
    public boolean isEmpty() {
        return (subItem == null || subItem.isEmpty()) && !isHead() && data == null;
    }

    @Override
    public boolean isExpend() {
        return isExpend;
    }

    @Override
    public boolean isFoot() {
        return isFoot;
    }

    @Override
    public boolean isHead() {
        return !TextUtils.isEmpty(head);
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setExpend(boolean expend) {
        this.isExpend = expend;
    }

    public void setFoot(boolean foot) {
        isFoot = foot;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setSubItem(List<T> subItem) {
        this.subItem = subItem;
        calHasSubItem();
    }
}
