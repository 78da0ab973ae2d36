/*
 * Flags a list row reports: child rows, expanded state, footer and header.
 */
package com.tuya.smart.light.manage.adapter.base.bean;

public interface IExpend {
    boolean hasSubItem();

    boolean isExpend();

    boolean isFoot();

    boolean isHead();
}
