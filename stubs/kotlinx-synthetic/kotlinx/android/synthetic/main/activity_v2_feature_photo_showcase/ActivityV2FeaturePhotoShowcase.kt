// Stand-in for the Kotlin Android Extensions synthetic properties of layout
// activity_v2_feature_photo_showcase (a Gradle-only compiler plugin, not available): the views the
// code uses, looked up by id in the activity.
package kotlinx.android.synthetic.main.activity_v2_feature_photo_showcase

import android.app.Activity
import android.support.design.widget.FloatingActionButton
import android.widget.ImageView
import ru.lorrevio.client.R

val Activity.fab: FloatingActionButton
    get() = findViewById(R.id.fab)

val Activity.image: ImageView
    get() = findViewById(R.id.image)
