/*
 * Shows the album's photos as a grid of square tiles, three per row, and reports a tapped photo to
 * the listener if one is set. The mediator loads the album and passes its id and photos to
 * showPhotos. showPhotos refills the photo list in place, and the same list backs both the adapter
 * and the tap handler. onCreateView must run before showPhotos, because the adapter is created
 * there. The album id that goes with each tap is the one from the latest showPhotos call.
 */
package ru.lorrevio.client.v2.view.chat.photo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

/**
 * Picker under the chat message panel: the photos of the album for chat attachments. A tap sends
 * the photo.
 */
public class ChatAttachPhotoFragment extends BaseFragment<ChatAttachPhotoFragmentMediator> {

    public static final String TAG = ChatAttachPhotoFragment.class.getSimpleName();

    /**
     * The argument key starts with the class's simple name.
     */
    private static final String EXTRA_RECIPIENT_ID = TAG + "_recipient_id";

    private static final int COLUMNS = 3;

    public interface OnPhotoSelectedListener {
        void onPhotoSelected(IPhoto photo, int albumId);
    }

    @Nullable
    private OnPhotoSelectedListener photoSelectedListener;

    /**
     * Both the adapter and the click handler read this list. showPhotos clears and refills it
     * rather than replacing it, so the adapter keeps reading the same object.
     */
    private final List<IPhoto> photos = new ArrayList<>();

    private ArrayAdapter<IPhoto> photosAdapter;

    /**
     * Stays 0 until showPhotos runs. It is passed unchanged with every tapped photo.
     */
    private int albumId;

    public static ChatAttachPhotoFragment newInstance(int recipientId) {
        final ChatAttachPhotoFragment fragment = new ChatAttachPhotoFragment();
        final Bundle args = new Bundle();
        args.putInt(EXTRA_RECIPIENT_ID, recipientId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ChatAttachPhotoFragmentMediator createMediator() {
        return new ChatAttachPhotoFragmentMediator();
    }

    /**
     * The retain argument is ignored, and the base class always gets false.
     */
    @Override
    public void setRetainInstance(boolean retain) {
        // Recreated with the chat, like the emotions picker.
        super.setRetainInstance(false);
    }

    public void setOnPhotoSelectedListener(@Nullable OnPhotoSelectedListener listener) {
        this.photoSelectedListener = listener;
    }

    public int getRecipientId() {
        // Returns -1 when the fragment was created without the recipient argument.
        return getArguments().getInt(EXTRA_RECIPIENT_ID, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final GridView gridView = new GridView(getActivity());
        gridView.setNumColumns(COLUMNS);
        photosAdapter = new ArrayAdapter<IPhoto>(getActivity(), 0, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled tile when it is an ImageView; otherwise it creates a new
                // one.
                final ImageView imageView = convertView instanceof ImageView ?
                        (ImageView) convertView : new ImageView(getContext());
                // The tile side is the integer share of the grid width. For example, 1080 px / 3
                // gives a 360 px square, and 1000 px / 3 gives 333 px with the remainder left
                // empty.
                final int size = parent.getWidth() / COLUMNS;
                imageView.setLayoutParams(new GridView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext())
                        .load(getItem(position).getSquarePhotoUrl())
                        .error(R.drawable.ic_list_no_photo)
                        .into(imageView);
                return imageView;
            }
        };
        gridView.setAdapter(photosAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (photoSelectedListener != null) {
                    // The position indexes the same list the adapter renders, so it points at the
                    // tapped tile's photo.
                    photoSelectedListener.onPhotoSelected(photos.get(position), albumId);
                }
            }
        });
        return gridView;
    }

    /**
     * Calling this before onCreateView would hit a null adapter. An empty list clears the grid.
     */
    public void showPhotos(int albumId, List<IPhoto> albumPhotos) {
        this.albumId = albumId;
        photos.clear();
        photos.addAll(albumPhotos);
        photosAdapter.notifyDataSetChanged();
    }
}
