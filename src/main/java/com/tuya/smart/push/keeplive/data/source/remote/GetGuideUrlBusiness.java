package com.tuya.smart.push.keeplive.data.source.remote;

/** GetGuideUrlBusiness. */
public class GetGuideUrlBusiness {
}
