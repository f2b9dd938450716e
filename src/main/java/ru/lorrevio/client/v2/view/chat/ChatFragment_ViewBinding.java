/*
 * Binds ten view fields of a ChatFragment to views looked up by id in a given root view, and
 * clears them again on unbind. The constructor runs on the UI thread with a view tree that must
 * contain every id. unbind may be called only once for each binding. Between the two calls the
 * instance keeps a reference to the fragment.
 */
package ru.lorrevio.client.v2.view.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.chat.component.ChatBlockView;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks the binding as already cleared.
   */
  private ChatFragment target;

  @UiThread
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    // Each lookup throws if no view with that id exists under source. The quoted field name
    // appears only in that error message. The typed lookups also cast the found view to the given
    // class.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.chat_loading_view, "field 'mLoadingView'");
    target.mNewMessageButton = Utils.findRequiredView(source, R.id.new_message_button, "field 'mNewMessageButton'");
    target.mChatContent = Utils.findRequiredView(source, R.id.content, "field 'mChatContent'");
    target.mProgressView = Utils.findRequiredView(source, com.yonja.love.R.id.page_progress, "field 'mProgressView'");
    target.mErrorView = Utils.findRequiredView(source, R.id.page_error_v2, "field 'mErrorView'");
    target.mChatStartStubView = Utils.findRequiredView(source, R.id.stub_start_chat, "field 'mChatStartStubView'");
    target.mChatBlockStubView = Utils.findRequiredViewAsType(source, R.id.stub_chat_blocked, "field 'mChatBlockStubView'", ChatBlockView.class);
    target.mMessagePanelView = Utils.findRequiredView(source, R.id.message_panel, "field 'mMessagePanelView'");
    target.mMessagePanelViewContainer = Utils.findRequiredView(source, R.id.message_panel_container, "field 'mMessagePanelViewContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // Clearing target before the fields makes a second unbind fail with this exception instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the fragment outlive its view tree without keeping it in
    // memory.
    target.mListView = null;
    target.mLoadingView = null;
    target.mNewMessageButton = null;
    target.mChatContent = null;
    target.mProgressView = null;
    target.mErrorView = null;
    target.mChatStartStubView = null;
    target.mChatBlockStubView = null;
    target.mMessagePanelView = null;
    target.mMessagePanelViewContainer = null;
  }
}
