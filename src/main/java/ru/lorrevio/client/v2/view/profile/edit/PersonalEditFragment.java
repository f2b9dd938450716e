/*
 * Form edit page for the personal settings form, backed by a PersonalEditFragmentMediator for its
 * profile id. A tap on the location field, whether it is shown as single-select or as geo-select,
 * opens the geo location picker through the mediator. Other single-select fields keep the default
 * handling of the base class.
 */
package ru.lorrevio.client.v2.view.profile.edit;

import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;

public class PersonalEditFragment extends FormEditFragment<PersonalEditFragmentMediator> {

    public PersonalEditFragment() {
        super(1);
    }

    @Override
    protected PersonalEditFragmentMediator createMediator() {
        return new PersonalEditFragmentMediator(mProfileId);
    }

    public static PersonalEditFragment newInstance(int profileId, @StyleRes int themeResId, int openPageType) {
        LogHelper.i("PersonalEditFragment", "instantiated");
        PersonalEditFragment fragment = new PersonalEditFragment();
        fragment.setArguments(packInputArgs(profileId, themeResId, openPageType));
        return fragment;
    }

    @Override
    protected void onSingleSelectItemClicked(@NonNull Field field) {
        // The form field name is matched ignoring case, so "Location" also opens the picker.
        if(field.formField.equalsIgnoreCase("location")){
            mMediator.openGeoLocation();
        }else {
            super.onSingleSelectItemClicked(field);
        }

    }

    @Override
    protected void onGeoSelectItemClicked(@NonNull Field field) {
        mMediator.openGeoLocation();
    }
}
