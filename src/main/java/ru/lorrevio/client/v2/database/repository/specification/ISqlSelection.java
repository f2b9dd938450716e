/*
 * Describes a query filter: WHERE text with ? placeholders, its bound arguments, and an optional
 * limit.
 */
package ru.lorrevio.client.v2.database.repository.specification;

import android.support.annotation.Nullable;

public interface ISqlSelection {

    String getSelectionExpression();

    String[] getSelectionArguments();

    @Nullable
    String getLimitString();
}
