/*
 * Shows the tips of a TipsMessage one dialog at a time, starting from index zero. Pressing OK on a
 * tip that has a successor shows a new fragment under the same tag, with the index one higher
 * placed in its arguments and read back in onCreate. The saved state keeps the index across
 * recreation. A tip with a url gets a neutral button that opens it with an ACTION_VIEW intent,
 * labelled with urlLabel or else with the url itself.
 */
package ru.lorrevio.client.ui.fragment.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.response.Tip;
import ru.lorrevio.client.model.response.TipsMessage;

/**
 * Shows the tips of a {@link TipsMessage} one after another. A tip with a link gets a button that
 * opens it.
 */
public class TipsDialogFragment extends DialogFragment {

    private static final String ARG_TIPS = "arg_tips";
    private static final String STATE_INDEX = "state_index";

    private TipsMessage tipsMessage;
    /**
     * The index of the tip shown: it comes from the arguments on first creation and from the saved
     * state after recreation.
     */
    private int tipIndex;

    public static TipsDialogFragment newInstance(TipsMessage tipsMessage) {
        TipsDialogFragment fragment = new TipsDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_TIPS, tipsMessage);
        fragment.setArguments(args);
        return fragment;
    }

    public TipsDialogFragment() {
        // Empty constructor for correct recreate call
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        tipsMessage = getArguments().getParcelable(ARG_TIPS);
        if (savedInstanceState != null) {
            tipIndex = savedInstanceState.getInt(STATE_INDEX);
        }
        // An index past the end, such as 3 for a list of three tips, also leaves nothing to show.
        if (tipsMessage == null || tipIndex >= tipsMessage.items.size()) {
            // nothing to show: the fragment stays without a dialog
            setShowsDialog(false);
            return super.onCreateDialog(savedInstanceState);
        }

        final Tip tip = tipsMessage.items.get(tipIndex);
        // With three tips, index 1 has a next tip but index 2 does not, so OK on the last tip only
        // closes it.
        final boolean hasNext = tipIndex + 1 < tipsMessage.items.size();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MambaAlertDialogStyle);
        builder.setMessage(tip.message);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (hasNext) {
                    // The next tip is shown under this fragment's tag, so the whole chain uses one
                    // tag.
                    newInstanceForNext().show(getFragmentManager(), getTag());
                }
            }
        });
        if (!TextUtils.isEmpty(tip.url)) {
            String label = TextUtils.isEmpty(tip.urlLabel) ? tip.url : tip.urlLabel;
            builder.setNeutralButton(label, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tip.url)));
                }
            });
        }
        return builder.create();
    }

    private TipsDialogFragment newInstanceForNext() {
        TipsDialogFragment next = newInstance(tipsMessage);
        next.tipIndex = tipIndex + 1;
        // The index also goes into the arguments, because the new fragment has no saved state and
        // onCreate reads the index from there.
        Bundle args = next.getArguments();
        args.putInt(STATE_INDEX, next.tipIndex);
        return next;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after recreation, onCreateDialog takes the index from the saved
        // state instead.
        if (savedInstanceState == null && getArguments() != null) {
            tipIndex = getArguments().getInt(STATE_INDEX, 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_INDEX, tipIndex);
    }
}
