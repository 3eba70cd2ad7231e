/*
 * Builds four factory caches once, at object init. Two come from CacheFactory and two from
 * ParameterizedCacheFactory, each taking its primary or secondary instance.
 */
package app.core

import app.core.ClassValueParamCache as Visibility

object FlowFactories {
    val primaryFactory: FactoryCache
    val secondaryFactory: FactoryCache
    val tertiaryFactory: ParameterizedFactoryCache
    val quaternaryFactory: ParameterizedFactoryCache

    // Initialize instances based on a flag
    init {
        val primary = CacheFactory.primary
        val secondary = CacheFactory.secondary
        val parameterizedPrimary = ParameterizedCacheFactory.primary
        val parameterizedSecondary = ParameterizedCacheFactory.secondary

        // RuntimeSupport.isAvailable picks the wrappers: true gives AppLinkState for the plain
        // caches and Visibility for the parameterized ones, while false gives Return and
        // FallbackParameterizedCache.
        primaryFactory = if (RuntimeSupport.isAvailable) AppLinkState(primary) else Return(primary)
        secondaryFactory = if (RuntimeSupport.isAvailable) AppLinkState(secondary) else Return(secondary)
        tertiaryFactory = if (RuntimeSupport.isAvailable) Visibility(parameterizedPrimary) else FallbackParameterizedCache(parameterizedPrimary)
        quaternaryFactory = if (RuntimeSupport.isAvailable) Visibility(parameterizedSecondary) else FallbackParameterizedCache(parameterizedSecondary)
    }
}
