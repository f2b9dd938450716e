/*
 * Shows a single screen with one button that asks the mediator to hide the profile from search.
 * The fragment only inflates its layout, binds the button through Butter Knife, sets the toolbar
 * title and forwards the click.
 */
package ru.lorrevio.client.v2.view.settings.remove;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.settings.SettingsPageFragment;
import ru.lorrevio.client.v2.view.settings.main.SettingsMainFragmentMediator;

public class DisableProfileSearchVisibilityFragment extends SettingsPageFragment<DisableProfileSearchVisibilityFragmentMediator> {

    private static final String parentTag = SettingsMainFragmentMediator.class.getSimpleName();

    public static DisableProfileSearchVisibilityFragment newInstance() {
        return new DisableProfileSearchVisibilityFragment();
    }

    @Override
    protected DisableProfileSearchVisibilityFragmentMediator createMediator() {
        return new DisableProfileSearchVisibilityFragmentMediator();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        // Binding has to follow inflation, because ButterKnife.bind looks up btn_disable_profile
        // inside this view to attach the click handler.
        final View view = inflater.inflate(R.layout.fragment_v2_disable_profile_in_search, container, false);
        ButterKnife.bind(this, view);
        initToolbar(view);
        return view;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.settings_disable_profile_from_search);
    }

    @OnClick(R.id.btn_disable_profile)
    void onDisableProfileClick() {
        // The request and its result handling live in the mediator; this method only forwards the
        // click.
        mMediator.onDisableProfileSearchVisibilityClick();
    }

}
