/*
 * Callbacks a view implements to receive password-check results and the chosen country.
 */
package com.tuya.smart.login.base.view;

public interface IChangeOhoneEmailInputView {

    void checkPasswordSuccess();

    void checkPasswordError(String errorCode, String error);

    void setCountry(String countryCode, String sCode);
}
