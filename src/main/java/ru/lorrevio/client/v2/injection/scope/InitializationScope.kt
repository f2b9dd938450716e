/*
 * Scope annotation: each component carrying this scope creates one instance per binding marked
 * with it.
 */
package ru.lorrevio.client.v2.injection.scope

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class InitializationScope
