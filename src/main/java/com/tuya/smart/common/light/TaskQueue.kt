package com.tuya.smart.common.light

/**
 * First-in first-out queue of an event loop's tasks (EventLoop's unconfined queue); not thread-safe,
 * the loop's own thread alone uses it.
 */
class TaskQueue<T : Any> {
    private val elements = ArrayDeque<T>()

    val isEmpty: Boolean get() = elements.isEmpty()

    fun addLast(element: T) {
        elements.addLast(element)
    }

    fun removeFirstOrNull(): T? = elements.removeFirstOrNull()
}
