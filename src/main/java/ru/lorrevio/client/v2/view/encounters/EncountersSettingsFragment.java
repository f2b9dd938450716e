/*
 * Shows a settings screen for encounter filters (gender, age range, location), with a loading
 * dialog and an error page, and lets its mediator drive it. The mediator calls onLoading, onIdle
 * or onError to switch between the progress dialog and the error view. It also fills the widgets
 * from loaded preferences, reads them back when saving and finishes the host activity through
 * closeView. The retry button on the error page routes back to the mediator's onRetryRequest.
 * Because the instance is retained, the progress dialog field survives view recreation and is
 * shown again in the new view.
 */
package ru.lorrevio.client.v2.view.encounters;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.component.AgeSelectWidget;
import ru.lorrevio.client.v2.view.component.GenderSelectWidget;
import ru.lorrevio.client.v2.view.component.LocationSelectWidget;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

public class EncountersSettingsFragment extends BaseFragment<EncountersSettingsFragmentMediator> {
    public static final String TAG = "EncountersSettingsFragment";
    private ProgressDialog progressDialog;

    @BindView(com.yonja.love.R.id.page_error)
    View mErrorView;
    @BindView(R.id.gender_widget)
    GenderSelectWidget mGenderWidget;
    @BindView(R.id.age_widget)
    AgeSelectWidget mAgeWidget;
    @BindView(R.id.location_widget)
    LocationSelectWidget mLocationWidget;

    @Override
    protected EncountersSettingsFragmentMediator createMediator() {
        return new EncountersSettingsFragmentMediator();
    }

    public EncountersSettingsFragment() {

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps progressDialog across activity recreation, which is what
        // lets onCreateView restore a dialog that was open before the old view was destroyed.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_v2_encounters_settings, container, false);
        ButterKnife.bind(this, view);
        mErrorView = view.findViewById(com.yonja.love.R.id.page_error);
        // The retry button lives inside the error page, so its click is the only path from the
        // error state back into the mediator's reload logic.
        mErrorView.findViewById(com.yonja.love.R.id.error_retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onRetryRequest();
            }
        });
        // A non-null dialog here means the mediator was still loading when the previous view went
        // away; a fresh dialog is built against the current activity instead of reusing the old
        // one.
        if (progressDialog != null) {
            showProgress();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Only the window is dismissed, and the field is left set on purpose so the next
        // onCreateView can tell that a load is still running.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    public static EncountersSettingsFragment newInstance() {
        return new EncountersSettingsFragment();
    }

    /**
     * Any earlier dialog is dismissed first, so repeated onLoading calls never stack dialogs. The
     * new one cannot be cancelled by the user.
     */
    private void showProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Clearing the field is what marks the screen as no longer loading for onCreateView.
        progressDialog = null;
    }

    /* VIEW METHODS */
    public void onIdle() {
        mErrorView.setVisibility(View.GONE);
        hideProgress();
    }

    public void onLoading() {
        mErrorView.setVisibility(View.GONE);
        showProgress();
    }

    public void onError() {
        hideProgress();
        mErrorView.setVisibility(View.VISIBLE);
    }

    public void closeView() {
        hideProgress();
        // The progress dialog is dismissed before the activity finishes, so no dialog is left
        // attached to a finishing window.
        getActivity().finish();
    }

    public void fillGender(final String gender) {
        mGenderWidget.setValue(gender);
    }

    public void fillAge(int from, int to) {
        mAgeWidget.setValue(from, to);
    }

    public void fillLocation(String code, String name, boolean nearMeFlag) {
        // The level is set before the value on every fill.
        mLocationWidget.setLevel("1");
        mLocationWidget.setValue(code, name, nearMeFlag);
    }

    public String getLocationFieldValue() {
        return mLocationWidget.getValue();
    }

    public int getAgeFromFieldValue() {
        return mAgeWidget.getFromValue();
    }

    public int getAgeToFieldValue() {
        return mAgeWidget.getToValue();
    }

    public String getGenderFieldValue() {
        return mGenderWidget.getValue();
    }
    
    public boolean isNearMe() {
        return mLocationWidget.isNearMe();
    }
}
