/*
 * Calls two no-argument static methods of android.os.BuildExt by reflection and returns the
 * ReflectResult that ReflectHelper's invoke produces.
 */
package com.tuya.smart.common.light;

public class BuildChecks {

    public static ReflectResult<Boolean> isProductInternational() {
        return ReflectHelper.wrapClassName("android.os.BuildExt")
                .method("isProductInternational", new Class[0]).invoke(new Object[0]);
    }

    public static ReflectResult<Boolean> isFlymeRom() {
        return ReflectHelper.wrapClassName("android.os.BuildExt")
                .method("isFlymeRom", new Class[0]).invoke(new Object[0]);
    }
}
