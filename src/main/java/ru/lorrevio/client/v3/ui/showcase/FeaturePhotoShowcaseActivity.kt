/*
 * Shows a feature-photo showcase inside a collapsing layout with a fixed background image, a
 * transparent toolbar and a floating action button, and hosts one showcase fragment. Button clicks
 * go to the presenter, while view-state integers from the view model decide whether the button is
 * visible. The nested Screen passes the theme in the intent, and the screen finishes on toolbar
 * navigation, on a successful reject result, or when closeView is called.
 */
package ru.lorrevio.client.v3.ui.showcase

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.annotation.StyleRes

import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.activity_v2_feature_photo_showcase.*

import ru.lorrevio.client.R
import ru.lorrevio.client.v2.navigation.ActivityScreen
import ru.lorrevio.client.v2.view.reject.RejectContentActivity
import ru.lorrevio.client.v2.view.support.utility.WindowUtility
import ru.lorrevio.client.v3.mvp.showcase.model.FeaturePhotoShowcaseViewModel
import ru.lorrevio.client.v3.mvp.showcase.presenter.IFeaturePhotoShowcaseScreenPresenter
import ru.lorrevio.client.v3.mvp.showcase.view.IFeaturePhotoShowcaseScreen
import ru.lorrevio.client.v3.ui.common.BaseCollapsingActivity

class FeaturePhotoShowcaseActivity : BaseCollapsingActivity<IFeaturePhotoShowcaseScreenPresenter>(), IFeaturePhotoShowcaseScreen {

    /**
     * Created lazily on first access, so the view model is resolved when observeViewModel first
     * reads it.
     */
    override val viewModel : FeaturePhotoShowcaseViewModel by lazy { extractViewModel(FeaturePhotoShowcaseViewModel::class.java) }

    companion object {
        private const val TAG = "FeaturePhotoShowcaseActivity"
        /**
         * Extra key under which Screen stores the theme style, read back by setTheme.
         */
        private val themeResIdKey = "${TAG}_theme_res_id"
        private val showcaseTag = "${TAG}_showcase"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupView must run first because it sets the content view that the toolbar, views and
        // FAB references rely on.
        setupView()
        initToolbar()
        initViews()
        observeViewModel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK from RejectContentActivity closes this screen too; other results keep it open.
        if (requestCode == RejectContentActivity.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                finish()
            }
        }

    }

    private fun observeViewModel() {
        viewModel.getViewState().observe(this, Observer<Int> {state ->  updateFabVisibility(state)})
    }

    private fun initViews() {
        loadBackgroundImage()

        setTitle(getString(R.string.title_activity_feature_photos))
        fab.setImageResource(R.drawable.purse_white_out_purse)

        // On recreation the fragment manager restores the tagged fragment, so a new one is added
        // only when none exists, avoiding duplicates.
        if (supportFragmentManager.findFragmentByTag(showcaseTag) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.scrollable_content, FeaturePhotoShowcaseFragment.newInstance(), showcaseTag).commit()
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        // Fully transparent, so the background image shows through.
        toolbar?.setBackgroundColor(0x00000000)
        toolbar?.setNavigationOnClickListener { _ -> finish() }
    }

    private fun setupView() {
        setContentView(R.layout.activity_v2_feature_photo_showcase)

        WindowUtility.adjustWindowAttributes(this, R.dimen.dialog_medium_height, true)
        fab.setOnClickListener { _ -> presenter.onFabButtonClicked() }
        loadBackgroundImage()
    }

    private fun loadBackgroundImage() {
        val imageResId = getImageResId()
        // Negative ids mean no image, and loading is skipped.
        if (imageResId > -1) {
            Glide.with(this)
                    .load(imageResId)
                    .into(image)
        }
    }

    private fun updateFabVisibility(integer: Int?) {
        // States -2, -1, 0, 3, 4 and 5 hide the FAB, while 1 and 2 show it; null or any other
        // value leaves it unchanged.
        when (integer) {
            -2, 0, -1, 3, 4, 5 -> fab.hide()
            2 -> fab.show()
            1 -> fab.show()
        }
    }

    override fun setTheme(@StyleRes resid: Int) {
        // The passed resid is ignored: the theme from the intent extra wins, falling back to the
        // orange feature-photo style.
        super.setTheme(intent.getIntExtra(themeResIdKey, R.style.Mamba_FeaturePhoto_Orange))
    }

    override fun closeView(resultIntent: Intent, success: Boolean) {
        setResult(if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED, resultIntent)
        finish()
    }

    @DrawableRes
    private fun getImageResId(): Int {
        return R.drawable.voting_02
    }

    class Screen(@StyleRes private val themeResId: Int) : ActivityScreen() {
        override fun getActivityClass(): Class<out Activity> {
            return FeaturePhotoShowcaseActivity::class.java
        }

        override fun prepareIntent(intent: Intent) {
            intent.putExtra(themeResIdKey, themeResId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
    }
}
