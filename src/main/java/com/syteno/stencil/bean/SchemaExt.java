// Extra schema info of a dp: dp id, input type and input style.
package com.syteno.stencil.bean;

public class SchemaExt {

    private String id;
    private String inputType;
    private String inputStyle;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getInputType() { return inputType; }
    public void setInputType(String inputType) { this.inputType = inputType; }
    public String getInputStyle() { return inputStyle; }
    public void setInputStyle(String inputStyle) { this.inputStyle = inputStyle; }
}
