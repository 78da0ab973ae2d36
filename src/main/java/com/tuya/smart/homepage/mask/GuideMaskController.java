package com.tuya.smart.homepage.mask;

/** GuideMaskController: written from its callers in this repo; holds only the members they use (first pass). */
public class GuideMaskController {
}
