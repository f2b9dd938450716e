/*
 * A FormEditFragment page whose mediator is a TipageEditFragmentMediator for the profile id held
 * by the base class; newInstance packs the profile id, theme and page type into the fragment's
 * arguments.
 */
package ru.lorrevio.client.v2.view.profile.edit;

import android.support.annotation.StyleRes;

/**
 * Form page for the "type" question group.
 */
public class TipageEditFragment extends FormEditFragment<TipageEditFragmentMediator> {

    public TipageEditFragment() {
        super(4);
    }

    @Override
    protected TipageEditFragmentMediator createMediator() {
        return new TipageEditFragmentMediator(mProfileId);
    }

    public static TipageEditFragment newInstance(int profileId, @StyleRes int themeResId, int openPageType) {
        TipageEditFragment fragment = new TipageEditFragment();
        fragment.setArguments(packInputArgs(profileId, themeResId, openPageType));
        return fragment;
    }
}
