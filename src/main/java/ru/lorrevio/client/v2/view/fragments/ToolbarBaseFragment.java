/*
 * Base fragment that finds a toolbar in a given layout, sets its title and up navigation, and
 * exposes it through IToolbarProvider. Subclasses call initToolbar with their inflated layout and
 * may override getToolbarTitle.
 */
package ru.lorrevio.client.v2.view.fragments;

import android.support.annotation.NonNull;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.support.content.IToolbarProvider;

public abstract class ToolbarBaseFragment<MediatorClass extends FragmentMediator>
        extends BaseFragment<MediatorClass> implements IToolbarProvider
{
    protected Toolbar mToolbar;

    protected TextView mTitleView;

    protected void setToolbarTitle(CharSequence title) {
        // Before initToolbar there is no toolbar and the call does nothing.
        if(null != mToolbar) {
            if(null != mTitleView) {
                mTitleView.setText(title);
            } else {
                mToolbar.setTitle(title);
            }
        }
    }

    protected void initToolbar(View layoutContainer) {
        mToolbar = (Toolbar) layoutContainer.findViewById(R.id.toolbar);
        // mTitleView is null if the toolbar has no title child; setToolbarTitle then uses the
        // toolbar's own title.
        mTitleView = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavUtils.navigateUpFromSameTask(getActivity());
            }
        });
        // With the default getToolbarTitle the title is set to the empty string.
        setToolbarTitle(getToolbarTitle());
        MambaUiUtils.setToolbarChildrenUnfocusable(mToolbar);
    }

    @Override
    public Toolbar getToolbar() {
        // Null until initToolbar has run.
        return mToolbar;
    }
    @NonNull
    protected String getToolbarTitle() {
        return "";
    }
}
