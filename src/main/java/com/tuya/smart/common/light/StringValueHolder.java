/*
 * Holds one mutable String, readable through the public field or getValue.
 */
package com.tuya.smart.common.light;

public class StringValueHolder {
    public String value;
    public  StringValueHolder(String value){
        this.value = value;
    }
    public String getValue(){
        return value;
    }
}
