package com.tuya.smart.ipc.localphotovideo.view;

import com.tuya.smart.ipc.localphotovideo.bean.IMediaBean;

import java.util.List;

/** Screen of a camera's local album: shows the day headings and their photos and videos. */
public interface ILocalPhotoOrVideoView {

    void updateData(List<IMediaBean> list);
}
