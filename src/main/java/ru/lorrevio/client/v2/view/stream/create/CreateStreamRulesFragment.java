/*
 * Shows the stream rules screen: a toolbar with a back arrow over a list with one row per string
 * in the stream_rules array. Its mediator is a stub. The view fields are bound in onViewCreated,
 * before the toolbar is configured and the rows are added.
 */
package ru.lorrevio.client.v2.view.stream.create;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.mediators.StubFragmentMediator;

public class CreateStreamRulesFragment extends BaseFragment<StubFragmentMediator> {
    public static final String TAG = "CreateStreamRulesFragment";

    /**
     * Receives one inflated row per rule, appended in array order.
     */
    @BindView(R.id.rules_container)
    ViewGroup mRulersContainer;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected StubFragmentMediator createMediator() {
        return new StubFragmentMediator();
    }

    public static CreateStreamRulesFragment newInstance() {
        return new CreateStreamRulesFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_stream_rules, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must happen before mToolbar and mRulersContainer are used below.
        ButterKnife.bind(this, view);

        mToolbar.setTitle(R.string.stream_create_rules_toolbar_title);
        mToolbar.setNavigationIcon(R.drawable.universal_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through the activity's normal back handling rather than
                // closing the fragment directly.
                getActivity().onBackPressed();
            }
        });

        addRuleViews();
    }

    private void addRuleViews() {
        String[] rules = getResources().getStringArray(R.array.stream_rules);

        // Every rule except the last gets ";" and the last gets ".". For example, {"a", "b"}
        // yields the rows "a;" and "b.". An empty array adds no rows.
        for (int i = 0; i < rules.length; i++) {
            String rule = rules[i];
            boolean isLast = (i == rules.length - 1);
            mRulersContainer.addView(createRuleView(rule + (isLast ? "." : ";")));
        }
    }

    private View createRuleView(String ruleText) {
        // The row is inflated against the container so it gets that container's layout params, but
        // it is not attached here. addRuleViews adds it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_create_stream_rule, mRulersContainer, false);

        ((TextView)view.findViewById(R.id.text)).setText(ruleText);

        return view;
    }
}
