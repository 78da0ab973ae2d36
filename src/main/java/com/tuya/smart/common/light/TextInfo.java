/*
 * Plain holder of four strings, where a getter and a setter with the same suffix always read and
 * write one shared field.
 */
package com.tuya.smart.common.light;

public class TextInfo {

    public String title;

    public String description;

    public String name;

    public String summary;

    public String getName() {
        return this.description;
    }

    public String getDescription() {
        return this.summary;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSummary() {
        return this.name;
    }

    public void setName(String name) {
        this.description = name;
    }

    public void setDescription(String description) {
        this.summary = description;
    }

    public void setTitle(String description) {
        this.title = description;
    }

    public void setSummary(String description) {
        this.name = description;
    }
}
