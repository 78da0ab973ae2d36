// Options of the web page's pick dialog, parsed from JSON and handed to the dialog as a whole:
// a title, button texts, the choices (keys answered back, values shown) and the selected key.
package com.syteno.stencil.bean;

import java.util.List;

public class AlertPickBean {
    private String title;
    private String cancelText;
    private String confirmText;
    private List<String> rangeKeys;
    private List<String> rangeValues;
    private String selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public List<String> getRangeKeys() {
        return rangeKeys;
    }

    public void setRangeKeys(List<String> rangeKeys) {
        this.rangeKeys = rangeKeys;
    }

    public List<String> getRangeValues() {
        return rangeValues;
    }

    public void setRangeValues(List<String> rangeValues) {
        this.rangeValues = rangeValues;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
