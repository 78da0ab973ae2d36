/*
 * Extends the group plugin contract with a factory for lighting group models.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ILightTuyaGroupModel;

public interface ILightTuyaGroupPlugin extends ITuyaGroupPlugin {
    ILightTuyaGroupModel newGroupModelInstance();
}
