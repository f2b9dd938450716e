/*
 * Hosts the stream-rules tutorial in a dialog-styled window. onCreate inflates a layout with a
 * fragment container and adds a StreamTutorialFragment only when that container is still empty. It
 * then resizes the window through WindowUtility, capped by a dimension resource. The nested Screen
 * lets navigation code open this activity without any parameters.
 */
package ru.lorrevio.client.v2.view.stream.tutorial;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.navigation.NoParamsActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.mediators.StubActivityMediator;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

/**
 * Страница описания правил для трансляций
 */
public class StreamTutorialActivity extends BaseActivity<StubActivityMediator> {

    @Override
    protected StubActivityMediator createMediator() {
        return new StubActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream_tutorial);

        FragmentManager fm = getFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        // After a configuration change, the fragment manager has already restored the fragment, so
        // adding another here would stack two copies in the same container.
        if (fragment == null) {
            fragment = StreamTutorialFragment.newInstance();
            fm.beginTransaction().add(R.id.fragment_container, fragment).commit();
        }

        // красивый диалог
        WindowUtility.adjustWindowAttributes(this, R.dimen.dialog_max_height, true);
    }

    public static class Screen extends NoParamsActivityScreen {

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return StreamTutorialActivity.class;
        }
    }
}
