/*
 * Bridges the seek bar to SceneLightingManager. Each progress change redraws the level and is
 * forwarded to the manager's listener, and releasing the touch is passed to ViewTrackerAgent.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.widget.SeekBar;

import com.tuya.android.tracker.core.ViewTrackerAgent;

public class SceneLightingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SceneLightingManager sceneLightingManager;

    public SceneLightingSeekBarListener(SceneLightingManager sceneLightingManager) {
        this.sceneLightingManager = sceneLightingManager;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A progress of 0 is raised to 1, and updateProgress writes 1 back to the bar, so the
        // lowest level shown or reported is 1 percent.
        if (progress == 0) {
            progress = 1;
        }
        this.sceneLightingManager.updateProgress(progress);
        if (SceneLightingManager.getListener(this.sceneLightingManager) != null) {
            SceneLightingManager.getListener(this.sceneLightingManager).onProgressChange(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ViewTrackerAgent.onStopTrackingTouch(seekBar);
    }
}
