package com.tuya.smart.activator.guide.info.contract;

/** Marks the use case that requests the pairing lead tips from the cloud. */
public interface IGuideInfoUseCase {
}
