// One item of a configuration group (see ConfigGroup, ComponentRegistry2): its text values, flags,
// numbers, extra properties and the panel config it belongs to.
package com.tuya.smart.common.light;

import java.util.Map;

/**
 * A plain mutable bean: each getter and setter pairs with one field without checks, so any value,
 * null included, is stored as given and nothing is derived from another field.
 */
public class ConfigItem {
    private String string;
    private String description;
    private String title;
    private String value;
    private String tag;
    private String url;
    /**
     * enabled and active start true, so an item whose setters never ran counts as enabled and
     * active; flagged, selected and visible start false.
     */
    private boolean enabled = true;
    private boolean active = true;
    private boolean flagged;
    private boolean selected;
    private boolean visible;
    /**
     * level starts at 7 and interval at 10 when no setter runs; no range is enforced, so zero or
     * negative values pass through unchanged.
     */
    private int level = 7;
    private int interval = 10;
    /**
     * Null until setProperties is called, so callers of getProperties must handle null.
     */
    private Map<String, String> properties;
    private PanelConfigBean panel;

    /**
     * string, description, title, value, tag and url all start null.
     */
    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    /**
     * Keeps the caller's map itself, not a copy, so later changes to that map show through
     * getProperties.
     */
    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    /**
     * Null until setPanel runs; the item itself never reads anything from the panel.
     */
    public PanelConfigBean getPanel() {
        return panel;
    }

    public void setPanel(PanelConfigBean panel) {
        this.panel = panel;
    }
}
