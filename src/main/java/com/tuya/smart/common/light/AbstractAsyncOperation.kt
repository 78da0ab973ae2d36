/*
 * Abstract CancelCallback for an async operation: subclasses attach a listener and later release
 * it, expose a result that may be null, and turn a Resumer into a StringHolder.
 */
package com.tuya.smart.common.light

/**
 * 取消回调的抽象实现类
 *
 */
abstract class AbstractAsyncOperation : CancelCallback() {

    abstract fun setListener(listener: ClosedChannel<*>)

    /**
     * 用于释放监听
     */
    abstract fun release()

    /**
     * 获取结果
     *
     * @return 结果，可能为null
     */
    abstract fun getValue(): Any?

    /**
     * 供给resumer
     */
    abstract fun resolve(resumer: CancelCallback.Resumer?): StringHolder?;

}
