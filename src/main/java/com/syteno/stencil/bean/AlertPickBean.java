// Options of the web page's pick dialog, parsed from JSON and handed to the dialog as a whole.
package com.syteno.stencil.bean;

public class AlertPickBean {
}
