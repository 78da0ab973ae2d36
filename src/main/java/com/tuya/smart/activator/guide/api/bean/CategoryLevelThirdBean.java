/*
 * Holds a third-level category as plain fields: identity strings (name, icon, pid, category),
 * texts, two pairing-mode lists, a display bean and the enableLead flag. The bean is Serializable,
 * and so is every type it references: LinkModeBean carries LinkModeStepBean lists and
 * CategoryDisplayBean holds only strings. The whole tree can therefore be serialized together.
 */
package com.tuya.smart.activator.guide.api.bean;

import java.io.Serializable;
import java.util.List;

/** A third-level category, the product kind the user picks to pair: its pairing modes (first one decides the flow), per-mode texts and guide steps. */
public class CategoryLevelThirdBean implements Serializable {
    private String name;
    private String icon;
    private String pid;
    private String category;
    private String activatorDes;
    private String sale;
    /**
     * This list holds mode numbers only. Nothing in this class keeps it in step with linkModes, so
     * the two lists can differ in length or order.
     */
    private List<Integer> linkModeTypes;
    private List<LinkModeBean> linkModes;
    /**
     * This field is null when unset, and the per-mode strings are reached only through it.
     */
    private CategoryDisplayBean display;
    /**
     * This flag is false unless setEnableLead sets it to true.
     */
    private boolean enableLead;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getActivatorDes() {
        return activatorDes;
    }

    public void setActivatorDes(String activatorDes) {
        this.activatorDes = activatorDes;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public List<Integer> getLinkModeTypes() {
        return linkModeTypes;
    }

    public void setLinkModeTypes(List<Integer> linkModeTypes) {
        this.linkModeTypes = linkModeTypes;
    }

    public List<LinkModeBean> getLinkModes() {
        return linkModes;
    }

    public void setLinkModes(List<LinkModeBean> linkModes) {
        this.linkModes = linkModes;
    }

    public CategoryDisplayBean getDisplay() {
        return display;
    }

    public void setDisplay(CategoryDisplayBean display) {
        this.display = display;
    }

    public boolean isEnableLead() {
        return enableLead;
    }

    public void setEnableLead(boolean enableLead) {
        this.enableLead = enableLead;
    }
}
