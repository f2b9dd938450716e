package ru.lorrevio.client.v2.formbuilder.view.render;

import android.view.View;

import ru.lorrevio.client.v2.formbuilder.model.options.IOptions;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;

/**
 * Turns a form into a view tree.
 */
public interface IFormBuilderRenderer {

    View render(FormBuilder formBuilder, IOptions options);
}
