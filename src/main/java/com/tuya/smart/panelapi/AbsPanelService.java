package com.tuya.smart.panelapi;

import com.tuya.smart.common.light.BaseFragment2;
/** AbsPanelService: written from its callers in this repo; holds only the members they use (first pass). */
public abstract class AbsPanelService extends BaseFragment2 {
}
