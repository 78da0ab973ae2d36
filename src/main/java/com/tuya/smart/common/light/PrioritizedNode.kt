package com.tuya.smart.common.light

/**
 * Operation node that can be ordered against another node through its [link].
 */
abstract class PrioritizedNode {

    /**
     * Performs this node's operation on [data] and returns its result.
     */
    abstract fun process(data: Any?): Any?

    /**
     * Operation this node depends on, or `null` if there is none.
     */
    abstract val link: ConsensusOp<*>?

    /**
     * Returns `true` when both nodes have a [link] and this node's one has the smaller timeout.
     */
    fun isBefore(other: PrioritizedNode): Boolean {
        val link = link
        if (link != null) {
            val otherLink = other.link
            if (otherLink != null) {
                return link.timeout < otherLink.timeout
            }
        }

        return false
    }

    override fun toString() = "${this.classSimpleName}@${this.hexAddress}"
}
