/*
 * Holds, in final fields, a WHERE expression, its positional arguments and an optional limit text,
 * all returned unchanged through the ISqlSelection getters.
 */
package ru.lorrevio.client.v2.database.repository.specification;

public class SqlSelection implements ISqlSelection {

    private final String selectionExpression;
    private final String[] selectionArguments;
    private final String limitString;

    public SqlSelection(String selectionExpression, String[] selectionArguments) {
        this.selectionExpression = selectionExpression;
        this.selectionArguments = selectionArguments;
        // Without an offset there is no limit, so getLimitString returns null here.
        this.limitString = null;
    }

    public SqlSelection(String selectionExpression, String[] selectionArguments, int offset) {
        this.selectionExpression = selectionExpression;
        this.selectionArguments = selectionArguments;

        // The page size is fixed at 1000: offset 2000 gives "2000, 1000", which as an SQLite LIMIT
        // clause skips 2000 rows and returns at most 1000.
        final String limitStringTmp =
                new StringBuilder()
                        .append(offset)
                        .append(", 1000")
                        .toString();

        this.limitString = limitStringTmp;
    }

    @Override
    public String getSelectionExpression() {
        return selectionExpression;
    }

    @Override
    public String[] getSelectionArguments() {
        return selectionArguments;
    }

    @Override
    public String getLimitString() {
        return limitString;
    }
}
