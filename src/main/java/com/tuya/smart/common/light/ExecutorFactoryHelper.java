/*
 * Declares a final helper class that has no members.
 */
package com.tuya.smart.common.light;

public final class ExecutorFactoryHelper {
}
