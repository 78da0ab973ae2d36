// Kind of media a player screen is opened for.
package com.syteno.stencil.component.media;

public enum PlayMediaEnum {
    DOORBELL
}
