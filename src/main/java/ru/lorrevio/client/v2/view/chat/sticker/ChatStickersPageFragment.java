/*
 * Shows one page of stickers as a grid, built from sticker ids passed in through fragment
 * arguments, and relays sticker taps to a listener set from outside. newInstance stores the ids in
 * the arguments bundle and onCreate reads them back. onCreateView gives the ids to the sticker
 * adapter, with a column count chosen by orientation. The inner listener forwards only sticker
 * taps, with the animated flag, and drops emoji taps.
 */
package ru.lorrevio.client.v2.view.chat.sticker;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.adapters.chat.sticker.ChatStickersRecyclerViewAdapter;
import ru.lorrevio.client.v2.view.adapters.chat.sticker.OnClickEmotionsListener;

public class ChatStickersPageFragment extends Fragment {

  /**
   * Four columns in portrait and six in any other orientation.
   */
  private final int columnsPortrait = 4;
  private final int columnsLandscape = 6;

  private ChatStickersRecyclerViewAdapter adapter;

  private RecyclerView recyclerView;
  private List<Integer> stickerIds;
  private OnClickEmotionsListener stickerListener;

  public static ChatStickersPageFragment newInstance(ArrayList<Integer> ids) {
    ChatStickersPageFragment result = new ChatStickersPageFragment();

    Bundle args = new Bundle();
    // The ids travel in the arguments bundle, which the framework keeps when it recreates the
    // fragment; onCreate reads them with the same key.
    args.putIntegerArrayList("bundle_key_sticker_ids", ids);
    result.setArguments(args);

    return result;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // getArguments returns null when the fragment was made without newInstance, and this line
    // would then throw.
    stickerIds = getArguments().getIntegerArrayList("bundle_key_sticker_ids");
  }

  public void setOnClickStickerListener(OnClickEmotionsListener listener) {
    this.stickerListener = listener;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View contentView = inflater.inflate(R.layout.fragment_v2_chat_stickers_page, container, false);

    recyclerView = (RecyclerView) contentView.findViewById(R.id.stickers_recycler_view);

    adapter = new ChatStickersRecyclerViewAdapter(getActivity(), stickerIds);

    final int columnsCount = (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? columnsPortrait : columnsLandscape;

    GridLayoutManager gridLayoutManager = new GridLayoutManager(contentView.getContext(), columnsCount);

    recyclerView.setLayoutManager(gridLayoutManager);

    // The adapter gets this wrapper, so a tap before a listener is set does nothing instead of
    // failing.
    adapter.setListener(new OnClickEmotionsListener() {

      @Override
      public void addSticker(int id, boolean isAnimatedSticker) {
        // Checked on each tap because the listener may be set after the view is built, or never.
        if (stickerListener != null) {
          stickerListener.addSticker(id, isAnimatedSticker);
        }
      }

      @Override
      public void addEmoji(String code) {
        // Do nothing
      }
    });

    recyclerView.setAdapter(adapter);

    return contentView;
  }
}
