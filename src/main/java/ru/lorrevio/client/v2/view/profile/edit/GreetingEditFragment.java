/*
 * Pager page 2: newInstance packs the profile id, theme and open type into the arguments, and
 * createMediator passes on the profile id that EditFragment.onCreate reads from them.
 */
package ru.lorrevio.client.v2.view.profile.edit;

import android.support.annotation.StyleRes;

/**
 * Form page for the "greeting" settings form.
 */
public class GreetingEditFragment extends FormEditFragment<GreetingEditFragmentMediator> {

    public GreetingEditFragment() {
        super(2);
    }

    @Override
    protected GreetingEditFragmentMediator createMediator() {
        return new GreetingEditFragmentMediator(mProfileId);
    }

    public static GreetingEditFragment newInstance(int profileId, @StyleRes int themeResId, int openPageType) {
        GreetingEditFragment fragment = new GreetingEditFragment();
        fragment.setArguments(packInputArgs(profileId, themeResId, openPageType));
        return fragment;
    }
}
