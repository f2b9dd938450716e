package ru.lorrevio.client.v2.view.profile.edit;

public class GreetingEditFragmentMediator extends FormEditFragmentMediator<GreetingEditFragment> {

    protected GreetingEditFragmentMediator(int profileId) {
        super(profileId, "greeting", 1);
    }
}
