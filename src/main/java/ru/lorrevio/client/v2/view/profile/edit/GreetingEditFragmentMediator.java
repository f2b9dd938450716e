/*
 * Fixes the form tag "greeting" and the settings form type for its page.
 */
package ru.lorrevio.client.v2.view.profile.edit;

public class GreetingEditFragmentMediator extends FormEditFragmentMediator<GreetingEditFragment> {

    protected GreetingEditFragmentMediator(int profileId) {
        super(profileId, "greeting", DataState.FORM_TYPE_SETTINGS);
    }
}
