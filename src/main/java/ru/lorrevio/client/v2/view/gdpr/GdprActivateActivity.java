/*
 * Shows the GDPR consent screen and routes every attempt to leave it into a delete-account
 * confirmation. onCreate fixes the orientation, inflates the layout, sets up the toolbar and puts
 * a GdprActivateFragment into the content container. The close icon and the back key both go
 * through onBackPressed, which hands control to the mediator's onCloseClick. The mediator then
 * calls back showDeleteConfirmDialog, and the dialog buttons report to the mediator.
 * getDeleteMessage supplies the text the mediator sends with a rejection, and the nested Screen
 * starts this activity with its intent flags.
 */
package ru.lorrevio.client.v2.view.gdpr;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.support.dialog.DialogButtonParameters;
import ru.lorrevio.client.v2.view.support.dialog.DialogManager;

/**
 * GDPR consent screen; closing it offers to delete the account
 *
 */
public class GdprActivateActivity extends BaseActivity<GdprActivateActivityMediator> {


    @Override
    protected GdprActivateActivityMediator createMediator() {
        // Builds a new mediator on every call; the rest of the class reaches the mediator through
        // mMediator.
        return new GdprActivateActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A touch outside the window must not finish the activity, so the consent screen cannot be
        // dismissed that way.
        setFinishOnTouchOutside(false);
        // Phones are always held in portrait. A tablet keeps the orientation it starts in but may
        // use the sensor to flip between its two sides: a tablet started in landscape can turn 180
        // degrees but never goes to portrait.
        if(!MambaApplication.isTablet()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
        setContentView(R.layout.activity_v2_gdpr_activate);

        // Called after setContentView because initToolbar works on the toolbar that the layout
        // inflates.
        initToolbar();
        // Uses replace without addToBackStack, so the container holds one fragment and the back
        // stack stays empty, which onBackPressed relies on.
        getFragmentManager().beginTransaction()
                .replace(R.id.content_fragment_container, GdprActivateFragment.newInstance())
                .commit();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // The close icon calls onBackPressed, so it takes the same path as the hardware back key.
        mToolbar.setNavigationIcon(R.drawable.ic_close_blue);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only pushed back-stack entries are popped normally. With an empty stack the activity
        // never finishes here; the mediator decides, which leads to the delete confirmation.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            mMediator.onCloseClick();
        }
    }

    /**
     * The cancel button (cerulean) reports onDisagreeNotConfirmClick. The OK button (black)
     * reports onDisagreeConfirmClick, which starts the rejection.
     */
    void showDeleteConfirmDialog() {
        DialogManager.showAlertDialog(this, getFragmentManager(),
                R.string.gdpr_anketa_delete_title,
                R.string.gdpr_anketa_delete_description,
                new DialogButtonParameters(R.string.gdpr_anketa_delete_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMediator.onDisagreeNotConfirmClick();
                    }
                }, getResources().getColor(R.color.cerulean)),
                new DialogButtonParameters(R.string.gdpr_anketa_delete_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMediator.onDisagreeConfirmClick();
                    }
                }, Color.BLACK)
        );
    }

    /**
     * Repeats the dialog's title and description joined by a newline. For example, title "T" and
     * description "D" give "T\nD". The mediator passes this text to rejectAgreement.
     */
    String getDeleteMessage() {
        return getString(R.string.gdpr_anketa_delete_title) + "\n" +
                getString(R.string.gdpr_anketa_delete_description);
    }

    public static class Screen extends ActivityScreen {
        @Override
        protected Class<? extends Activity> getActivityClass() {
            return GdprActivateActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            // CLEAR_TOP brings an existing instance forward by clearing the activities above it,
            // and EXCLUDE_FROM_RECENTS keeps the started task out of the recent-apps list.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
    }
}
