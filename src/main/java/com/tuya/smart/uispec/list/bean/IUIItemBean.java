package com.tuya.smart.uispec.list.bean;

/**
 * An item of a delegate list (ListAdapter); each BaseUIDelegate says which items it draws.
 */
public interface IUIItemBean {
}
