/*
 * Shows a list of feature photos in a RecyclerView inside a pull-to-refresh layout.
 * FeaturePhotoListActivityMediator does the loading and calls back into the package-private show
 * methods, which switch between the progress, list, empty and error panels. Pull-to-refresh and
 * the error retry button both call refreshData, and the showcase button asks the mediator to show
 * the showcase. The theme comes from an intent extra and falls back to Mamba_FeaturePhoto when
 * that extra is absent.
 */
package ru.lorrevio.client.v2.view.feature;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.support.content.ThemeSupplier;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

public class FeaturePhotoListActivity extends BaseActivity<FeaturePhotoListActivityMediator> implements ThemeSupplier {

	public static final int REQUEST_CODE = 10022;
    private static final String TAG = "FeaturePhotoListActivity";
    private static final String EXTRA_THEME_RES_ID = TAG + "_theme_res_id";

    private RecyclerView recyclerView;
	private ViewGroup emptyContainer;
	private Button showcaseButton;
	private SwipeRefreshLayout refreshLayout;

	private View progressView;
	private View errorView;

	private String itemTitle;
    @StyleRes
	private int themeResId;

	@Override
	protected FeaturePhotoListActivityMediator createMediator() {
		return new FeaturePhotoListActivityMediator();
	}

	/**
	 * Callers must start the activity with this intent so the chosen theme reaches both setTheme
	 * and getThemeResourceId.
	 */
	public static Intent getIntent(Context context, @StyleRes int themeResId) {
		Intent intent = new Intent(context, FeaturePhotoListActivity.class);
		intent.putExtra(EXTRA_THEME_RES_ID, themeResId);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Extras are read first so the theme id and item title exist before the views are built,
		// and initToolbar runs after setContentView has installed the layout.
		readIntentExtras();
		initViews();
		initToolbar();
	}

    private void initViews() {
        WindowUtility.adjustWindowAttributes(this, R.dimen.dialog_medium_height, true);
        setContentView(R.layout.activity_v2_feature_list);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

		// The refresh spinner uses the theme's accent color.
		refreshLayout.setColorSchemeColors(MambaUiUtils.getAttributeColor(this, R.attr.colorAccent));
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mMediator.refreshData();
			}
		});

        recyclerView = (RecyclerView) findViewById(R.id.rv_photos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

		emptyContainer = (ViewGroup) findViewById(R.id.empty_container);
		// The empty panel starts hidden until the mediator reports an empty result.
		emptyContainer.setVisibility(View.GONE);
		showcaseButton = (Button) findViewById(R.id.showcase_button);

		showcaseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMediator.showShowcase();
			}
		});

		progressView = findViewById(com.yonja.love.R.id.page_progress);
		errorView = findViewById(com.yonja.love.R.id.page_error);

		((Button)errorView.findViewById(com.yonja.love.R.id.error_retry_button)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMediator.refreshData();
			}
		});
	}

	@Override
	protected void initToolbar() {
		super.initToolbar();

		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toolbar navigation simply closes the activity.
				finish();
			}
		});
	}

	/**
	 * A first load with no rows shows the full-page progress and hides the list, while a reload
	 * with rows already shown keeps the list visible. The pull indicator is stopped either way,
	 * and the showcase button is hidden.
	 */
	void showLoading() {
		refreshLayout.setRefreshing(false);
		if (recyclerView.getChildCount() <= 0) {
			progressView.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		} else {
			progressView.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
		}
		emptyContainer.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		showcaseButton.setVisibility(View.GONE);
	}

	/**
	 * The list and empty states both offer the showcase button; only the loading and error states
	 * hide it.
	 */
	void showList() {
		refreshLayout.setRefreshing(false);
		progressView.setVisibility(View.GONE);

		emptyContainer.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.VISIBLE);
		showcaseButton.setVisibility(View.VISIBLE);
	}

	void showEmpty() {
		refreshLayout.setRefreshing(false);
		progressView.setVisibility(View.GONE);
		emptyContainer.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.GONE);
		showcaseButton.setVisibility(View.VISIBLE);
	}

	void showError() {
		refreshLayout.setRefreshing(false);
		progressView.setVisibility(View.GONE);
		emptyContainer.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.GONE);
		showcaseButton.setVisibility(View.GONE);
	}

	private void readIntentExtras() {
		// This uses the same default theme as setTheme, so both agree when the extra is missing;
		// the title string is read once and exposed through getItemTitle.
		themeResId = getIntent().getIntExtra(EXTRA_THEME_RES_ID, R.style.Mamba_FeaturePhoto);
		itemTitle = getResources().getString(R.string.feature_photo_list_item_title);
	}

    @Override
    @StyleRes
    public int getThemeResourceId() {
        return themeResId;
    }

	String getItemTitle() {
        return itemTitle;
    }

    @Override
    public void setTheme(int resid) {
        // The argument is ignored: the theme always comes from the intent extra, defaulting to
        // Mamba_FeaturePhoto.
        super.setTheme(getIntent().getIntExtra(EXTRA_THEME_RES_ID, R.style.Mamba_FeaturePhoto));
    }

	RecyclerView getRecyclerView() {
		return recyclerView;
	}

    /**
     * Shows FeatureRatioFragment for the given ratio through the platform fragment manager, tagged
     * with that fragment's TAG.
     */
    public void showRatioDialog(double ratio) {
        FeatureRatioFragment.newInstance(ratio).show(
                getFragmentManager(),
                FeatureRatioFragment.TAG
        );
    }

}
