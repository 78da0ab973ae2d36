package com.tuya.smart.homepage.presenter;

import android.app.Activity;

/** IRouterPresenter: written from its callers in this repo; holds only the members they use (first pass). */
public interface IRouterPresenter {
    void bdpdqbp();
    void bdpdqbp(Activity arg0, long arg1);
    void bdpdqbp(boolean arg0);
    void bdpdqbp(long arg0);
    void bppdpdq();
    void pdqppqb();
}
