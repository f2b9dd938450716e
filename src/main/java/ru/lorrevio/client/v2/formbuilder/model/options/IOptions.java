package ru.lorrevio.client.v2.formbuilder.model.options;

import ru.lorrevio.client.v2.formbuilder.model.IBlock;
import ru.lorrevio.client.v2.formbuilder.model.IField;

/**
 * Display options of a whole form, looked up per block and per field.
 */
public interface IOptions {

    IBlockOptions getBlockOptions(IBlock block);

    IFieldOptions getFieldOptions(IField field);
}
