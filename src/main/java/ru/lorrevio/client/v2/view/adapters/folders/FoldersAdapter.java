/*
 * RecyclerView adapter that shows message folders in a dropdown. Every row inflates the same
 * layout and gets a holder that shares one click callback, and each holder is bound to the folder
 * at its position. The list is stored as passed, not copied, so changes to it appear only after
 * the caller notifies the adapter.
 */
package ru.lorrevio.client.v2.view.adapters.folders;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.message.MessageFolder;
import ru.lorrevio.client.v2.view.adapters.folders.holder.FolderViewHolder;

public class FoldersAdapter extends RecyclerView.Adapter {

    private List<MessageFolder> messageFolders;

    private LayoutInflater inflater;

    private FoldersAdapter.ClickCallback clickCallback;

    public FoldersAdapter(@NonNull Context context, @NonNull List<MessageFolder> messageFolders, @NonNull FoldersAdapter.ClickCallback clickCallback) {
        // The inflater is taken from the context's system service once and reused for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.clickCallback = clickCallback;
        this.messageFolders = messageFolders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_v2_folders_dropdown, parent, false);
        return new FolderViewHolder(view, clickCallback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;

        // The position indexes messageFolders directly, with no header offset.
        folderViewHolder.bind(messageFolders.get(position));
    }

    @Override
    public int getItemCount() {
        return messageFolders.size();
    }

    @Override
    public long getItemId(int position) {
        // Reports the folder's own id field instead of the position.
        return messageFolders.get(position).id;
    }

    public interface ClickCallback {
        void onFolderClick(int pos);
    }
}
