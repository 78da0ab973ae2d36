package com.tuya.smart.common.light;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Weak reference to a Throwable compared by identity. The hash is fixed at construction, so it
 * stays stable after the referent is cleared.
 */
public final class IdentityWeakReference extends WeakReference<Throwable>
{
    /**
     * 被弱引用对象的身份哈希码
     */
    public final int identityHash;

    /**
     * 构造一个新的身份哈希弱引用
     *
     * @param referent  被弱引用的对象
     * @param queue     弱引用通知队列
     *
     * @throws NullPointerException 如果指定的引用对象是null
     */
    public IdentityWeakReference(Throwable referent, ReferenceQueue<Throwable> queue)
    {
        // Java requires super to come first, so the null check runs afterwards; a null referent
        // still throws.
        super(referent, queue);
        if (referent == null) {
            throw new NullPointerException("The referent cannot be null");
        }
        identityHash = System.identityHashCode(referent);
    }

    /**
     * 按身份比较两个弱引用：身份哈希码相同且指向同一对象时相等。
     *
     * @param obj 要用于相等比较的对象
     *
     * @return true 如果 obj 是一个 IdentityWeakReference 并且指向同一对象
     */
    @Override
    public final boolean equals(Object obj)
    {
        if (obj == null || obj.getClass() != IdentityWeakReference.class) {
            return false;
        }
        if (this == obj) {
            return true;
        } else {
            IdentityWeakReference other = (IdentityWeakReference) obj;
            // Once both referents are collected, get() gives null on both, so two cleared
            // references with equal hashes compare equal.
            return this.identityHash == other.identityHash && this.get() == other.get();
        }
    }

    /**
     * @return a hash code for the referent object based on identity equality.
     * Returns的哈希码是通过调用System.identityHashCode(Object)获得的
     */
    @Override
    public final int hashCode()
    {
        return this.identityHash;
    }
}
