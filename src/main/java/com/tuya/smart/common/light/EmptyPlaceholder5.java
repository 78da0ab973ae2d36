/*
 * Class with no fields or methods, so it carries no behaviour.
 */
package com.tuya.smart.common.light;

public class EmptyPlaceholder5 {
}
