/*
 * Holds one BitMatrix reference that setListener stores and getListener returns.
 */
package com.tuya.smart.common.light;
import com.google.zxing.common.BitMatrix;

public final class RequestOptions {
    public BitMatrix listener; // 事件监听器
    
    /**
     * 获取事件监听器
     * @return 监听器
     */
    public BitMatrix getListener() {
        // Null until setListener is called, since the field has no initializer.
        return listener;
    }
    
    public void setRetryCount(int i) {
    }
    
    public void setCacheEnabled(boolean b) {
    }
    
    public void setReadTimeout(int i) {
    }
    
    public void setConnectTimeout(int i) {
    }
    
    /**
     * 设置事件监听器
     * @param bitMatrix 监听器实例
     */
    public void setListener(BitMatrix bitMatrix) {
        // 将传入的监听器赋值给成员变量
        listener = bitMatrix;
    }
}
