package com.tuya.smart.homepage.mask;

/** GuideMaskController: what shows a page's guide masks (a GuideView showing is tagged with it). */
public interface GuideMaskController {
}
