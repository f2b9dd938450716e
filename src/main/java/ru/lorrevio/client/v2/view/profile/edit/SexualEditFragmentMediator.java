/*
 * Passes the profile id, the tag "favour" and the question-groups form type to the base mediator.
 */
package ru.lorrevio.client.v2.view.profile.edit;

public class SexualEditFragmentMediator extends FormEditFragmentMediator<SexualEditFragment> {

    protected SexualEditFragmentMediator(int profileId) {
        super(profileId, "favour", DataState.FORM_TYPE_QUESTION_GROUPS);
    }
}
