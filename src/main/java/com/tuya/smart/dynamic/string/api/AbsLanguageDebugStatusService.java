package com.tuya.smart.dynamic.string.api;

import android.content.Context;

import com.tuya.smart.common.light.BaseFragment2;

import java.util.Locale;

/** Micro-service that tells whether the language debug mode is on and which locale it uses. */
public abstract class AbsLanguageDebugStatusService extends BaseFragment2 {

    public abstract boolean isDebugModeEnabled();

    public abstract boolean isDebugEnabled();

    public abstract Locale getDebugLocale(Context context);
}
