package com.tuya.smart.ipc.localphotovideo.view;

import com.tuya.smart.ipc.localphotovideo.bean.MediaBean;

/** Screen that shows one album entry full size: moves to another entry or goes back. */
public interface IAlbumContentView {

    void changeFile(MediaBean media);

    void back(boolean changed);
}
