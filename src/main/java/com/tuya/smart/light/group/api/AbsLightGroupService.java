/*
 * Declares an abstract fragment base whose subclasses must handle a command given a context, an
 * intent and a result code.
 */
package com.tuya.smart.light.group.api;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.BaseFragment2;

public abstract class AbsLightGroupService extends BaseFragment2 {

    public abstract void handleCommand(Context context, Intent intent, int resultCode);

}
