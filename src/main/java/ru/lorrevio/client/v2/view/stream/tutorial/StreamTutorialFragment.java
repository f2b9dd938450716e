/*
 * Builds the tutorial page. onCreateView binds the views, then reads text sizes and spacing from
 * dimension resources into fields. Next it clears the container and appends title/description
 * pairs through addSection, which relies on those fields already being set. The full-rules button
 * replaces this fragment in the activity's fragment_container and pushes the change on the back
 * stack. The toolbar arrow sends back presses to the activity.
 */
package ru.lorrevio.client.v2.view.stream.tutorial;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.mediators.StubFragmentMediator;
import ru.lorrevio.client.v2.view.stream.create.CreateStreamRulesFragment;

public class StreamTutorialFragment
        extends BaseFragment<StubFragmentMediator> {

    /**
     * Text sizes in raw pixels from getDimension; addSection passes them with COMPLEX_UNIT_PX so
     * density scaling is not applied a second time.
     */
    private float titleSize;
    private float descriptionSize;
    /**
     * Whole-pixel gaps: the first goes below every title, the second above every title except the
     * first.
     */
    private int sectionTitleDescriptionDivider;
    private int sectionDivider;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tutorial_container)
    LinearLayout mSectionsContainer;

    @Override
    protected StubFragmentMediator createMediator() {
        return new StubFragmentMediator();
    }

    public static StreamTutorialFragment newInstance() {
        return new StreamTutorialFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.stream_tutorial_fragment, container, false);
        // Binding must happen before mToolbar or mSectionsContainer are touched; both stay null
        // until then.
        ButterKnife.bind(this, root);

        mToolbar.setNavigationIcon(R.drawable.universal_arrow_back);
        mToolbar.setTitle(R.string.stream_tutorial_title);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through the activity means a back-stack entry added by the full-rules
                // button is popped before the activity itself finishes.
                StreamTutorialFragment.this.getActivity().onBackPressed();
            }
        });

        Resources r = getResources();
        titleSize = r.getDimension(R.dimen.stream_tutorial_title_size);
        descriptionSize = r.getDimension(R.dimen.stream_tutorial_description_size);
        sectionTitleDescriptionDivider = r.getDimensionPixelSize(R.dimen.stream_tutorial_section_title_description_divider);
        sectionDivider = r.getDimensionPixelSize(R.dimen.stream_tutorial_section_divider);

        // Empties the container so the first addSection call sees zero children and gets no top
        // gap, whatever the layout put there.
        mSectionsContainer.removeAllViews() ;
        // Nine sections in this fixed order; each call adds two views, so the container ends with
        // 18 children.
        addSection(R.string.stream_tutorial_cause_title, R.string.stream_tutorial_cause);
        addSection(R.string.stream_tutorial_rich_title, R.string.stream_tutorial_rich);
        addSection(R.string.stream_tutorial_star_title, R.string.stream_tutorial_star);
        addSection(R.string.stream_tutorial_viewers_title, R.string.stream_tutorial_viewers);
        addSection(R.string.stream_tutorial_folowers_title, R.string.stream_tutorial_folowers);
        addSection(R.string.stream_tutorial_annonce_title, R.string.stream_tutorial_annonce);
        addSection(R.string.stream_tutorial_improve_title, R.string.stream_tutorial_improve);
        addSection(R.string.stream_tutorial_block_user_title, R.string.stream_tutorial_block_user);
        addSection(R.string.stream_tutorial_block_me_title, R.string.stream_tutorial_block_me);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the toolbar's direct parent to be an AppBarLayout; expanding it on
        // every resume brings the full toolbar back even if it was collapsed earlier.
        AppBarLayout appBarLayout = (AppBarLayout) mToolbar.getParent();
        appBarLayout.setExpanded(true);
    }

    @OnClick(R.id.full_rules_btn)
    void onClickFullRulesBtn() {
        // setCustomAnimations takes enter, exit, pop-enter and pop-exit: the rules fragment slides
        // in from the right and out to the right when popped. The zeros leave this fragment's exit
        // and return unanimated. addToBackStack lets back restore the tutorial.
        getFragmentManager()
                .beginTransaction()
                    .setCustomAnimations(R.animator.fragment_enter_from_right, 0, 0,
                            R.animator.fragment_exit_to_right)
                    .replace(R.id.fragment_container, CreateStreamRulesFragment.newInstance())
                    .addToBackStack(null)
                .commit();
    }

    /**
     * Appends one section as two views, a bold title followed by its description, both black and
     * full width.
     */
    private void addSection(@StringRes int titleResId, @StringRes int descriptionResId) {
        TextView sectionTitle = new TextView(getActivity());
        sectionTitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sectionTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX , titleSize);
        sectionTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // Top gap only when views already exist: the first call gets 0, and the second sees two
        // children and gets sectionDivider.
        sectionTitle.setPadding(0, mSectionsContainer.getChildCount() > 0 ? sectionDivider : 0, 0, sectionTitleDescriptionDivider);
        sectionTitle.setText(titleResId);
        sectionTitle.setTextColor(Color.BLACK);

        TextView sectionDescription = new TextView(getActivity());
        sectionDescription.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sectionDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX , descriptionSize);
        sectionDescription.setText(descriptionResId);
        sectionDescription.setTextColor(Color.BLACK);

        mSectionsContainer.addView(sectionTitle);
        mSectionsContainer.addView(sectionDescription);
    }
}
