/*
 * Binds a photo card in the encounters deck. bind stores the PhotoCardItem, loads its large square
 * photo through Glide and sets the feature label from the owner's gender. onShow later wires the
 * action buttons and the feature-rating toggle. The item's isReady flag is cleared at bind and set
 * again by either Glide callback, which also swaps the progress bar for the buttons and overlays.
 * onDrag fades the like or dislike stamp in and the controls out as the card is swiped. onShow
 * dereferences the stored item, so bind with a PhotoCardItem must run first.
 */
package ru.lorrevio.client.v2.view.adapters.encounters.holder

import android.content.Context
import android.support.annotation.LayoutRes
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.transition.ChangeBounds
import android.support.transition.TransitionManager
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import ru.lorrevio.client.R
import ru.lorrevio.client.model.Gender
import ru.lorrevio.client.v2.view.adapters.encounters.item.ICardItem
import ru.lorrevio.client.v2.view.adapters.encounters.item.PhotoCardItem
import ru.lorrevio.client.v2.view.support.utility.ImageTransform

class PhotoCardViewHolder(
        rootView: View,
        recommendedWidth: Int,
        recommendedHeight: Int
) : CardViewHolder(rootView, recommendedWidth, recommendedHeight) {

    /**
     * Null until bind receives a PhotoCardItem; the Glide callbacks and onShow read it with !!, so
     * they rely on bind having set it.
     */
    private var cardItem: PhotoCardItem? = null
    /**
     * Whether the feature rating shows its expanded constraints. It starts collapsed, so the first
     * tap expands it, and only the click listener set in onShow flips it.
     */
    private var expanded: Boolean = false

    override fun bind(cardItem: ICardItem) {
        // Any other ICardItem is ignored, and the holder keeps whatever it showed before.
        if (cardItem !is PhotoCardItem) return
        this.cardItem = cardItem

        // The card is marked not ready until Glide reports a result for the new image.
        this.cardItem!!.isReady = false


        val photo = this.cardItem!!.photo

        // The root layout is shown for feature-liked photos and hidden for all others.
        if (photo.isFeatureLiked) showRootLayout()
        else mRootView.findViewById<ConstraintLayout>(R.id.constraint_root).visibility = View.GONE

        val imageView = mRootView.findViewById<ImageView>(R.id.card_image)
        // This keeps the image no wider than the width the deck recommended when the holder was
        // built.
        imageView.maxWidth = mRecommendedWidth

        val requestManager = Glide.with(mContext)
        requestManager.load(photo.photoUrls.squareLarge)
                .listener(object : RequestListener<String, GlideDrawable> {
                    override fun onResourceReady(resource: GlideDrawable,
                                                 model: String,
                                                 target: Target<GlideDrawable>,
                                                 isFromMemoryCache: Boolean,
                                                 isFirstResource: Boolean): Boolean {

                        // This runs on success and on failure alike, so the controls appear and
                        // the card becomes ready even when the photo fails to load. Returning
                        // false lets Glide go on to set the resource on the target itself.
                        showControls()
                        this@PhotoCardViewHolder.cardItem!!.isReady = true
                        return false
                    }

                    override fun onException(e: Exception?,
                                             model: String,
                                             target: Target<GlideDrawable>,
                                             isFirstResource: Boolean): Boolean {
                        showControls()
                        this@PhotoCardViewHolder.cardItem!!.isReady = true
                        return false
                    }

                })
                .bitmapTransform(ImageTransform.create(mContext, ImageTransform.CENTER_CROP))
                .into(mRootView.findViewById<ImageView>(R.id.card_image))

        val txtFeature = mRootView.findViewById<TextView>(R.id.txt_feature)
        txtFeature.text = "ebat kakay dlinnaya hueta"

        // The holder may be reused, so any listeners left from a previous card are cleared here.
        // The buttons stay inert until onShow attaches them.
        mRootView.findViewById<ImageButton>(R.id.back).setOnClickListener(null)
        mRootView.findViewById<ImageButton>(R.id.nope).setOnClickListener(null)
        mRootView.findViewById<ImageButton>(R.id.like).setOnClickListener(null)
        mRootView.findViewById<ImageButton>(R.id.write).setOnClickListener(null)
        mRootView.findViewById<LinearLayout>(R.id.buttons_container).setOnClickListener(null)

        val photoOwner = photo.photoOwnerProfile

        // MALE gets the male label. Every other gender value falls through to the female label.
        if (photoOwner.gender == Gender.MALE) {
            val txtFeatureText = mRootView.context.resources.getString(R.string.feature_label_male)
            mRootView.findViewById<TextView>(R.id.txt_feature).text = txtFeatureText
        } else {
            val txtFeatureText = mRootView.context.resources.getString(R.string.feature_label_female)
            mRootView.findViewById<TextView>(R.id.txt_feature).text = txtFeatureText
        }
    }

    private fun showRootLayout() {
        val rootLayout = mRootView.findViewById<ConstraintLayout>(R.id.constraint_root)
        rootLayout.visibility = View.VISIBLE
    }

    /**
     * The sign picks the stamp and the magnitude drives the fades. For example, -0.4 gives dislike
     * alpha 0.4 and like alpha 0, while the buttons and feature rating drop to alpha 0.6.
     */
    fun onDrag(dragProgressPercent: Float) {


        if (dragProgressPercent < 0) {
            mRootView.findViewById<ImageView>(R.id.status_like).alpha = 0f
            mRootView.findViewById<ImageView>(R.id.status_dislike).alpha = Math.abs(dragProgressPercent)
        } else if (dragProgressPercent > 0) {
            mRootView.findViewById<ImageView>(R.id.status_like).alpha = Math.abs(dragProgressPercent)
            mRootView.findViewById<ImageView>(R.id.status_dislike).alpha = 0f
        } else {
            mRootView.findViewById<ImageView>(R.id.status_like).alpha = 0f
            mRootView.findViewById<ImageView>(R.id.status_dislike).alpha = 0f
        }

        // The controls fade out as the card moves away from the centre and are fully opaque at 0.
        mRootView.findViewById<LinearLayout>(R.id.buttons_container).alpha = 1 - Math.abs(dragProgressPercent)

        mRootView.findViewById<ConstraintLayout>(R.id.constraint_root).alpha = 1 - Math.abs(dragProgressPercent)
    }

    fun onShow(buttonClicked: View.OnClickListener) {

        // The first card has nothing to go back to. Its back button gets no listener and is dimmed
        // to half alpha.
        if (cardItem!!.isFirstInList) {
            mRootView.findViewById<ImageButton>(R.id.back).setOnClickListener(null)
            mRootView.findViewById<ImageButton>(R.id.back).alpha = 0.5f
        } else {
            mRootView.findViewById<ImageButton>(R.id.back).setOnClickListener(buttonClicked)
            mRootView.findViewById<ImageButton>(R.id.back).alpha = 1f
        }

        // All three action buttons share the caller's listener, which tells them apart by the
        // clicked View.
        mRootView.findViewById<ImageButton>(R.id.nope).setOnClickListener(buttonClicked)
        mRootView.findViewById<ImageButton>(R.id.like).setOnClickListener(buttonClicked)
        mRootView.findViewById<ImageButton>(R.id.write).setOnClickListener(buttonClicked)

        // Tapping the feature rating toggles between its collapsed and expanded constraints
        mRootView.findViewById<ConstraintLayout>(R.id.constraint_root)
                .setOnClickListener {

                    // Collapsing restores the light circle background and expanding uses the dark
                    // one, so the background always matches the constraints that were applied.
                    if (expanded) {
                        applyConstraintSet(mRootView.findViewById<ConstraintLayout>(R.id.constraint_root).context, mRootView.findViewById(R.id.constraint_root), R.layout.constraint_feature_rating_collapsed)
                        mRootView.findViewById<ConstraintLayout>(R.id.constraint_root).setBackgroundResource(R.drawable.feature_circle)
                    } else {
                        applyConstraintSet(mRootView.findViewById<ConstraintLayout>(R.id.constraint_root).context, mRootView.findViewById(R.id.constraint_root), R.layout.constraint_feature_rating_expand)
                        mRootView.findViewById<ConstraintLayout>(R.id.constraint_root).setBackgroundResource(R.drawable.feature_circle_dark)
                    }

                    expanded = !expanded
                }
    }

    /**
     * Called from both Glide callbacks. It hides the progress bar and reveals the buttons and the
     * top and bottom overlays.
     */
    private fun showControls() {
        mRootView.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        mRootView.findViewById<LinearLayout>(R.id.buttons_container).visibility = View.VISIBLE

        mRootView.findViewById<View>(R.id.top_overlay).visibility = View.VISIBLE
        mRootView.findViewById<View>(R.id.bottom_overlay).visibility = View.VISIBLE

    }

    // Applies the constraints of layoutId to layout with an overshooting bounds transition
    internal fun applyConstraintSet(context: Context, layout: ConstraintLayout, @LayoutRes layoutId: Int) {
        val constraintSet = ConstraintSet()
        // clone copies the constraints of the children in the given layout resource. applyTo then
        // sets them on the views in layout that have matching ids.
        constraintSet.clone(context, layoutId)
        constraintSet.applyTo(layout)

        val transition = ChangeBounds()
        // With OvershootInterpolator the moving views pass their final bounds slightly before
        // settling.
        transition.interpolator = OvershootInterpolator()
        TransitionManager.beginDelayedTransition(layout, transition)
    }


}
