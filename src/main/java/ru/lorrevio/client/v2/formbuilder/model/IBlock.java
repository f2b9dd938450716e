package ru.lorrevio.client.v2.formbuilder.model;

import java.util.List;

/**
 * A named group of form fields. getField() is the block's key that Options matches by name.
 */
public interface IBlock {

    String getField();

    String getName();

    List<IField> getFields();
}
