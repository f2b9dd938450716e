/*
 * Handles the SMS payment screen's input using the same PayBySMS model the activity was started
 * with. Picking an operator enables sending and shows that operator's cost. The cost is looked up
 * by spinner position, which matches because the activity builds the spinner from paySms.operators
 * in order. The send click passes the model's number and code to the SMS utility.
 */
package ru.lorrevio.client.v2.view.products;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.payment.CellularOperator;
import ru.lorrevio.client.model.payment.PayBySMS;
import ru.lorrevio.client.util.MambaUtils;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class PayBySmsActivityMediator extends ActivityMediator<PayBySmsActivity>
        implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    public final static String TAG = "PayBySmsActivityMediator";

    private PayBySMS paySms;

    public PayBySmsActivityMediator(PayBySMS paySms) {
        this.paySms = paySms;
    }

    @Override
    protected void onMediatorCreate() {

    }

    @Override
    protected void onMediatorDestroy() {

    }

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send_sms) {
            // The number and code come straight from the model; the chosen operator does not
            // change them.
            MambaUtils.sendSMS(mView, paySms.number, paySms.code);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any selection, position 0 included, enables sending and shows the cost for that
        // position.
        mView.setSendButtonEnabled(true);
        final List<CellularOperator> operators = paySms.operators;
        mView.showCostText(operators.get(position).cost);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With no selection, sending is disabled and the generic price text is shown in place of
        // an operator's cost.
        mView.setSendButtonEnabled(false);
        mView.showCostText(mView.getString(R.string.pay_by_sms_service_price));
    }
}
