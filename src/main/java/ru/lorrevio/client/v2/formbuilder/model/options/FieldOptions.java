/*
 * Holds per-field display and input settings, assembled through the nested Builder and copied into
 * this instance at build(). Two settings come as an int plus a flag that records whether it was
 * set. A caller should check shouldChangeInputType before applying getTextInputType, and
 * shouldChangeHintMaxLines before applying getHintMaxLines. A date format and its decorate string
 * are set together, and either may be null, as may the validator and the value change listener.
 */
package ru.lorrevio.client.v2.formbuilder.model.options;

import android.support.annotation.Nullable;

import java.text.SimpleDateFormat;

import ru.lorrevio.client.v2.formbuilder.model.options.validation.IValidator;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.FormBuilderFieldWidget;

public class FieldOptions implements IFieldOptions {

    private final boolean showName;
    private final boolean showDesc;
    private final boolean showIcon;
    private final boolean fullWidth;
    private final boolean expandableSelector;
    private final boolean focused;
    private final IValidator validator;
    private final boolean showUnderlineWithValue;
    private boolean alwaysShowName;
    private SimpleDateFormat dateFormat;
    private String dateDecorateString;
    /**
     * Only meaningful when inputTypeChangeable is true; it stays 0 when the builder's setInputType
     * was never called.
     */
    private final int textInputType;
    private final boolean inputTypeChangeable;
    /**
     * Only meaningful when hintMaxLinesChangeable is true; it stays 0 when setHintMaxLines was
     * never called.
     */
    private int hintMaxLines;
    private boolean hintMaxLinesChangeable;
    private boolean showNameInMainText;
    private FormBuilderFieldWidget.OnValueChangeListener onValueChangeListener;
    public final boolean isVisible;

    @Override
    public boolean isVisible() {
        return isVisible;
    }

    @Override
    public boolean isShowName() {
        return showName;
    }

    @Override
    public boolean isShowDesc() {
        return showDesc;
    }

    @Override
    public boolean isShowIcon() {
        return showIcon;
    }

    @Override
    public boolean shouldChangeInputType() {
        // True exactly when setInputType was called on the builder, even if the value passed was
        // 0, so 0 set on purpose can be told apart from "not set".
        return inputTypeChangeable;
    }

    @Override
    public boolean alwaysShowName() {
        return alwaysShowName;
    }

    @Override
    public boolean isFocused() {
        return focused;
    }

    @Override
    public IValidator getValidator() {
        return validator;
    }

    @Override
    public int getTextInputType() {
        return textInputType;
    }

    @Override
    public boolean shouldShowUnderlineWhenHasValue() {
        return showUnderlineWithValue;
    }

    @Override
    public int getHintMaxLines() {
        return hintMaxLines;
    }

    @Override
    public boolean shouldChangeHintMaxLines() {
        // The builder default is false, so the hintMaxLines of 0 from an untouched builder is
        // flagged as not to be applied.
        return hintMaxLinesChangeable;
    }

    @Override
    public boolean shouldShowNameInMainText() {
        return showNameInMainText;
    }

    @Override
    public FormBuilderFieldWidget.OnValueChangeListener getOnValueChangeListener() {
        return onValueChangeListener;
    }

    @Override
    @Nullable
    public SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    @Override
    @Nullable
    public String getDateDecorateString() {
        return dateDecorateString;
    }


    /**
     * Copies every builder value, so changing the builder after build() leaves this instance
     * unchanged. The validator, date format and listener are shared by reference, not duplicated.
     */
    private FieldOptions(Builder builder) {
        this.isVisible = builder.visibility;
        this.showName = builder.showName;
        this.showDesc = builder.showDesc;
        this.showIcon = builder.showIcon;
        this.fullWidth = builder.fullWidth;
        this.expandableSelector = builder.expandableSelector;
        this.focused = builder.focused;
        this.validator = builder.validator;
        this.textInputType = builder.textInputType;
        this.inputTypeChangeable = builder.inputTypeChangeable;
        this.showUnderlineWithValue = builder.showUnderlineWithValue;
        this.alwaysShowName = builder.alwaysShowName;
        this.dateFormat = builder.dateFormat;
        this.dateDecorateString = builder.dateDecorateString;
        this.hintMaxLines = builder.hintMaxLines;
        this.hintMaxLinesChangeable = builder.hintMaxLinesChangeable;
        this.showNameInMainText = builder.showNameInMainText;
        this.onValueChangeListener = builder.onValueChangeListener;
    }


    /**
     * Every flag starts false and the validator, format and listener start null. The exceptions
     * are visibility and showUnderlineWithValue, which default to true, so an untouched builder
     * gives a visible field that keeps its underline when it has a value.
     */
    public static class Builder {

        private boolean showName;
        private boolean showDesc;
        private boolean showIcon;
        private boolean fullWidth;
        private boolean expandableSelector;
        private boolean focused;
        private IValidator validator;
        private int textInputType;
        private boolean inputTypeChangeable;
        private boolean showUnderlineWithValue = true;
        private boolean alwaysShowName;
        private int hintMaxLines;
        private SimpleDateFormat dateFormat;
        private String dateDecorateString;
        private FormBuilderFieldWidget.OnValueChangeListener onValueChangeListener;
        private boolean visibility = true;
        private boolean hintMaxLinesChangeable = false;
        private boolean showNameInMainText = false;

        public Builder setVisibility(final boolean newVisibility) {
            this.visibility = newVisibility;
            return this;
        }

        public Builder setShowName(final boolean show) {
            showName = show;
            return this;
        }

        public Builder setShowDesc(final boolean show) {
            showDesc = show;
            return this;
        }

        public Builder setShowIcon(final boolean show) {
            showIcon = show;
            return this;
        }

        public Builder setFullWidth(final boolean fullWidth) {
            this.fullWidth = fullWidth;
            return this;
        }

        public Builder setExpandableSelector(final boolean expand) {
            expandableSelector = expand;
            return this;
        }

        public Builder setFocused(boolean focused) {
            this.focused = focused;
            return this;
        }

        public Builder setValidator(final IValidator validator) {
            this.validator = validator;
            return this;
        }

        /**
         * Also marks the input type as changeable; the builder has no call that clears that flag
         * once it is set.
         */
        public Builder setInputType(int inputType) {
            this.textInputType = inputType;
            this.inputTypeChangeable = true;
            return this;
        }

        public Builder shouldShowUnderLineWithValue(boolean show) {
            this.showUnderlineWithValue = show;
            return this;
        }

        public Builder setAlwaysShowName(boolean alwaysShowName) {
            this.alwaysShowName = alwaysShowName;
            return this;
        }

        /**
         * Sets the format and decorate string in one step; passing two nulls clears both, and the
         * getters then return null.
         */
        public Builder setDateFormat(@Nullable SimpleDateFormat dateFormat, @Nullable String decorateString) {
            this.dateFormat = dateFormat;
            this.dateDecorateString = decorateString;
            return this;
        }

        /**
         * Marks hintMaxLines as set, so the built options report shouldChangeHintMaxLines as true,
         * including for a value of 0.
         */
        public Builder setHintMaxLines(int maxLines) {
            this.hintMaxLines = maxLines;
            this.hintMaxLinesChangeable = true;
            return this;
        }

        public Builder shouldShowNameInMainText(boolean flag) {
            this.showNameInMainText = flag;
            return this;
        }

        public Builder setOnValueChangeListener(FormBuilderFieldWidget.OnValueChangeListener listener) {
            this.onValueChangeListener = listener;
            return this;
        }

        /**
         * Can be called repeatedly; each call returns a new instance reflecting the builder's
         * values at that moment.
         */
        public FieldOptions build() {
            return new FieldOptions(this);
        }
    }
}
