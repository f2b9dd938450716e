package ru.lorrevio.client.v2.view.adapters;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Базовый вьюхолдер для recycle вью
 *
 * @param <DataItem> тип данных для заполнения
 */
public abstract class BaseGenericViewHolder<DataItem> extends RecyclerView.ViewHolder {

    /**
     * @param itemView root view айтема
     */
    public BaseGenericViewHolder(View itemView) {
        // Data arrives later through bind, which may pass null. Implementations have to handle a
        // missing item.
        super(itemView);
    }

    /**
     * Подготавливает вьюху для показа нового значения
     *
     * @param position текущая позиция в коллекции
     * @param data новые данные для валидации
     */
    public abstract void bind(int position, @Nullable DataItem data);
}
