/*
 * A list row with a title, a description, an underscore view whose visibility is set from outside,
 * and an error block. It loads its colours and text from resources, then inflates
 * profile_text_list_item into itself. A click listener is stored and applied both to this view and
 * to the inner selectable container, so setEnabled can detach it from the container and restore it
 * later. setError and setEnabled both recolour the title, so whichever runs last decides its
 * colour.
 */
package ru.lorrevio.client.v2.view.support.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.lorrevio.client.R;

public class TextListItem extends TextItem {

    private TextView errorMessageView;
    private TextView errorReasonView;
    private ViewGroup errorLayout;
    @ColorInt
    private int titleColorEnabled;
    @ColorInt
    private int descriptionColorEnabled;
    @ColorInt
    private int errorColor;
    private FrameLayout selectableRootContainer;
    private View.OnClickListener clickListener;
    private View underscore;
    private ViewGroup contentContainer;
    private String blockRejectedText;

    public TextListItem(Context context) {
        this(context, null, 0);
    }

    public TextListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadResources(context);
        // init runs here because TextItem's constructor leaves view lookup to subclasses.
        init(context);
    }

    private void loadResources(Context context) {
        Resources resources = context.getResources();
        titleColorEnabled = resources.getColor(R.color.text_item_title_color_enabled);
        descriptionColorEnabled = resources.getColor(R.color.text_item_description_color_enabled);
        errorColor = resources.getColor(R.color.greeting_rejected_color);
        blockRejectedText = resources.getString(R.string.block_rejected);
    }

    @Override
    protected void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.profile_text_list_item, this, true);

        selectableRootContainer = (FrameLayout) root.findViewById(R.id.selectable_root_container);
        contentContainer = (ViewGroup) root.findViewById(R.id.content_container);
        mTitleView = (TextView) root.findViewById(R.id.title);
        mDescriptionView = (TextView) root.findViewById(R.id.description);
        underscore = findViewById(R.id.underscore);

        errorLayout = (ViewGroup) root.findViewById(R.id.layout_message_error);
        errorMessageView = (TextView)root.findViewById(R.id.message_error);
        errorReasonView = (TextView) root.findViewById(R.id.message_error_reason);
    }

    public void setUnderscoreVisibility(int visibility) {
        underscore.setVisibility(visibility);
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        super.setOnClickListener(clickListener);
        selectableRootContainer.setOnClickListener(clickListener);
        // The listener is kept so that setEnabled(true) can put it back on the container after a
        // disable.
        this.clickListener = clickListener;
    }

    @Nullable
    public OnClickListener getOnClickListener() {
        return clickListener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling removes only the container's listener; the one set on this view through super
        // stays in place. Enabling before any setOnClickListener call leaves the container with a
        // null listener.
        View.OnClickListener listener = enabled ? clickListener : null;
        selectableRootContainer.setOnClickListener(listener);

        // A disabled title takes descriptionColorEnabled rather than a colour of its own.
        int titleColor = enabled ? titleColorEnabled : descriptionColorEnabled;
        mTitleView.setTextColor(titleColor);
    }

    public void setError(boolean error, @Nullable OnClickListener onClickListener) {
        // The error state colours both texts with errorColor, and clearing it restores the two
        // enabled colours. The reason view's listener is replaced on every call, so passing null
        // removes it.
        errorLayout.setVisibility(error ? VISIBLE : GONE);

        mTitleView.setTextColor(error ? errorColor : titleColorEnabled);
        mDescriptionView.setTextColor(error ? errorColor : descriptionColorEnabled);
        errorReasonView.setOnClickListener(onClickListener);
    }
}
