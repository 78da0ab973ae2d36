package com.tuya.smart.scene.condition.view;

import java.util.List;

/**
 * The screen that lists the people a door-recognition condition may match.
 */
public interface IDoorRecoginitionView {
    void updateData(List data);
}
