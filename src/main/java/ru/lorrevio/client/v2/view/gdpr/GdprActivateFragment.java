/*
 * Builds the consent view, with a description containing a privacy-policy link and an agree
 * button, and forwards both taps to the fragment mediator. getDisplayedText gives the mediator the
 * exact text the user saw, to send along with the consent.
 */
package ru.lorrevio.client.v2.view.gdpr;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.utils.TextFormatting;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

public class GdprActivateFragment extends BaseFragment<GdprActivateFragmentMediator> {


    /**
     * Kept as fields because getDisplayedText reads them after onCreateView. Calling it before the
     * view is created finds them null.
     */
    private Button btnAgree;
    private TextView txtDescription;


    static GdprActivateFragment newInstance() {
        return new GdprActivateFragment();
    }


    @Override
    protected GdprActivateFragmentMediator createMediator() {

        return new GdprActivateFragmentMediator();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gdpr_activate, container, false);
        ImageView catImageView = view.findViewById(R.id.cat_image);
        txtDescription = view.findViewById(R.id.gdpr_description);
        btnAgree = view.findViewById(R.id.gdpr_agree_btn);

        // The cat image is made visible only on tablets; otherwise it keeps whatever visibility
        // the layout gives it.
        if(MambaApplication.isTablet()){
            catImageView.setVisibility(View.VISIBLE);
        }

        // Puts the gdpr_the_privacy_policy_who text into the description as a link, and a tap on
        // it opens the privacy policy through the mediator.
        TextFormatting.formatTextIntoTextViewWithLink(txtDescription, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mMediator.onPrivacyPolicyClick();
            }
        }, getString(R.string.gdpr_agreement_description), 0, getString(R.string.gdpr_the_privacy_policy_who));

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onAgreeClick();
            }
        });

        return view;
    }

    String getDisplayedText() {
        // Joins the description and the button label with a newline. For example, "Description"
        // and "Agree" give "Description\nAgree".
        return txtDescription.getText().toString() + "\n" + btnAgree.getText().toString();
    }
}
