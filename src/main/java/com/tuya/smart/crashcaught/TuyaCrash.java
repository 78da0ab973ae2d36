package com.tuya.smart.crashcaught;

/** TuyaCrash. */
public class TuyaCrash {
}
