/*
 * Classifies a camera message by its attachments and returns a code: videos take precedence over
 * audio, and audio over pictures. 103 is returned when none of the three lists has any entry.
 */
package com.tuya.smart.common.light

import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean

object AttachmentValidator {

    /**
     * 校验消息附件
     * 校验消息附件是视频、音频还是图片
     * 100 视频
     * 101 音频
     * 102 图片
     * 103 其他
     * @param cameraMessageBean 消息实体类
     */
    fun validate(cameraMessageBean: CameraMessageBean) : Int{
        // A null list and an empty list are treated the same here.
        if(cameraMessageBean.attachVideos != null && cameraMessageBean.attachVideos!!.isNotEmpty()){
            return 100
        }else if(cameraMessageBean.attachAudios != null && cameraMessageBean.attachAudios!!.isNotEmpty()){
            return 101
        }else if(!cameraMessageBean.attachPics.isNullOrEmpty()){
            return 102
        } else {
            return 103
        }
    }
}
