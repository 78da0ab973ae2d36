/*
 * Builds the main dispatcher from a factory and turns any creation failure into a
 * MissingMainDispatcher that carries the cause and the factory's hint. Because
 * mainDispatcherAvailable is true, createMainDispatcherError returns that placeholder instead of
 * throwing.
 */
@file:JvmName("MainDispatcherLoader2")

package com.tuya.smart.common.light

import kotlinx.coroutines.internal.MainDispatcherFactory

val mainDispatcherAvailable = true

fun tryCreateDispatcher(factory: MainDispatcherFactory, allFactories: List<MainDispatcherFactory>): MainDispatcher =
    try {
        factory.createDispatcher(allFactories)
    } catch (cause: Throwable) {
        // Any Throwable from the factory, not only exceptions, is caught and wrapped with the
        // factory's hint.
        createMainDispatcherError(cause, factory.hintOnError())
    }

fun createMainDispatcherError(cause: Throwable? = null, hint: String? = null): MissingMainDispatcher =
    if (mainDispatcherAvailable) MissingMainDispatcher(cause, hint) else {
        // Rethrows the given cause, or without one throws the missing-module
        // IllegalStateException.
        throw cause ?: missingMainDispatcher()
    }

/**
 * Returns Nothing: it always throws IllegalStateException with setup advice.
 */
fun missingMainDispatcher(): Nothing {
    throw IllegalStateException(
        "Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' " +
            "and ensure it has the same version as 'kotlinx-coroutines-core'"
    )
}
