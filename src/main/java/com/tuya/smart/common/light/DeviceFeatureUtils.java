// What a device offers in the app's settings lists. Echo (EchoSettingItem): the device is known and the personal
// center has an Echo page for the settings row to open.
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.personalcenter.api.PersonalService;
import com.tuya.smart.sdk.bean.DeviceBean;

public final class DeviceFeatureUtils {

    private DeviceFeatureUtils() {
    }

    public static boolean isEchoSupported(Context context, DeviceBean device) {
        if (device == null) {
            return false;
        }
        PersonalService service = (PersonalService) ServiceLocator.getInstance().getService(PersonalService.class.getName());
        return service != null && service.getUrlByTitle(context.getString(R.string.menu_title_echo)) != null;
    }
}
