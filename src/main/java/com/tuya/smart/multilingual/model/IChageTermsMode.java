package com.tuya.smart.multilingual.model;

/** Model of the language terms page: loads the terms (result 6002). */
public interface IChageTermsMode {
    void loadLanguageTerms();
}
