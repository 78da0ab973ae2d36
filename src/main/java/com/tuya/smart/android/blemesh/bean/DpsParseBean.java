package com.tuya.smart.android.blemesh.bean;

/** How the dps of a mesh product are parsed (returned by the mesh manager). */
public class DpsParseBean {
}
