/*
 * Lets a Kotlin class choose the input merger for a one-time work request by handing its Java
 * class to the builder's own setter.
 */
package androidx.work.ktx

import android.support.annotation.NonNull
import androidx.work.InputMerger
import androidx.work.OneTimeWorkRequest
import kotlin.DeprecationLevel
import kotlin.ReplaceWith
import kotlin.reflect.KClass

/**
 * Sets the [androidx.work.InputMerger] for this work.
 *
 * @return The current [Builder]
 */
@Deprecated(
    level = DeprecationLevel.WARNING,
    message = "Use androidx.work.setInputMerger instead",
    replaceWith = ReplaceWith(expression = "", imports = ["androidx.work.setInputMerger"])
)
/**
 * Returns that setter's builder, so calls can stay chained.
 */
fun OneTimeWorkRequest.Builder.setInputMerger(@NonNull inputMerger: KClass<out InputMerger>): OneTimeWorkRequest.Builder =
    setInputMerger(inputMerger.java)
