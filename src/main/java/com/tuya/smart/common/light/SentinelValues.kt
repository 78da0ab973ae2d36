package com.tuya.smart.common.light

/**
 * 哨兵对象持有者
 */
object SentinelValues {
    /**
     * 表示Null对象，用于结果
     */
    @JvmField
    val NOTHING = StringHolder("NULL")

    /**
     * 用于表示执行完毕
     */
    @JvmField
    val DONE = StringHolder("DONE")
}
