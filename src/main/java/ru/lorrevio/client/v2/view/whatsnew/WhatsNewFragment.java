/*
 * Shows the what's-new list and an accept button. WhatsNewFragmentMediator supplies the list
 * through fillData and handles the button by calling closeView, which finishes the host activity.
 * The list shows the layout's empty view while it has no items.
 */
package ru.lorrevio.client.v2.view.whatsnew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

public class WhatsNewFragment extends BaseFragment<WhatsNewFragmentMediator> {

    public static final String TAG = WhatsNewFragment.class.getSimpleName();
    private View rootView;
    private ListView listView;

    public static WhatsNewFragment newInstance() {
        return new WhatsNewFragment();
    }

    @Override
    protected WhatsNewFragmentMediator createMediator() {
        return new WhatsNewFragmentMediator();
    }

    public WhatsNewFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_v2_whatsnew, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The root reference is cleared when the view is destroyed; a later onCreateView inflates
        // a fresh one.
        rootView = null;
        super.onDestroyView();
    }

    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.list);
        listView.setEmptyView(rootView.findViewById(R.id.empty));
        Button buttonAccept = (Button) rootView.findViewById(R.id.button_accept);
        buttonAccept.setOnClickListener(mMediator);
    }

    /**
     * listView is assigned in initViews, so this works only after onCreateView has run. Each call
     * installs a new adapter over the given list.
     */
    protected void fillData(List<String> data) {
        listView.setAdapter(new WhatsNewAdapter(getActivity(), data));
    }

    protected void closeView() {
        getActivity().finish();
    }
}
