/*
 * Declares a final subclass of ProxyApiMethod that adds no members.
 */
package com.tuya.smart.common.light;

public final class CommonApiResult extends ProxyApiMethod {

}
