/*
 * Reformats a phone number while it is typed and reports its state through
 * OnPhoneFormattedListener. After each edit, afterTextChanged replays every non-separator
 * character through libphonenumber's AsYouTypeFormatter for the current region. It then writes the
 * result back into the Editable and restores the cursor, while validatePhone parses the text and
 * fires the listener callbacks. The before and on hooks only scan the changed characters for
 * separators and fire onBadTypo. The formatting flag keeps the watcher's own replace from being
 * processed again.
 */
package ru.lorrevio.client.formatting;

import android.support.annotation.NonNull;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import ru.lorrevio.client.util.LocaleUtils;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.formbuilder.model.v5.field.PhoneInputField;

public class PhoneNumberFormattingTextWatcher implements TextWatcher {

	private static final String logTag = PhoneNumberFormattingTextWatcher.class.getSimpleName();

	private AsYouTypeFormatter formatter;
	/**
	 * Set only around the watcher's own replace, so the callbacks that the replace triggers are
	 * ignored.
	 */
	private boolean formatting = false;
	/**
	 * While set, edits are neither formatted nor checked; afterTextChanged keeps it set until the
	 * text is empty.
	 */
	private boolean ignoreChanges;

	private OnPhoneFormattedListener onPhoneFormattedListener;

    @NonNull
	private PhoneInputField.CodesDictionary.Code countryCode;

	/**
	 * The default region comes from the device locale, and its calling code, for example 7 for RU,
	 * becomes the prefix used in validation.
	 */
	public PhoneNumberFormattingTextWatcher() {
		PhoneInputField.CodesDictionary.Code defaultCode = new PhoneInputField.CodesDictionary.Code();
		String currentCountryCode = LocaleUtils.getCountryCode();

		defaultCode.prefix = Integer.toString(PhoneNumberUtil.getInstance().getCountryCodeForRegion(currentCountryCode));
		defaultCode.value = currentCountryCode;

		setCountryCode(defaultCode);
	}

	public void setCountryCode(@NonNull PhoneInputField.CodesDictionary.Code countryCode) {
        if (countryCode == null) {
            throw new IllegalArgumentException();
        }

        this.countryCode = countryCode;
		this.formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(this.countryCode.value);
	}

	public void setOnPhoneFormattedListener(OnPhoneFormattedListener listener) {
		this.onPhoneFormattedListener = listener;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		checkForBadSymbol(s, start, count);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Here count is the length of the text about to be replaced, so deleting a separator also
		// fires onBadTypo.
		checkForBadSymbol(s, start, count);
	}

	@Override
	public synchronized void afterTextChanged(Editable s) {
		if(ignoreChanges){
			ignoreChanges = s.length() != 0;
			return;
		}
		if (formatting) {
			return;
		}

		// The cursor position lets formatNumber mark which digit to remember, so the cursor can be
		// put back after separators shift the text.
		String formatted = formatNumber(s, Selection.getSelectionEnd(s));

		LogHelper.v(logTag, "[" + toString() + "] Formatting result: " + formatted);

		// Null when the text holds no non-separator character, such as empty text; the text is
		// then left unchanged.
		if (formatted != null) {
			int rememberedPos = formatter.getRememberedPosition();
			formatting = true;

			validatePhone(s.toString(), formatted);

			s.replace(0, s.length(), formatted, 0, formatted.length());
			// The remembered position is applied only when the Editable holds exactly the
			// formatted string after the replace, since a filter may have altered it.
			if (formatted.equals(s.toString())) {
				Selection.setSelection(s, rememberedPos);
			}
			formatting = false;
		}
	}

	private void validatePhone(String beforeFormatting, String formatted) {
		// Fewer than three formatted characters, such as "12", count as not formatted and are
		// never parsed.
		if (formatted.length() < 3) {
			if (onPhoneFormattedListener != null) {
				onPhoneFormattedListener.onNotFormattedType();
			}
			return;
		}

		Phonenumber.PhoneNumber phoneNumber = new Phonenumber.PhoneNumber();
		Phonenumber.PhoneNumber phoneNumberFull = new Phonenumber.PhoneNumber();
		boolean parsed = true;
		boolean matchRegion = !TextUtils.isEmpty(formatted);

		try {
			PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
			// The number is parsed twice: once as typed, and once with the calling code prepended,
			// which is the form region validity is judged on. With prefix 7, "916 123" is parsed
			// as "7916 123".
			phoneNumberUtil.parse(formatted, countryCode.value.toUpperCase(), phoneNumber);
			phoneNumberUtil.parse(countryCode.prefix + formatted, countryCode.value.toUpperCase(), phoneNumberFull);

			LogHelper.v(logTag, "Phone parsing: " + phoneNumber.toString());

			boolean validForRegion = phoneNumberUtil.isValidNumberForRegion(phoneNumberFull, countryCode.value);

			if (onPhoneFormattedListener != null) {
				onPhoneFormattedListener.onFormatting(phoneNumber, validForRegion);
			}

			PhoneNumberUtil.ValidationResult validationResult = phoneNumberUtil.isPossibleNumberWithReason(phoneNumber);
			// True when the number is rejected for a bad country code or for being too long, which
			// makes the phone invalid.
			boolean numberRejected =
					validationResult == PhoneNumberUtil.ValidationResult.INVALID_COUNTRY_CODE ||
							validationResult == PhoneNumberUtil.ValidationResult.TOO_LONG;
			boolean isTooShort = validationResult == PhoneNumberUtil.ValidationResult.TOO_SHORT;

			// A too-short number has already received onFormatting but gets neither onValidPhone
			// nor onInvalidPhone.
			if (isTooShort) {
				LogHelper.v(logTag, "Number is too short");
				return;
			}
			matchRegion = matchRegion && !numberRejected;

		} catch (NumberParseException e) {
			// Both parse calls come before onFormatting, so a parse failure fires no listener
			// callback at all.
			LogHelper.e(logTag, "NumberParseException was thrown: " + e.toString());
			parsed = false;
		}

		String validity = matchRegion ? "true" : "false";
		LogHelper.v(logTag, "Number [" + formatted + "] validity: " + validity);

		if (parsed) {
			if (onPhoneFormattedListener != null) {
				if (matchRegion) {
					onPhoneFormattedListener.onValidPhone(phoneNumber);
				} else {
					onPhoneFormattedListener.onInvalidPhone(phoneNumber);
				}
			}
		}
	}

	private void checkForBadSymbol(CharSequence s, int start, int count) {
		if (formatting || ignoreChanges) {
			return;
		}
		if (count > 0 && hasBadSymbol(s, start, count)) {
			LogHelper.v(logTag, "Bad symbol in input: " + s);
			if (onPhoneFormattedListener != null) {
				onPhoneFormattedListener.onBadTypo();
			}
		}
	}

	/**
	 * Feeds the formatter one character behind the scan, so the remember flag attaches to the last
	 * digit at or before the cursor. For "12 3" with the cursor at the end, startPos is 3. The '1'
	 * and '2' are fed plainly, '3' is held when i reaches 3, and after the loop '3' is fed with
	 * its position remembered. The result is the formatter output after the last digit.
	 */
	private String formatNumber(CharSequence source, int startPos) {
		char existingChar = 0;
		int length = source.length();
		boolean isRemembered = false;
		startPos = startPos - 1;

		formatter.clear();
		String formatted = null;

		LogHelper.v(logTag, "Reformat [" + source + "], length: " + length);

		for (int i = 0; i < length; i++) {
			char curChar = source.charAt(i);

			if (PhoneNumberUtils.isNonSeparator(curChar)) {
				if (existingChar != 0) {
					formatted = inputDigit(existingChar, isRemembered);
					isRemembered = false;
				}
				existingChar = curChar;
			}

			if (startPos == i) {
				isRemembered = true;
			}
		}

		if (existingChar != 0) {
			formatted = inputDigit(existingChar, isRemembered);
		}

		return formatted;
	}

	private String inputDigit(char existingChar, boolean isRemembered) {
		return isRemembered ? formatter.inputDigitAndRememberPosition(existingChar) :
				formatter.inputDigit(existingChar);
	}

	private boolean hasBadSymbol(CharSequence source, int startPos, int count) {
		for (int i = startPos; i < (startPos + count); i++) {
			char ch = source.charAt(i);
			if (!PhoneNumberUtils.isNonSeparator(ch)) {
				return true;
			}
		}
		return false;
	}

	public interface OnPhoneFormattedListener {
		void onNotFormattedType();
		void onFormatting(Phonenumber.PhoneNumber phoneNumber, boolean validForRegion);

		void onInvalidPhone(Phonenumber.PhoneNumber phoneNumber);
		void onValidPhone(Phonenumber.PhoneNumber phoneNumber);

		void onBadTypo();
	}
}
