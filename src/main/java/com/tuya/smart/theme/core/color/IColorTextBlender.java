package com.tuya.smart.theme.core.color;

/**
 * Text colours at the eight emphasis levels (N1 strongest .. N8 faintest) for one background.
 */
public interface IColorTextBlender {
    int getN1Color();

    int getN2Color();

    int getN3Color();

    int getN4Color();

    int getN5Color();

    int getN6Color();

    int getN7Color();

    int getN8Color();
}
