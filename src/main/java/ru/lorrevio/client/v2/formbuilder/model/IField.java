/*
 * Declares the contract of a parcelable form field. Widgets read its name, form name, description,
 * level, input type, enabled state and error from it. It also exposes typed slots for the user's
 * choice: a string, a boolean, an integer, a from/to range with a unit string, or a list of
 * strings. Selectable fields carry an ordered list of variants, which can be looked up by key or
 * inserted at a position. A field may also expose a nested unit field, step, min and max settings,
 * a selection counter, and start and end dates as strings.
 */
package ru.lorrevio.client.v2.formbuilder.model;

import android.os.Parcelable;

import java.util.List;

import ru.lorrevio.client.v2.formbuilder.model.v5.field.FieldValue;

public interface IField extends Parcelable {

    public boolean isEnabled();

    public String getName();

    public InputType getInputType();

    public String getFormName();

    public void setFieldValue(final FieldValue value);

    public String getDescription();

    public String getLevel();

    public void setStringValue(final String value);

    public String getStringValue();

    public int getRangeFromValue();

    public void setRangeFromValue(final int value);

    public int getRangeToValue();

    public void setRangeToValue(final int value);

    public String getRangeUnitValue();

    public void setRangeUnitValue(final String value);

    public IVariant getVariantByKey(final String key);

    public void setBooleanValue(final boolean value);

    public boolean getBooleanValue();

    public List<String> getStringArrayValue();

    public IField getUnitField();

    public void setSelectedCounter(int count);

    public int getSelectedCounter();

    public void setIntValue(Integer value);

    public int getIntValue();

    public void setStep(final int step);

    public int getStep();

    public void setMax(final int max);

    public int getMax();

    public void setMin(final int min);

    public int getMin();

    public void resetError();

    public boolean hasError();

    public String getError();

    public void addVariant(int pos, IVariant variant);

    public List<IVariant> getVariants();

    public String getStartDate();

    public String getEndDate();

}
