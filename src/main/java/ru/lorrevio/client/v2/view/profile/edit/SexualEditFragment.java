/*
 * A FormEditFragment page whose mediator is a SexualEditFragmentMediator for the profile id held
 * by the base class; newInstance packs the profile id, theme and page type into the fragment's
 * arguments.
 */
package ru.lorrevio.client.v2.view.profile.edit;

import android.support.annotation.StyleRes;

/**
 * Form page for the "favour" question group.
 */
public class SexualEditFragment extends FormEditFragment<SexualEditFragmentMediator> {

    public SexualEditFragment() {
        super(6);
    }

    @Override
    protected SexualEditFragmentMediator createMediator() {
        return new SexualEditFragmentMediator(mProfileId);
    }

    public static SexualEditFragment newInstance(int profileId, @StyleRes int themeResId, int openPageType) {
        SexualEditFragment fragment = new SexualEditFragment();
        fragment.setArguments(packInputArgs(profileId, themeResId, openPageType));
        return fragment;
    }
}
