/*
 * Callback contract for family create and update results: a family bean on success, a code and
 * message on failure.
 */
package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.FamilyBean;

public interface IAddPlaceView {
    void createSuc(FamilyBean fb);
    void createFail(String code, String error);
    void updateSuc(FamilyBean fb);
    void updateFail(String code, String error);
}
