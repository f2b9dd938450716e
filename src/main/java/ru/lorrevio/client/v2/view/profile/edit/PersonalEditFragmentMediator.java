/*
 * Runs the personal settings form for a profile and adds location picking. openGeoLocation starts
 * GeoLocationActivity. The returned location is written into the form's location field, both as
 * the single selected variant and as its string value, and then the form is redrawn. When the form
 * loads, the defaultPhoto field is dropped from the personal block before base class handling
 * runs.
 */
package ru.lorrevio.client.v2.view.profile.edit;

import android.content.Intent;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.formbuilder.model.v5.Block;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;
import ru.lorrevio.client.v2.formbuilder.model.v5.Variant;
import ru.lorrevio.client.v2.formbuilder.model.v5.field.FieldValue;
import ru.lorrevio.client.v2.view.geo.GeoLocationActivity;

public class PersonalEditFragmentMediator extends FormEditFragmentMediator<PersonalEditFragment> {

    protected PersonalEditFragmentMediator(int profileId) {
        super(profileId, "personal", DataState.FORM_TYPE_SETTINGS);
    }

    /**
     * Go to next screen for select location geo data for field
     */
    void openGeoLocation() {
        mView.startActivityForResult(new Intent(mView.getActivity(), GeoLocationActivity.class), GeoLocationActivity.REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This branch matches on the request code alone. The payload extras are read only when
        // data is present and a form has been loaded.
        if (requestCode == GeoLocationActivity.REQUEST_CODE) {
            LogHelper.i(TAG, "Received RESULT_OK from GeoLocationActivity");
            if (data != null && mForm != null) {
                String resultKey = data.getStringExtra("out_bundle_location_key");
                String resultItem = data.getStringExtra("out_bundle_location_name");

                LogHelper.d(TAG, "Geo result key: " + resultKey + ", value: " + resultItem);

                Field field = mForm.getFieldByFormField("location");
                if (field != null) {
                    // A variant is built from the returned key and name so it can be compared with
                    // the existing variants through contains and indexOf.
                    Variant variantSelected = new Variant();
                    variantSelected.key = resultKey;
                    variantSelected.name = resultItem;

                    // Unselect previously selected variants (for single-select)
                    for (IVariant variant : field.variants) {
                        variant.setSelected(false);
                    }

                    // Select a new variant
                    if (!field.variants.contains(variantSelected)) {
                        variantSelected.selected = true;
                        // A location not yet in the list is added at the front, already selected.
                        field.variants.add(0, variantSelected);
                    } else {
                        // A known location selects the existing entry, so the list gets no
                        // duplicate; variantSelected is still used below for its key.
                        int index = field.variants.indexOf(variantSelected);
                        field.variants.get(index).setSelected(true);
                    }

                    // Update view
                    FieldValue fieldValue = new FieldValue.Builder().setType(FieldValue.TYPE_STRING).setValue(variantSelected.key).build();
                    field.setFieldValue(fieldValue);

                    mView.showForm(mForm, mFormTag);
                } else {
                    LogHelper.e(TAG, "Field with tag [location] not exists in Form: " + mForm.convertJsonString());
                }
            } else {
                LogHelper.w(TAG, "Have not received any payload data from TextActivity");
            }

        }
    }

    @Override
    protected void onFormLoaded() {
        if (mForm != null) {
            Block block = mForm.getBlockByFormField("personal");
            // Only the first defaultPhoto field is removed. Breaking right after the removal
            // avoids reading the shifted indices.
            if(block != null && block.fields != null && !block.fields.isEmpty()){
                for (int i=0; i<block.fields.size(); i++) {
                    if("defaultPhoto".equalsIgnoreCase(block.fields.get(i).formField)){
                        block.fields.remove(i);
                        break;
                    }
                }
            }
        }

        // Runs after the removal, so base class handling works on the trimmed form.
        super.onFormLoaded();
    }
}
