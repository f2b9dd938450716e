/*
 * Shows a horizontal list of social sign-in vendors, plus a button for other methods. Choosing a
 * vendor or tapping the button goes to the mediator. The mediator pushes the vendor list through
 * updateOauthVendorsIntoDialog and triggers the error toasts. Views are bound in onCreateView and
 * configured in onViewCreated, which runs right after.
 */
package ru.lorrevio.client.v2.view.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.adapter.HorizontalSpaceItemDecoration;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

public class SocialAuthorizationFragment extends BaseFragment<SocialAuthorizationFragmentMediator> {

    public final static String TAG = "SocialAuthorizationFragment";

    @BindView(R.id.vendors_more_btn)
    ImageView mMoreVendors;

    @BindView(R.id.vendors)
    RecyclerView mVendorsRecyclerView;

    /**
     * Created with the fragment, so vendors can be set on the adapter even before onViewCreated
     * attaches it to the list.
     */
    private SocialVendorImagesAdapter vendorImagesAdapter =
            new SocialVendorImagesAdapter(new SocialVendorImagesAdapter.OnSocialChooseCallback() {
                @Override
                public void onSocialChosen(@NonNull String vendor) {
                    mMediator.onSocialChosen(vendor);
                }
            });

    @Override
    protected SocialAuthorizationFragmentMediator createMediator() {
        return new SocialAuthorizationFragmentMediator();
    }

    public static SocialAuthorizationFragment newInstance() {
        return new SocialAuthorizationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_v2_social_authorization, container, false);
        // Binds the fields to the inflated view, so they are usable from onViewCreated on.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMoreVendors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.showOtherAuthMethods();
            }
        });

        LinearLayoutManager layoutMannager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mVendorsRecyclerView.setLayoutManager(layoutMannager);
        // Adds horizontal spacing between vendor icons, taken from a dimension resource in pixels.
        mVendorsRecyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.login_vendors_distance)));
        mVendorsRecyclerView.setAdapter(vendorImagesAdapter);
    }

    public void updateOauthVendorsIntoDialog(String[] vendors) {
        vendorImagesAdapter.setVendors(vendors);
    }

    void showGoogleSignInError() {
        Context context = getActivity();
        // Shows a short toast with the activity as context.
        Toast.makeText(context, R.string.google_signin_error_message, Toast.LENGTH_SHORT).show();
    }

    void showFacebookError() {
        Toast.makeText(getActivity(), R.string.auth_facebook_error, Toast.LENGTH_SHORT).show();
    }

}
