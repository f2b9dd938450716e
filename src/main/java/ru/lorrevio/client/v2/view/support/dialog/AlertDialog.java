/*
 * Shows a configurable dialog fragment. A Builder collects text, images, list items, button
 * labels, colours and listeners into ControllerParams, and build() copies them into the Controller
 * of a new AlertDialog. When the view is created, createContentView inflates one layout per type
 * and fills it from the Controller. It also wires both buttons, which attach a Payload to the
 * clicked view as its tag, call the matching listener and then dismiss the dialog. Plain values
 * survive recreation through the saved-state Bundle, while the ListenerHolder is parked in a
 * static map keyed by the fragment's hash code and taken back out in onCreate.
 */
package ru.lorrevio.client.v2.view.support.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.support.utility.ImageTransform;
import ru.lorrevio.client.v2.view.support.view.FixedTextItem;

/**
 * The fragment instance is retained across configuration changes (see onCreate), so its Controller
 * and listeners stay in memory while the activity is recreated.
 */
public class AlertDialog extends DialogFragment {

    /**
     * Source-only annotation that lets lint check that an int passed as a dialog type is one of
     * the listed constants.
     */
    @IntDef({TYPE_TEXT, TYPE_TEXT_ENTRY, TYPE_LIST_RADIO_CHOICE, TYPE_LIST_MULTI_CHOICE, TYPE_LIST_IMMUTABLE, TYPE_BLOCKING, TYPE_IMAGE, TYPE_IMAGE_WITH_VERT_STACK_BTNS, TYPE_TEXT_VERT_STACK_BTNS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_TEXT_ENTRY = 1;
    public static final int TYPE_LIST_RADIO_CHOICE = 2;
    public static final int TYPE_LIST_MULTI_CHOICE = 3;
    public static final int TYPE_LIST_IMMUTABLE = 4;

    public static final int TYPE_BLOCKING = 5;
    public static final int TYPE_IMAGE = 6;

    /**
     * Shows two circle-cropped images loaded from URLs, with a spannable description whose links
     * can be tapped.
     */
    public static final int TYPE_ROUND_IMAGE = 7;

    public static final int TYPE_IMAGE_WITH_VERT_STACK_BTNS = 8;
    public static final int TYPE_TEXT_VERT_STACK_BTNS = 9;

    /**
     * Returned by getCheckedItemIndex when the items group is null or is not a RadioGroup.
     */
    public static final int NO_CHECKED_ITEM = -1;
    /**
     * Each radio button's id is this base plus the item's index, so getCheckedItemIndex recovers
     * the index by subtraction; the third item gets id 1002 and maps back to index 2.
     */
    protected static final int RADION_BUTTON_BASE_ID = 1000;

    /**
     * Built from the runtime class, so subclasses log under their own simple name.
     */
    @NonNull
    protected final String TAG = getClass().getSimpleName();

    /**
     * Holds every value the view is built from; Builder.build() fills it, and onCreate replaces it
     * with a restored one when there is saved state.
     */
    @NonNull
    protected Controller mController;

    /**
     * Set only for the list types; getCheckedItemIndex reads the radio selection from it.
     */
    @Nullable
    protected ViewGroup mItemsGroup;

    /**
     * Key of this dialog's ListenerHolder in listenerHolders. It is set to hashCode() on creation
     * and on each save, or to the saved id when restored, and clear() removes the entry under it.
     */
    private int instanceId;

    // Listeners can't be put into a Bundle, so they are kept here by dialog instance id across recreation
    private static Map<Integer, ListenerHolder> listenerHolders = new HashMap<>();

    /**
     * These view references are reassigned on every createContentView call, and which of them are
     * set depends on the dialog type.
     */
    protected TextView mTitleView;

    protected TextView mDescriptionView;
    protected EditText mDescriptionEntryView;
    protected Button mLeftButton;
    protected Button mRightButton;
    protected ViewGroup mContainerView;

    protected ImageView mImage;
    protected ImageView mImageMine;

    /**
     * Marks a button label colour as unset so that DEFAULT_COLOR is used instead; as a colour int,
     * -1 is opaque white (0xFFFFFFFF), so passing that exact colour also yields the default.
     */
    protected static final int NO_COLOR = -1;

    /**
     * Static and shared by every instance; they are reloaded from resources in each onCreate, so
     * they hold real colours only after a dialog has been created.
     */
    protected static int DEFAULT_COLOR;
    protected static int DISABLED_COLOR;

    /**
     * The framework also calls this no-argument constructor when it recreates the fragment, and
     * onCreate then swaps in a Controller restored from saved state.
     */
    public AlertDialog() {
        LogHelper.i(TAG, "AlertDialog constructed");
        mController = new Controller();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object, with its Controller and listeners, alive when the activity
        // is recreated for a configuration change.
        setRetainInstance(true);

        // Resources are read here because getResources() needs the fragment to be attached to an
        // activity.
        int IDdefault = R.color.AlertDialogLabelColor;
        DEFAULT_COLOR = getResources().getColor(IDdefault);

        int IDdisabled = R.color.text_disabled_dark;
        DISABLED_COLOR = getResources().getColor(IDdisabled);

        // Saved state means the framework rebuilt this fragment. The saved id finds the
        // ListenerHolder stored by onSaveInstanceState, and restoreFromBundle rebuilds the rest of
        // the Controller.
        if (savedInstanceState != null) {
            instanceId = savedInstanceState.getInt(BUNDLE_KEY_DIALOG_INSTANCE_ID);
            mController = Controller.restoreFromBundle(instanceId, savedInstanceState);
        } else {
            // A new dialog keys itself by its hash code; onSaveInstanceState computes the same
            // value again before storing it.
            instanceId = hashCode();
        }
    }

    /**
     * Replaces the dialog's content with a newly inflated view so the layouts can follow the new
     * configuration. Every view is rebuilt from the Controller, so the radio confirm button starts
     * disabled again and the entry field shows the stored description.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup view = (ViewGroup) getDialog().findViewById(android.R.id.content);
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        rebuildView(layoutInflater, view);
    }

    private void rebuildView(LayoutInflater inflater, ViewGroup container) {
        // removeAllViewsInLayout clears the children without requesting a layout pass; the addView
        // that follows requests one.
        container.removeAllViewsInLayout();
        container.addView(createContentView(inflater, container));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Must be called before the dialog's content is set, which the framework does after
        // onCreateView returns, because window features cannot be requested once content exists.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps dismiss the dialog only when the Builder allows it; ControllerParams
        // defaults this to true.
        getDialog().setCanceledOnTouchOutside(mController.mIsDismissibleOnTouchOutside);

        return createContentView(inflater, container);
    }

    /**
     * Called from onCreateView and again from rebuildView on each configuration change. It
     * inflates the layout for the current type and fills its type-specific views, then sets the
     * title and the two buttons that every layout shares.
     */
    private View createContentView(LayoutInflater inflater, ViewGroup container) {
        View alertView = null;
        switch (mController.mType) {
            case TYPE_TEXT:
                alertView = inflater.inflate(R.layout.v2_dialog_alert_gravity_right, container, false);

                mDescriptionView = (TextView) alertView.findViewById(R.id.description);
                mDescriptionView.setText(mController.mDescription);
                break;
            case TYPE_TEXT_VERT_STACK_BTNS:
                alertView = inflater.inflate(R.layout.v2_dialog_alert_vert_btns, container, false);

                mDescriptionView = (TextView) alertView.findViewById(R.id.description);
                mDescriptionView.setText(mController.mDescription);
                break;
            case TYPE_TEXT_ENTRY:
                alertView = inflater.inflate(R.layout.v2_dialog_alert_edit_gravity_right, container, false);

                mDescriptionEntryView = (EditText) alertView.findViewById(R.id.description_entry);
                mDescriptionEntryView.setText(mController.mDescription);
                mDescriptionEntryView.setHint(mController.mDescriptionHint);
                // Puts the cursor after any prefilled text, for example at 5 for "Hello"; this is
                // skipped when the description is null or empty.
                if (!TextUtils.isEmpty(mController.mDescription)) {
                    mDescriptionEntryView.setSelection(mController.mDescription.length());
                }

                // With no argument, the Handler binds to the calling thread's looper, which here
                // is the main thread.
                Handler handler = new Handler();
                // Focus and the soft keyboard are deferred by 100 ms so that they happen after the
                // view has been attached to the shown dialog window.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mDescriptionEntryView != null) {
                            mDescriptionEntryView.requestFocus();

                            MambaUiUtils.showSoftKeyboardDialog(mDescriptionEntryView);
                        }
                    }
                }, 100);
                break;
            // All three list types share one layout. The container is emptied first so that the
            // generated items group is its only child.
            case TYPE_LIST_RADIO_CHOICE:
            case TYPE_LIST_MULTI_CHOICE:
            case TYPE_LIST_IMMUTABLE:
                alertView = inflater.inflate(R.layout.v2_dialog_alert_list, container, false);

                mItemsGroup = createListItemsGroup();
                mContainerView = (ViewGroup) alertView.findViewById(R.id.container);
                mContainerView.removeAllViews();
                mContainerView.addView(mItemsGroup);
                break;
            case TYPE_BLOCKING:
                alertView = inflater.inflate(R.layout.v2_dialog_blocked, container, false);
                mDescriptionView = (TextView) alertView.findViewById(R.id.description);
                mDescriptionView.setText(mController.mDescription);
                break;
            // Both URLs are loaded with a circle-crop transform, and only the first image gets the
            // click listener from setImgUrl. The text comes from the Spannable overload of
            // setDescription, and LinkMovementMethod makes the clickable spans in it respond to
            // taps.
            case TYPE_ROUND_IMAGE:
                alertView = inflater.inflate(R.layout.v2_dialog_match, container, false);
                mImage = (ImageView) alertView.findViewById(R.id.image_alien);
                mImageMine = (ImageView) alertView.findViewById(R.id.image_mine);
                Glide.with(this).load(mController.mImageUrl).bitmapTransform(ImageTransform.create(getActivity(), ImageTransform.CIRCLE_CROP)).into(mImage);
                Glide.with(this).load(mController.mImageUrlMine).bitmapTransform(ImageTransform.create(getActivity(), ImageTransform.CIRCLE_CROP)).into(mImageMine);
                mImage.setOnClickListener(mController.mListenerHolder.imageListener);
                mDescriptionView = (TextView) alertView.findViewById(R.id.description);
                mDescriptionView.setText(mController.descriptionSpannable);
                mDescriptionView.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            // Both image types show the drawable given to setImageRes, with the plain string
            // description below it.
            case TYPE_IMAGE:
                alertView = inflater.inflate(R.layout.v2_dialog_alert_image, container, false);
                mImage = (ImageView) alertView.findViewById(R.id.image);
                mImage.setImageResource(mController.mImageRes);
                mDescriptionView = (TextView) alertView.findViewById(R.id.description);
                mDescriptionView.setText(mController.mDescription);
                break;
            case TYPE_IMAGE_WITH_VERT_STACK_BTNS:
                alertView = inflater.inflate(R.layout.v2_dialog_alert_image_vert_btns, container, false);
                mImage = (ImageView) alertView.findViewById(R.id.image);
                mImage.setImageResource(mController.mImageRes);
                mDescriptionView = (TextView) alertView.findViewById(R.id.description);
                mDescriptionView.setText(mController.mDescription);
                break;
        }

        // Every layout is searched for these three views. The title may be absent, which the null
        // check allows, but the two buttons must exist.
        mTitleView = (TextView) alertView.findViewById(R.id.title);
        mLeftButton = (Button) alertView.findViewById(R.id.left_button);
        mRightButton = (Button) alertView.findViewById(R.id.right_button);

        if (mTitleView != null) {
            // A null or empty title hides the view so that it takes no space.
            if (TextUtils.isEmpty(mController.mTitle)) {
                mTitleView.setVisibility(View.GONE);
            } else {
                mTitleView.setVisibility(View.VISIBLE);
                mTitleView.setText(mController.mTitle);
            }
        }

        // A null or empty label hides the button, which happens when the Builder never set one or
        // when a resource string could not be resolved.
        mLeftButton.setText(mController.mLeftButtonLabel);
        if (TextUtils.isEmpty(mController.mLeftButtonLabel)) {
            mLeftButton.setVisibility(View.GONE);
        }
        // The configured colour is used unless it equals NO_COLOR, in which case the shared
        // DEFAULT_COLOR applies.
        if (mController.mLeftButtonLabelColor != NO_COLOR) {
            mLeftButton.setTextColor(mController.mLeftButtonLabelColor);
        } else {
            mLeftButton.setTextColor(DEFAULT_COLOR);
        }
        // Builds a Payload, sets it as the clicked view's tag and calls the listener, which can
        // read it back with getTag(); for radio lists the Payload carries the checked index and
        // that item's text. Without a listener nothing is tagged. In every case the dialog is then
        // dismissed, which also fires the dismiss listener through onDismiss.
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Payload.Builder payload = new Payload.Builder(mController.mType);
                if (mController.mListenerHolder.leftButtonListener != null) {
                    if (mController.mType == TYPE_LIST_RADIO_CHOICE) {
                        // The button is enabled only after a radio item is checked, so the index
                        // points into mItems; checking the second item gives id 1001 and index 1.
                        int checkedItemIndex = getCheckedItemIndex();
                        payload.setIntValue(checkedItemIndex);
                        payload.setStringValue(mController.mItems.get(checkedItemIndex));
                    }
                    v.setTag(payload.build());
                    mController.mListenerHolder.leftButtonListener.onClick(v);
                }
                dismiss();
            }
        });

        // The radio choice confirm button stays disabled until an item is checked
        if (mController.mType == TYPE_LIST_RADIO_CHOICE) {
            mLeftButton.setEnabled(false);
            mLeftButton.setTextColor(DISABLED_COLOR);
        }

        mRightButton.setText(mController.mRightButtonLabel);
        if (TextUtils.isEmpty(mController.mRightButtonLabel)) {
            mRightButton.setVisibility(View.GONE);
        }
        if (mController.mRightButtonLabelColor != NO_COLOR) {
            mRightButton.setTextColor(mController.mRightButtonLabelColor);
        } else {
            mRightButton.setTextColor(DEFAULT_COLOR);
        }
        // Follows the same flow as the left button. For text entry, the Payload carries the
        // field's current text; for every other type it holds only the type, with intValue -1 and
        // stringValue null.
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Payload.Builder payload = new Payload.Builder(mController.mType);
                if (mController.mListenerHolder.rightButtonListener != null) {
                    if (mController.mType == TYPE_TEXT_ENTRY) {
                        payload.setStringValue(mDescriptionEntryView.getText().toString());
                    }
                    v.setTag(payload.build());
                    mController.mListenerHolder.rightButtonListener.onClick(v);
                }
                dismiss();
            }
        });

        return alertView;
    }

    /**
     * Drops focus and hides the soft keyboard opened for the text-entry type, so the keyboard does
     * not stay up while the dialog is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mDescriptionEntryView != null) {
            mDescriptionEntryView.clearFocus();
            MambaUiUtils.hideSoftKeyboard(getActivity(), mDescriptionEntryView.getWindowToken());
        }
    }

    /**
     * Cancellation, such as a back press or an allowed outside tap, is passed to the cancel
     * listener when one was set.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mController.mListenerHolder.cancelListener != null) {
            mController.mListenerHolder.cancelListener.onCancel(dialog);
        }
    }

    /**
     * Runs for every dismissal, including the dismiss() after a button click, and forwards it to
     * the dismiss listener when one was set.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mController.mListenerHolder.dismissListener != null) {
            mController.mListenerHolder.dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Stores the hash code as the instance id. The Controller then writes its values and registers
     * its ListenerHolder under that same id in the static map, where restore finds it; a repeated
     * save replaces the map entry under that id.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        instanceId = hashCode();
        outState.putInt(BUNDLE_KEY_DIALOG_INSTANCE_ID, instanceId);
        mController.saveToBundle(hashCode(), outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Removes this dialog's ListenerHolder from the static map, which otherwise keeps strong
     * references to its listeners; an entry already taken during restore is gone already.
     */
    public void clear() {
        listenerHolders.remove(instanceId);
    }

    /**
     * Keys under which the Controller values and the instance id are saved; renaming one stops
     * restore from finding values saved under the old key.
     */
    private static final String BUNDLE_KEY_TYPE = "bundle_key_type";
    private static final String BUNDLE_KEY_TITLE = "bundle_key_title";
    private static final String BUNDLE_KEY_DESCRIPTION = "bundle_key_description";
    private static final String BUNDLE_KEY_DESCRIPTION_HINT = "bundle_key_description_hint";
    private static final String BUNDLE_KEY_IMAGE_RES = "bundle_key_image_res";
    private static final String BUNDLE_KEY_IMAGE_URL = "bundle_key_image_url";
    private static final String BUNDLE_KEY_IMAGE_MINE_URL = "bundle_key_image_mine_url";
    private static final String BUNDLE_KEY_LEFT_BUTTON_LABEL = "bundle_key_left_button_label";
    private static final String BUNDLE_KEY_RIGHT_BUTTON_LABEL = "bundle_key_right_button_label";
    private static final String BUNDLE_KEY_LEFT_BUTTON_LABEL_COLOR = "bundle_key_left_button_label_color";
    private static final String BUNDLE_KEY_RIGHT_BUTTON_LABEL_COLOR = "bundle_key_right_button_label_color";
    private static final String BUNDLE_KEY_IS_DISSMISSABLE_ON_TOUCH_OUTSIDE = "bundle_key_is_dismissible_on_touch_outside";
    private static final String BUNDLE_KEY_DIALOG_INSTANCE_ID = "bundle_key_dialog_instance_id";
    private static final String BUNDLE_KEY_ITEMS = "bundle_key_items";

    /**
     * The settings a dialog is drawn from. Builder.build() and restoreFromBundle both fill it
     * through ControllerParams.applyTo.
     */
    public static class Controller {

        @Type
        protected int mType;

        protected String mTitle;
        protected String mDescription;
        protected String mDescriptionHint;

        @DrawableRes
        protected int mImageRes;

        protected String mImageUrl;
        protected String mImageUrlMine;

        protected String mLeftButtonLabel;
        protected String mRightButtonLabel;

        @ColorInt
        protected int mLeftButtonLabelColor = NO_COLOR;

        @ColorInt
        protected int mRightButtonLabelColor = NO_COLOR;

        /**
         * Not written to the Bundle; it travels through the static listenerHolders map instead.
         */
        protected ListenerHolder mListenerHolder;

        protected boolean mIsDismissibleOnTouchOutside;

        protected ArrayList<String> mItems;

        /**
         * Read only by the TYPE_ROUND_IMAGE case of createContentView.
         */
        private Spannable descriptionSpannable;

        protected Controller() {

        }

        /**
         * Writes the plain values into the Bundle and also registers the ListenerHolder under id.
         * The caller passes the same id that it stores under BUNDLE_KEY_DIALOG_INSTANCE_ID.
         */
        private Bundle saveToBundle(int id, @NonNull Bundle bundle) {
            bundle.putInt(BUNDLE_KEY_TYPE, mType);
            bundle.putString(BUNDLE_KEY_TITLE, mTitle);
            bundle.putString(BUNDLE_KEY_DESCRIPTION, mDescription);
            bundle.putString(BUNDLE_KEY_DESCRIPTION_HINT, mDescriptionHint);

            bundle.putInt(BUNDLE_KEY_IMAGE_RES, mImageRes);
            bundle.putString(BUNDLE_KEY_IMAGE_URL, mImageUrl);
            bundle.putString(BUNDLE_KEY_IMAGE_MINE_URL, mImageUrlMine);

            bundle.putString(BUNDLE_KEY_LEFT_BUTTON_LABEL, mLeftButtonLabel);
            bundle.putString(BUNDLE_KEY_RIGHT_BUTTON_LABEL, mRightButtonLabel);

            bundle.putInt(BUNDLE_KEY_LEFT_BUTTON_LABEL_COLOR, mLeftButtonLabelColor);
            bundle.putInt(BUNDLE_KEY_RIGHT_BUTTON_LABEL_COLOR, mRightButtonLabelColor);
            bundle.putBoolean(BUNDLE_KEY_IS_DISSMISSABLE_ON_TOUCH_OUTSIDE, mIsDismissibleOnTouchOutside);
            bundle.putStringArrayList(BUNDLE_KEY_ITEMS, mItems);
            registerListenerHolder(id);
            return bundle;
        }

        /**
         * The listener holder is taken from the static map and removed from it, so each saved
         * entry is used at most once. If nothing was registered under the id, the restored
         * controller gets an empty holder. All other values go through ControllerParams, so
         * missing keys fall back to the Bundle defaults (0, null, false).
         */
        private static Controller restoreFromBundle(int id, @NonNull Bundle savedInstanceState) {
            int type = savedInstanceState.getInt(BUNDLE_KEY_TYPE);

            ControllerParams params = new ControllerParams(type);

            params.mTitle = savedInstanceState.getString(BUNDLE_KEY_TITLE);
            params.mDescription = savedInstanceState.getString(BUNDLE_KEY_DESCRIPTION);
            params.mDescriptionHint = savedInstanceState.getString(BUNDLE_KEY_DESCRIPTION_HINT);

            params.mImageRes = savedInstanceState.getInt(BUNDLE_KEY_IMAGE_RES);
            params.mImageUrl = savedInstanceState.getString(BUNDLE_KEY_IMAGE_URL);
            params.mImageUrlMine = savedInstanceState.getString(BUNDLE_KEY_IMAGE_MINE_URL);

            params.mLeftButtonLabel = savedInstanceState.getString(BUNDLE_KEY_LEFT_BUTTON_LABEL);
            params.mRightButtonLabel = savedInstanceState.getString(BUNDLE_KEY_RIGHT_BUTTON_LABEL);

            params.mLeftButtonLabelColor = savedInstanceState.getInt(BUNDLE_KEY_LEFT_BUTTON_LABEL_COLOR);
            params.mRightButtonLabelColor = savedInstanceState.getInt(BUNDLE_KEY_RIGHT_BUTTON_LABEL_COLOR);
            params.mIsDismissibleOnTouchOutside = savedInstanceState.getBoolean(BUNDLE_KEY_IS_DISSMISSABLE_ON_TOUCH_OUTSIDE);
            params.mItems = savedInstanceState.getStringArrayList(BUNDLE_KEY_ITEMS);

            ListenerHolder holder = takeListenerHolder(id);
            if (holder != null) {
                params.mListenerHolder = holder;
            }

            Controller controller = new Controller();
            params.applyTo(controller);
            return controller;
        }

        /**
         * Replaces any holder already stored under the same id.
         */
        private void registerListenerHolder(int id) {
            listenerHolders.put(id, mListenerHolder);
        }

        /**
         * Returns null when nothing is stored under the id, for example after a process restart,
         * because the static map then starts empty.
         */
        @Nullable
        private static ListenerHolder takeListenerHolder(int id) {
            ListenerHolder holder = listenerHolders.get(id);
            listenerHolders.remove(id);
            return holder;
        }

        /**
         * Mutable staging copy of the Controller's fields, filled by the Builder or by
         * restoreFromBundle before applyTo copies it over. The constructor sets the defaults: an
         * empty ListenerHolder, dismissal on outside touch enabled, and an empty item list.
         */
        public static class ControllerParams {

            /**
             * Fixed when the params are created, so a Builder cannot change the type afterwards.
             */
            protected final int mType;
            protected String mTitle;

            protected String mDescription;
            protected String mDescriptionHint;

            @DrawableRes
            protected int mImageRes;

            protected String mImageUrl;
            protected String mImageUrlMine;

            protected String mLeftButtonLabel;
            protected String mRightButtonLabel;

            @ColorInt
            protected int mLeftButtonLabelColor = NO_COLOR;

            @ColorInt
            protected int mRightButtonLabelColor = NO_COLOR;

            protected ListenerHolder mListenerHolder;

            protected boolean mIsDismissibleOnTouchOutside;

            protected ArrayList<String> mItems;

            public Spannable mDescriptionSpannable;

            private ControllerParams(int type) {
                mType = type;
                mListenerHolder = new ListenerHolder();
                mIsDismissibleOnTouchOutside = true;
                mItems = new ArrayList<>();
            }

            /**
             * Copies field by field. The ListenerHolder and the items list are assigned by
             * reference, so later listener setters and setListItems calls, which change those
             * objects in place, still affect a dialog that has already been built.
             */
            private void applyTo(Controller controller) {
                controller.mType = mType;
                controller.mTitle = mTitle;
                controller.mDescription = mDescription;
                controller.mDescriptionHint = mDescriptionHint;

                controller.mImageRes = mImageRes;
                controller.mImageUrl = mImageUrl;
                controller.mImageUrlMine = mImageUrlMine;

                controller.mLeftButtonLabel = mLeftButtonLabel;
                controller.mRightButtonLabel = mRightButtonLabel;
                controller.mLeftButtonLabelColor = mLeftButtonLabelColor;
                controller.mRightButtonLabelColor = mRightButtonLabelColor;
                controller.mListenerHolder = mListenerHolder;
                controller.mIsDismissibleOnTouchOutside = mIsDismissibleOnTouchOutside;
                controller.descriptionSpannable = mDescriptionSpannable;
                controller.mItems = mItems;
            }
        }
    }

    /**
     * Groups the listeners that cannot go into a Bundle, so they can be stored as a single entry
     * in listenerHolders and survive recreation.
     */
    static class ListenerHolder {

        protected DialogInterface.OnDismissListener dismissListener;
        protected DialogInterface.OnCancelListener cancelListener;
        protected View.OnClickListener leftButtonListener;
        protected View.OnClickListener rightButtonListener;
        protected View.OnClickListener imageListener;

        private ListenerHolder() {
        }
    }

    /**
     * Builds the list content for the current type: a RadioGroup of buttons for radio choice, and
     * a vertical LinearLayout of FixedTextItem rows for the immutable list. For multi choice, and
     * for any other type, it returns null.
     */
    @Nullable
    private ViewGroup createListItemsGroup() {
        Context context = getActivity();
        final int paddingLeft = (int) context.getResources().getDimension(R.dimen.checkbox_padding_left);
        final int paddingTop = (int) context.getResources().getDimension(R.dimen.checkbox_padding_top);
        final int paddingRight = (int) context.getResources().getDimension(R.dimen.checkbox_padding_right);
        final int paddingBottom = (int) context.getResources().getDimension(R.dimen.checkbox_padding_bottom);

        ViewGroup group = null;
        switch (mController.mType) {
            case TYPE_LIST_RADIO_CHOICE:
                RadioGroup listRadioChoice = new RadioGroup(context);
                listRadioChoice.setOrientation(RadioGroup.VERTICAL);
                // The first check enables the confirm button and gives it its configured or
                // default colour; later checks repeat the same steps.
                listRadioChoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        int color = mController.mLeftButtonLabelColor != NO_COLOR ? mController.mLeftButtonLabelColor : DEFAULT_COLOR;

                        mLeftButton.setEnabled(true);
                        mLeftButton.setTextColor(color);
                    }
                });

                int itemsCount = mController.mItems.size();
                for (int i = 0; i < itemsCount; i++) {
                    RadioButton button = new RadioButton(context);
                    button.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    // Encodes the item's index in the view id, and getCheckedItemIndex decodes it.
                    button.setId(RADION_BUTTON_BASE_ID + i);
                    button.setText(mController.mItems.get(i));
                    // getDimension already returns pixels, so the size is applied in pixels;
                    // passing a scaled unit here would scale the size a second time.
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_subhead));
                    listRadioChoice.addView(button);
                }
                group = listRadioChoice;
                break;
            case TYPE_LIST_MULTI_CHOICE:
                break;
            case TYPE_LIST_IMMUTABLE:
                LinearLayout listLayout = new LinearLayout(context);
                listLayout.setOrientation(LinearLayout.VERTICAL);
                int count = mController.mItems.size();
                for (int i = 0; i < count; i++) {
                    FixedTextItem textView = new FixedTextItem(context);
                    textView.setText(mController.mItems.get(i));
                    listLayout.addView(textView);
                }
                group = listLayout;
                break;
        }
        return group;
    }

    /**
     * Maps the checked radio id back to an item index by subtracting RADION_BUTTON_BASE_ID; for a
     * null or non-radio group it returns NO_CHECKED_ITEM.
     */
    private int getCheckedItemIndex() {
        if (mItemsGroup != null && mItemsGroup instanceof RadioGroup) {
            return ((RadioGroup) mItemsGroup).getCheckedRadioButtonId() - RADION_BUTTON_BASE_ID;
        }
        return NO_CHECKED_ITEM;
    }

    /**
     * Collects settings into one ControllerParams. The Context is held weakly, and each
     * resource-id setter reads strings through it. Once the Context has been collected,
     * setTitle(int) keeps the current title, the description, hint and button setters store an
     * empty string, and setListItems leaves the items unchanged.
     */
    public static class Builder {

        private WeakReference<Context> contextRef;
        protected Controller.ControllerParams mControllerParams;

        public Builder(Context context, @Type int type) {
            super();
            contextRef = new WeakReference<>(context);
            mControllerParams = new Controller.ControllerParams(type);
        }

        public Builder setTitle(String title) {
            mControllerParams.mTitle = title;
            return this;
        }

        /**
         * A resource id of 0 is also ignored, leaving the title as it was.
         */
        public Builder setTitle(@StringRes int titleResId) {
            Context context = contextRef.get();
            if (context != null && titleResId != 0) {
                mControllerParams.mTitle = context.getString(titleResId);
            }
            return this;
        }

        public Builder setDescription(Spannable description) {
            mControllerParams.mDescriptionSpannable = description;
            return this;
        }

        public Builder setDescription(String description) {
            mControllerParams.mDescription = description;
            return this;
        }

        public Builder setImgUrl(String imageUrl, String imageUrlMine, @Nullable View.OnClickListener listener) {
            mControllerParams.mImageUrl = imageUrl;
            mControllerParams.mImageUrlMine = imageUrlMine;
            mControllerParams.mListenerHolder.imageListener = listener;
            return this;
        }

        public Builder setDescriptionHint(String descriptionHint) {
            mControllerParams.mDescriptionHint = descriptionHint;
            return this;
        }

        /**
         * A resource id of 0 or a missing Context stores an empty string, which shows as blank
         * text.
         */
        public Builder setDescription(@StringRes int descriptionResId) {
            Context context = contextRef.get();
            String description = "";
            if (context != null && descriptionResId != 0) {
                description = context.getString(descriptionResId);
            }
            return setDescription(description);
        }

        public Builder setDescriptionHint(@StringRes int descriptionHintResId) {
            Context context = contextRef.get();
            String descriptionHint = "";
            if (context != null && descriptionHintResId != 0) {
                descriptionHint = context.getString(descriptionHintResId);
            }
            return setDescriptionHint(descriptionHint);
        }

        /**
         * The short forms pass NO_COLOR, so the label uses DEFAULT_COLOR.
         */
        public Builder setLeftButton(String label, @Nullable View.OnClickListener listener) {
            return setLeftButton(label, listener, NO_COLOR);
        }

        public Builder setLeftButton(@StringRes int labelResId, @Nullable View.OnClickListener listener) {
            return setLeftButton(labelResId, listener, NO_COLOR);
        }

        public Builder setLeftButton(@StringRes int labelResId, @Nullable View.OnClickListener listener, @ColorInt int labelColor) {
            Context context = contextRef.get();
            String description = "";
            if (context != null && labelResId != 0) {
                description = context.getString(labelResId);
            }
            return setLeftButton(description, listener, labelColor);
        }

        /**
         * A null or empty label hides this button in the built dialog; if a listener is given, it
         * receives a Payload tag before the dialog is dismissed.
         */
        public Builder setLeftButton(String label, @Nullable View.OnClickListener listener, @ColorInt int labelColor) {
            mControllerParams.mLeftButtonLabel = label;
            mControllerParams.mListenerHolder.leftButtonListener = listener;
            mControllerParams.mLeftButtonLabelColor = labelColor;
            return this;
        }

        public Builder setRightButton(String label, @Nullable View.OnClickListener listener) {
            return setRightButton(label, listener, NO_COLOR);
        }

        public Builder setRightButton(@StringRes int labelResId, @Nullable View.OnClickListener listener) {
            return setRightButton(labelResId, listener, NO_COLOR);
        }

        public Builder setRightButton(@StringRes int labelResId, @Nullable View.OnClickListener listener, @ColorInt int labelColor) {
            Context context = contextRef.get();
            String description = "";
            if (context != null && labelResId != 0) {
                description = context.getString(labelResId);
            }
            return setRightButton(description, listener, labelColor);
        }

        public Builder setRightButton(String label, @Nullable View.OnClickListener listener, @ColorInt int labelColor) {
            mControllerParams.mRightButtonLabel = label;
            mControllerParams.mListenerHolder.rightButtonListener = listener;
            mControllerParams.mRightButtonLabelColor = labelColor;
            return this;
        }

        /**
         * Resolves each id in order. If the Context is gone, the list stays empty and setListItems
         * then changes nothing.
         */
        public Builder setListItems(@NonNull int[] itemResIds) {
            List<String> items = new ArrayList<>(itemResIds.length);
            Context context = contextRef.get();
            if (context != null) {
                for (int i = 0; i < itemResIds.length; i++) {
                    items.add(context.getString(itemResIds[i]));
                }
            }
            return setListItems(items);
        }

        /**
         * Replaces the current items with the given list's contents while keeping the same list
         * object, which a built Controller may share; does nothing once the Context is gone.
         */
        public Builder setListItems(@NonNull List<String> items) {
            Context context = contextRef.get();
            if (context != null) {
                mControllerParams.mItems.clear();
                mControllerParams.mItems.addAll(items);
            }
            return this;
        }

        /**
         * False keeps the dialog open when the user taps outside its window; back presses are not
         * affected by this flag.
         */
        public Builder setDissmissableOnTouchOutside(boolean isDismissible) {
            mControllerParams.mIsDismissibleOnTouchOutside = isDismissible;
            return this;
        }

        public Builder setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
            mControllerParams.mListenerHolder.dismissListener = listener;
            return this;
        }

        public Builder setOnCancelListener(@Nullable DialogInterface.OnCancelListener listener) {
            mControllerParams.mListenerHolder.cancelListener = listener;
            return this;
        }

        public Builder setImageRes(@DrawableRes int imageRes) {
            mControllerParams.mImageRes = imageRes;
            return this;
        }

        /**
         * Creates the fragment and copies the params into its Controller. Calling build() again on
         * the same Builder gives a second dialog that shares the ListenerHolder and the items
         * list.
         */
        public AlertDialog build() {
            AlertDialog alertDialog = new AlertDialog();
            mControllerParams.applyTo(alertDialog.mController);
            return alertDialog;
        }
    }

    /**
     * Immutable result set as the clicked button's tag before its listener runs; getType tells
     * which dialog type produced it.
     */
    public static class Payload {

        private final int type;
        private int intValue;
        private String stringValue;

        private Payload(Builder builder) {
            type = builder.type;
            intValue = builder.intValue;
            stringValue = builder.stringValue;
        }

        public int getType() {
            return type;
        }

        public int getIntValue() {
            return intValue;
        }

        public String getStringValue() {
            return stringValue;
        }

        public static class Builder {

            private final int type;
            /**
             * -1 means "no index"; only the radio confirm button sets a value.
             */
            private int intValue = -1;
            /**
             * Set only to the checked radio item's text or to the text-entry field's contents; it
             * stays null otherwise.
             */
            private String stringValue = null;

            public Builder(int type) {
                this.type = type;
            }

            public Builder setIntValue(int intValue) {
                this.intValue = intValue;
                return this;
            }

            public Builder setStringValue(String stringValue) {
                this.stringValue = stringValue;
                return this;
            }

            public Payload build() {
                return new Payload(this);
            }
        }
    }
}
