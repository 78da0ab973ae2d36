/*
 * Holds the enums for view orientation, play/pause state and progress phases.
 */
package com.tuya.smart.ipc.utils

object Constants {

    enum class ViewType {
        LANDSCAPE, PORTRAIT
    }

    enum class PlayState {
        PLAY, PAUSE
    }

    enum class ProgressState {
        START, PROGRESS, END
    }

}
