// Right-menu entry of a gateway detail page, parsed from the web page's JSON; the page's callers
// hand the list on without reading fields yet.
package com.syteno.stencil.bean;

public class GWDetailMenuBean {
}
