/*
 * Row in a sectioned member list: either a header built from an expanded flag and a role name, or
 * an entry built from a member, an index string and a last-in-section flag. isHead depends on the
 * role being non-empty and isFoot reads the last flag, so a header constructed with an empty role
 * is neither header nor footer. Unlike ListItemWrapper, hasSubItem changes only through
 * setHasSubItem or setSubItem.
 */
package com.tuya.smart.light.manage.bean;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.light.manage.adapter.base.bean.IExpend;

import java.util.ArrayList;
import java.util.List;

public class MemberWrapper implements IExpend {

    public boolean hasSubItem;
    public List<MemberBean> mSubItem;
    public MemberBean member;
    public String index;
    public String role;
    public boolean isExpend;
    public boolean isLast;

    /**
     * Separate from mSubItem: holds child wrappers rather than beans, and this class only ever
     * appends to it.
     */
    public List<MemberWrapper> mOriginSubWrapperItem = new ArrayList<>(4);//原始的子list


    public MemberWrapper(boolean isExpend, String role) {
        this.isExpend = isExpend;
        this.role = role;
    }

    public MemberWrapper(boolean isLast, String index, MemberBean memberBean) {
        this.member = memberBean;
        this.isLast = isLast;
        this.index = index;
    }

    public void addOriginSubWrapperItem(MemberWrapper subItem) {//往原始里面加数据
        mOriginSubWrapperItem.add(subItem);
    }

    public String getIndex() {
        return index;
    }

    public MemberBean getMember() {
        return member;
    }

    public List<MemberWrapper> getOriginSubWrapperItem() {
        return mOriginSubWrapperItem;
    }

    public String getRole() {
        return role;
    }

    public List<MemberBean> getSubItem() {
        return mSubItem;
    }

    @Override
    public boolean hasSubItem() {
        return hasSubItem;
    }

    @Override
    public boolean isExpend() {
        return isExpend;
    }

    @Override
    public boolean isFoot() {
        return isLast;
    }

    @Override
    public boolean isHead() {
        return !TextUtils.isEmpty(role);
    }

    public void setExpend(boolean expend) {
        isExpend = expend;
    }

    public void setFoot(boolean last) {
        isLast = last;
    }

    public void setHasSubItem(boolean subItem) {
        hasSubItem = subItem;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Marks the row as having children even when the given list is empty or null.
     */
    public void setSubItem(List<MemberBean> subItem) {
        mSubItem = subItem;
        hasSubItem = true;
    }
}
