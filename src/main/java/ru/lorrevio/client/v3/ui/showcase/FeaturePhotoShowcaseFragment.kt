/*
 * Shows a horizontal strip of photos and a spinner of paid variants, and switches between loading,
 * content, error, dialog and upload-request states from an integer the view model publishes. The
 * presenter fills the screen through populatePhotos and populateProducts; photo clicks and spinner
 * choices are written into the view model, whose LiveData then calls markPhotoSelected and
 * selectProduct. All view lookups go through rootView, so it must be inflated before any observer
 * or populate call runs, which onCreateView ensures. The dialog field holds the one dialog on
 * screen, and every state switch cancels it first.
 */
package ru.lorrevio.client.v3.ui.showcase

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.Spinner

import kotlin.jvm.JvmStatic

import ru.lorrevio.client.R
import ru.lorrevio.client.ui.widget.holo.ButtonHolo
import ru.lorrevio.client.util.LogHelper
import ru.lorrevio.client.util.MambaNavigationUtils
import ru.lorrevio.client.util.MambaUiUtils
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.FeaturedPhotosShowcase
import ru.lorrevio.client.v2.view.support.content.Costable
import ru.lorrevio.client.v2.view.support.content.VariantSpinnerAdapter
import ru.lorrevio.client.v2.view.support.view.PhotolineItem
import ru.lorrevio.client.v3.mvp.showcase.model.FeaturePhotoShowcaseViewModel
import ru.lorrevio.client.v3.mvp.showcase.presenter.IFeaturePhotoShowcaseViewPresenter
import ru.lorrevio.client.v3.mvp.showcase.view.IFeaturePhotoShowcaseView
import ru.lorrevio.client.v3.support.ui.MvpSupportV2Fragment

class FeaturePhotoShowcaseFragment : MvpSupportV2Fragment<IFeaturePhotoShowcaseViewPresenter>(), IFeaturePhotoShowcaseView {

    /**
     * Root layout reference
     */
    lateinit var rootView: View

    /**
     * Factory and logic delegate
     */
    private val viewModelDelegate: FeaturePhotoShowcaseViewModel by lazy {
        // Resolved on first access, which happens in observeViewModel or later in a click or
        // selection listener.
        extractViewModel(FeaturePhotoShowcaseViewModel::class.java, false)
    }

    /**
     * Currently shown dialog
     */
    private var dialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_v2_feature_photo, container, false)

        applyRefAttrSpinnerIconDrawable(rootView)

        // The retry button sits inside the error page, so it can only be tapped after showError
        // has made that page visible.
        rootView.findViewById<ButtonHolo>(R.id.error_retry_button).setOnClickListener {
            presenter.onRetry()
        }

        // Content is shown first so the screen has a defined state before any view state arrives;
        // the observers registered next may replace it right away if the LiveData already holds a
        // value.
        showContent()
        observeViewModel()

        return rootView
    }

    /**
     * Навешиваем колоринг на иконку спинера тарифа
     */
    private fun applyRefAttrSpinnerIconDrawable(rootView: View) {
        // Both !! throw if the fragment is detached or the drawable is missing; mutate() gives
        // this view its own drawable state, so the tint does not spread to other users of the same
        // resource.
        ContextCompat.getDrawable(activity!!, R.drawable.ic_photo_library_white_24dp)!!
            .let { originDrawable ->
                DrawableCompat.wrap(originDrawable).mutate()
            }.apply {
                DrawableCompat.setTint(this, ContextCompat.getColor(activity!!, R.color.MambaBlackTransparent60))
            }.also { drawable ->
                rootView.findViewById<ImageView>(R.id.icon_spinner).setImageDrawable(drawable)
            }
    }

    /**
     * Subscribe to view model changes
     */
    private fun observeViewModel() {
        viewModel.getViewState().observe(this, Observer { handleViewState(it) })
        // Null is mapped to -1, which markPhotoSelected and selectProduct both treat as nothing to
        // apply.
        viewModel.getSelectedPhoto().observe(this, Observer { markPhotoSelected(it ?: -1) })
        viewModel.getSelectedProduct().observe(this, Observer { selectProduct(it ?: -1)})
    }

    /**
     * Handle viewmodel view state state changing and switch view to
     * accordance state.
     */
    private fun handleViewState(readinessType: Int?) {
        // There is no else branch, so a value not listed here (or null) leaves the layout and any
        // open dialog as they are.
        when (readinessType) {
            // Активити не в Idle state'е
            -2, 0 -> {
                LogHelper.v(TAG, "Show loading state as result")
                showLoading()
            }

            // Пустой ответ от сервиса
            3 -> {
                LogHelper.v(TAG, "Show empty data as result")
                showIncognitoWarning()
            }

            // Данные прогружены успешно
            2, 1 -> {
                LogHelper.v(TAG, "Show idle state as result")
                showContent()
            }

            // Ошибка при получении данных
            -1 -> {
                LogHelper.v(TAG, "Show error state as result")
                showError()
            }

            // Профиль не загружен
            4 -> {
                LogHelper.v(TAG, "Profile not fot found")
                showProfileWarning()
            }

            // Требуется главное фото
            5 -> {
                LogHelper.v(TAG, "Main photo required")
                requestPhotoUpload()
            }
        }
    }

    /**
     * Показ состояния лоадинга. Скрываем отображение всех вьюх
     */
    internal fun showLoading() {
        // Each state switch cancels the open dialog first, so a dialog from an earlier state never
        // stays over the new one.
        dismissDialog()

        rootView.findViewById<LinearLayout>(R.id.page_progress).visibility = View.VISIBLE
        rootView.findViewById<LinearLayout>(R.id.page_error).visibility = View.GONE
        rootView.findViewById<HorizontalScrollView>(R.id.photos_scroll_root).visibility = View.GONE
        rootView.findViewById<LinearLayout>(R.id.spinner_root).visibility = View.GONE
    }

    /**
     * Метод, отображающий контент фрагмента. Скрывает показ состояние лоадинга
     * и показ ошибки загрузки данных
     */
    internal fun showContent() {
        dismissDialog()

        rootView.findViewById<LinearLayout>(R.id.page_progress).visibility = View.GONE
        rootView.findViewById<LinearLayout>(R.id.page_error).visibility = View.GONE
        rootView.findViewById<HorizontalScrollView>(R.id.photos_scroll_root).visibility = View.VISIBLE
        rootView.findViewById<LinearLayout>(R.id.spinner_root).visibility = View.VISIBLE
    }

    /**
     * Отображение ошибки загрузки данных, скрываем все остальные состояния
     */
    internal fun showError() {
        dismissDialog()

        rootView.findViewById<LinearLayout>(R.id.page_progress).visibility = View.GONE
        rootView.findViewById<LinearLayout>(R.id.page_error).visibility = View.VISIBLE
        rootView.findViewById<HorizontalScrollView>(R.id.photos_scroll_root).visibility = View.GONE
        rootView.findViewById<LinearLayout>(R.id.spinner_root).visibility = View.GONE
    }

    /**
     * Reset any visibility state of layout
     */
    private fun resetLayoutState() {
        // Hides all four regions, leaving a blank page behind a dialog or during the upload
        // request.
        dismissDialog()

        rootView.findViewById<LinearLayout>(R.id.page_progress).visibility = View.GONE
        rootView.findViewById<LinearLayout>(R.id.page_error).visibility = View.GONE
        rootView.findViewById<HorizontalScrollView>(R.id.photos_scroll_root).visibility = View.GONE
        rootView.findViewById<LinearLayout>(R.id.spinner_root).visibility = View.GONE
    }

    /**
     * Show incognito warning popup to user as result of empty data
     */
    private fun showIncognitoWarning() {
        resetLayoutState()
        dismissDialog()

        // The dialog is stored so the next state change can cancel it; because it is not
        // cancelable, the user must pick a button: OK asks the presenter to turn off incognito and
        // Cancel closes the host activity.
        dialog = AlertDialog.Builder(activity!!)
                .setTitle(R.string.feature_incognito_warning_dialog_title)
                .setMessage(R.string.feature_incognito_warning_dialog_description)
                .setPositiveButton(R.string.feature_incognito_warning_dialog_button_OK,
                        DialogInterface.OnClickListener { _, _ ->
                            presenter.onDisableIncognito()
                        })
                .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { _, _ ->
                    activity?.finish()
                })
                .setCancelable(false)
                .show()
    }

    /**
     * Show warning popup about not found profile
     */
    private fun showProfileWarning() {
        resetLayoutState()
        dismissDialog()

        // The only way out is the single button, which closes the host activity.
        dialog = AlertDialog.Builder(activity!!)
                .setTitle(R.string.market_buy_coins_error)
                .setMessage(R.string.feature_profile_warning_dialog_description)
                .setNegativeButton(R.string.ok, DialogInterface.OnClickListener { _, _ ->
                    activity?.finish()
                })
                .setCancelable(false)
                .show()
    }

    /**
     * Request to upload photo
     */
    private fun requestPhotoUpload() {
        resetLayoutState()

        // The page stays fully hidden here; what happens next is up to the presenter.
        presenter.onPhotoUploadRequest()
    }

    /**
     * Dismiss current dialog, if it is created
     */
    private fun dismissDialog() {
        // Clearing the field makes a second call do nothing.
        dialog?.cancel()
        dialog = null
    }

    override fun populateProducts(products: List<FeaturedPhotosShowcase.Product>?) {
        // No products for show
        if (products == null || products.isEmpty()) {
            return
        }

        // Convert products to costable instances
        val variants = ArrayList<Costable>().also {
            // Order is kept, so a spinner position equals the index of the product in this list.
            products.forEach { product -> it.add(Costable(product.amount, product.price)) }
        }

        rootView.findViewById<Spinner>(R.id.txt_counts_spinner).apply {
            // A new adapter is set on every call, replacing any earlier list.
            adapter = FeaturePhotoVariantSpinnerAdapter(activity!!, R.layout.textified_list_item, variants)
        }

        // Focus listener
        rootView.findViewById<Spinner>(R.id.txt_counts_spinner).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                // Both colors are read from theme attributes on each focus change: accent when
                // focused, refIconPrimaryColor otherwise.
                val colorDefaultState = MambaUiUtils.getAttributeColor(activity, R.attr.refIconPrimaryColor)
                val colorFocusState = MambaUiUtils.getAttributeColor(activity, R.attr.colorAccent)

                rootView.findViewById<ImageView>(R.id.icon_spinner).setColorFilter(if(hasFocus) colorFocusState else colorDefaultState, PorterDuff.Mode.SRC_ATOP)
            }
        }

        // Selection listener
        rootView.findViewById<Spinner>(R.id.txt_counts_spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {
                // With nothing selected the view model falls back to position 0.
                viewModel.setSelectedProduct(0)
            }

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // The view model's selected-product LiveData feeds this position back into
                // selectProduct.
                viewModel.setSelectedProduct(position)
            }
        }
    }

    override fun populatePhotos(photos: List<FeaturedPhotosShowcase.Photo>?) {
        // No photos for show
        if (photos == null || photos.isEmpty()) {
            return
        }

        // Clearing first makes a repeated call replace the strip instead of adding to it.
        rootView.findViewById<LinearLayout>(R.id.photos_container).removeAllViews()

        // Add designed spacer
        rootView.findViewById<LinearLayout>(R.id.photos_container).addView(createSpacerView())


        // Each photo's container position is index + 1 because of the spacer; for example, the
        // photo at index 2 is child 3.
        photos.forEachIndexed { index, photo ->
            val photoLineItem = PhotolineItem(activity).apply {
                setPhoto(photo.url)
                // Inside apply, this is the PhotolineItem, so the click handler can compare every
                // child against the tapped item.
                setOnClickListener {
                    viewModel.setSelectedPhoto(index)

                    // Select only the clicked item, skipping the spacer at index 0
                    val container = this@FeaturePhotoShowcaseFragment.rootView.findViewById<LinearLayout>(R.id.photos_container)
                    // The identity check leaves exactly one item selected and clears all the
                    // others.
                    for (i in 1 until container.childCount) {
                        (this@FeaturePhotoShowcaseFragment.rootView.findViewById<LinearLayout>(R.id.photos_container).getChildAt(i) as PhotolineItem).let { item ->
                            item.isSelected = item === this
                        }
                    }
                }
            }

            rootView.findViewById<LinearLayout>(R.id.photos_container).addView(photoLineItem)
        }
    }

    override fun showCoinsShowcase() {
        activity?.let {
            // Does nothing when the fragment has no activity.
            MambaNavigationUtils.openCoinsShowcase(it, 10, false)
        }
    }

    /**
     * Stylize photo as selected
     */
    private fun markPhotoSelected(index: Int) {
        // Negative index means no selected photo
        if (index < 0) {
            return
        }

        // Shift index by one for the spacer at the start of the container
        val containerLayoutIndex = index + 1

        // Индекс вне контейнера
        if (containerLayoutIndex >= rootView.findViewById<LinearLayout>(R.id.photos_container).childCount) {
            return
        }

        // Cast current child view as PhotolineItem instance
        val photoLineItem = rootView.findViewById<LinearLayout>(R.id.photos_container).getChildAt(containerLayoutIndex) as PhotolineItem
        // Only sets the flag; other items are not cleared here, unlike in the click handler in
        // populatePhotos.
        photoLineItem.isSelected = true
    }

    /**
     * Делаем выделение значения тарифа в спиннере
     */
    private fun selectProduct(index: Int) {
        // Requested wrong value
        if (index < 0) {
            return
        }

        // Moving the spinner from code can fire onItemSelected, which writes the same position
        // back to the view model.
        rootView.findViewById<Spinner>(R.id.txt_counts_spinner).setSelection(index)
    }

    private fun createSpacerView(): Space {
        return Space(activity).apply {
            // The spacer's minimum width keeps the first photo away from the screen edge.
            minimumWidth = this@FeaturePhotoShowcaseFragment.resources.getDimensionPixelSize(R.dimen.screen_edge_padding_material_small)
        }
    }

    /**
     * Satisfies the base class's viewModel with the lazily resolved instance.
     */
    override val viewModel: FeaturePhotoShowcaseViewModel
        get() = viewModelDelegate

    /**
     * Custom adapter for variant spinner item text
     */
    private inner class FeaturePhotoVariantSpinnerAdapter(
            context: Context,
            resource: Int,
            variants: ArrayList<Costable>
    ) : VariantSpinnerAdapter(context, resource, variants) {

        /**
         * Format spinner item text content
         */
        override fun createSpinnerText(amount: Int, cost: Int): String {
            // Only costs 1, 3 and 5 get a suffix; any other cost gets an empty one, which leaves a
            // trailing space after the prefix.
            val suffix = when (cost) {
                1 -> getString(R.string.spinner_photoline_hint_end_1)
                3 -> getString(R.string.spinner_photoline_hint_end_2)
                5 -> getString(R.string.spinner_photoline_hint_end_3)
                else -> ""
            }
            // The amount and cost are passed as strings into the format resource; for example,
            // amount 10 and cost 3 fill it with "10" and "3", and the second suffix is appended.
            val prefix = getString(R.string.spinner_feature_photo_hint, amount.toString(), cost.toString())


            return "$prefix $suffix"
        }
    }

    companion object {


        private const val bundleKeyData = "out_bundle_key_data"

        @JvmStatic
        val OUT_BUNDLE_KEY_DATA: String
            get() = bundleKeyData

        @JvmStatic
        fun newInstance() = FeaturePhotoShowcaseFragment()
    }
}
