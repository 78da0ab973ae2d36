/*
 * Open base class that adds no members of its own to FileIoUtils.
 */
package com.tuya.smart.common.light

open class ActivityBase : FileIoUtils() {





}
