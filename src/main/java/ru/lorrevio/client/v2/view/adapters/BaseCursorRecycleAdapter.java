package ru.lorrevio.client.v2.view.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

/**
 * Рекасл адаптер для списка курсора
 *
 * @param <ModelClass> модель класс элемента списка
 * @param <ViewHolderClass> класс вью холдера
 */
public abstract class BaseCursorRecycleAdapter<ModelClass, ViewHolderClass extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<ViewHolderClass> {

    /**
     * Айтем обычный
     */
    protected static final int ITEM_TYPE_NORMAL = 0;

    /**
     * Курсор
     */
    protected final Cursor mCursor;

    protected final Context mContext;
    protected final LayoutInflater mInflater;

    /**
     * The cursor is fixed for the adapter's lifetime. The row count and every bind read from this
     * one cursor.
     */
    public BaseCursorRecycleAdapter(@NonNull final Context context,
                                    @NonNull final Cursor cursor) {
        this.mContext = context;
        this.mCursor = cursor;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mInflater = inflater;
    }

    @Override
    public int getItemCount() {
        // The row count follows the cursor's current count on every call.
        return mCursor.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(ViewHolderClass holder, int position) {
        // If the cursor cannot move to the position, or no model is built, the holder is left
        // unbound. It then keeps whatever a previous bind put in it.
        if (mCursor.moveToPosition(position)) {
            final ModelClass model = createItemModel(mCursor, position);
            if (model != null) {
                bindViewHolder(holder, model);
            }
        }
    }

    /**
     * Заполнить значения в вью холдер
     *
     * @param holder вью холдер
     * @param item   модель айтема
     */
    protected abstract void bindViewHolder(ViewHolderClass holder, ModelClass item);

    /**
     * Получить модель айтема
     *
     * @param cursor курсор
     * @param position позиция курсора
     * @return модель
     */
    @Nullable
    protected abstract ModelClass createItemModel(Cursor cursor, int position);
}
