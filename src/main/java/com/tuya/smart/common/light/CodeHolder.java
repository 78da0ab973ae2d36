/*
 * Wraps one public int code, set by the constructor and read through getCode.
 */
package com.tuya.smart.common.light;

public class CodeHolder {
    public int code = -1;
    public CodeHolder(int code){
        this.code = code;
    }

    public int getCode(){
        return this.code;
    }
}
