package com.tuya.smart.common.light

import java.util.ServiceLoader
import kotlinx.coroutines.internal.MainDispatcherFactory

/**
 * Loads the global [MainCoroutineDispatcher] from the [MainDispatcherFactory] with the highest load priority.
 *
 * The "kotlinx.coroutines.fast.service.loader" system property (enabled by default) selects
 * [FastServiceLoader] instead of [ServiceLoader].
 */
object MainDispatcherLoader {

    @JvmField
    val FAST_SERVICE_LOADER_ENABLED = systemProp("kotlinx.coroutines.fast.service.loader", true)

    /**
     * Resolved once, when this object is first initialized. A failure gives a missing dispatcher
     * rather than throwing.
     */
    @JvmField
    val mainDispatcher: MainCoroutineDispatcher = loadMainDispatcher()

    fun loadMainDispatcher(): MainCoroutineDispatcher {
        return try {
            val factories = if (FAST_SERVICE_LOADER_ENABLED) {
                FastServiceLoader.loadFactories() // Fast-path
            } else {
                // Uses MainDispatcherFactory's class loader, not the thread context loader.
                ServiceLoader.load(
                    MainDispatcherFactory::class.java,
                    MainDispatcherFactory::class.java.classLoader
                ).iterator().asSequence().toList()
            }
            // The factory with the highest loadPriority wins. With no factories, a missing
            // dispatcher is returned.
            factories.maxByOrNull { it.loadPriority }?.tryCreateDispatcher(factories)
                ?: createMissingDispatcher()
        } catch (e: Throwable) {
            // Service loader can throw an exception as well
            createMissingDispatcher(e)
        }
    }
}
