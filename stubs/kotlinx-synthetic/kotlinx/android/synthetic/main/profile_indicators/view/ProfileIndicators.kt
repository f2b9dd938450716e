// Stand-in for the Kotlin Android Extensions synthetic properties of layout profile_indicators
// (view form; a Gradle-only compiler plugin, not available): the views the code uses, looked up
// by id under the given view.
package kotlinx.android.synthetic.main.profile_indicators.view

import android.view.View
import android.view.ViewGroup
import ru.lorrevio.client.R

val View.container: ViewGroup
    get() = findViewById(R.id.container)
