package com.tuya.smart.apm.page;

/** FragmentStartupInfo. */
public class FragmentStartupInfo {
}
