/*
 * Holds one mutable int, readable through the public field or getValue.
 */
package com.tuya.smart.common.light;

public class IntValueHolder {
    public int value;
    public  IntValueHolder(int value, String nine){
        this.value = value;
    }
    public int getValue(){
        return value;
    }
}
