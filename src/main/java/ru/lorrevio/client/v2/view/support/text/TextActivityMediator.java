/*
 * Builds the OK result for the text screen from the view's current text and feature, then closes
 * the screen through the view. Its lifecycle hooks are empty.
 */
package ru.lorrevio.client.v2.view.support.text;

import android.app.Activity;
import android.content.Intent;

import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class TextActivityMediator extends ActivityMediator<TextActivity> {

    private static final String TAG = TextActivityMediator.class.getSimpleName();

    /**
     * The result is set before hideKeyboardAndFinish because finish delivers whatever result is
     * set at that moment.
     */
    void returnResult() {
        String payload = mView.getPayload();
        Intent result = new Intent();
        result.putExtra(TextActivity.OUTPUT_TEXT_PAYLOAD, payload);
        result.putExtra(TextActivity.OUTPUT_FEATURE, mView.getFeature());
        mView.setResult(Activity.RESULT_OK, result);
        mView.hideKeyboardAndFinish();
    }

    @Override
    protected void onMediatorCreate() {

    }

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorDestroy() {

    }
}
