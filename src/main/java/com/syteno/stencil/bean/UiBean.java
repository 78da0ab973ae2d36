// Answer of the UI-upgrade request, parsed from the cloud JSON; callers pass it on as a whole.
package com.syteno.stencil.bean;

public class UiBean {
}
