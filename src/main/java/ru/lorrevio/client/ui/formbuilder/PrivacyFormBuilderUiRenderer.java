package ru.lorrevio.client.ui.formbuilder;

import android.content.Context;

import ru.lorrevio.client.v2.formbuilder.model.v5.Block;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;

/**
 * Renderer of the privacy settings form. Its blocks are single switches that carry their own
 * names, so a block title is shown only on a block locked behind VIP, above its get-VIP button.
 */
public class PrivacyFormBuilderUiRenderer extends DefaultFormBuilderUiRenderer {

    public PrivacyFormBuilderUiRenderer(Context context, FormBuilder form, boolean vipUser, boolean showGetVipButton) {
        super(context, form, vipUser, showGetVipButton);
    }

    @Override
    protected boolean hideBlockNameRequired(Block block) {
        return super.hideBlockNameRequired(block) || !block.showVIPStatus || isVipUser();
    }
}
