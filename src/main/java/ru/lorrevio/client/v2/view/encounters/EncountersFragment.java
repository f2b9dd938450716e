/*
 * Shows a swipeable stack of user cards and passes each swipe, click, scroll and empty-stack event
 * to EncountersFragmentMediator. The mediator in turn calls the protected methods here to switch
 * between the loading spinner, the card stack and the error page, and to open the like and dislike
 * prompts, the mutual-match dialog and the promo dialogs. Card clicks are switched off after every
 * click or auto swipe. They come back on when the next card enters or the screen resumes. Because
 * the instance is not retained, the embedded flag and featured photo live in a Memento that goes
 * through the saved-instance bundle.
 */
package ru.lorrevio.client.v2.view.encounters;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.Gender;
import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.model.api.IVotingMatch;
import ru.lorrevio.client.ui.DialogsManager;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.FeaturedPhotos;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.adapters.encounters.EncountersCardsAdapter;
import ru.lorrevio.client.v2.view.adapters.encounters.holder.CardViewHolder;
import ru.lorrevio.client.v2.view.adapters.encounters.holder.PhotoCardViewHolder;
import ru.lorrevio.client.v2.view.encounters.widget.EncountersSwipeView;
import ru.lorrevio.client.v2.view.feature.FeatureRatioFragment;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.rateapp.RateAppEvents;
import ru.lorrevio.client.v2.view.support.content.IEmbeddingHost;
import ru.lorrevio.client.v2.view.support.dialog.DialogButtonParameters;
import ru.lorrevio.client.v2.view.support.dialog.DialogManager;
import ru.lorrevio.client.v2.view.support.dialog.DialogUtility;

public class EncountersFragment extends BaseFragment<EncountersFragmentMediator>
        implements EncountersSwipeView.OnCardEventListener {
    public static final String TAG = "EncountersFragment";

    public final static int REQUEST_CODE = 10013;
    public final static String EVENT_ARG_SHOWCASE_PROMO = "encounters.args.featured.photos";

    public static final String EXTRA_THEME_ID = TAG + "_theme_res_id";
    /**
     * Argument key read only when the fragment is created fresh; after a restore the flag comes
     * from the saved memento instead.
     */
    public static final String EXTRA_IS_EMBEDDED = TAG + "_is_embedded";

    /**
     * Error codes accepted by showError; each one selects a message and which of the two buttons
     * is shown.
     */
    public final static int ENCOUNTERS_ERROR_UNKNOWN = 1;
    public final static int ENCOUNTERS_ERROR_EMPTY_RESULTS = 2;
    public final static int ENCOUNTERS_ERROR_LIMIT_EXCEED_BY_NON_VIP = 3;
    public final static int ENCOUNTERS_ERROR_LIMIT_EXCEED_BY_VIP = 4;

    /**
     * Source-only annotation that lets lint flag calls to showError with any int outside the four
     * codes; nothing checks the value at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ENCOUNTERS_ERROR_LIMIT_EXCEED_BY_VIP, ENCOUNTERS_ERROR_LIMIT_EXCEED_BY_NON_VIP, ENCOUNTERS_ERROR_EMPTY_RESULTS, ENCOUNTERS_ERROR_UNKNOWN})
    @interface ErrorType {}

    /**
     * Filled by ButterKnife in onCreateView and null before that, so the protected view methods
     * must not run before the view exists.
     */
    @BindView(R.id.page_error_v2) View mErrorView;
    @BindView(R.id.swipe_view) EncountersSwipeView mSwipeView;
    @BindView(com.yonja.love.R.id.progress)
    ProgressBar mProgress;

    @BindView(R.id.error_img) ImageView errorImg;
    @BindView(R.id.error_text) TextView errorText;
    @BindView(R.id.error_button) Button errorButton;
    @BindView(R.id.vip_button) Button vipButton;

    /**
     * Set by the first non-null setAdapter call and null until then, which the swipe callbacks
     * check for.
     */
    private EncountersCardsAdapter cardsAdapter;

    /**
     * Set only when the host activity implements IEmbeddingHost; otherwise it stays null.
     */
    private IEmbeddingHost embeddingHost;

    /**
     * Built in onCreate, either fresh or from the saved bundle, and written back in
     * onSaveInstanceState.
     */
    private Memento memento;

    public static EncountersFragment newInstance(Bundle args) {
        EncountersFragment fragment = new EncountersFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected EncountersFragmentMediator createMediator() {
        return new EncountersFragmentMediator();
    }

    /**
     * The memento is filled before super.onCreate, so it already holds the restored or argument
     * state when the base class setup runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // On recreation the saved bundle wins over the arguments, so the embedded flag keeps
            // the value it had when state was saved.
            memento = Memento.readFromBundle(savedInstanceState);
        } else {
            memento = new Memento();
            final Bundle fragmentBundle = getArguments();
            if (fragmentBundle != null) {
                // A missing key means the fragment is not embedded.
                memento.embedded = fragmentBundle.getBoolean(EXTRA_IS_EMBEDDED, false);
            }
        }

        super.onCreate(savedInstanceState);

        // The instance is not kept across configuration changes, which is why the memento state
        // goes through the saved bundle.
        setRetainInstance(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // isInstance is also false for a null activity, so a missing host and a non-host activity
        // both only log a warning.
        if (IEmbeddingHost.class.isInstance(activity)) {
            embeddingHost = (IEmbeddingHost) activity;
        } else {
            LogHelper.w(TAG, "Parent Activity is not an embedding host");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.fragment_v2_encounters, container, false);
        // Binding has to come before setFlingListener, since mSwipeView is null until ButterKnife
        // fills it.
        ButterKnife.bind(this, view);

        // Routes card entry, exit, scroll and empty-stack events from the swipe view back to the
        // callbacks of this class.
        mSwipeView.setFlingListener(this);

        return view;
    }

    /**
     * Clicks are switched off after each card click or auto swipe, so returning to the screen
     * turns them on again and lets a card be clicked once more.
     */
    @Override
    public void onResume() {
        super.onResume();

        // restore click listener
        setItemClickListenerEnabled(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        memento.writeToBundle(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs when a new card becomes the top card. Photo cards receive the mediator through onShow;
     * every card type gets clicks re-enabled.
     */
    @Override
    public void onCardEntered() {
        CardViewHolder cardHolder = getSelectedCardHolder();
        if (cardHolder == null) {
            return;
        }

        if (cardHolder instanceof PhotoCardViewHolder) {
            ((PhotoCardViewHolder) cardHolder).onShow(mMediator);
        }

        // re-enable card clicks for the new card
        setItemClickListenerEnabled(true);
    }

    /**
     * A left exit records a dislike before the adapter advances. Both steps are skipped together
     * if the mediator or adapter is missing, so neither step runs alone.
     */
    @Override
    public void onLeftCardExit(Object dataObject) {
        if (mMediator != null && cardsAdapter != null) {
            mMediator.dislikeItem(dataObject);
            cardsAdapter.moveNext();
        }
    }

    /**
     * Same as the left exit, but the mediator records a like.
     */
    @Override
    public void onRightCardExit(Object dataObject) {
        if (mMediator != null && cardsAdapter != null) {
            mMediator.likeItem(dataObject);
            cardsAdapter.moveNext();
        }
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        if (mMediator == null) {
            return;
        }
        mMediator.loadNextPhotosAfter(itemsInAdapter);
    }

    @Override
    public void onNoMoreCards() {
        if (mMediator == null) {
            return;
        }
        mMediator.onNoMoreCards();
    }

    /**
     * process is the drag progress reported by the swipe view. Only photo cards react to it, and
     * nothing happens when no card is selected.
     */
    @Override
    public void onScroll(float process) {
        CardViewHolder cardHolder = getSelectedCardHolder();
        if (cardHolder == null) {
            return;
        }

        if (cardHolder instanceof PhotoCardViewHolder) {
            ((PhotoCardViewHolder) cardHolder).onDrag(process);
        }
    }

    /**
     * Only the first non-null adapter is kept and attached to the swipe view; later calls ignore
     * their argument and refresh the adapter already held. Passing null drops the field, after
     * which the swipe callbacks do nothing until another adapter is attached.
     */
    protected void setAdapter(EncountersCardsAdapter adapter) {
        if (adapter == null) {
            cardsAdapter = null;
            return;
        }

        if (cardsAdapter == null) {
            cardsAdapter = adapter;
            mSwipeView.setAdapter(cardsAdapter);

            // The sizes come from the fragment's root view; if that view has not been laid out
            // yet, both measure as 0.
            if (getView() != null) {
                cardsAdapter.setRecommendedWidth(getView().getMeasuredWidth());
                cardsAdapter.setRecommendedHeight(getView().getMeasuredHeight());
            }
        } else {
            cardsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clicks are blocked while the card animates off, and onCardEntered turns them back on for the
     * next card.
     */
    protected void swipeRight() {
        setItemClickListenerEnabled(false);
        mSwipeView.autoSwipeRight();
    }

    protected void swipeLeft() {
        setItemClickListenerEnabled(false);
        mSwipeView.autoSwipeLeft();
    }

    /**
     * Needs an adapter already set through setAdapter, as there is no null check. It steps back
     * one card and redraws, so the card swiped before a cancelled prompt shows again.
     */
    protected void moveToPrevCard() {
        cardsAdapter.movePrev();
        updateCardsView();
    }

    /**
     * Each card view carries its holder as the view tag, and a selected view tagged with anything
     * else would fail the cast. Returns null when the stack shows no card.
     */
    private @Nullable CardViewHolder getSelectedCardHolder() {
        View view = mSwipeView.getSelectedView();
        if (view == null) {
            return null;
        }

        return ((CardViewHolder) view.getTag());
    }

    /**
     * Swaps the card stack for the error page. The swipe view's children are re-enabled first,
     * which undoes onLoading.
     */
    protected void showError(@ErrorType int type) {
        setSwipeViewEnabled(true);
        String errorMessage = "";

        mProgress.setVisibility(View.GONE);
        mSwipeView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        errorImg.setImageResource(R.drawable.ic_empty_serp);

        // Each case sets the visibility of both buttons, since an earlier call may have shown
        // either one. A code outside the four cases sets no message text and leaves the buttons as
        // they were.
        switch (type) {
            // Network failure: the retry button asks the mediator to reload.
            case ENCOUNTERS_ERROR_UNKNOWN:
                errorMessage = getString(R.string.network_error_text);
                errorButton.setVisibility(View.VISIBLE);
                vipButton.setVisibility(View.GONE);
                errorButton.setText(R.string.try_again);
                errorButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMediator.requestReload();
                    }
                });
                break;
            case ENCOUNTERS_ERROR_EMPTY_RESULTS:
                // the button leads to the encounters settings
                errorMessage = getString(R.string.encounters_error_303);
                errorButton.setVisibility(View.VISIBLE);
                errorButton.setText(R.string.encounters_error_settings_button);
                vipButton.setVisibility(View.GONE);
                errorButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMediator.openEncountersSettings();
                    }
                });

                break;

            // Limit reached without VIP: only the VIP button shows, and the mediator itself serves
            // as its click listener.
            case ENCOUNTERS_ERROR_LIMIT_EXCEED_BY_NON_VIP:
                errorMessage = getString(R.string.encounters_error_301);
                errorButton.setVisibility(View.GONE);
                vipButton.setVisibility(View.VISIBLE);
                vipButton.setOnClickListener(mMediator);

                break;

            // Limit reached with VIP: only the message is shown, with no button.
            case ENCOUNTERS_ERROR_LIMIT_EXCEED_BY_VIP:
                errorMessage = getString(R.string.encounters_error_302);
                errorButton.setVisibility(View.GONE);
                vipButton.setVisibility(View.GONE);
                break;
        }

        errorText.setText(errorMessage);
    }

    /**
     * Shows the spinner and disables every view inside the swipe view while data loads; the error
     * page and card visibility are left as they are.
     */
    protected void onLoading() {
        mProgress.setVisibility(View.VISIBLE);
        setSwipeViewEnabled(false);
    }

    /**
     * Reverse of onLoading.
     */
    protected void onIdle() {
        mProgress.setVisibility(View.GONE);
        setSwipeViewEnabled(true);
    }

    /**
     * Does nothing before an adapter is set. Otherwise the adapter's data change is followed by a
     * refresh of the swipe view, so the visible stack matches the data.
     */
    protected void updateCardsView() {
        if (cardsAdapter != null) {
            cardsAdapter.notifyDataSetChanged();
            mSwipeView.refreshView();
        }
    }

    /**
     * Reverse of showError: cards become visible, the error page is hidden, child views are
     * enabled and the spinner is gone.
     */
    protected void onShowCards() {
        mSwipeView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mSwipeView.refreshView();

        setSwipeViewEnabled(true);

        mProgress.setVisibility(View.GONE);
    }

    /**
     * swiped tells whether the card has already left the screen. If it has, cancel moves back to
     * that card; if it has not, confirm swipes it left first. Confirm always records a dislike
     * (false) for adapterPosition. Any gender other than MALE, null included, gets the female
     * wording.
     */
    protected void showDislikePromptDialog(final Gender gender, final int adapterPosition, final boolean swiped) {
        String message =
                (gender == Gender.MALE)
                        ? getString(R.string.encounters_swipe_left_dialog_message_male)
                        : getString(R.string.encounters_swipe_left_dialog_message_female);
        View.OnClickListener negativeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (swiped) {
                    // relocate to prev card
                    EncountersFragment.this.moveToPrevCard();
                }
            }
        };
        View.OnClickListener positiveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!swiped) {
                    // swipe card
                    EncountersFragment.this.swipeLeft();
                }

                // submit vote
                mMediator.submitVoteAt(adapterPosition, false);
            }
        };
        DialogUtility.showSwipePromptDialog(getActivity(),
                R.string.encounters_swipe_left_dialog_title,
                message,
                R.string.encounters_swipe_left_dialog_confirm_button,
                R.string.encounters_swipe_left_dialog_cancel_button,
                positiveClickListener,
                negativeClickListener
        );
    }

    /**
     * Mirror of the dislike prompt: confirm swipes right when the card is still shown and submits
     * a like (true) for adapterPosition, while cancel after a swipe moves back a card.
     */
    protected void showLikePromptDialog(final Gender gender, final int adapterPosition, final boolean swiped) {
        String message =
                (gender == Gender.MALE)
                        ? getString(R.string.encounters_swipe_right_dialog_message_male)
                        : getString(R.string.encounters_swipe_right_dialog_message_female);
        View.OnClickListener negativeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (swiped) {
                    // relocate to prev card
                    EncountersFragment.this.moveToPrevCard();
                }
            }
        };
        View.OnClickListener positiveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!swiped) {
                    // swipe card
                    EncountersFragment.this.swipeRight();
                }

                // submit vote
                mMediator.submitVoteAt(adapterPosition, true);
            }
        };
        DialogUtility.showSwipePromptDialog(getActivity(),
                R.string.encounters_swipe_right_dialog_title,
                message,
                R.string.encounters_swipe_right_dialog_confirm_button,
                R.string.encounters_swipe_right_dialog_cancel_button,
                positiveClickListener,
                negativeClickListener
        );
    }

    /**
     * placement fills the format slot of the description string. The cancel button has no
     * listener; only the add-photo button runs clickListener.
     */
    protected void showPhotoPromoDialog(String placement, View.OnClickListener clickListener) {
        DialogManager.showImageDialog(
                getActivity(),
                getFragmentManager(),
                getString(R.string.action_add_photo),
                R.drawable.add_photo,
                String.format(getString(R.string.encounters_add_main_photo_dialog_description), placement),
                new DialogButtonParameters(R.string.cancel),
                new DialogButtonParameters(R.string.action_add_photo, clickListener)
        );
    }

    /**
     * Nothing is shown for a null match, a detached fragment or a BaseActivity whose state is
     * already saved. The rate-app event fires only after all these checks pass.
     */
    protected void showMutualDialog(IVotingMatch votingMatch) {
        if (votingMatch != null) {
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            if (activity instanceof BaseActivity && ((BaseActivity) activity).isOnStateSaved()) {
                // do not show dialogs, if activity is not valid
                return;
            }

            RateAppEvents.onMutualLike(activity);

            IProfile anotherPartner = votingMatch.getInitiator().getProfile();
            final String elections = votingMatch.getElections();
            String dialogTitle = getResources().getString(R.string.mutual_title);
            // The title depends on elections. If it is null or empty, the plain mutual title is
            // used; otherwise the initiator's gender picks one of two election titles. For
            // example, a non-empty value from a male initiator gives mutural_title_elections_male.
            // The chosen title goes through createClickableSpannable, and the mediator serves as
            // all three dialog listeners.
            DialogUtility.showRoundImgDialog(activity,
                    R.string.mutual_text,
                    createClickableSpannable(TextUtils.isEmpty(elections) ? dialogTitle : anotherPartner.getGender() == Gender.MALE ?
                            getResources().getString(R.string.mutural_title_elections_male) :
                            getResources().getString(R.string.mutural_title_elections_female)),
                    R.string.mutual_left_button,
                    R.string.mutual_right_button,
                    votingMatch.getInitiatorPhotoUrls().getPhoto(),
                    votingMatch.getMatcherPhotoUrls().getPhoto(),
                    this.mMediator,
                    this.mMediator,
                    this.mMediator
            );
        }
    }

    /**
     * The positive button asks the mediator for a gift for userId and then dismisses the dialog.
     */
    protected void showOpenProfileDialog(final int userId) {
        String message = getString(R.string.open_profile_first_message_2);
        String title = getString(R.string.open_profile_for_cost_title_2);
        DialogsManager.showCustomDialog(
                getActivity(),
                title,
                message,
                R.string.product_compliment_title,
                R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mMediator.requestGiftForUser(userId);
                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * Fixed theme, the same style the settings activity falls back to.
     */
    @StyleRes
    public int getThemeResourceId() {
        return R.style.MambaTheme_Universal_Encounters;
    }

    /**
     * A new listener is installed each time clicks are enabled. The listener removes itself before
     * passing on the position, so a quick second tap is dropped until onResume or onCardEntered
     * enables clicks again.
     */
    private void setItemClickListenerEnabled(boolean enabled) {
        if (enabled) {
            mSwipeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    setItemClickListenerEnabled(false);
                    // process click on cards
                    mMediator.onCardClick(i);
                }
            });
        } else {
            mSwipeView.setOnItemClickListener(null);
        }
    }

    private void setSwipeViewEnabled(boolean enabled) {
        // try to enable all children
        setChildrenEnabled(mSwipeView, enabled);
    }

    /**
     * Recurses depth first through nested groups. The container passed in is not changed itself,
     * only its descendants.
     */
    private void setChildrenEnabled(ViewGroup container, boolean enabled) {
        for (int i = 0, size = container.getChildCount(); i < size; i++) {
            View child = container.getChildAt(i);
            child.setEnabled(enabled);

            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child, enabled);
            }
        }
    }

    /**
     * The text between the first and last asterisk becomes a clickable span that opens the
     * election promo, and all asterisks are removed from the shown text. The end index is taken
     * from the raw text minus one, because dropping the opening asterisk shifts the rest left by
     * one. Example: "Read *more* now" has asterisks at 5 and 10, so the span covers 5 to 9 of
     * "Read more now", which is "more".
     */
    private Spannable createClickableSpannable(final String text) {
        int clickableStartPosition = text.indexOf("*");
        int clickableEndPosition = text.lastIndexOf("*") - 1;
        String filteredText = text.replace("*", "");
        Spannable textSpannable = new SpannableString(filteredText);

        //check if text has another format
        if (clickableStartPosition < 0 || clickableStartPosition >= clickableEndPosition) {
            return textSpannable;
        }

        ClickableSpan styledTextSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mMediator.openElectionPromo(R.string.know_more_mutual_dialog);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //disable onClick highlight
                super.updateDrawState(ds);
                // Keeps the default link drawing but drops the underline.
                ds.setUnderlineText(false);
            }
        };
        textSpannable.setSpan(styledTextSpan, clickableStartPosition, clickableEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return textSpannable;
    }

    public void showRatioDialog(double unionRecommendationRatio) {
        FeatureRatioFragment fragment = FeatureRatioFragment.newInstance(unionRecommendationRatio);
        fragment.show(getFragmentManager(), FeatureRatioFragment.TAG);
    }

    /**
     * Fragment state kept across recreation through the saved-instance bundle. Being nested, the
     * fragment reads and writes its private fields directly.
     */
    static class Memento {

        private FeaturedPhotos.Photo featuredPhoto;

        private boolean embedded = false;

        private Memento() {
        }

        /**
         * The bundle keys are private to Memento and must match between writeToBundle and
         * readFromBundle.
         */
        void writeToBundle(@NonNull Bundle outState) {
            outState.putParcelable("bundle_key_feature_photo", featuredPhoto);
            outState.putBoolean("bundle_key_is_embedded", embedded);
        }

        static Memento readFromBundle(@NonNull Bundle saved) {
            final Memento memento = new Memento();
            memento.featuredPhoto = saved.getParcelable("bundle_key_feature_photo");
            // A missing key reads as false.
            memento.embedded = saved.getBoolean("bundle_key_is_embedded");

            return memento;
        }
    }

}
