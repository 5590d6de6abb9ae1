package com.unity3d.services.core.di

import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the SDK's services by [ServiceKey]: each key is registered with the provider that builds
 * its service.
 */
class ServicesRegistry {
    /**
     * Registering a key again replaces its earlier entry, along with any instance that entry
     * built.
     */
    private val services = ConcurrentHashMap<ServiceKey, () -> Any>()

    /**
     * Registers [provider] under [key]; it runs on the first resolution and every later one gets
     * that same instance.
     */
    fun single(key: ServiceKey, provider: () -> Any) {
        // Default lazy is synchronized, so provider runs once; if it throws, the next resolution
        // retries it.
        val instance = lazy(provider)
        services[key] = { instance.value }
    }

    /**
     * Registers [provider] under [key]; it runs again on each resolution.
     */
    fun factory(key: ServiceKey, provider: () -> Any) {
        services[key] = provider
    }

    /**
     * Returns the service registered under [key]; a key that was never registered throws an
     * [IllegalStateException] naming it.
     */
    fun resolveService(key: ServiceKey): Any {
        val provider = services[key] ?: throw IllegalStateException("No service registered for $key")
        // Runs outside the map, so a provider may resolve other keys itself.
        return provider()
    }
}
