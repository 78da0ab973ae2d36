package com.tuya.smart.activator.guide.api.bean;

import java.io.Serializable;

/** One step of the reset/pairing guide of a mode, passed to the step page as a Serializable. */
public class LinkModeStepBean implements Serializable {
}
