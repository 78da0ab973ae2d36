package com.tuya.smart.push.keeplive.domain;

/** ObtainGuideUrlUseCase. */
public class ObtainGuideUrlUseCase {
}
