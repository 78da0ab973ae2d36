/*
 * A mutable holder for one schema data point. Each of its nine fields has a plain getter and
 * setter, and no value is validated.
 */
package com.tuya.smart.android.device.bean;

/** One data point of a product schema: id, code, name, mode, type and property. */
public class SchemaBean {
    private String code;
    private String schemaType;
    private String id;
    private String name;
    private String mode;
    /**
     * Meant to hold one of the DataTypeEnum strings such as "bool" or "value". Nothing here checks
     * that the text matches one of them, so any string is kept.
     */
    private String type;
    private String iconname;
    /**
     * This is a Boolean wrapper, unlike primitive flags, so it has three states: null when never
     * set, true or false. Unboxing getPassive() into a boolean throws NullPointerException when it
     * is null.
     */
    private Boolean passive;
    private String property;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSchemaType() {
        return schemaType;
    }

    public void setSchemaType(String schemaType) {
        this.schemaType = schemaType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIconname() {
        return iconname;
    }

    public void setIconname(String iconname) {
        this.iconname = iconname;
    }

    public Boolean getPassive() {
        return passive;
    }

    public void setPassive(Boolean passive) {
        this.passive = passive;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }
}
