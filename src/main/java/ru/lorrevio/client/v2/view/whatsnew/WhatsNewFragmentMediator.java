/*
 * Fills WhatsNewFragment from the whats_new string array each time the mediator starts. It closes
 * the screen when its click listener fires, and the fragment wires that listener to the accept
 * button.
 */
package ru.lorrevio.client.v2.view.whatsnew;

import android.view.View;

import java.util.Arrays;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public class WhatsNewFragmentMediator extends FragmentMediator<WhatsNewFragment> implements View.OnClickListener {

    @Override
    public void onMediatorCreate() {

    }

    @Override
    protected void onMediatorStart() {
        loadItems();
    }

    void loadItems() {
        // Arrays.asList gives a fixed-size list backed by the resource array.
        List<String> whatsNewList = Arrays.asList(mView.getResources().getStringArray(R.array.whats_new));
        mView.fillData(whatsNewList);
    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    public void onMediatorDestroy() {

    }

    @Override
    public void onClick(View v) {
        mView.closeView();
    }
}
