// Stand-in for the Kotlin Android Extensions synthetic properties of layout profile_indicator
// (view form; a Gradle-only compiler plugin, not available): the views the code uses, looked up
// by id under the given view.
package kotlinx.android.synthetic.main.profile_indicator.view

import android.view.View
import android.widget.ImageView
import ru.lorrevio.client.R

val View.image: ImageView
    get() = findViewById(R.id.image)
