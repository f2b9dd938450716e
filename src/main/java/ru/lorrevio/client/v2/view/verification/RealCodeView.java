/*
 * Takes a four-digit code through a text field and a progress line whose width grows with the
 * number of characters typed. When the text becomes exactly four digits, the registered listener
 * receives it. Enabling or disabling the view also shows or hides the soft keyboard, and a tap on
 * the view brings the keyboard back.
 */
package ru.lorrevio.client.v2.view.verification;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUiUtils;

public class RealCodeView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "RealCodeView";

    private OnRealCodeEnteredListener listener;
    protected View mRootView;

    @BindView(R.id.code_text)
    EditText mEditText;
    @BindView(R.id.code_line)
    View mLine;
    @BindView(R.id.code_line_inactive)
    View mLineInactive;
    /**
     * Width of the inactive line, read once from its layout params at init. The active line
     * reaches this length at four characters.
     */
    private int fullLineWidth;

    public RealCodeView(Context context) {
        this(context, null);
    }

    public RealCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RealCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mRootView = inflater.inflate(R.layout.real_code_view, this, true);

        // Fills the fields marked with BindView, so everything below can use them.
        ButterKnife.bind(this, mRootView);

        fullLineWidth = mLineInactive.getLayoutParams().width;

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editTextValue = s.toString();
                // Fires on every change that leaves exactly four digits, such as typing the fourth
                // one. The listener is expected to be set before input arrives.
                if (editTextValue.length() == 4 && TextUtils.isDigitsOnly(editTextValue)) {
                    listener.onRealCodeValid(editTextValue);
                }


                // Example: with a 200 px full line, two characters give ratio 0.5 and a width of
                // 100. More than four characters push the line past the full width.
                float ratio = (float) editTextValue.length() / 4f;
                float newWidth = ratio * fullLineWidth;
                ViewGroup.LayoutParams layoutParams = mLine.getLayoutParams();
                layoutParams.width = Math.round(newWidth);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setOnClickListener(this);
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        mEditText.setEnabled(enabled);
        // Posted so the keyboard change runs after the current UI-thread work, once the field's
        // new enabled state is in place.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                updateSoftInput(enabled);
            }
        });
    }


    private void updateSoftInput(boolean enabled) {
        LogHelper.v(TAG, "Update Soft input. Enabled: " + enabled);
        if (enabled) {
            showKeyboard(getContext());
        } else {
            hideKeyboard(getContext());
        }
    }

    public void setRealCodeEnteredListener(OnRealCodeEnteredListener listener) {
        this.listener = listener;
    }

    public CharSequence getValue() {
        return mEditText.getText();
    }

    @Override
    public void onClick(View v) {
        // A tap anywhere on the view reopens the keyboard for the field.
        showKeyboard(getContext());
    }

    private void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the input service is missing, the field is neither shown nor focused.
        if (imm != null) {
            mEditText.setVisibility(VISIBLE);
            mEditText.requestFocus();
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideKeyboard(Context context) {
        // Focus is cleared first so the field doesn't keep the cursor once the keyboard hides.
        mEditText.clearFocus();
        MambaUiUtils.hideSoftKeyboard(context, mEditText.getWindowToken());
    }

    /**
     * Called for a complete code: four characters, all digits.
     */
    public interface OnRealCodeEnteredListener {
        void onRealCodeValid(String code);
    }
}
