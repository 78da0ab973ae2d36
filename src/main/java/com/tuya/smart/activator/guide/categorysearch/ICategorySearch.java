package com.tuya.smart.activator.guide.categorysearch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Tells whether category search is offered for the current language. */
public interface ICategorySearch {
    void checkSupport(Function1<? super Boolean, Unit> supportCall);
}
