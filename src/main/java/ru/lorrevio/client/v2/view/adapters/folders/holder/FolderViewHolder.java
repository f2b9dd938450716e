/*
 * Row holder for one message folder. ButterKnife fills the icon, name and unread-count views, and
 * bind maps the folder's iconName to a title, an icon and the count's visibility. The click
 * listener is set once per holder and forwards to the adapter's callback, so binding the holder to
 * another folder needs no new listener.
 */
package ru.lorrevio.client.v2.view.adapters.folders.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.message.MessageFolder;
import ru.lorrevio.client.v2.view.adapters.folders.FoldersAdapter;

public class FolderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.folder_icon)
    ImageView mFolderIcon;

    @BindView(R.id.folder_name)
    TextView mFolderName;

    @BindView(R.id.folder_unread_count)
    TextView mFolderUnreadCount;

    public FolderViewHolder(View itemView, @NonNull FoldersAdapter.ClickCallback clickCallback) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCallback.onFolderClick((int) getItemId());
            }
        });
    }

    /**
     * Both folder.iconName and folder.name must be non-null, because each is dereferenced before
     * any empty check.
     */
    public void bind(MessageFolder folder) {
        if (folder.iconName.equals("Online")) {
            mFolderUnreadCount.setVisibility(View.GONE);
        } else {
            mFolderUnreadCount.setVisibility(View.VISIBLE);
            mFolderUnreadCount.setText(String.valueOf(folder.totalMessages));
        }

        // True only for names made entirely of spaces, such as "   ". A name containing a tab or
        // any other character fails the pattern.
        boolean folderNameIsSpacebar = folder.name.matches("^ +$");

        if (folder.iconName.equals("Income")) {
            mFolderName.setText(itemView.getContext().getString(R.string.tab_messages_title));
        } else if (folder.iconName.equals("Online")) {
            mFolderName.setText(itemView.getContext().getString(R.string.search_filter_tag_online));
        } else if (!TextUtils.isEmpty(folder.name) && !folderNameIsSpacebar) {
            mFolderName.setText(folder.name);
        } else {
            mFolderName.setText(itemView.getContext().getString(R.string.folder_noname));
        }

        int imgRes;
        // Online and any iconName not listed here get the regular icon.
        switch (folder.iconName) {
            case "Income":
                imgRes = R.drawable.ic_folder_all;
                break;
            case "VipBlocked":
                imgRes = R.drawable.ic_folder_ignoring;
                break;
            case "Favorite":
                imgRes = R.drawable.ic_folder_favourite;
                break;
            default:
                imgRes = R.drawable.ic_folder_regular;
        }
        mFolderIcon.setImageResource(imgRes);
    }
}
