/*
 * Shows the create form: a title input whose underline turns red on error, a description with
 * emoji, a tutorial link and a create button, plus full-page loading and error views. The mediator
 * switches between these with setState and reads the typed title through getStreamLabel. Retry,
 * create and tutorial clicks go back to the mediator. Any edit of the title clears the error mark,
 * and every page switch clears it too, so only state 3 leaves it showing.
 */
package ru.lorrevio.client.v2.view.stream.create;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntegerRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.EmojiRenderableChecker;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

public class CreateStreamFragment extends BaseFragment<CreateStreamFragmentMediator> {

    public final static String TAG = CreateStreamFragment.class.getSimpleName();

    /**
     * Last value passed to setState; 1 is the main form.
     */
    private int state = 1;

    @BindView(R.id.page_error_v2)
    View mErrorView;
    /**
     * These two ids come from a different R class than the rest of the bindings.
     */
    @BindView(com.yonja.love.R.id.page_progress)
    View mLoadingView;
    @BindView(R.id.main_content)
    View mMainContent;
    @BindView(com.yonja.love.R.id.error_retry_button)
    Button mRetryButton;
    @BindView(R.id.btn_open_tutorial)
    TextView mOpenTutorialBtn;
    @BindView(R.id.error_msg)
    TextView mErrorMsg;
    @BindView(R.id.underline)
    View mUnderline;
    @BindView(R.id.stream_title)
    EditText mStreamTitleInput;
    @BindView(R.id.create_stream_description)
    TextView mStreamDescription;
    @BindView(R.id.btn_create_stream)
    Button mCreateStreamButton;

    @Override
    protected CreateStreamFragmentMediator createMediator() {
        return new CreateStreamFragmentMediator();
    }

    public static CreateStreamFragment newInstance() {
        return new CreateStreamFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_stream, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the listeners below can be attached.
        ButterKnife.bind(this, view);

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onRetry();
            }
        });
        // Because it is set after ButterKnife.bind, this listener replaces the click binding
        // ButterKnife made for the same button through hideDescriptionOnClick.
        mCreateStreamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onCreateStreamButtonClick();
            }
        });
        mStreamTitleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing clears any shown title error at once.
                hideTitleError();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        setupDescription();
        setupTutorialButton();
    }

    protected void setState(int state) {
        this.state = state;
        // Codes: 0 loading, -1 page error, 1 form, 3 form with title error; any other value is
        // stored but changes nothing on screen.
        switch (state) {
            case 0:
                showLoading();
                break;
            case -1:
                showError();
                break;
            case 1:
                showMainContent();
                break;
            case 3:
                showContentWithError();
                break;
        }
    }

    private void showContentWithError() {
        // Order matters: showMainContent clears the title error, so showTitleError has to come
        // after it.
        showMainContent();
        showTitleError();
    }

    private void showLoading() {
        // The keyboard is hidden whenever the form is taken off screen.
        hideSoftInput();
        mMainContent.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        hideTitleError();
    }

    private void showError() {
        hideSoftInput();
        mMainContent.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        hideTitleError();
    }

    private void showMainContent() {
        mMainContent.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        hideTitleError();
    }

    private void showTitleError() {
        mUnderline.setBackgroundColor(getResources().getColor(R.color.error_red));
        mErrorMsg.setVisibility(View.VISIBLE);
    }

    private void hideTitleError() {
        mUnderline.setBackgroundColor(getResources().getColor(R.color.MambaBlackTransparent10));
        mErrorMsg.setVisibility(View.GONE);
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Runs only when the input method service is available; focus is requested before
            // showSoftInput, which targets the focused input.
            mStreamTitleInput.setVisibility(View.VISIBLE);
            mStreamTitleInput.requestFocus();
            imm.showSoftInput(mStreamTitleInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    protected void hideSoftInput() {
        mStreamTitleInput.clearFocus();
        // Uses the input's window token, so the keyboard for this window is closed even after
        // focus has been cleared.
        MambaUiUtils.hideSoftKeyboard(getActivity(), mStreamTitleInput.getWindowToken());
    }

    public String getStreamLabel() {
        // Returns the raw text, untrimmed; an empty input gives an empty string.
        return mStreamTitleInput.getText().toString();
    }

    @OnClick({ R.id.btn_create_stream, R.id.underline, R.id.stream_title })
    void hideDescriptionOnClick(View view) {
        // On phones the description is hidden and stays hidden for the life of this view; tablets
        // keep it.
        if (!MambaApplication.isTablet()) {
            mStreamDescription.setVisibility(View.GONE);
        }
        showKeyboard();
    }

    private void setupDescription() {
        StringBuilder descBuilder = new StringBuilder();
        // Four text parts with three emoji between them, each emoji followed by a space; an emoji
        // that cannot be drawn becomes an empty string, leaving only the space.
        descBuilder.append(getString(R.string.stream_description_1))
                .append(getEmoji(R.integer.emoji_heart))
                .append(" ")
                .append(getString(R.string.stream_description_2))
        .append(getEmoji(R.integer.emoji_rocket))
        .append(" ")
        .append(getString(R.string.stream_description_3))
        .append(getEmoji(R.integer.emoji_snowman))
        .append(" ")
        .append(getString(R.string.stream_description_4));
        mStreamDescription.setText(descBuilder);
    }

    private void setupTutorialButton() {
        StringBuilder builder = new StringBuilder();
        String startIcon = getEmoji(R.integer.emoji_starteyes);
        // If the first emoji cannot be drawn, the second is tried; if neither can, the text starts
        // with a bare space.
        if (TextUtils.isEmpty(startIcon)) {
            startIcon = getEmoji(R.integer.emoji_smiling_face_with_smiling_eyes);
        }
        builder.append(startIcon).append(" ").append(getString(R.string.stream_tutorial_title));
        mOpenTutorialBtn.setText(builder);
        mOpenTutorialBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onOpenTutorialClick();
            }
        });
    }

    private String getEmoji(@IntegerRes int emojiUnicodeRes) {
        EmojiRenderableChecker emojiRenderableChecker = new EmojiRenderableChecker();
        // The integer resource holds a Unicode code point; Character.toChars gives one char for
        // the basic plane and a surrogate pair above it.
        int emojiUnicode = getResources().getInteger(emojiUnicodeRes);
        String emoji = new String(Character.toChars(emojiUnicode));
        // Returns the empty string when the checker reports the emoji cannot be drawn, which is
        // what callers test with TextUtils.isEmpty.
        if (emojiRenderableChecker.isRenderable(emoji)) {
            return emoji;
        }
        return "";
    }
}
