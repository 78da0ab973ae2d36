/*
 * Holds two fixed tables of three-letter phone model prefixes, one for each connection limit named
 * in the comments. The seven-limit table is static and can be read without an instance. The
 * three-limit table is an instance field, so a PhoneConnectSet must be created to reach it. The
 * class has no methods; both tables are plain public arrays.
 */
package com.tuya.sdk.ble.core.connect;

public class PhoneConnectSet {

    // Phone model prefixes for the 7-connection limit
    public static final String[] connectLimit7Filter = new String[]{
            "BLA",
            "ALP",
            "LYA",
            "HMA",
            "EVR",
            "TAS",
            "LIO",
            "TAS",
            "TAH",
            "DAV",
            "EVA",
            "VIE",
            "VTR",
            "VKY",
            "EML",
            "CLT",
            "VOG",
            "ELE",
            "ELS",
            "ANA",
            "SEA",
            "SPN",
            "GLK",
            "WLZ",

            "JNY",
            "PCT",
            "OXF",
            "AQM",
            "AKA",
            "OXP",
            "ASK",
            "KSA",

    };

    // Phone model prefixes for the 3-connection limit
    public String[] connectLimit3Filter = new String[]{

            "MLA",
            "RNE",
            "SNE",
            "POT",
            "CUN",
            "CAM",
            "KIW",
            "MYA",
            "DLI",
            "BLN",
            "DUA",
            "AUM",
            "LND",
            "BND",
            "KSA",
            "JAT",
            "BKK",
            "MOA",

    };
}
