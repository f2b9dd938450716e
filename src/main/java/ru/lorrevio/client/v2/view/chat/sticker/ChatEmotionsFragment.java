/*
 * Hosts a tabbed pager of sticker pages, with a progress indicator driven by its mediator. The
 * mediator calls setCurrentState and, once stickers are loaded, onStickersLoaded. That method
 * builds the pages adapter, gives it the sticker listener, attaches it to the pager and then
 * builds the tabs. Tab setup restores the last chosen tab from the injected session settings and
 * writes each new page selection back. The sticker listener must be set before onStickersLoaded
 * runs, because it is passed to the adapter only then.
 */
package ru.lorrevio.client.v2.view.chat.sticker;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.ISticker;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.adapters.chat.sticker.ChatEmotionsPagesAdapter;
import ru.lorrevio.client.v2.view.adapters.chat.sticker.OnClickEmotionsListener;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

public class ChatEmotionsFragment extends BaseFragment<ChatEmotionsFragmentMediator> {

  public static final String TAG = ChatEmotionsFragment.class.getSimpleName();

  /**
   * State codes the mediator passes to setCurrentState; any other value leaves the progress view
   * as it is.
   */
  public static final int STATE_IDLE = 0;
  public static final int STATE_LOADING = 1;
  public static final int STATE_ERROR = 2;

  /**
   * Source-only marker for parameters that take one of the state codes; it adds no runtime check.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface State {
  }

  private OnClickEmotionsListener stickerListener;

  private ViewPager viewPager;
  private TabLayout tabLayout;
  private View progressView;


  @Inject
  ISessionSettingsGateway settingsGateway;

  private ChatEmotionsPagesAdapter pagesAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection runs in onCreate, so settingsGateway is filled before setupTabs reads it.
    Injector.getAppComponent().inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    View contentView = inflater.inflate(R.layout.chat_grid_stickers, container, false);

    // These views are cached for setCurrentState and onStickersLoaded, which both assume
    // onCreateView has already run.
    progressView = contentView.findViewById(com.yonja.love.R.id.page_progress);
    viewPager = (ViewPager) contentView.findViewById(R.id.pager);
    tabLayout = (TabLayout) contentView.findViewById(R.id.tabs);

    return contentView;
  }

  /**
   * The argument is ignored and false is always passed up, so this fragment is not retained
   * whatever a caller requests.
   */
  @Override
  public void setRetainInstance(boolean retain) {
    super.setRetainInstance(false);
  }

  @Override
  protected ChatEmotionsFragmentMediator createMediator() {
    return new ChatEmotionsFragmentMediator();
  }


  public void setOnClickStickerListener(OnClickEmotionsListener listener) {
    this.stickerListener = listener;
  }

  public static ChatEmotionsFragment newInstance() {
    return new ChatEmotionsFragment();
  }

  public void setCurrentState(@State int state) {
    switch (state) {
      case STATE_IDLE:
        progressView.setVisibility(View.GONE);
        break;
      case STATE_LOADING:
        progressView.setVisibility(View.VISIBLE);
        break;
      // The error state only hides progress, the same as idle; no error view is shown here.
      case STATE_ERROR:
        progressView.setVisibility(View.GONE);
        break;

    }
  }

  /**
   * Each call builds a new adapter that replaces any earlier pages, and the pages get the listener
   * that is set at this moment.
   */
  public void onStickersLoaded(List<ISticker> stickers) {
    pagesAdapter = new ChatEmotionsPagesAdapter(getActivity(), getFragmentManager(), stickers);
    pagesAdapter.setListener(stickerListener);
    viewPager.setAdapter(pagesAdapter);
    setupTabs();
  }

  private void setupTabs() {
    // The stored tab is read before any page change listener exists that could overwrite it.
    final int defaultTab = settingsGateway.getChatEmotionsType();
    // setupWithViewPager creates one tab per adapter page; each tab then gets the adapter's custom
    // view.
    tabLayout.setupWithViewPager(viewPager);

    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      TabLayout.Tab tab = tabLayout.getTabAt(i);
      // The custom views must be in place before selectTab, which reads them back through
      // getCustomView.
      tab.setCustomView(pagesAdapter.getTabView(i));
    }

    // Each page selection, by swipe or by tab tap, restyles the tabs and stores the position as
    // the default for the next setup.
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

      @Override
      public void onPageSelected(int position) {
        LogHelper.v(TAG, "Pager scrolled to position: " + position);

        selectTab(position);
        settingsGateway.setChatEmotionsType(position);
      }

    });

    // If the stored position is outside the tab range, no tab matches and every tab is styled as
    // unselected.
    selectTab(defaultTab);
  }

  /**
   * Walks all tabs so that only the matching one is styled as selected. For example, with pos 1 of
   * 3 tabs, tab 1 gets changeTab with true and is selected, and tabs 0 and 2 get changeTab with
   * false.
   */
  private void selectTab(int pos) {
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      TabLayout.Tab tab = tabLayout.getTabAt(i);

      if (i == pos) {
        pagesAdapter.changeTab(tab.getCustomView(), i, true);
        tab.select();
      } else {
        pagesAdapter.changeTab(tab.getCustomView(), i, false);
      }
    }
  }
}
