package com.tuya.smart.push.keeplive.domain;

/** ActivateItemUseCase. */
public class ActivateItemUseCase {
}
