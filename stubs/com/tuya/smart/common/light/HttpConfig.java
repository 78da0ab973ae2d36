// Stand-in for the statistics library's HTTP settings that KeepAliveStrategy is made with; no caller reads a member of it.
package com.tuya.smart.common.light;

public class HttpConfig {
}
