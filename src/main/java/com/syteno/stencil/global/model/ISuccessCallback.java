// Success callback carrying the new value (e.g. the new name after a rename).
package com.syteno.stencil.global.model;

public interface ISuccessCallback {
    void onSuccess(String value);
}
