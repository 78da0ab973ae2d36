package com.tuya.smart.push.keeplive.domain;

/** GetCheckListUseCase. */
public class GetCheckListUseCase {
}
