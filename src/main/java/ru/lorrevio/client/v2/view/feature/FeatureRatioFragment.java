/*
 * Dialog that shows a ratio passed in at creation. newInstance puts the ratio into the arguments,
 * onCreate reads it back, and onCreateView shows it in a ticker and in a pluralized description.
 * Its button opens the featured-photo showcase and closes the dialog.
 */
package ru.lorrevio.client.v2.view.feature;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.robinhood.ticker.TickerView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaNavigationUtils;

public class FeatureRatioFragment extends DialogFragment {
    public static final String TAG = FeatureRatioFragment.class.getSimpleName();

    public static final String EXTRA_RATIO = "extra_ratio";

    TextView descriptionView;
    TickerView countView;
    Button buyMoreButton;

    /**
     * Read from the arguments; it stays 0 if no arguments were set.
     */
    private double ratio;

    public static FeatureRatioFragment newInstance(double ratio) {
        FeatureRatioFragment fragment = new FeatureRatioFragment();
        Bundle args = new Bundle();
        args.putDouble(EXTRA_RATIO, ratio);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The ratio is read before super.onCreate; because the instance is retained, the field
        // keeps its value across configuration changes.
        loadRatio(getArguments());
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    private void loadRatio(Bundle bundle) {
        if (null != bundle) {
            ratio = bundle.getDouble(EXTRA_RATIO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_dialog_ratio, container, false);

        descriptionView = (TextView) root.findViewById(R.id.txt_description);
        buyMoreButton = (Button) root.findViewById(R.id.btn_buy_more);
        countView = (TickerView) root.findViewById(R.id.tickerview_count);
        // The ticker shows the double's string form, so a ratio of 2 appears as "2.0".
        countView.setText(String.valueOf(ratio), true);

        buyMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The showcase always opens with this one fixed theme, whatever screen the dialog
                // came from.
                MambaNavigationUtils.openFeaturePhotoShowcase(getActivity(), R.style.Mamba_FeaturePhoto_Violet);
                dismiss();
            }
        });

        // The plural form is chosen by the integer part, while the formatted argument keeps the
        // decimals: 2.7 picks the form for 2 but shows 2.7.
        String ratioString = getActivity().getResources().getQuantityString(R.plurals.times_text, (int)ratio, ratio);
        descriptionView.setText(String.format(getActivity().getResources().getString(R.string.feature_ratio_text), ratioString));

        return root;
    }
}
