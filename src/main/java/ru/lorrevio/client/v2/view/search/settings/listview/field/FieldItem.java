package ru.lorrevio.client.v2.view.search.settings.listview.field;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;

/**
 * One row of a search-settings block, bound to a form field. A click opens the dialog the row
 * populates; a disabled row ignores clicks.
 */
public abstract class FieldItem implements View.OnClickListener {

    protected final String TAG = getClass().getSimpleName();

    protected IField mField;

    protected final BlockFieldMediator mParentBlockMediator;

    protected final int mPosition;

    @DrawableRes
    protected final int mIconId;

    protected View mRootView;

    protected View mBottomLineSeparatorView;

    protected OnFieldSelectedListener mOnFieldSelectedListener;

    private Options mOptions;

    private boolean mEnabled = true;

    public FieldItem(@NonNull BlockFieldMediator mediator, @NonNull IField field, int position, @DrawableRes int iconId) {
        mParentBlockMediator = mediator;
        mField = field;
        mPosition = position;
        mIconId = iconId;
    }

    /**
     * Inflates the row, adds it to the given parent and returns it.
     */
    @Nullable
    public abstract View inflate(@NonNull ViewGroup parent);

    public abstract void onEnableStageChanged(boolean isEnabled);

    /**
     * The dialog that edits the field, or null when the row is edited in place.
     */
    @Nullable
    public abstract DialogFragment populateDialog();

    /**
     * Inflates the row into the parent and shows it in the current enabled state.
     */
    public View attach(@NonNull ViewGroup parent) {
        View view = inflate(parent);
        if (mRootView != null) {
            onEnableStageChanged(mEnabled);
        }
        return view;
    }

    protected void setViewClickHandler(View view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (!mEnabled) {
            return;
        }
        DialogFragment dialog = populateDialog();
        Activity activity = findActivity(view.getContext());
        if (dialog != null && activity != null) {
            dialog.show(activity.getFragmentManager(), TAG);
        }
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        if (mRootView != null) {
            onEnableStageChanged(enabled);
        }
    }

    public int getPosition() {
        return mPosition;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setBottomLineVisible(boolean visible) {
        if (mBottomLineSeparatorView != null) {
            mBottomLineSeparatorView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public IField getField() {
        return mField;
    }

    public String getFormName() {
        return mField.getFormName();
    }

    public String getName() {
        return mField.getName();
    }

    public String getStringValue() {
        return mField.getStringValue();
    }

    public List<IVariant> getVariants() {
        return mField.getVariants();
    }

    /**
     * Clears every chosen variant of the field, takes them out of the parent block's count and
     * empties the shown value.
     */
    public void dropAllSelectedVariants() {
        int selected = 0;
        for (IVariant variant : mField.getVariants()) {
            if (variant.isSelected()) {
                variant.setSelected(false);
                selected++;
            }
        }
        mField.setSelectedCounter(0);
        if (selected > 0) {
            mParentBlockMediator.addSelectedChoicesToParentBlock(-selected);
        }
        if (mRootView != null && this instanceof ValuedItem) {
            ((ValuedItem) this).setValue("");
        }
    }

    public void setOnFieldSelectedListener(OnFieldSelectedListener listener) {
        mOnFieldSelectedListener = listener;
    }

    @Nullable
    public Options getOptions() {
        return mOptions;
    }

    public void setOptions(@Nullable Options options) {
        mOptions = options;
    }

    @Nullable
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public interface OnFieldSelectedListener {
        void onFieldSelected(IField field);
    }

    /**
     * Display options of a row; subclasses add their own.
     */
    public static class Options {
    }
}
