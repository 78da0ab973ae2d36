package com.tuya.smart.common.light;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.Map;

/**
 * Finds the data point ids of a product's on/off switch by their dp codes ("switch_led" for
 * lights, "switch" for other switchable products) in the product's code-keyed schema.
 */
public final class DpCodeHelper {

    public static final String CODE_SWITCH_LED = "switch_led";
    public static final String CODE_SWITCH = "switch";

    private DpCodeHelper() {
    }

    /** The dp id of the schema entry with this code, or null. */
    public static String getDpIdByCode(ProductBean productBean, String code) {
        if (productBean == null || productBean.getSchemaInfo() == null) {
            return null;
        }
        Map<String, SchemaBean> codeMap = productBean.getSchemaInfo().getDpCodeSchemaMap();
        if (codeMap != null) {
            SchemaBean schemaBean = codeMap.get(code);
            if (schemaBean != null) {
                return schemaBean.getId();
            }
        }
        Map<String, SchemaBean> idMap = productBean.getSchemaInfo().getSchemaMap();
        if (idMap != null) {
            for (SchemaBean schemaBean : idMap.values()) {
                if (schemaBean != null && code.equals(schemaBean.getCode())) {
                    return schemaBean.getId();
                }
            }
        }
        return null;
    }

    /** The dp id of "switch_led", or null when the product has none. */
    public static String getSwitchLedDpCode(ProductBean productBean) {
        return getDpIdByCode(productBean, CODE_SWITCH_LED);
    }

    public static String getSwitchLedId(ProductBean productBean) {
        return getSwitchLedDpCode(productBean);
    }

    /** The dp id published to turn a light on or off ("switch_led"), or null. */
    public static String getDpCode(ProductBean productBean) {
        return getSwitchLedDpCode(productBean);
    }

    public static boolean isSupportSwitchLed(ProductBean productBean) {
        return getSwitchLedDpCode(productBean) != null;
    }

    public static boolean isSwitchLedSupported(ProductBean productBean) {
        return isSupportSwitchLed(productBean);
    }

    /** The dp id of "switch_led", else of "switch", else null. */
    public static String getSwitchDpCode(ProductBean productBean) {
        String dpId = getSwitchLedDpCode(productBean);
        return dpId != null ? dpId : getDpIdByCode(productBean, CODE_SWITCH);
    }

    /** True when the product has a "switch_led" or "switch" data point. */
    public static boolean isSwitchable(ProductBean productBean) {
        return getSwitchDpCode(productBean) != null;
    }
}
