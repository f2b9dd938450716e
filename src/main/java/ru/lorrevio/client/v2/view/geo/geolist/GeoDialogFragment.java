package ru.lorrevio.client.v2.view.geo.geolist;

import android.app.Dialog;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.GeoItem;
import ru.lorrevio.client.v2.view.adapters.geo.GeoDialogAdapter;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

/**
 * Диалог с выбором места
 */
public class GeoDialogFragment extends BaseFragment<GeoDialogFragmentMediator> {

    /**
     * This tag prefixes the three argument keys below and also names the geo list dialog opened
     * from showGeoSelectDialog.
     */
    private static String fragmentTag = "GeoDialogFragment";
    private static final String locationNameKey = fragmentTag + "_location_name";
    private static final String locationLevelKey = fragmentTag + "_location_level";
    private static final String coordinatesKey = fragmentTag + "_location_coordinates";

    private LinearLayoutManager layoutManager;

    @BindView(R.id.rv_geo)
    RecyclerView mRecyclerView;

    private String locationName;
    private String locationLevel;
    private boolean hasCoordinates;

    private IGeoDialogSelect listener;

    @Override
    protected GeoDialogFragmentMediator createMediator() {
        // The mediator is built from locationName and hasCoordinates, so both fields must already
        // hold their argument values by then.
        return new GeoDialogFragmentMediator(locationName, hasCoordinates);
    }

    /**
     * Возвращаем инстанс диалога
     * @param locationName Название текущего местаположения
     * @param locationLevel Уровень местоположения для в дальнейшем для запроса списка гео
     * @param hasCoordinates Содержит ли данная локация корректные координаты
     */
    public static GeoDialogFragment newInstance(String locationName, String locationLevel, boolean hasCoordinates) {
        // Values go into the arguments bundle rather than fields, so they are restored when the
        // system recreates the fragment.
        GeoDialogFragment geoDialog = new GeoDialogFragment();

        Bundle args = new Bundle();
        args.putString(locationNameKey, locationName);
        args.putString(locationLevelKey, locationLevel);
        args.putBoolean(coordinatesKey, hasCoordinates);
        geoDialog.setArguments(args);

        return geoDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate, so the fields are filled before any base-class
        // creation work runs.
        readArguments(getArguments());

        super.onCreate(savedInstanceState);

        setRetainInstance(false);
    }

    private void readArguments(Bundle bundle) {
        // If there is no bundle, locationName and locationLevel stay null and hasCoordinates stays
        // false.
        if (bundle != null) {
            locationName = bundle.getString(locationNameKey);
            locationLevel = bundle.getString(locationLevelKey);
            // A missing flag counts as false; the mediator receives it as nearMeEnabled.
            hasCoordinates = bundle.getBoolean(coordinatesKey, false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // The view is inflated without a parent because the AlertDialog owns it.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_v2_geodialog, null, false);
        // setAdapter relies on this binding, so it may only be called after onCreateDialog has
        // run.
        ButterKnife.bind(this, dialogView);

        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        return new AlertDialog.Builder(getActivity()).setView(dialogView).create();
    }

    /**
     * Отображает диалог для выбора из списка Гео
     */
    public void showGeoSelectDialog() {
        // This uses the activity's fragment manager, so the geo list outlives this dialog; the
        // mediator calls close() right after this method.
        FragmentManager fragmentManager = getActivity().getFragmentManager();

        // A null key opens the top of the list for locationLevel.
        final GeolistFragment geolistFragment = GeolistFragment.newInstance(null, locationLevel);

        geolistFragment.setOnGeoSelectedListener(new OnGeoSelectedListener() {
            @Override
            public void onGeoSelected(GeoItem geoItem) {
                // The selection reaches the listener stored on this fragment even after this
                // dialog has closed.
                setValue(geoItem.key, geoItem.val, false);
                geolistFragment.dismiss();
            }
        });
        geolistFragment.show(fragmentManager, fragmentTag);
    }

    /**
     * Задаем высыляемый обратно, выбранный элемент гео
     * @param listener Определение интерфейса
     */
    public void setGeoDialogSelectListener(final IGeoDialogSelect listener) {
        this.listener = listener;
    }

    /**
     * Установка адаптера для списка
     * @param adapter {@link GeoDialogAdapter}
     */
    public void setAdapter(GeoDialogAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Закрываем диалог
     */
    public void close() {
        dismiss();
    }

    /**
     * @param value Текущее выбраное значение
     * @param isNearMe Находится ли последнее выбраное значение в радиусе
     */
    public void setValue(String value, boolean isNearMe) {
        // Near-me and saved-location picks have no geo key, so the key is passed as null.
        setValue(null, value, isNearMe);
    }

    /**
     * @param key Ключ к гео
     * @param value Текущее выбраное значение
     * @param isNearMe Находится ли последнее выбраное значение в радиусе
     */
    public void setValue(String key, String value, boolean isNearMe) {
        // With no listener set, the selection is dropped.
        if(listener != null) {
            listener.onGeoDialogSelect(key, value, isNearMe);
        }
    }

}
