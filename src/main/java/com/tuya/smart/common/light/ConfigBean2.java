/*
 * Plain data holder for a label, title, subtitle, summary, integer level and string tags, with
 * public fields and matching accessors that read and write them directly with no checks.
 */
package com.tuya.smart.common.light;

public class ConfigBean2 {
    public String label;
    public String title;
    public String subtitle;
    public String summary;
    public int level;
    public String[] tags;

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getLevel() {
        return level;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns the stored array itself rather than a copy, so changes a caller makes to its
     * elements show in this bean.
     */
    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }
}
