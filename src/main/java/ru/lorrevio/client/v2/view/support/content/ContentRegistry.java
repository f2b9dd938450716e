package ru.lorrevio.client.v2.view.support.content;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.profile.edit.AlbumsEditFragment;

/**
 * Реестр контента, который можно открывать через
 * {@link ContentActivity#getIntent(android.content.Context, String, int, Bundle, int)}.
 *
 * Данный реестр может предоставлять доступ по требованию к определенному фрагменту,
 * если при переданных параметрах он будет валиден.
 */
@Deprecated
public class ContentRegistry {

    /**
     * Плохой, невалидный идентификатор контента.
     */
    public static final int BAD_CONTENT_ID = -1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentId {
    }

    /**
     * Returns a fragment only for id 2001 with a non-null bundle. Every other id, including
     * BAD_CONTENT_ID, and a null bundle give null.
     */
    @Nullable
    public static BaseFragment<? extends FragmentMediator> obtainContent(
            @ContentId int contentId, @Nullable Bundle dataBundle, @StyleRes int themeResId) {
        switch (contentId) {
            case 2001: {
                if (dataBundle != null) {
                    // A missing profile id reads as 0 and a missing incognito flag as false. A
                    // theme in the bundle overrides themeResId, which is only the fallback.
                    return AlbumsEditFragment.newInstance(
                            dataBundle.getInt("content_bundle_key_profileId"),
                            dataBundle.getInt("content_bundle_key_themeResId",
                                    themeResId),
                            0,
                            dataBundle.getBoolean("content_bundle_key_is_incognito",
                                    false)
                    );
                }
            }
        }
        return null;
    }
}
