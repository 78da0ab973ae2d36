package com.tuya.smart.homepage.security.api;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;

/** AbsSceneSecurityLogic: written from its callers in this repo; holds only the members they use (first pass). */
public abstract class AbsSceneSecurityLogic implements LifecycleObserver {
    public abstract void onTabEnter(FragmentActivity arg0);
    public abstract void onTabLeave(FragmentActivity arg0);
}
