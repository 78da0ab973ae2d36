/*
 * Abstract base whose constructor accepts any number of classes and keeps none of them.
 */
package com.tuya.smart.common.light;

public abstract class ClassListBase {
	
	public ClassListBase(Class<?>... cls) {
	}
}
