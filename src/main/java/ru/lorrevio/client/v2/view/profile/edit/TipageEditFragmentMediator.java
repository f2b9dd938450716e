/*
 * Passes the profile id, the tag "type" and the question-groups form type to the base mediator.
 */
package ru.lorrevio.client.v2.view.profile.edit;

public class TipageEditFragmentMediator extends FormEditFragmentMediator<TipageEditFragment> {

    protected TipageEditFragmentMediator(int profileId) {
        super(profileId, "type", DataState.FORM_TYPE_QUESTION_GROUPS);
    }
}
