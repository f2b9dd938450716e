/*
 * Shows the gifts a profile has received, as a list in a dialog-sized window, and hands all
 * loading, paging and navigation to GiftActivityMediator. The activity starts from an intent that
 * holds the profile and a theme, and it builds the mediator around that profile. It then wires the
 * list, the adapter, the retry button and the floating button to mediator callbacks. The mediator
 * decides which of three panels is visible through showProgress, showContent and showError, and it
 * also asks for adapter refreshes and sets the load-more flag. The floating button opens the gift
 * showcase and is never shown for the viewer's own profile; on other profiles it hides when a
 * scrollable list reaches its bottom and returns when the user scrolls back up.
 */
package ru.lorrevio.client.v2.view.support.gift;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.Gift;
import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.support.content.ThemeSupplier;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;
import ru.lorrevio.client.v2.view.support.view.IconItem;
import ru.lorrevio.client.v2.view.support.view.ScrollDetectListView;

public class GiftActivity extends BaseActivity<GiftActivityMediator> implements ThemeSupplier {

    private static final String logTag = "GiftActivity";
    private static final String profileExtra = logTag + "_anketa_id";
    private static final String themeResIdExtra = logTag + "_theme_res_id";

    private static final int REQUEST_CODE_NEW_GIFT = 1004;

    private Profile profile;
    private ScrollDetectListView giftList;
    private GiftListAdapter giftAdapter;
    /**
     * Row taps reach the mediator with the bound Gift, and the mediator acts only on election
     * gifts.
     */
    private OnItemClickListener bubbleClickListener = new OnItemClickListener() {
        @Override
        public void onClick(Gift gift) {
            mMediator.onBubbleClick(gift);
        }
    };
    /**
     * The emitted value is the row position that the adapter stored on the photo item, and the
     * mediator uses it as an index into its gift list.
     */
    private IconItem.OnClickWithValueEmitListener photoItemClickListener = new IconItem.OnClickWithValueEmitListener() {
        @Override
        public void onClick(View view, int value) {
            mMediator.onPhotoItemClick(value);
        }
    };
    /**
     * Both callbacks do nothing on the viewer's own profile, so the button hidden in setupViews
     * stays hidden there.
     */
    private ScrollDetectListView.OnBottomReachedListener bottomReachedListener = new ScrollDetectListView.OnBottomReachedListener() {
        @Override
        public void onBottomReached() {
            if (!mMediator.isSelfProfile() && giftList.isScrollable()) {
                floatingButton.hide();
            }
        }

        @Override
        public void onTopBackScroll() {
            if (!mMediator.isSelfProfile()) {
                floatingButton.show();
            }
        }
    };

    private FloatingActionButton floatingButton;

    private View progressView;
    private View errorView;

    /**
     * Set in onCreate from the intent extra and returned by getThemeResourceId, which the mediator
     * reads to choose themes for the screens it opens.
     */
    @StyleRes
    private int themeResId;

    @Override
    public void setTheme(@StyleRes int resId) {
        // The passed resId is ignored: the theme always comes from the intent extra, and the
        // opaque profile style is used when the extra is absent.
        super.setTheme(getIntent().getIntExtra(themeResIdExtra, R.style.Mamba_Profile_Opaque));
    }

    @Override
    protected GiftActivityMediator createMediator() {
        // Reads the profile field, so the profile must be stored before anything calls this.
        return new GiftActivityMediator(profile);
    }

    /**
     * The profile travels as a Parcelable extra, and themeResId as an int extra that both setTheme
     * and initThemeResId read back.
     */
    public static Intent getIntent(@NonNull Context context, @NonNull Profile profile,
                                   @StyleRes int themeResId) {
        final Intent intent = new Intent(context, GiftActivity.class);
        intent.putExtra(themeResIdExtra, themeResId);
        intent.putExtra(profileExtra, profile);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The profile is read before super.onCreate because createMediator depends on it, and a
        // missing extra makes the getId call below throw.
        profile = getIntent().getParcelableExtra(profileExtra);
        LogHelper.v(logTag, "Received profile Id: " + profile.getId());

        super.onCreate(savedInstanceState);

        initThemeResId();

        // setupViews uses mMediator, so it runs after super.onCreate, and the toolbar is set up
        // only after setContentView has loaded the layout.
        setupViews();
        initToolbar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Non-OK results stop here; an OK result with the new-gift request code is only logged,
        // and the list is not reloaded.
        if (resultCode != Activity.RESULT_OK) {
            LogHelper.i(logTag, "Result to GiftActivity is not OK");
            return;
        }

        if (requestCode == REQUEST_CODE_NEW_GIFT) {
            LogHelper.i(logTag, "Result from NewGiftActivity has been received");
        }
    }

    private void setupViews() {
        setContentView(R.layout.activity_v2_gift);
        WindowUtility.adjustWindowAttributes(this, R.dimen.dialog_max_height, true);

        progressView = findViewById(com.yonja.love.R.id.page_progress);
        errorView = findViewById(com.yonja.love.R.id.page_error);

        giftList = (ScrollDetectListView) findViewById(R.id.gift_list);

        floatingButton = (FloatingActionButton) findViewById(com.yonja.love.R.id.fab);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onGiftsClick();
            }
        });

        // A spacer is inflated for the header and another for the footer, padding both ends of the list.
        final View viewOffsetSpace = getLayoutInflater().inflate(R.layout.profile_gift_list_space, null);
        // The adapter gets the mediator's own gift list, which the mediator fills before calling
        // notifyAdapterChanged, and the mediator is registered as the load-more listener whose
        // onMoreLoad requests the next page.
        giftAdapter = new GiftListAdapter(getBaseContext(), mMediator.getGiftList(), mMediator.isSelfProfile());

        giftAdapter.setOnMoreLoadListener(mMediator);

        // The header and footer are added before setAdapter, which older Android versions require.
        giftList.addHeaderView(viewOffsetSpace);
        giftList.addFooterView(getLayoutInflater().inflate(R.layout.profile_gift_list_space, null));
        giftList.setAdapter(giftAdapter);
        giftList.setOnBottomReachedListener(bottomReachedListener);

        giftAdapter.setBubbleClickListener(bubbleClickListener);
        giftAdapter.setPhotoItemClickListener(photoItemClickListener);

        ((Button) errorView.findViewById(com.yonja.love.R.id.error_retry_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through the mediator to the data adapter's invalidateInitData.
                mMediator.invalidateInitData();
            }
        });

        // Sets the initial button state, because the scroll callbacks only change it after the
        // user scrolls.
        if (mMediator.isSelfProfile()) {
            floatingButton.hide();
        } else {
            floatingButton.show();
        }
    }

    void notifyAdapterChanged() {
        giftAdapter.notifyDataSetChanged();
    }

    void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        giftList.setVisibility(View.INVISIBLE);
    }

    void showContent() {
        progressView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        giftList.setVisibility(View.VISIBLE);

        // The 500 ms delay gives the list time to lay out its new rows before isLastItemVisible
        // measures them, and the button is then shown only when the whole list fits on screen.
        giftList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLastItemVisible() && !mMediator.isSelfProfile()) {
                    floatingButton.show();
                }
            }
        }, 500);
    }

    void showError() {
        progressView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.VISIBLE);
        giftList.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // The navigation icon closes the activity, and the title is set after the base toolbar
        // setup.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbar.setTitle(R.string.profile_material_gifts_title);
    }

    private boolean isLastItemVisible() {
        // getCount includes the header and footer spacers, so for 12 gifts the count is 14 and
        // this is true only when position 13 is the last visible one and the child at that index
        // ends within the list's height.
        int lastVisiblePosition = giftList.getLastVisiblePosition();
        return (lastVisiblePosition == giftList.getCount() - 1) &&
                (giftList.getChildAt(lastVisiblePosition) != null && (giftList.getChildAt(lastVisiblePosition).getBottom() <= giftList.getHeight()));
    }

    void setLoadMore(boolean more) {
        // The flag comes from the mediator's updateHasMore, which runs on every switch to content.
        giftAdapter.setIsLoadMore(more);
    }

    /**
     * Implemented by the activity's bubbleClickListener and called by the adapter whenever a row
     * is tapped.
     */
    public interface OnItemClickListener {
        void onClick(Gift giftButtonValue);
    }

    private void initThemeResId() {
        // Unlike setTheme, this falls back to the plain profile style when the extra is missing.
        themeResId = getIntent().getIntExtra(themeResIdExtra, R.style.Mamba_Profile);
    }

    @Override
    @StyleRes
    public int getThemeResourceId() {
        return themeResId;
    }
}
