/*
 * Creates ViewModels from the injected map of class-to-provider entries, so each request returns
 * whatever the matching provider supplies.
 */
package ru.lorrevio.client.v3.mvp.common.model

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Класс используется для контроля создания ViewModel'и и внедрения ссылок на классы в неё.
 */
@Singleton
class BaseViewModelFactory
@Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator = creators[modelClass]
        if (creator == null) {
            // Without an exact key, the first key that is a subclass of the requested class is
            // used. When several keys match, the map's iteration order decides.
            for (item in creators.entries) {
                if (modelClass.isAssignableFrom(item.key)) {
                    creator = item.value
                    break
                }
            }
        }
        if (creator == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
        // Provider failures are rethrown wrapped in a RuntimeException.
        try {
            return creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }
}
