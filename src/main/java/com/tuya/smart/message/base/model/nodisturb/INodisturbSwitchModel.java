package com.tuya.smart.message.base.model.nodisturb;

/** INodisturbSwitchModel: written from its callers in this repo; holds only the members they use (first pass). */
public interface INodisturbSwitchModel {
}
