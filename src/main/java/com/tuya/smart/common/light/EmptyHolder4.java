/*
 * A final class with no members, holding no state and no behavior.
 */
package com.tuya.smart.common.light;

public final class EmptyHolder4 {

}
