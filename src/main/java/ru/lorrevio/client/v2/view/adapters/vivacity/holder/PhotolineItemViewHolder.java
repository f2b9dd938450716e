/*
 * Renders one post in the photoline strip. A null post shows a loading placeholder; otherwise the
 * row shows the author's photo, name with age, an optional message and a VIP badge. Tapping a
 * loaded row resets the visitors counter through the app component. It then opens the author's
 * profile with the navigation helper, using the context given at construction.
 */
package ru.lorrevio.client.v2.view.adapters.vivacity.holder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IPhotolinePost;
import ru.lorrevio.client.model.api.IPhotolineUser;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningItemViewHolder;
import ru.lorrevio.client.v2.view.support.view.universal.UniversalIconItem;

public class PhotolineItemViewHolder extends SectioningItemViewHolder<IPhotolinePost> {

    @BindView(R.id.photo)
    UniversalIconItem mPhotoItem;
    @BindView(R.id.message)
    TextView mMessage;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.normal_block)
    View mNormalBlock;
    @BindView(R.id.loading_block)
    View mLoadingBlock;

    Context context;

    public PhotolineItemViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(@Nullable final IPhotolinePost post) {
        // A null post means the item is still loading, so only the placeholder block and a stub
        // icon are shown.
        if (null ==  post) {
            mNormalBlock.setVisibility(View.GONE);
            mLoadingBlock.setVisibility(View.VISIBLE);
            mPhotoItem.setIcon(R.drawable.universal_circle_stub);

        } else {
            mMessage.setVisibility(TextUtils.isEmpty(post.getPhotolineMessage()) ? View.GONE : View.VISIBLE);
            mMessage.setText(post.getPhotolineMessage());
            // Age is appended only when it is positive. For example, name Ann with age 25 gives
            // "Ann, 25", while age 0 gives just "Ann".
            if (post.getUser().getAge() > 0) {
                mName.setText(post.getUser().getName() + ", " + post.getUser().getAge());
            } else {
                mName.setText(post.getUser().getName());
            }

            mPhotoItem.setPhoto(post.getPhotoUrls().getSquareSmall());
            // Non-VIP users get -1 passed to setBadge instead of the VIP drawable.
            mPhotoItem.setBadge(post.getUser().isVip() ? R.drawable.universal_vip_icon : -1);

            // The listener is replaced on every bind, so a recycled row opens the profile of the
            // post it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserProfile(post.getUser());
                }
            });

            mNormalBlock.setVisibility(View.VISIBLE);
            mLoadingBlock.setVisibility(View.GONE);
        }
    }

    private void openUserProfile(IPhotolineUser user) {
        // An anketa id of 0 ends the tap here, before the counter reset and navigation.
        if (user.getAnketaId() == 0) {
            return;
        }
        Injector.getAppComponent().getAccountGateway().setNewVisitorsCount(0);
        MambaNavigationUtils.openProfile(context, user.getAnketaId(), 1);
    }
}
