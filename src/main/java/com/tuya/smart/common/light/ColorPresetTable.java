/*
 * Turns raw brightness readings into levels or percentages and picks colour presets, all through
 * static methods and static state. Byte or int arrays are summed into one reading, with a zero sum
 * meaning no reading (-1), and the sum is then converted by a piecewise step table. pickPreset
 * keeps the chosen preset while readings stay within 50 of the previous one. Because
 * lastBrightness and presetIndex are shared statics, every caller shares one preset choice.
 */
package com.tuya.smart.common.light;

import java.util.Random;

public class ColorPresetTable {
    /**
     * Reading passed to the latest pickPreset call.
     */
    public static int lastBrightness;
    /**
     * Index 0–9 of the preset that pickPreset last returned.
     */
    public static int presetIndex;
    public static int[] colorPreset0 = new int[]{0x1a,0,0,10,10};//10超暖光
    public static int[] colorPreset1 = new int[]{0x33,0x1f,0,20,20};//20暖光
    public static int[] colorPreset2 = new int[]{0x3d,0x4d,0,30,30};//30黄光
    public static int[] colorPreset3 = new int[]{0x14,0x66,0,40,40};//40绿光
    public static int[] colorPreset4 = new int[]{0,0x80,0x33,50,50};//50青绿光
    public static int[] colorPreset5 = new int[]{0,0x99,0x99,60,60};//60浅蓝
    public static int[] colorPreset6 = new int[]{0,0x47,0xb3,70,70};//70亮蓝
    public static int[] colorPreset7 = new int[]{0x29,0,0xcc,80,80};//80蓝色
    public static int[] colorPreset8 = new int[]{0xb8,0,0xe6,90,90};//90紫蓝色
    public static int[] colorPreset9 = new int[]{0xff,0,0x99,100,100};//100紫红
    /**
     * Ten presets in order, so index i serves lightness 10*i through 10*i+9.
     */
    public static int[][] colorPresets = new int[][]{colorPreset0,colorPreset1,colorPreset2,colorPreset3,colorPreset4,colorPreset5,colorPreset6,colorPreset7,colorPreset8,colorPreset9};

    /**
     * Each band subtracts its lower bound, divides by its step and adds an offset. Example: 8400
     * falls in the 7000–10000 band, so (8400-7000)/700+3 = 5; 25000 gives (25000-20000)/400+40 =
     * 52. Negative input returns 0.
     */
    public static int toBrightnessLevel(int brightness){
        if (brightness < 0) return 0;
        if (brightness <= 7000) return (brightness - 5000)/1000 + 1;
        if (brightness <= 10000) return (brightness - 7000)/700 + 3;
        if (brightness <= 20000) return (brightness - 10000)/1000 + 1;
        if (brightness <= 30000) return (brightness - 20000)/400 + 40;
        if (brightness <= 40000) return (brightness - 30000)/400 + 70;
        if (brightness <= 48000) return (brightness - 40000)/800 + 79;
        return (brightness - 48000)/1000 + 90;
    }

    public static int[] presetFor(int lightness){
        // Integer division keeps the tens digit, so 45 selects preset 4; only 0–99 give an index
        // inside the ten presets.
        return colorPresets[lightness/10];
    }

    /**
     * Walks ascending thresholds and returns the first band that fits. For example, 250000 is not
     * below 200000 but is below 300000, so it gives 50. Anything at or above 1200000 gives 99.
     */
    public static int getBrightnessPercent(int brightness) {
        String str="getBrightness："+brightness;
        if (brightness<20000)
            return 0;
        else if (brightness<50000)
            return 0;
        else if (brightness<80000)
            return 10;
        else if (brightness<100000)
            return 20;
        else if (brightness<140000)
            return 30;
        else if (brightness<200000)
            return 40;
        else if (brightness<300000)
            return 50;
        else if (brightness<500000)
            return 60;
        else if (brightness<700000)
            return 70;
        else if (brightness<900000)
            return 80;
        else if (brightness<1200000)
            return 90;
        else
            return 99;
    }

    public static int[] pickPreset(int brightness){
        // A change under 50 keeps the current preset, yet lastBrightness still moves. So 1000 then
        // 1030 keeps the preset, and 1100 next picks again (1100-1030=70); a slow drift never
        // triggers a new pick.
        if (Math.abs(brightness - lastBrightness) < 50) {
            lastBrightness = brightness;
            return colorPresets[presetIndex];
        }
        lastBrightness = brightness;
        Random random = new Random();
        // nextInt(10) yields 0–9, one of the ten presets, and may repeat the previous index.
        presetIndex = random.nextInt(10);
        return colorPresets[presetIndex];
    }

    public static int levelFromBytes(byte[] bytes){
        int brightness = 0;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff reads each byte as unsigned 0–255, so {0x10, 0xff} sums to 271
            // rather than 15.
            brightness += bytes[i] & 0xff;
        }
        // A zero sum, including an empty array, yields -1.
        if (brightness == 0) return -1;
        // The sum is shifted down by 100000 before the level table is applied.
        return toBrightnessLevel(brightness - 100000);
    }
    public static int levelFromValues(int[] values){
        int brightness = 0;
        for (int i = 0; i < values.length; i++) {
            brightness += values[i];
        }
        if (brightness == 0) return -1;
        // Example: values summing to 85000 fall below 100000, giving 20.
        return getBrightnessPercent(brightness);
    }
}
