/*
 * Stores the wind speed and pressure unit strings under fixed keys through MmkvStorage. The
 * temperature unit is mapped onto TempUnitUtils' symbol when the input matches that symbol or a
 * literal "°F"/"°C". Any other value is ignored.
 */
package com.tuya.smart.common.light;

public final class UnitUtils {

    public static void setWindspeedUnit(String unit) {
        MmkvStorage.putString2("windspeedUnit", unit);
    }

    public static void setPressureUnit(String unit) {
        MmkvStorage.putString2("pressureUnit", unit);
    }

    public static void setTemperatureUnit(String unit) {
        if (TempUnitUtils.fahrenheitSymbol.equals(unit) || "°F".equals(unit)) {
            TempUnitUtils.setTempUnit(TempUnitUtils.fahrenheitSymbol);
        } else if (TempUnitUtils.celsiusSymbol.equals(unit) || "°C".equals(unit)) {
            TempUnitUtils.setTempUnit(TempUnitUtils.celsiusSymbol);
        }
    }

}
