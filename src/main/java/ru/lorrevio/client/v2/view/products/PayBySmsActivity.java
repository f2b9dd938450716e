/*
 * Screen for paying by SMS: the user picks a cellular operator, sees its cost and sends a code to
 * a number, all taken from the PayBySMS model in the launch intent. getIntent packs the model and
 * a product type into extras. onCreate reads the model before anything else, because
 * createMediator hands paySms to the mediator. The mediator handles spinner selection and the send
 * button and calls back showCostText and setSendButtonEnabled. Only PRODUCT_TYPE_VIP adds a
 * product description and a title with the day count.
 */
package ru.lorrevio.client.v2.view.products;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.model.payment.CellularOperator;
import ru.lorrevio.client.model.payment.PayBySMS;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

public class PayBySmsActivity extends BaseActivity<PayBySmsActivityMediator> {

    public final static String TAG = "PayBySmsActivity";

    /**
     * Keys are prefixed with TAG so they stay apart from other extras in the same intent.
     */
    private static final String extraPayBySms = TAG + "_extra_pay_by_sms";
    private static final String extraProductType = TAG + "_extra_product_type";

    public static final int PRODUCT_TYPE_VIP = 1;

    private PayBySMS paySms;
    private Button sendButton;

    @IntDef({PRODUCT_TYPE_VIP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProductType {
    }

    /**
     * @param context Context
     * @param payBySms PayBySMS модель
     * @param type ProductType
     *
     * @return Intent для запуска экрана отправки смс
     */
    public static Intent getIntent(Context context, @NonNull PayBySMS payBySms, @ProductType int type) {
        Intent intent = new Intent(context, PayBySmsActivity.class);
        intent.putExtra(extraPayBySms, payBySms);
        intent.putExtra(extraProductType, type);
        return intent;
    }

    @Override
    protected PayBySmsActivityMediator createMediator() {
        return new PayBySmsActivityMediator(paySms);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Has to come before super.onCreate, so paySms is set by the time the mediator is built
        // from it.
        paySms = getIntent().getParcelableExtra(extraPayBySms);

        super.onCreate(savedInstanceState);
        // Phones are locked to portrait, while tablets keep the default orientation.
        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        initContent();
        initToolbar();
        updateTitle();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void showCostText(String text) {
        final TextView tvPriceDescription = (TextView) findViewById(R.id.text_cost);
        tvPriceDescription.setText(text);
    }

    protected void setSendButtonEnabled(boolean enable) {
        // Disabled is shown by clickability and by a text color from the theme: the activated
        // color when enabled, the secondary color when not.
        sendButton.setClickable(enable);
        final int color = MambaUiUtils.getAttributeColor(this,
                enable ? R.attr.refControlActivatedColor : R.attr.refControlSecondaryColor);
        sendButton.setTextColor(color);
    }

    private void initContent() {
        setContentView(R.layout.activity_v2_pay_by_sms);
        initPaymentViews();
    }

    private void initPaymentViews() {
        final Spinner spinnerOperator = (Spinner) findViewById(R.id.spinner_operator);
        spinnerOperator.setPromptId(R.string.pay_by_sms_choose_operator);
        final List<String> operatorsNames = getOperatorNames();
        final ArrayAdapter<String> spinnerAdapter =
                new ArrayAdapter<>(this, R.layout.v2_spinner_item, operatorsNames);
        spinnerAdapter.setDropDownViewResource(R.layout.v2_item_text);
        spinnerOperator.setAdapter(spinnerAdapter);
        spinnerOperator.setOnItemSelectedListener(mMediator);

        String textToFormat = getString(R.string.pay_by_sms_send_code_to_number);
        // Fills the code and then the number into the resource template.
        textToFormat = String.format(textToFormat, paySms.code, paySms.number);
        final SpannableStringBuilder str = new SpannableStringBuilder(textToFormat);
        int highLightColor = MambaUiUtils.getAttributeColor(this, R.attr.refPrimaryColor);
        // indexOf finds the first match in the formatted text, and each span covers that many
        // characters; for example, "Send ABC to 1234" with code "ABC" gives start 5, so bold and
        // color cover 5 to 8.
        int start = str.toString().indexOf(paySms.code);
        str.setSpan(new StyleSpan(Typeface.BOLD), start, start + paySms.code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(highLightColor), start, start + paySms.code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = str.toString().indexOf(paySms.number);
        str.setSpan(new StyleSpan(Typeface.BOLD), start, start + paySms.number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(highLightColor), start, start + paySms.number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        final TextView tvCodeNumberSubstitution = (TextView) findViewById(R.id.tv_code_number);
        tvCodeNumberSubstitution.setText(str);

        final TextView productDescription = (TextView) findViewById(R.id.text_product);

        // A missing extra reads as 0, which is not PRODUCT_TYPE_VIP, so the description keeps its
        // layout text.
        final int productType = getIntent().getIntExtra(extraProductType, 0);
        if (productType == PRODUCT_TYPE_VIP) {
            final int days = paySms.days;
            String text = getString(R.string.pay_by_sms_description_vip);
            text = String.format(text, days);
            productDescription.setText(text);
        }

        sendButton = (Button) findViewById(R.id.btn_send_sms);
        sendButton.setOnClickListener(mMediator);
        // Sending starts enabled only when the spinner position is above 0; position 0, the first
        // operator, starts disabled.
        setSendButtonEnabled(spinnerOperator.getSelectedItemPosition() > 0);
    }

    private void updateTitle() {
        final int productType = getIntent().getIntExtra(extraProductType, 0);
        // For types other than VIP, the activity keeps its current title.
        CharSequence title = getTitle();
        if (productType == PRODUCT_TYPE_VIP) {
            title = String.format(getString(R.string.pay_by_sms_title_vip), paySms.days);
        }
        setTitle(title);
    }

    /**
     * Names keep the order of paySms.operators, so a spinner position indexes both lists; the
     * mediator's cost lookup depends on that.
     */
    private List<String> getOperatorNames() {
        final List<CellularOperator> operators = paySms.operators;
        final List<String> operatorsNames = new ArrayList<>();
        for (CellularOperator operator : operators) {
            operatorsNames.add(operator.name);
        }
        return operatorsNames;
    }
}
