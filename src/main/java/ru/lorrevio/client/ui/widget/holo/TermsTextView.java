/*
 * TextView that shows the terms text with the user-agreement string passed as its link key. A tap
 * on the link opens the user agreement through the navigation helper, using the agreement title
 * resource.
 */
package ru.lorrevio.client.ui.widget.holo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.utils.TextFormatting;

public class TermsTextView extends TextViewHolo {

    public TermsTextView(Context context) {
        this(context, null);
    }

    public TermsTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TermsTextView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupTermsLink(context);
    }

    private void setupTermsLink(final Context context) {
        // This string is the single entry of the key array handed to the formatter together with
        // the full terms text.
        String termsTextLinkKey = context.getString(R.string.user_agreement);
        TextFormatting.formatTextIntoTextViewWithLink(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MambaNavigationUtils.openUserAgreement(context, context, R.string.user_agreement_title);
            }
        }, context.getString(R.string.terms_of_conditions_v2), 0, false, new String[]{termsTextLinkKey});
    }
}
