/*
 * Single-choice dialog that lists primary/secondary text pairs with radio icons and reports the
 * chosen index to a listener. Callers configure it through setters before the view is built: the
 * title resource, the choices, an initial position and instant mode. In instant mode the OK button
 * is hidden and a tap confirms at once; otherwise a tap only moves the mark and OK confirms. The
 * fragment and its inner adapter share selectedPosition, which drives both the icons and the
 * reported index.
 */
package ru.lorrevio.client.ui.fragment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;

public class ChoiceDialogFragment extends MambaDialogFragment {

    /**
     * Resource id passed straight to the title's setText(int) in getView.
     */
    private int titleResId = 0;

    private boolean instantSelection = false;

    private OnItemSelectedListener itemSelectedListener;

    /**
     * The order of addChoice calls fixes the index each row reports.
     */
    private List<Pair<String, String>> choices = new ArrayList<Pair<String, String>>();

    /**
     * -1 means nothing is selected; no row position matches it, so every row shows the off icon.
     */
    private int selectedPosition = -1;

    public static ChoiceDialogFragment newInstance() {
        ChoiceDialogFragment choiceDialogFragment = new ChoiceDialogFragment();
        Bundle args = new Bundle();
        choiceDialogFragment.setArguments(args);
        return choiceDialogFragment;
    }

    public void setTitle(int title) {
        titleResId = title;
    }

    public void setIsInstantSelection(boolean isInstantSelection) {
        instantSelection = isInstantSelection;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Duplicates are kept as separate rows; an empty or null secondary text hides that line.
     */
    public void addChoice(String primary, String secondary) {
        choices.add(Pair.create(primary, secondary));
    }

    @Override
    public View getView() {
        final View root = getActivity().getLayoutInflater().inflate(R.layout.dialog_choice, null);
        TextView title = (TextView) root.findViewById(R.id.dialog_choice_title);
        title.setText(titleResId);

        // Instant mode discards any preset position, so no row appears checked when the dialog
        // opens.
        if (instantSelection) {
            selectedPosition = -1;
        }

        final View okButton = root.findViewById(R.id.dialog_choice_ok);

        if (instantSelection) {
            okButton.setVisibility(View.GONE);
        } else {
            okButton.setVisibility(View.VISIBLE);

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmSelection();
                }
            });
        }

        ListView choicesList = (ListView) root.findViewById(R.id.dialog_choice_choices);

        final ChoicesAdapter adapter = new ChoicesAdapter(getActivity(), choices);

        choicesList.setAdapter(adapter);
        choicesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                // Redraws the visible rows so the on icon moves to the newly tapped position.
                adapter.notifyDataSetChanged();

                if (instantSelection) {
                    confirmSelection();
                }
            }
        });

        return root;
    }

    private void confirmSelection() {
        // Without instant mode, pressing OK before any tap reports the preset position, or -1 if
        // none was set.
        itemSelectedListener.onItemSelected(selectedPosition);
        dismiss();
    }

    class ChoicesAdapter extends ArrayAdapter<Pair<String, String>> {

        public ChoicesAdapter(Context context, List<Pair<String, String>> items) {
            super(context, R.layout.dialog_choice_item, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled row views; the holder saves repeated findViewById calls when a row
            // is rebound.
            ItemViewHolder holder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choice_item, parent, false);
                holder = new ItemViewHolder();
                holder.textPrimary = (TextView) convertView.findViewById(R.id.dialog_choice_item_text_primary);
                holder.textSecondary = (TextView) convertView.findViewById(R.id.dialog_choice_item_text_secondary);
                holder.image = (ImageView) convertView.findViewById(R.id.dialog_choice_item_image);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            Pair<String, String> item = getItem(position);
            holder.textPrimary.setText(item.first);

            // isEmpty treats both null and "" as empty, so the secondary line is hidden for
            // either.
            if (TextUtils.isEmpty(item.second)) {
                holder.textSecondary.setVisibility(View.GONE);
            } else {
                holder.textSecondary.setVisibility(View.VISIBLE);
                holder.textSecondary.setText(item.second);
            }

            // The non-static inner class reads the fragment's current selectedPosition, so exactly
            // one row, or none for -1, shows the on icon.
            holder.image.setImageResource(position == selectedPosition
                    ? R.drawable.btn_radio_on_focused_holo_dark
                    : R.drawable.btn_radio_off_focused_holo_dark);

            return convertView;
        }

        class ItemViewHolder {
            public TextView textPrimary;
            public TextView textSecondary;
            public ImageView image;

            private ItemViewHolder() {
            }
        }
    }

    public interface OnItemSelectedListener {
        public void onItemSelected(int index);
    }
}
