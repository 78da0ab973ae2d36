/*
 * Static factories for the row items of settings lists: each method creates a new item, copies its
 * arguments onto it and returns it, so every call yields a separate, fully set item. Function
 * classes such as PirSensitivityFunc call these from their buildItems methods. No state is kept
 * between calls.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.uiview.adapter.item.ButtonItem;
import com.tuya.smart.camera.uiview.adapter.item.ButtonMessageItem;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.ClickItem;
import com.tuya.smart.camera.uiview.adapter.item.GridListItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.camera.uiview.adapter.item.TextItem;
import com.tuya.smart.camera.uiview.adapter.item.TitleItem;
import com.tuya.smart.camera.uiview.bean.ThirdControlBean;

import java.util.ArrayList;

public final class ItemBuilder {

    /**
     * Title, subtitle, position in the group, check status and clickability are all taken from the
     * arguments; nothing gets a default here.
     */
    public static ButtonMessageItem buildButtonMessageItem(String id, String title, String mSubTitle,
                                                    NormaItem.LOCATE mLocate,
                                                    ButtonMessageItem.CHECK_STATUS mCheckStatus,
                                                    boolean clickable) {
        ButtonMessageItem item = new ButtonMessageItem();
        item.setId(id);
        item.setTitle(title);
        item.setSubTitle(mSubTitle);
        item.setLocate(mLocate);
        item.setCheckStatus(mCheckStatus);
        item.setClickable(clickable);
        return item;
    }

    /**
     * Built through the constructor, so only the id and title are set.
     */
    public static TextItem buildTextItem(String id,String title){
        return new TextItem(id,title);
    }

    public static SwitchItem buildSwitchItem(String id, String title, NormaItem.LOCATE mLocate, boolean isOpen) {
        SwitchItem item = new SwitchItem();
        item.setId(id);
        item.setTitle(title);
        item.setLocate(mLocate);
        item.setOpen(isOpen);
        return item;
    }

    /**
     * Sets only id and title, leaving the theme as the item's default, unlike
     * buildThemedTitleItem.
     */
    public static TitleItem buildTitleItem(String id, String title) {
        TitleItem item = new TitleItem();
        item.setId(id);
        item.setTitle(title);
        return item;
    }

    public static ButtonItem buildButtonItem(String id,String title){
        return new ButtonItem(id,title);
    }

    /**
     * Same as buildTitleItem except that theme 1 is also set.
     */
    public static TitleItem buildThemedTitleItem(String id, String title) {
        TitleItem item = new TitleItem();
        item.setId(id);
        item.setTitle(title);
        item.setTheme(1);
        return item;
    }

    /**
     * Used by PirSensitivityFunc and SoundSensitivityFunc for their mode rows, each with
     * LOCATE.MIDDLE.
     */
    public static CheckItem buildCheckItem(String id, String title, NormaItem.LOCATE mLocate, boolean isChecked) {
        CheckItem item = new CheckItem();
        item.setId(id);
        item.setTitle(title);
        item.setLocate(mLocate);
        item.setChecked(isChecked);
        return item;
    }

    /**
     * Differs from buildCheckItem only in also setting a subtitle.
     */
    public static CheckItem buildCheckItemWithSub(String id, String title, String sub, NormaItem.LOCATE mLocate, boolean isChecked) {
        CheckItem item = new CheckItem();
        item.setId(id);
        item.setTitle(title);
        item.setSubTitle(sub);
        item.setLocate(mLocate);
        item.setChecked(isChecked);
        return item;
    }

    public static CheckClickItem buildCheckClickItem(String id, String title, String mSubTitle, NormaItem.LOCATE mLocate, CheckClickItem.CHECK_STATUS mCheckStatus, boolean clickable) {
        CheckClickItem item = new CheckClickItem();
        item.setId(id);
        item.setTitle(title);
        item.setSubTitle(mSubTitle);
        item.setLocate(mLocate);
        item.setCheckStatus(mCheckStatus);
        item.setClickable(clickable);
        return item;
    }

    /**
     * Adds an icon URL to the usual title, subtitle, position and clickability.
     */
    public static ClickItem buildClickItem(String id, String title, String mSubTitle,String iconUrl, NormaItem.LOCATE mLocate,boolean clickable) {
        ClickItem item = new ClickItem();
        item.setId(id);
        item.setTitle(title);
        item.setSubTitle(mSubTitle);
        item.setLocate(mLocate);
        item.setIconUrl(iconUrl);
        item.setClickable(clickable);
        return item;
    }

    /**
     * Like buildCheckClickItem, plus whether the arrow shows and whether the text can be selected.
     */
    public static CheckClickItem buildCheckClickItemFull(String id, String title, String mSubTitle, NormaItem.LOCATE mLocate, CheckClickItem.CHECK_STATUS mCheckStatus, boolean clickable, boolean showArrow, boolean textIsSelectAble) {
        CheckClickItem item = new CheckClickItem();
        item.setId(id);
        item.setTitle(title);
        item.setSubTitle(mSubTitle);
        item.setLocate(mLocate);
        item.setTextIsSelectable(textIsSelectAble);
        item.setCheckStatus(mCheckStatus);
        item.setClickable(clickable);
        item.setShowArrow(showArrow);
        return item;
    }

    /**
     * The id goes to the constructor and is set again; the current theme is read when the item is
     * built, so a later theme change shows only after the item is rebuilt.
     */
    public static GridListItem buildGridListItem(String id, ArrayList<ThirdControlBean> list) {
        GridListItem item = new GridListItem(id);
        item.setList(list);
        item.setId(id);
        item.setCurThemeId(CameraThemeManager.getCurrentTheme());
        return item;
    }

    /**
     * The progress is passed on as given; no range check happens here.
     */
    public static SeekBarItem buildSeekBarItem(String id,int progress){
        return new SeekBarItem(id,progress);
    }

    public static SeekBarWithTitleItem buildSeekBarWithTitleItem(String id, String title, int progress){
        return new SeekBarWithTitleItem(id,title,progress);
    }
}
