/*
 * Shows the restore-profile page: a description and a restore button whose click is handed to the
 * mediator. The mediator answers by calling showRestoringErrorMessage on failure or
 * openStartScreen on success, so both are public entry points for it.
 */
package ru.lorrevio.client.v2.view.settings.remove;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v3.domain.network.ApiErrorLocker;

public class RestoreProfileFragment extends BaseFragment<RestoreProfileFragmentMediator> {

    public static final String TAG = RestoreProfileFragment.class.getSimpleName();

    @BindView(R.id.txt_description)
    TextView mDescriptionTv;

    public static RestoreProfileFragment newInstance() {
        return new RestoreProfileFragment();
    }

    @Override
    protected RestoreProfileFragmentMediator createMediator() {
        return new RestoreProfileFragmentMediator();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_v2_restore_profile, container, false);
        // Binding fills mDescriptionTv and wires btn_restore to restoreProfile on the inflated
        // view.
        ButterKnife.bind(this, v);
        return v;
    }

    @OnClick(R.id.btn_restore)
    void restoreProfile() {
        mMediator.onRestoreProfileRequest();
    }

    public void showRestoringErrorMessage() {
        // getView is non-null only between onCreateView and onDestroyView, so this relies on the
        // mediator's callback arriving while the view exists.
        MambaUiUtils.createSnackBar(getView(), getString(R.string.restoring_error)).show();
    }

    public void openStartScreen() {
        // Both codes are unlocked on ApiErrorLocker before leaving this screen.
        ApiErrorLocker.INSTANCE.unlock(198);
        ApiErrorLocker.INSTANCE.unlock(30);
        // CLEAR_TOP removes the activities above an existing splash instance in the task, and
        // SINGLE_TOP reuses that instance instead of creating a new one.
        startActivity(MambaNavigationUtils.getSplashIntent(getActivity()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
