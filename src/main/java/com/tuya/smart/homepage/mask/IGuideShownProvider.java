package com.tuya.smart.homepage.mask;

/** IGuideShownProvider: written from its callers in this repo; holds only the members they use (first pass). */
public interface IGuideShownProvider {
}
