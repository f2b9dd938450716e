/*
 * Form edit page that creates a LookForEditFragmentMediator for its profile id. newInstance logs
 * the creation and stores the profile id, the theme and the page type to open as fragment
 * arguments.
 */
package ru.lorrevio.client.v2.view.profile.edit;

import android.support.annotation.StyleRes;

import ru.lorrevio.client.util.LogHelper;

public class LookForEditFragment extends FormEditFragment<LookForEditFragmentMediator> {

    public LookForEditFragment() {
        super(3);
    }

    @Override
    protected LookForEditFragmentMediator createMediator() {
        return new LookForEditFragmentMediator(mProfileId);
    }

    public static LookForEditFragment newInstance(int profileId, @StyleRes int themeResId, int openPageType) {
        LogHelper.i("LookForEditFragment", "instantiated");
        LookForEditFragment fragment = new LookForEditFragment();
        fragment.setArguments(packInputArgs(profileId, themeResId, openPageType));
        return fragment;
    }

}
