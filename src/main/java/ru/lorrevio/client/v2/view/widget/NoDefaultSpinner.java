/*
 * Spinner that starts with no item selected and, while nothing is selected, shows its prompt in a
 * disabled text color. setAdapter wraps the adapter in a dynamic proxy, then uses reflection to
 * set AdapterView's private selected positions to -1. The proxy answers getView for a negative
 * position with a prompt row and forwards every other call to the real adapter.
 */
package ru.lorrevio.client.v2.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import ru.lorrevio.client.R;

public class NoDefaultSpinner extends AppCompatSpinner {

    public NoDefaultSpinner(Context context) {
        super(context);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(newProxy(adapter));

        // The private AdapterView methods are looked up by name; if either lookup or call fails,
        // the error is rethrown as a RuntimeException.
        try {
            Method m = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", int.class);
            m.setAccessible(true);
            m.invoke(this, -1);

            m = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", int.class);
            m.setAccessible(true);
            m.invoke(this, -1);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Read once per instance, right after the superclass constructor returns.
     */
    private final int disabledColor = getContext().getResources().getColor(R.color.text_disabled_dark);

    public class SpinnerAdapterProxy implements InvocationHandler {
        protected SpinnerAdapter adapter;

        protected SpinnerAdapterProxy(SpinnerAdapter adapter) {
            this.adapter = adapter;

            try { getView = SpinnerAdapter.class.getMethod("getView", int.class, View.class, ViewGroup.class); }
            catch (Exception e) { throw new RuntimeException(e); }
        }

        protected Method getView;

        @Override
        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            // InvocationTargetException is unwrapped so callers see the adapter's own exception
            // rather than the reflection wrapper.
            try {
                // && binds tighter than ?:, so only getView with a negative position takes the
                // first branch. For example, getView(-1, …) builds the prompt row, while
                // getView(2, …) or getCount() go to the wrapped adapter.
                return
                        m.equals(getView) && 
                        (Integer)(args[0]) < 0 ?
                        getView((Integer)(args[0]), (View)args[1], (ViewGroup)args[2]) :
                        m.invoke(adapter, args);
            }
            catch (InvocationTargetException e) { throw e.getTargetException(); }
            catch (Exception e) { throw new RuntimeException(e); }
        }

        protected View getView(int position, View convertView, ViewGroup parent) throws IllegalAccessException {
            if (position < 0) {
                final TextView v = (TextView) ((LayoutInflater)getContext().
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                        inflate(R.layout.v2_spinner_item, parent, false);
                v.setTextColor(disabledColor);
                v.setText(getPrompt());
                return v;
            }

            return adapter.getView(position, convertView, parent);            
        }
    }

    protected SpinnerAdapter newProxy(SpinnerAdapter adapter) {
        // The proxy implements only SpinnerAdapter, so any other interface of the wrapped adapter
        // is not visible through it.
        return (SpinnerAdapter) Proxy.newProxyInstance(adapter.getClass().getClassLoader(),
                new Class[]{SpinnerAdapter.class}, new SpinnerAdapterProxy(adapter));
    }
}
