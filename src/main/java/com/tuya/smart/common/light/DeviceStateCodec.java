/*
 * Reads and rewrites a 12-byte device state that travels either as Base64 or as a 24-character hex
 * string. Each accessor first decodes any input whose length is not 24 through base64ToHex, then
 * slices fixed hex positions: 0-2 a lead byte, 2-4 a flag byte, 4-16 three coordinate fields,
 * 16-20 one value and 20-24 a trailing value. The with* methods splice new hex into those slots
 * and re-encode it with hexToBase64, so they return Base64. buildState assembles a whole state in
 * the same layout.
 */
package com.tuya.smart.common.light;

import android.util.Base64;

public class DeviceStateCodec {

    /**
     * Parses the flag byte with Integer.parseInt and checks the second character of its binary
     * string, which has no leading zeros: flag 06 gives "110", true; 05 gives "101", false; 00
     * gives "0", false.
     */
    public static boolean isBitOneSet(String value) {
        if(value.length()!=24){
            value = base64ToHex(value);
        }
        String hexValue = value.substring(2, 4);
        String binValue = Integer.toBinaryString(Integer.parseInt(hexValue));
        return binValue.startsWith("1", 1);
    }
    /**
     * Same reading at the third character: 05 ("101") gives true, 06 ("110") gives false, and a
     * two-digit string such as 3 ("11") gives false.
     */
    public static boolean isBitTwoSet(String value) {
        if(value.length()!=24){
            value = base64ToHex(value);
        }
        String hexValue = value.substring(2, 4);
        String binValue = Integer.toBinaryString(Integer.parseInt(hexValue));
        return binValue.startsWith("1",2);
    }


    /**
     * Turns hex text into bytes two characters at a time and Base64-encodes them; odd-length input
     * gets a leading zero, so "abc" becomes bytes 0x0a and 0xbc, with the array sized before
     * padding as (3 + 1) / 2 = 2.
     */
    public static String hexToBase64(String hexString) {
        if (hexString.length() % 2 == 1) {
            byte[] evenLength = new byte[(hexString.length() + 1) / 2];
            hexString = "0" + hexString; // Pad with zero if odd length

            for (int i = 0, j = 0; i < hexString.length(); i += 2, j++) {
                evenLength[j] = hexToByte(hexString.substring(i, i + 2));
            }
            return new String(Base64.encode(evenLength, 2)); // Base64 without line wrapping
        } else {
            byte[] evenLength = new byte[hexString.length() / 2];
            for (int i = 0, j = 0; i < hexString.length(); i += 2, j++) {
                evenLength[j] = hexToByte(hexString.substring(i, i + 2));
            }
            return new String(Base64.encode(evenLength, 2)); // Base64 without line wrapping
        }
    }
    /**
     * Base64解码为16进制字符串
     *
     * @param base64String 要解码的Base64字符串
     * @return 16进制字符串
     */
    public static String base64ToHex(String base64String){
        // Yields two lowercase hex characters per decoded byte, so a 12-byte state gives the
        // 24-character form the other methods check for.
        byte[] data = Base64.decode(base64String, Base64.NO_WRAP);
        // 创建一个StringBuilder用于存储16进制字符串
        StringBuilder hexString = new StringBuilder();
        // 遍历每个字节
        for (int i = 0; i < data.length; i++) {
            // 0xFF（十进制值为255），将 data[i] 转换为其二进制的八位形式，然后将其转换为无符号十进制的形式，再转换为十六进制的字符串。如果 data[i] 为负数，这一操作确保了转换后的结果保持为无符号十进制表示。
            String hex = Integer.toHexString(data[i] & 0xFF);
            if (hex.length() < 2) {
                // 如果是单字节，补0
                hexString.append(0);
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }

    /**
     * Converts a binary fraction string to a double value.
     */
    public static double binaryFractionToDouble(String binaryFraction) {
        // Without a point the string is read as a plain binary integer, so "101" gives 5; "10.1"
        // gives 2 from the integer loop plus 0.5 from the fraction loop, 2.5. A non-digit
        // character makes Integer.parseInt throw NumberFormatException.
        int decimalIndex = binaryFraction.indexOf('.');
        double result = 0.0;

        if (decimalIndex == -1) {
            // Handle integer part of binary number
            for (int i = 0; i < binaryFraction.length(); i++) {
                int bit = Integer.parseInt(String.valueOf(binaryFraction.charAt(i)));
                result += bit * Math.pow(2, -(i - (binaryFraction.length() - 1)));
            }
        } else {
            double integerPart = 0.0;
            // Process the integer part of the binary number
            for (int i = 0; i < decimalIndex; i++) {
                int bit = Integer.parseInt(String.valueOf(binaryFraction.charAt(i)));
                integerPart += bit * Math.pow(2, -(i - (decimalIndex - 1)));
            }

            // Process the fractional part of the binary number
            for (int i = decimalIndex + 1; i < binaryFraction.length(); i++) {
                int bit = Integer.parseInt(String.valueOf(binaryFraction.charAt(i)));
                result += bit * Math.pow(2, decimalIndex - i);
            }
            result += integerPart;
        }
        return result;
    }

    /**
     * Converts a hexadecimal string to a byte.
     */
    public static byte hexToByte(String hex) {
        // Parses base 16 and narrows to byte, so values above 7f wrap negative: "ff" gives -1,
        // keeping the same bit pattern for encoding.
        return (byte) Integer.parseInt(hex, 16);
    }

    public static float[] getCoordinates(String value) {
        if(value.length()!=24){
            value = base64ToHex(value);
        }
        // Characters 4 to 16 hold the three coordinate fields handed to
        // ColorUtils2.parseHexTriplet.
        String substring = value.substring(4,16);
        return ColorUtils2.parseHexTriplet(substring);
    }

    public static String withBitOne(boolean stateOne, String value) {
        if(value.length()!=24){
            value = base64ToHex(value);
        }
        // Rebuilds the flag from three bits, highest first: either flag set, flag one, flag two;
        // keeping flag two from the current state, turning one on over flag 05 gives "111", 7. The
        // lead byte is reset to "00" and characters from 4 on are kept.
        boolean stateTwo = isBitTwoSet(value);
        StringBuilder binaryBuilder = new StringBuilder();
        binaryBuilder.append(stateTwo|| stateOne ? "1" : "0");
        binaryBuilder.append(stateOne ? "1" : "0");
        binaryBuilder.append(stateTwo ? "1" : "0");
        String binaryString = binaryBuilder.toString();
        double decimalValue = binaryFractionToDouble(binaryString);
        String convertedHex = ColorUtils2.toHex2((int) decimalValue);
        return hexToBase64("00" + convertedHex + value.substring(4));
    }

    public static String withBitTwo(boolean stateTwo, String value) {
        if(value.length()!=24){
            value = base64ToHex(value);
        }
        // Mirror of withBitOne: keeps flag one from the current state and replaces flag two, so
        // clearing two over flag 07 gives "110", 6.
        boolean stateOne = isBitOneSet(value);
        StringBuilder binaryBuilder = new StringBuilder();
        binaryBuilder.append(stateTwo||stateOne ? "1" : "0");
        binaryBuilder.append(stateOne ? "1" : "0");
        binaryBuilder.append(stateTwo ? "1" : "0");
        String binaryString = binaryBuilder.toString();
        double decimalValue = binaryFractionToDouble(binaryString);
        String convertedHex = ColorUtils2.toHex2((int) decimalValue);
        return hexToBase64("00" + convertedHex + value.substring(4));
    }

    public static String buildState(boolean bit0, boolean bit1, boolean bit2, Integer earth, Integer cloud, String coordinates) {
        StringBuilder hexBuilder = new StringBuilder();

        hexBuilder.append("00"); // The first byte is always 00

        StringBuilder binaryBuilder = new StringBuilder();
        // Flag one, in the middle, comes from bit2 and flag two, at the bottom, from bit0 or bit1:
        // bit0 alone gives "101", 5, and no bits give "000", 0.
        binaryBuilder.append(bit0 || bit1 || bit2 ? "1" : "0");
        binaryBuilder.append(bit2 ? "1" : "0");
        binaryBuilder.append(bit1 || bit0 ? "1" : "0");

        String binaryString = binaryBuilder.toString();
        double decimalValue = binaryFractionToDouble(binaryString);
        String convertedHex = ColorUtils2.toHex2((int) decimalValue);
        hexBuilder.append(convertedHex);

        float[] values = new float[3];
        // Without a coordinate string the fields default to 288, 500 and 800; a null earth becomes
        // 800 and a null cloud 1000, filling characters 16-20 and 20-24.
        if (coordinates == null) {
            // Default values when coordinates are not provided
            values[0] = 288f;
            values[1] = 500f;
            values[2] = 800f;
        } else {
            values = ColorUtils2.parseHexTriplet(coordinates);
        }

        int value1 = (int) values[0];
        int value2 = (int) values[1];
        int value3 = (int) values[2];

        int value4 = earth == null ? 800 : earth;
        int value5 = cloud == null ? 1000 : cloud;

        hexBuilder.append(ColorUtils2.toHex4(value1));
        hexBuilder.append(ColorUtils2.toHex4(value2));
        hexBuilder.append(ColorUtils2.toHex4(value3));
        hexBuilder.append(ColorUtils2.toHex4(value4));
        hexBuilder.append(ColorUtils2.toHex4(value5));

        String hexString = hexBuilder.toString();
        return hexToBase64(hexString);
    }

    public static int parseValue16(String value) {
        if(value.length()!=24){
            value = base64ToHex(value);
        }
        // Characters 16-20 are read as one hex number, so "0320" gives 800.
        String substring = value.substring(16, 20);
        return Integer.parseInt(substring, 16);
    }

    public static String getPayload(String value){
        if(value.length()!=24){
            value = base64ToHex(value);
        }
        // Returns the coordinate fields and the value at 16-20, dropping the lead byte, the flag
        // byte and the trailing value.
        return value.substring(4, 20);
    }

    public static int parseTrailingValue(String value) {
        if(value.length()!=24){
            value = base64ToHex(value);
        }
        // The last four characters, so "03e8" gives 1000.
        String substring = value.substring(20, 24);
        return Integer.parseInt(substring, 16);
    }

    public static String withCoordinatesString(String coordinateString, String value) {
        if(value.length()!=24){
            value = base64ToHex(value);
        }
        // The state is decoded here, so withCoordinates receives 24-character hex and skips its
        // own decoding.
        float[] coordinates = ColorUtils2.parseHexTriplet(coordinateString);
        return withCoordinates(coordinates,value);
    }

    public static String withCoordinates(float[] coordinates, String value) {
        if(value.length()!=24){
            value = base64ToHex(value);
        }
        // Keeps the lead and flag bytes and the two values after the coordinates; only characters
        // 4 to 16 change, each coordinate truncated toward zero by the int cast.
        String prefix = value.substring(0, 4);
        String x = ColorUtils2.toHex4((int) coordinates[0]);
        String y = ColorUtils2.toHex4((int) coordinates[1]);
        String z = ColorUtils2.toHex4((int) coordinates[2]);
        String suffix = value.substring(16, 24);
        String hexString = prefix + x + y + z + suffix;
        return hexToBase64(hexString);
    }

    public static String withTrailingValue(int value, String encodedString) {
        if(encodedString.length()!=24){
            encodedString = base64ToHex(encodedString);
        }
        // Keeps the first 20 characters and replaces the final four with the new value.
        String prefix = encodedString.substring(0, 20);
        String hexValue = ColorUtils2.toHex4(value);
        String hexString = prefix + hexValue;
        return hexToBase64(hexString);
    }

    public static String withValue16(int value, String encodedString) {
        if(encodedString.length()!=24){
            encodedString = base64ToHex(encodedString);
        }
        // Keeps characters 0-16 and 20-24 and replaces only the value at 16-20.
        String prefix = encodedString.substring(0, 16);
        String hexValue = ColorUtils2.toHex4(value);
        String suffix = encodedString.substring(20, 24);
        String hexString = prefix + hexValue + suffix;
        return hexToBase64(hexString);
    }

    public static double computeHeading(double x, double y) {
        // Math.atan2 gives radians from -pi to pi, narrowed to float before scaling, so after
        // dividing by pi the angle lies in -180 to 180 degrees.
        double angle = (float) Math.atan2(y, x) * 180.0F; // Angle in radians times 180
        angle /= Math.PI; // Convert to degrees
        long normalizedAngle = Math.round(angle); // Round the angle to the nearest integer
        // Every branch returns 180 minus the rounded angle, so results run from 0 to 360: x = 1, y
        // = 1 gives 45 degrees and returns 135; x = -1, y = 0 gives 180 and returns 0.
        if (x < 0.0 && y < 0.0) return 180L + -1L * normalizedAngle; // Quadrant III
        if (x > 0.0 && y < 0.0) return 180L + -1L * normalizedAngle; // Quadrant IV
        if (x > 0.0 && y > 0.0) return 180L - normalizedAngle; // Quadrant I
        return 180L - normalizedAngle; // Default case
    }


}
