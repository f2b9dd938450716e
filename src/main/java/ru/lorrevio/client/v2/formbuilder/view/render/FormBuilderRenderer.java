/*
 * Turns a form model into Android views. render asks the UI factory for a root ViewGroup, then
 * adds one view per block in list order, each built by renderBlock with the same factory and
 * options. The factory is either passed in by the caller or made by createUiFactory. Subclasses
 * can override createUiFactory and renderBlock.
 */
package ru.lorrevio.client.v2.formbuilder.view.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ru.lorrevio.client.v2.formbuilder.model.IBlock;
import ru.lorrevio.client.v2.formbuilder.model.options.IOptions;
import ru.lorrevio.client.v2.formbuilder.model.v5.Block;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.formbuilder.view.component.FormBuilderUiFactory;
import ru.lorrevio.client.v2.formbuilder.view.component.IFormBuilderUiComponentFactory;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.BlockWidget;

public class FormBuilderRenderer implements IFormBuilderRenderer {

    private IFormBuilderUiComponentFactory uiFactory;

    public FormBuilderRenderer(Context context) {
        uiFactory = createUiFactory(context);
    }

    public FormBuilderRenderer(IFormBuilderUiComponentFactory uiFactory) {
        this.uiFactory = uiFactory;
    }

    @Override
    public View render(FormBuilder formBuilder, IOptions options) {

        final ViewGroup root = uiFactory.createRoot();

        // A null form or a null block list still returns the empty root, so callers get a view
        // back instead of null.
        if(formBuilder == null || formBuilder.blocks == null) {
            return root;
        }

        for(Block block : formBuilder.blocks) {
            final View blockView = renderBlock(uiFactory, block, options);
            root.addView(blockView);
        }

        return root;
    }

    protected View renderBlock(IFormBuilderUiComponentFactory uiFactory, IBlock block, IOptions options) {

        // Passing the factory along lets the block's inner widgets come from the same factory that
        // built the root.
        return new BlockWidget(uiFactory, block, options);
    }

    protected IFormBuilderUiComponentFactory createUiFactory(Context context) {
        return new FormBuilderUiFactory(context);
    }
}
