/*
 * Dialog fragment that shows a titled list from a caller-supplied ListAdapter, reports the tapped
 * position to a selection listener and then closes. Callers create it with newInstance so that an
 * argument bundle exists, then call setTitle and setAdapter before showing it. The title is kept
 * in the arguments bundle, while the adapter and listener are plain fields. getView inflates the
 * layout, reads the title back from the bundle and wires the list to onItemClick. The dialog
 * dismisses itself whenever its host pauses.
 */
package ru.lorrevio.client.ui.fragment.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.DialogsManager;

public final class AdapterDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {

    /**
     * Attaches the empty bundle that both setTitle overloads require; without it they throw
     * IllegalStateException.
     */
    public static AdapterDialogFragment newInstance(DialogsManager.AdapterDialogSelectionListener listener) {
        AdapterDialogFragment adapterDialogFragment = new AdapterDialogFragment(listener);
        Bundle args = new Bundle();
        adapterDialogFragment.setArguments(args);
        return adapterDialogFragment;
    }

    private DialogsManager.AdapterDialogSelectionListener selectionListener;
    private ListAdapter adapter;

    /**
     * An instance built here has no selection listener, so a later item click throws
     * IllegalStateException.
     */
    public AdapterDialogFragment() {
        // Empty constructor for correct recreate call
    }

    private AdapterDialogFragment(DialogsManager.AdapterDialogSelectionListener listener) {
        super();
        selectionListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before the base class builds the dialog so it has no title bar;
        // the title is drawn by the layout's own TextView instead.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onPause() {
        // Closing on pause means the dialog never stays open across the host pausing.
        dismiss();
        super.onPause();
    }

    @Override
    public View getView() {

        // Работа с переданными аргументами
        Bundle extras = getArguments();

        // Начинаем конструировать диалог
        View fragmentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_adapter_view, null);

        // Отображаем заголовок
        TextView title = (TextView) fragmentView.findViewById(R.id.txt_title);
        // A resource-id title wins over a string title. The setTitle overloads keep at most one
        // key present, and with neither key the layout's default text stays.
        if (extras.containsKey("arg_title_id")) {
            title.setText(extras.getInt("arg_title_id"));
        } else if (extras.containsKey("arg_title_string")) {
            title.setText(extras.getString("arg_title_string"));
        }
        // Добавляем список объектов
        ListView listView = (ListView) fragmentView.findViewById(R.id.list_view);
        // If setAdapter was never called, the adapter is null and the list shows no rows.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        return fragmentView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectionListener == null) {
            throw new IllegalStateException("You must initialize fragment with ChooseListener!");
        }

        // Reports the adapter position, not the row id, then closes the dialog.
        selectionListener.itemSelected(position);
        dismiss();
    }

    public void setTitle(int title) {
        Bundle fragmentArgs = getArguments();

        if (fragmentArgs == null) {
            throw new IllegalStateException("Fragment does not contain bundled arguments! Create fragment with newInstance method");
        } else {
            // Dropping the string key keeps the two title kinds exclusive, so the latest setTitle
            // call is the one getView shows.
            if (fragmentArgs.containsKey("arg_title_string")) {
                fragmentArgs.remove("arg_title_string");
            }
            fragmentArgs.putInt("arg_title_id", title);
            setArguments(fragmentArgs);
        }
    }

    public void setTitle(String title) {
        Bundle fragmentArgs = getArguments();

        if (fragmentArgs == null) {
            throw new IllegalStateException("Fragment does not contain bundled arguments! Create fragment with newInstance method");
        } else {
            // This removal matters: getView checks the int key first, so a stale resource id would
            // otherwise hide this string.
            if (fragmentArgs.containsKey("arg_title_id")) {
                fragmentArgs.remove("arg_title_id");
            }
            fragmentArgs.putString("arg_title_string", title);
            setArguments(fragmentArgs);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }
}
