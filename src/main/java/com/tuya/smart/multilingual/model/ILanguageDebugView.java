package com.tuya.smart.multilingual.model;

import java.util.ArrayList;

/** Screen of the language debug menu. */
public interface ILanguageDebugView {
    /** Shows the languages (LanguageBean items). */
    void updateItems(ArrayList items);

    void showLoading();

    void hideLoading();
}
