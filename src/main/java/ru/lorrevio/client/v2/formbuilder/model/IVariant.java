/*
 * Declares one selectable option of a field: a key, a shown name, a value, enabled and selected
 * flags, and a link back to its owning field, which is set through setField.
 */
package ru.lorrevio.client.v2.formbuilder.model;

import android.os.Parcelable;

public interface IVariant extends Parcelable {

    public IField getField();

    public boolean isEnabled();

    public void setEnabled(final boolean enabled);

    public String getKey();

    public void setKey(final String key);

    public String getValue();

    public void setName(final String name);

    public String getName();

    public boolean isSelected();

    public void setSelected(final boolean selected);

    public void setField(final IField field);

}
