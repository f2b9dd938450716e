/*
 * Shows why a piece of the user's content or the account was rejected or blocked, and lets the
 * user correct it where possible. The fragment holds only the widgets; its mediator is built from
 * the content type that newInstance stores in the arguments, and it decides the state and calls
 * setState, the show/hide methods and the reload. Button, footer-link and GDPR-widget clicks go
 * straight to the mediator. Most setters write only to visible widgets, so a state's texts must be
 * applied before widgets are hidden, and an optional listener receives loading and close events.
 */
package ru.lorrevio.client.v2.view.reject;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.gdpr.GdprRejectWidget;
import ru.lorrevio.client.v2.view.support.view.material.MaterialEditText;

/**
 * @see ru.lorrevio.client.v2.view.mediators.FragmentMediator
 */
public class RejectContentFragment extends BaseFragment<RejectContentFragmentMediator> {

    /**
     * Log tag for this fragment's verbose and warning messages.
     */
    public static final String TAG = "RejectContentFragment";

    /**
     * Argument key under which newInstance stores the content type that createMediator reads back
     * to build the mediator.
     */
    public final static String in_bundleKey_rejectContentType = "in_bundleKey_rejectContentType";

    // Fragment State
    private int state;

    // Member Widgets
    private TextView description;
    /**
     * Contains both the footer text and the footer link, so hiding it hides both; state 5 hides
     * only the footer text inside it.
     */
    private ViewGroup footerLayout;
    private TextView footer;
    private TextView footerLink;
    private ListView reasonsList;
    /**
     * Text entry used by the greeting and name states; getEntryText reads it only while it is
     * visible.
     */
    private MaterialEditText entryField;
    private Button button;
    /**
     * Created in onViewCreated; enables submit while the entry field holds any text and disables
     * it when the field is emptied.
     */
    private TextWatcher textWatcher;
    /**
     * Installed only by the name state; it rejects any inserted chunk that contains a character
     * other than a letter or whitespace.
     */
    private InputFilter lettersFilter;
    private GdprRejectWidget gdprWidget;

    // Member Data
    OnRejectContentFragmentListener listener;
    /**
     * Created once in onCreate and attached to each newly inflated list view; setReasons replaces
     * its items.
     */
    private ClickDisabledListAdapter adapter;
    /**
     * Reset to empty in onCreateView and afterwards replaced only by non-null values passed to
     * setProfileName.
     */
    private String profileName = null;

    /**
     * Button text colour while submit is enabled, read from the theme's colorAccent in initColors.
     */
    @ColorInt
    private int accentColor;
    /**
     * Button text colour while submit is disabled.
     */
    @ColorInt
    private int disabledColor;

    /**
     * Puts the content type into the arguments; createMediator reads that argument, so instances
     * must be built through this method.
     */
    public static RejectContentFragment newInstance(final int contentType) {
        RejectContentFragment fragment = new RejectContentFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(in_bundleKey_rejectContentType, contentType);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The mediator uses this value both as its first state and as the type sent with its form and
     * profile requests.
     */
    @Override
    protected RejectContentFragmentMediator createMediator() {
        final int contendType = getArguments().getInt(in_bundleKey_rejectContentType);
        return new RejectContentFragmentMediator(contendType);
    }

    /**
     * The mediator fetches the listener through getListener for each event, so it may still be
     * null when no listener was set.
     */
    void setListener(final OnRejectContentFragmentListener listener) {
        this.listener = listener;
    }

    OnRejectContentFragmentListener getListener() {
        return listener;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment instance is not kept across configuration changes.
        setRetainInstance(false);

        // The colours must be ready before onCreateView, which calls setSubmitEnabled.
        initColors();

        // The adapter holds this context only through a weak reference.
        adapter = new ClickDisabledListAdapter(getActivity().getBaseContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Initialize fields
        state = -1;
        profileName = "";

        // Inflate layout
        View view = inflater.inflate(R.layout.fragment_v2_reject_content, container, false);

        // Initialize widgets
        description = (TextView) view.findViewById(R.id.reject_content_description);
        footerLayout = (ViewGroup) view.findViewById(R.id.reject_content_footer_layout);
        footer = (TextView) view.findViewById(R.id.reject_content_footer);
        footerLink = (TextView) view.findViewById(R.id.reject_content_footer_link);
        reasonsList = (ListView) view.findViewById(R.id.reject_content_reasons_list);
        entryField = (MaterialEditText) view.findViewById(R.id.reject_content_entry);
        button = (Button) view.findViewById(R.id.reject_content_button);
        gdprWidget = (GdprRejectWidget) view.findViewById(R.id.gdpr_reject_widjet);

        // Sets the icon shown in the entry field.
        entryField.setIcon(R.drawable.ic_person_white_24dp);

        // Setup listeners
        footerLink.setOnClickListener(mMediator);
        reasonsList.setAdapter(adapter);
        button.setOnClickListener(mMediator);

        // Initialize view state
        setSubmitEnabled(false);

        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup entry field
        textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Checks the field's current text: any non-empty text enables submit, and empty
                // text disables it.
                if (!TextUtils.isEmpty(entryField.getText().toString())) {
                    setSubmitEnabled(true);
                } else {
                    setSubmitEnabled(false);
                }
            }
        };
        lettersFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; ++i) {
                    char currentChar = source.charAt(i);
                    if (!Character.isLetter(currentChar) && !Character.isWhitespace(currentChar)) {
                        return "";
                    }
                }
                return null;
            }
        };
        // Only the watcher is attached here; setState installs the letters filter later for the
        // name state.
        entryField.addTextChangedListener(textWatcher);

        // The mediator receives the GDPR widget's agree and disagree clicks.
        gdprWidget.setRejectClickListener(mMediator);
    }

    /**
     * Returns null when the entry field is hidden, and the mediator's updateField then refuses the
     * update instead of posting the form.
     */
    @Nullable
    protected String getEntryText() {
        String result = null;
        if (entryField.getVisibility() == View.VISIBLE) {
            result = entryField.getText().toString();
        }
        return result;
    }

    /**
     * Opens the URL held in a string resource with an ACTION_VIEW intent, so an app outside this
     * one handles it.
     */
    protected void openWebScreen(@StringRes final int urlStringResId) {
        Intent webIntent = new Intent(Intent.ACTION_VIEW);
        webIntent.setData(Uri.parse(getString(urlStringResId)));
        startActivity(webIntent);
    }

    /**
     * Hides the whole footer together with the entry field; a state with a footer but no entry
     * must call showFooterWidget afterwards.
     */
    protected void hideEntryWidgets() {
        footerLayout.setVisibility(View.GONE);
        entryField.setVisibility(View.GONE);
    }

    protected void hideButtonWidget() {
        button.setVisibility(View.GONE);
    }

    protected void hideFooterWidget() {
        footerLayout.setVisibility(View.GONE);
    }

    protected void showEntryWidgets() {
        entryField.setVisibility(View.VISIBLE);
    }

    protected void showFooterWidget() {
        footerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Applies a state only when it differs from the current one.
     */
    protected void setState(final int newState) {
        setState(newState, false);
    }

    /**
     * When forceSet is false, repeating the current state only logs. Otherwise the matching case
     * writes the texts and the reason list, and the state is stored even when the value is
     * unknown. Because most setters skip hidden widgets, text aimed at a hidden widget is lost
     * until a later forced call.
     */
    protected void setState(final int newState, final boolean forceSet) {
        if (!forceSet && state == newState) {
            LogHelper.v(TAG, "State has not changed");
            return;
        }
        switch(newState) {

            // Photo rejected
            case 0:
                setTitle(R.string.reject_content_photo_title);
                setDescription(R.string.reject_content_photo_description);
                setHint(R.string.reject_content_photo_suggestion);
                setButtonText(R.string.reject_content_photo_button_label);
                setReasons(
                        R.string.reject_content_reason_photo_first,
                        R.string.reject_content_reason_photo_second,
                        R.string.reject_content_reason_photo_third,
                        R.string.reject_content_reason_photo_fourth,
                        R.string.reject_content_reason_photo_fifth);
                // The photo state has no entry field to trigger the text watcher, so it enables
                // submit directly.
                setSubmitEnabled(true);
                break;

            // Greeting rejected
            case 1:
                setTitle(R.string.reject_content_greeting_title);
                setDescription(R.string.reject_content_greeting_description);
                setHint(R.string.reject_content_greeting_suggestion);
                setButtonText(R.string.button_change);
                setReasons(
                        R.string.reject_content_reason_sixth,
                        R.string.reject_content_reason_first,
                        R.string.reject_content_reason_second,
                        R.string.reject_content_reason_fourth,
                        R.string.reject_content_reason_fifth);
                break;

            // Name rejected
            case 2:
                setTitle(R.string.reject_content_personal_title);
                setDescription(R.string.reject_content_personal_description_noname);
                setHint(R.string.reject_content_personal_suggestion);
                setButtonText(R.string.button_change);
                setReasons(
                        R.string.reject_content_reason_first,
                        R.string.reject_content_reason_second,
                        R.string.reject_content_reason_third,
                        R.string.reject_content_reason_fourth,
                        R.string.reject_content_reason_fifth);
                setFooterText(R.string.status_support_message);
                // Limits the name entry to letters and whitespace; the filter stays on the field
                // after this call.
                setEntryFilters();
                break;

            // Ignored
            case 3:
                setTitle(R.string.reject_content_ignored_title);
                setDescription(R.string.reject_content_ignored_description);
                break;

            // Profile rejected
            case 4:
                setTitle(R.string.reject_content_profile_title);
                setDescription(R.string.reject_content_profile_description);
                setReasons(
                        R.string.reject_content_reason_first,
                        R.string.reject_content_reason_second,
                        R.string.reject_content_reason_photo_first,
                        R.string.reject_content_reason_photo_third,
                        R.string.reject_content_reason_seventh,
                        R.string.reject_content_reason_eighth);
                setFooterText(R.string.status_support_message_extended);
                break;

            // IP blocked
            case 5:
                setTitle(R.string.reject_content_ipblock_title);
                setDescription(R.string.reject_content_ipblock_description);
                // Hides only the footer text and keeps the link visible; the mediator opens the
                // terms page when the link is clicked in this state.
                footer.setVisibility(View.GONE);
                setFooterLinkText(R.string.reject_content_ipblock_link);
                break;

            // Alien profile
            case 6:
                setTitle(R.string.reject_content_alien_profile_title);
                setDescription(R.string.reject_content_alien_profile_description);
                break;

            // Profile deleted
            case 7:
                setTitle(R.string.reject_content_alien_profile_title);
                setDescription(R.string.reject_content_profile_deleted_description);
                break;

            // The state field is still updated below, so an unknown value becomes the current
            // state.
            default:
                LogHelper.w(TAG, "View is in an unknown state! This should not occur!");
                break;
        }
        state = newState;
        LogHelper.v(TAG, "Current state has been set to " + newState);
    }

    /**
     * A null name leaves the previous one in place.
     */
    protected void setProfileName(@Nullable final String profileName) {
        if (profileName != null) {
            this.profileName = profileName;
        }
    }

    /**
     * Joins the GDPR delete title and description with a newline; the mediator sends this text
     * when withdrawing consent.
     */
    String getGdprDeleteText() {
        return getString(R.string.gdpr_anketa_delete_title) + "\n" + getString(R.string.gdpr_anketa_delete_description);
    }

    /**
     * The title is set on the host activity, not on a view in this layout.
     */
    private void setTitle(final @StringRes int titleStringResId) {
        getActivity().setTitle(titleStringResId);
    }

    private void setDescription(final @StringRes int descriptionStringResId) {
        setDescriptionFormatted(descriptionStringResId, null);
    }

    /**
     * When fillString is given, it is substituted into the resource string; for example, a
     * resource "Hello, %s" with "Ann" gives "Hello, Ann". Nothing is written while the description
     * is hidden.
     */
    private void setDescriptionFormatted(final @StringRes int descriptionStringResId, @Nullable final String fillString) {
        if (description.getVisibility() == View.VISIBLE) {
            // Do fill
            if (fillString != null) {
                String formatted = String.format(getResources().getString(descriptionStringResId), fillString);
                description.setText(formatted);
            }
            // No fill
            else {
                description.setText(descriptionStringResId);
            }
        }
    }

    private void setHint(final @StringRes int hintStringResId) {
        entryField.setHint(hintStringResId);
    }

    private void setFooterText(final @StringRes int footerStringResId) {
        // Text is written only to a visible footer.
        if (footer.getVisibility() == View.VISIBLE) {
            footer.setText(footerStringResId);
        }
    }

    private void setFooterLinkText(final @StringRes int footerLinkStringResId) {
        if (footerLink.getVisibility() == View.VISIBLE) {
            footerLink.setText(footerLinkStringResId);
        }
    }

    /**
     * Changes the enabled flag and the text colour together, and only for a visible button, so a
     * hidden button keeps its previous look.
     */
    private void setSubmitEnabled(final boolean enabled) {
        if (button.getVisibility() == View.VISIBLE) {
            int color = enabled ? accentColor : disabledColor;
            button.setEnabled(enabled);
            button.setTextColor(color);
        }
    }

    private void setButtonText(final @StringRes int buttonStringResId) {
        if (button.getVisibility() == View.VISIBLE) {
            button.setText(buttonStringResId);
        }
    }

    /**
     * Replaces any filters already on the field with the single letters filter.
     */
    private void setEntryFilters() {
        entryField.setFilters(new InputFilter[] { lettersFilter });
    }

    /**
     * Makes the list visible and swaps in the given reasons; nothing in this class hides the list
     * again.
     */
    private void setReasons(final @StringRes int... reasonsIdArray) {
        reasonsList.setVisibility(View.VISIBLE);
        adapter.clearItems();
        adapter.addReasons(reasonsIdArray);
    }

    /**
     * Retrieves data from server with updates current view state.
     * */
    void requestReload() {
        // The mediator chooses between a profile reload and a form reload according to its state.
        mMediator.reloadData();
    }

    /**
     * Fills the GDPR widget from the termination date and shows it; called when the mediator's
     * GDPR status request succeeds.
     */
    void showGdprDescription(final Date dateOfTermination) {
        gdprWidget.initGdprDescription(dateOfTermination);
        gdprWidget.setVisibility(View.VISIBLE);
    }

    /**
     * The accent colour comes from a theme attribute, and the disabled colour comes from a fixed
     * colour resource.
     */
    private void initColors() {
        // colorAccent
        accentColor = MambaUiUtils.getAttributeColor(getActivity(), R.attr.colorAccent);
        disabledColor = getResources().getColor(R.color.text_disabled_dark);
    }

    /**
     * A WeakReference ListAdapter implementation which can add items and non-clickable
     * Looks like content of any {@link RejectContentFragment} reasons list
     * */
    final static class ClickDisabledListAdapter extends BaseAdapter {

        /**
         * Weak, so the adapter does not keep the context alive; once the context is cleared,
         * addReasons adds nothing and no new rows can be inflated.
         */
        private final WeakReference<Context> contextRef;
        private final List<String> items;

        public ClickDisabledListAdapter(final Context context) {
            contextRef = new WeakReference<>(context);
            // Capacity 6 matches the largest reason set, which the profile state uses.
            items = new ArrayList<>(6);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(final int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(final int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(final int i, View cv, final ViewGroup viewGroup) {
            // A row is inflated and given a ViewHolder only when no recycled view is passed in;
            // recycled rows reuse the holder stored in their tag.
            if (cv == null) {
                Context context = contextRef.get();
                if (context != null) {
                    cv = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.list_item_reject_content_text, viewGroup, false);
                }
                if (cv != null) {
                    ViewHolder holder = new ViewHolder();
                    holder.reasonText = (TextView) cv.findViewById(R.id.list_item_reject_content_reason);
                    cv.setTag(holder);
                }
            }

            final ViewHolder holder = (ViewHolder) cv.getTag();
            holder.reasonText.setText(items.get(i));

            return cv;
        }

        @Override
        public boolean isEnabled(int position) {
            // Every row reports disabled, so reasons act as plain text and ignore taps.
            return false;
        }

        /**
         * Resolves each resource id to its string while the context is still alive, then notifies
         * the list once for the whole batch.
         */
        private void addReasons(final int[] reasonsIdArray) {
            Context context;
            for (int i = 0; i < reasonsIdArray.length; ++i) {
                context = contextRef.get();
                if (context != null) {
                    items.add(context.getResources().getString(reasonsIdArray[i]));
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Does not notify; setReasons calls addReasons right after, and its notification covers
         * both changes.
         */
        private void clearItems() {
            items.clear();
        }

        static class ViewHolder {
            TextView reasonText;

            private ViewHolder() {
            }
        }
    }

    /**
     * Events for the host: loading start and stop around server requests, and close when the
     * screen has finished.
     */
    interface OnRejectContentFragmentListener {

        void onStartLoading();

        void onStopLoading();

        void onViewClosed();
    }
}
