package com.tuya.smart.push.keeplive;

/** CheckItemViewModelFactory. */
public class CheckItemViewModelFactory {
}
