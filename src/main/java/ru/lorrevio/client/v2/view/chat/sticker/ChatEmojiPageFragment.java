/*
 * Shows a grid of emoji codes read from an integer array resource and forwards taps on them to a
 * listener set from outside. onCreateView copies the array into a list and gives it to the emoji
 * adapter. It picks the column count from the screen orientation and wires an inner listener that
 * relays only emoji taps and drops sticker taps. The outer listener is read at tap time, so
 * setOnClickEmojiListener may be called before or after the view is built.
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
import ru.lorrevio.client.v2.view.adapters.chat.sticker.ChatEmojiRecyclerViewAdapter;
import ru.lorrevio.client.v2.view.adapters.chat.sticker.OnClickEmotionsListener;

public class ChatEmojiPageFragment extends Fragment {
  private RecyclerView recyclerView;
  private ChatEmojiRecyclerViewAdapter adapter;
  private OnClickEmotionsListener listener;

  public static ChatEmojiPageFragment newInstance() {
    return new ChatEmojiPageFragment();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View contentView = inflater.inflate(R.layout.fragment_v2_chat_stickers_page, container, false);

    recyclerView = (RecyclerView) contentView.findViewById(R.id.stickers_recycler_view);

    // The values are copied one by one because getIntArray returns a primitive int array, while
    // the adapter takes a List of boxed Integers.
    List<Integer> data = new ArrayList<>();

    int[] emojiStickers = getResources().getIntArray(R.array.emoji);

    for (int emojiCode : emojiStickers) {
      data.add(emojiCode);
    }

    adapter = new ChatEmojiRecyclerViewAdapter(getActivity(), data);


    // Six columns in portrait and ten in any other orientation, including undefined.
    int columnsCount = (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? 6 : 10;

    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columnsCount));

    // The adapter gets this wrapper rather than the outer listener, so a tap before
    // setOnClickEmojiListener is called, or with none set, does nothing instead of failing.
    adapter.setListener(new OnClickEmotionsListener() {
      @Override
      public void addSticker(int id, boolean isAnimatedSticker) {
        // Do nothing
      }

      @Override
      public void addEmoji(String code) {
        // Checked on each tap because the listener may never be set or may be set after the view
        // exists.
        if (listener != null) {
          listener.addEmoji(code);
        }
      }
    });

    recyclerView.setAdapter(adapter);

    return contentView;
  }

  public void setOnClickEmojiListener(OnClickEmotionsListener listener) {
    this.listener = listener;
  }
}
