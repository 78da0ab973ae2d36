// Push switch state of the account ("1" on, "0" off).
package com.syteno.stencil.bean.push;

public class PushStatusBean {

    private String isPushEnable;

    public String getIsPushEnable() { return isPushEnable; }
    public void setIsPushEnable(String isPushEnable) { this.isPushEnable = isPushEnable; }
}
