/*
 * Shows a screen of numbered rules, one inflated row per entry of a string array. A placeholder in
 * a rule is replaced by a URL wrapped in separator characters, and linkifyText strips the
 * separators and turns the text between them into a clickable span. Clicks on the link and on the
 * toolbar's back button go to the mediator. onCreateView must bind views before populateRules
 * runs, because the rows are added to the bound container.
 */
package ru.lorrevio.client.v2.view.astrostar;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.fragments.ToolbarBaseFragment;

public class AstrostarRulesFragment extends ToolbarBaseFragment<AstrostarRulesFragmentMediator> {
    public final static String TAG = "AstrostarRulesFragment";

    /**
     * Marks where the link starts and ends in a rule's text; every occurrence is removed from the
     * text that is shown.
     */
    public static final String LINK_SEPARATOR = "*";

    @BindView(R.id.rules)
    LinearLayout mContainer;

    public static AstrostarRulesFragment newInstance() {
        return new AstrostarRulesFragment();
    }

    @Override
    protected AstrostarRulesFragmentMediator createMediator() {
        return new AstrostarRulesFragmentMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void populateRules() {
        String[] values = getResources().getStringArray(R.array.astrostar_rules);
        // Rules are numbered from 1, so the first array entry gets the label "1.".
        for (int i = 0; i < values.length; i++) {
            addRuleView(mContainer, String.valueOf(i + 1), values[i]);
        }
    }

    private void addRuleView(ViewGroup parent, String id, String text) {
        // Inflated without attaching so the row's layout params come from the parent, then added
        // once below.
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.astrostar_rules_item, parent, false);
        TextView idTextView = (TextView) itemView.findViewById(R.id.rule_id);
        TextView textView = (TextView) itemView.findViewById(R.id.text);
        idTextView.setText(String.format("%s.", id));

        // Only the exact placeholder is replaced; a rule without it gets no separators and so no
        // link.
        String linkText = text.replace("*condition_url*", LINK_SEPARATOR +
                getActivity().getString(R.string.term_url_mobile) + LINK_SEPARATOR);

        textView.setText(linkifyText(linkText));
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        parent.addView(itemView);
    }

    private Spannable linkifyText(String source) {
        int start = source.indexOf(LINK_SEPARATOR);
        // The minus one allows for the first separator being removed before the offsets are used.
        // For "ab*URL*cd", start is 2 and the last separator is at 6, so end is 5; after
        // stripping, "abURLcd" has "URL" at 2 to 5.
        int end = source.lastIndexOf(LINK_SEPARATOR) - 1;

        source = source.replace(LINK_SEPARATOR, "");

        final Spannable textSpan = new SpannableString(source);

        // With no separator start is -1, and with only one separator end falls below start, so in
        // both cases the text is shown without a link.
        if (start >= 0 && start < end) {
            final String url = source.substring(start, end);

            ClickableSpan condition = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    mMediator.openUrl(url);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Keeps the link colour set by the superclass but drops the underline.
                    ds.setUnderlineText(false);
                }
            };

            textSpan.setSpan(condition, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return textSpan;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.astrostar_rules_fragment, container, false);
        // Binding has to come before initToolbar and populateRules, which use the bound views.
        ButterKnife.bind(this, fragment);

        initToolbar(fragment);

        populateRules();
        return fragment;
    }

    @Override
    protected void initToolbar(View fragment) {
        super.initToolbar(fragment);
        // The toolbar can be absent, in which case no back handling is installed.
        if (mToolbar != null)
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMediator.goBack();
                }
            });
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.astrostar_rules_title);
    }
}
