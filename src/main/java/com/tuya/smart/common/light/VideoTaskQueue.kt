/*
 * Holds video upload tasks in a bounded deque plus a lookup map by task id. enqueueTask builds a
 * task, queues and records it, then at once polls the head and calls finishAndCallback on it.
 * advanceTasks releases and drops the head, and cancelTask cancels an unfinished task by id.
 */
package com.tuya.smart.common.light

import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque

class VideoTaskQueue(context: ReactApplicationContext) {
    /**
     * Capacity is two, and offer does not block when the deque is full.
     */
    val taskQueue: BlockingDeque<VideoUploadTask> = LinkedBlockingDeque(2)
    val tasksById = LinkedHashMap<String, VideoUploadTask>() // 用于根据taskId查找任务
    val reactContext = context

    fun enqueueTask(deviceId: String, videoBean: VideoBean) {
        val task = VideoUploadTask(context = reactContext,
            taskId = videoBean.taskId,
            deviceId = deviceId,
            videoBean = videoBean,
            manager = this)
        taskQueue.offer(task)
        tasksById[videoBean.taskId] = task
        runNextTask()
    }

    fun advanceTasks() {
        // Releases resources of the head task only, then removes it.
        taskQueue.peek()?.releaseResources()
        if (!taskQueue.isEmpty()) {
            taskQueue.remove()
        }
    }

    fun kickQueue() {
        runNextTask()
    }

    fun runNextTask() {
        val nextTask = taskQueue.poll()
        nextTask?.finishAndCallback()
    }

    fun cancelTask(cancelTaskId: String) {
        for ((key, value) in tasksById) {
            // Map keys are unique, so each call cancels at most one task.
            if (key == cancelTaskId && !value.isFinished()) {
                value.cancel()
            }
        }
    }
}
