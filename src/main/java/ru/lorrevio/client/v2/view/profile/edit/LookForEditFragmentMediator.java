/*
 * Sets up the form edit mediator for the "familiarity" form, using FORM_TYPE_QUESTION_GROUPS.
 */
package ru.lorrevio.client.v2.view.profile.edit;

public class LookForEditFragmentMediator extends FormEditFragmentMediator<LookForEditFragment> {

    protected LookForEditFragmentMediator(int profileId) {
        super(profileId, "familiarity", DataState.FORM_TYPE_QUESTION_GROUPS);
    }
}
