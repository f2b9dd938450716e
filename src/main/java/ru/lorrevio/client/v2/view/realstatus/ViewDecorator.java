/*
 * Picks the form decoration for PhoneConfirmFragment from a step type. Builder maps each Type to a
 * decorator built from either the phone or the code FormBuilder, and decorateForm pushes the
 * chosen description, button label and title into the fragment. The two phone variants read their
 * description from the call or sms variant of the "type" field. The resend variant uses a fixed
 * string and hides the change-phone option, while code input takes the "code" field's description
 * and shows that option.
 */
package ru.lorrevio.client.v2.view.realstatus;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;

public interface ViewDecorator {
    void decorateForm();

    /**
     * Only MessageCodeInput uses codeBuilder; the other three types use phoneBuilder, and the
     * other builder argument isn't read.
     */
    class Builder {
        enum Type {
            PhoneInput4Call,
            PhoneInput4Message,
            PhoneInput4MessageAgain,
            MessageCodeInput
        }

        private Type type;

        public Builder(Type type) {
            this.type = type;
        }

        public ViewDecorator build(final PhoneConfirmFragment view, final FormBuilder phoneBuilder, final FormBuilder codeBuilder) {
            switch (type) {
                case PhoneInput4Call:
                    return new PhoneInputForCall(view, phoneBuilder);
                case PhoneInput4Message:
                    return new PhoneInputForMessage(view, phoneBuilder);
                case PhoneInput4MessageAgain:
                    return new PhoneInpitForAnotherMessage(view, phoneBuilder);
                case MessageCodeInput:
                    return new CodeInputForRealStatus(view, codeBuilder);
            }
            return null;
        }

    }

    abstract class BaseDecorator implements ViewDecorator {

        protected PhoneConfirmFragment mView;
        protected String mDescription;
        protected String mBtn;
        protected String mTitle;

        /**
         * The builder isn't stored; each subclass reads it in its own constructor to fill the
         * three strings that decorateForm later pushes to the view.
         */
        public BaseDecorator(PhoneConfirmFragment view, FormBuilder builder) {
            mView = view;
        }

        @Override
        public void decorateForm() {
            mView.decorateForm(mDescription, mBtn);
            mView.changeTitle(mTitle);
        }

        /**
         * Returns the display name of the variant keyed variantType in field fieldName, or null
         * when either is missing. For example, ("type", "call") gives the call option's name, and
         * a form with no "type" field gives null, which leaves the description null.
         */
        protected String extratcFromVariant(FormBuilder builder, String fieldName, String variantType) {
            final Field field = builder.getFieldByFormField(fieldName);
            if (null == field) {
                return null;
            }

            final IVariant variant = field.getVariantByKey(variantType);
            if (null == variant) {
                return null;
            }
            return variant.getName();
        }
    }

    class PhoneInputForCall extends BaseDecorator {

        public PhoneInputForCall(PhoneConfirmFragment view, FormBuilder builder) {
            super(view, builder);
            mBtn = view.getString(R.string.realstatus_btn_confirm_phone);
            mTitle = view.getString(R.string.realstatus_title_confirm_phone);
            mDescription = extratcFromVariant(builder, "type", "call");
        }
    }

    class PhoneInputForMessage extends BaseDecorator {
        public PhoneInputForMessage(PhoneConfirmFragment view, FormBuilder builder) {
            super(view, builder);
            mBtn = view.getString(R.string.realstatus_btn_send_code);
            mTitle = view.getString(R.string.realstatus_title_confirm_phone);
            mDescription = extratcFromVariant(builder, "type", "sms");
        }
    }

    class PhoneInpitForAnotherMessage extends BaseDecorator {
        public PhoneInpitForAnotherMessage(PhoneConfirmFragment view, FormBuilder builder) {
            super(view, builder);
            mBtn = view.getString(R.string.realstatus_btn_send_code);
            mTitle = view.getString(R.string.realstatus_title_send_code_again);
            mDescription = view.getString(R.string.realstatus_description_request_code_again);
        }

        @Override
        public void decorateForm() {
            super.decorateForm();
            mView.hideChangePhoneOption();
        }
    }

    class CodeInputForRealStatus extends BaseDecorator {
        public CodeInputForRealStatus(PhoneConfirmFragment view, FormBuilder builder) {
            super(view, builder);
            mBtn = view.getString(R.string.realstatus_btn_activate_code);
            mTitle = view.getString(R.string.realstatus_title_enter_the_code);

            // With no "code" field the description stays null, while the button and title are
            // still set.
            final Field field = builder.getFieldByFormField("code");
            if (null == field) {
                return;
            }
            mDescription = field.description;
        }

        @Override
        public void decorateForm() {
            super.decorateForm();
            mView.displayChangePhoneOption();
        }
    }
}
