// Main (brand) colours of the theme, one pair a role (M1 .. M5_2): the colour and the same as a ColorSpec.
package com.tuya.smart.theme.core.color;

import com.tuya.smart.common.light.ColorSpec;

public interface IColorMainBlender {
    int getM1Color();
    ColorSpec getM1Blend();

    int getM1_1Color();
    ColorSpec getM1_1Blend();

    int getM1_2Color();
    ColorSpec getM1_2Blend();

    int getM2Color();
    ColorSpec getM2Blend();

    int getM2_1Color();
    ColorSpec getM2_1Blend();

    int getM2_2Color();
    ColorSpec getM2_2Blend();

    int getM3Color();
    ColorSpec getM3Blend();

    int getM3_1Color();
    ColorSpec getM3_1Blend();

    int getM3_2Color();
    ColorSpec getM3_2Blend();

    int getM4Color();
    ColorSpec getM4Blend();

    int getM4_1Color();
    ColorSpec getM4_1Blend();

    int getM4_2Color();
    ColorSpec getM4_2Blend();

    int getM5Color();
    ColorSpec getM5Blend();

    int getM5_1Color();
    ColorSpec getM5_1Blend();

    int getM5_2Color();
    ColorSpec getM5_2Blend();
}
