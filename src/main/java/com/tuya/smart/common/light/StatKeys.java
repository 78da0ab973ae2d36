/*
 * Statistics key names, built by appending suffixes to statPrefix. The final keys are fixed when
 * the class loads, so reassigning statPrefix later does not change them.
 */
package com.tuya.smart.common.light;

public class StatKeys {
	public static String statPrefix ="syteNo_stat";
	
	public static final String installKey = statPrefix+ "_install";
	
	public static final String versionNameKey = statPrefix+ "_version_name";
	
	static {
		String isDebugKey = statPrefix+ "_isdebug";
		String startTimeKey = statPrefix+ "_start_time";
	}
	
}
