/*
 * Lazily builds one instance per holder from an argument-taking creator, using double-checked
 * locking. Only the first creating call's argument is used; later arguments are ignored.
 */
package com.tuya.smart.common.light

open class SingletonHolder3<out T, in A>(
    creator: (A) -> T) {
    /**
     * Volatile makes the instance written inside the lock visible to the unlocked fast-path read.
     */
    @Volatile
    private var instance: T? = null
    private var creator: ((A) -> T)? = creator

    //双重检查加锁，创建后释放creator
    fun getInstance(arg: A): T {
        //当instance不为null的时候，那么就返回instance
        val i = instance
        if (i != null) {
            return i
        }
        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator!!(arg)
                instance = created
                // Dropped once the instance exists, since every later call returns from a non-null
                // instance first.
                creator = null
                created
            }
        }
    }

    //双重检查加锁，保留creator
    fun getInstance2(arg: A): T = instance ?: synchronized(this) {
        //当instance不为null的时候，那么就返回instance
        instance ?: creator!!(arg).also {
            instance = it
        }
    }
}
