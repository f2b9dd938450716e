/*
 * instantiateItem inflates each page from its item's layout, binds it, adds it to the container
 * and returns the view itself as the page key. So isViewFromObject compares by identity, and
 * destroyItem removes that same view. Views are not reused between pages. Items only grow, through
 * addAll.
 */
package ru.lorrevio.client.v2.view.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Паджер адаптер, который создает страницу для каждого элемента списка
 *
 * @param <ModelClass> модель класс элемента списка
 */
public abstract class BasePagerAdapter<ModelClass> extends PagerAdapter {

    private final LayoutInflater inflater;
    private final List<ModelClass> items = new ArrayList<>();

    public BasePagerAdapter(@NonNull Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Добавляет элементы в конец списка и обновляет страницы
     */
    public void addAll(Collection<? extends ModelClass> newItems) {
        items.addAll(newItems);
        // ViewPager expects a notification whenever getCount changes, and this one rebuilds the
        // pages for the longer list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public ModelClass getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return items.get(position);
    }

    /**
     * @return разметка страницы для элемента
     */
    @LayoutRes
    protected abstract int getItemLayoutId(ModelClass item);

    /**
     * Заполняет страницу данными элемента
     */
    public abstract void bindView(ModelClass item, int position, View view);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ModelClass item = getItem(position);
        // attachToRoot is false, so the container only supplies the layout parameters. The view is
        // bound first and then attached by the addView below.
        final View view = inflater.inflate(getItemLayoutId(item), container, false);
        bindView(item, position, view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
