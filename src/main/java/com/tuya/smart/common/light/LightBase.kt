/*
 * Declares an open, empty subclass of BaseContainer for other classes to extend.
 */
package com.tuya.smart.common.light

open class LightBase :BaseContainer()
