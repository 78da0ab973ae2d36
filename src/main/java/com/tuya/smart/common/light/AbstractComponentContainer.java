package com.tuya.smart.common.light;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.inject.Provider;

import java.util.Set;

/**
 * Base {@link ComponentContainer} that implements {@code get} and {@code setOf}
 * through the provider methods.
 */
public abstract class AbstractComponentContainer implements ComponentContainer {
    @Override
    public <T> T get(final Class<T> anInterface) {
        // The cast is unchecked. A missing provider yields null instead of an exception.
        Provider<T> provider = getProvider(anInterface);
        if (provider == null) {
            return null;
        }
        return provider.get();
    }

    @Override
    public <T> Set<T> setOf(final Class<T> anInterface) {
        // No null check is made here, so setOfProvider must return a provider.
        return setOfProvider(anInterface).get();
    }
}
