/*
 * Shows the account header row: the profile photo with a spinner while it loads, the name with the
 * age, the horoscope sign icon and the greeting. bind fills each part from a Profile and makes
 * this holder the click listener for the photo, the greeting, the edit greeting button and the
 * horoscope icon. onClick forwards each tap to the matching AccountClickListener method. The
 * greeting from the last bind is kept in a field, so a tap on it can pass the full text to
 * onReadMoreClick.
 */
package ru.lorrevio.client.v2.view.adapters.account.holder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.Gender;
import ru.lorrevio.client.model.api.IHoroscopeRecipient;
import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.v2.view.adapters.account.AccountClickListener;
import ru.lorrevio.client.v2.view.astrostar.HoroscopeViewUtils;
import ru.lorrevio.client.v2.view.profile.ProfileUtils;
import ru.lorrevio.client.v2.view.profile.view.ExpandableTextView;
import ru.lorrevio.client.v2.view.support.utility.ImageTransform;

public class AccountItemViewHolder extends BaseViewHolder<Profile> implements View.OnClickListener {

    @BindView(R.id.photo_icon)
    ImageView photoIcon;

    @BindView(R.id.horoscope_icon)
    ImageView horoscopeIcon;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.name_text)
    TextView nameText;

    @BindView(R.id.greeting_text)
    ExpandableTextView greetingTextView;

    @BindView(R.id.button_edit_greeting)
    Button editGreetingButton;

    private AccountClickListener clickListener;
    /**
     * Each bind sets this field, and onClick reads it for the read-more call.
     */
    private String greetingText;

    public AccountItemViewHolder(View itemView, AccountClickListener clickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.clickListener = clickListener;
    }

    @Override
    public void bind(@Nullable Profile viewModelItem) {
        // A null profile leaves every view as it was and sets no click listeners.
        if (viewModelItem == null) {
            return;
        }

        updatePhoto(viewModelItem);
        updateName(viewModelItem);
        updateHoroscope(viewModelItem);

        greetingText = getGreetingText(viewModelItem);
        greetingTextView.setText(greetingText);

        // An empty greeting, including the "" returned when the profile has none, hides the view
        // entirely instead of leaving a blank line.
        greetingTextView.setVisibility(TextUtils.isEmpty(greetingText)
                ? View.GONE
                : View.VISIBLE);

        photoIcon.setOnClickListener(this);
        greetingTextView.setOnClickListener(this);
        editGreetingButton.setOnClickListener(this);
        horoscopeIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photo_icon:
                clickListener.onPhotoClick();
                break;
            case R.id.button_edit_greeting:
                clickListener.onEditGreetingClick();
                break;
            case R.id.horoscope_icon:
                clickListener.onHoroscopeClick();
                break;
            // A tap on the greeting passes the stored text under the greeting page title.
            case R.id.greeting_text:
                Context context = itemView.getContext();
                String title = context.getString(R.string.profile_material_edit_page_title_greeting);

                clickListener.onReadMoreClick(title, greetingText);
                break;
        }
    }

    ///
    /// PRIVATE
    ///

    private void updatePhoto(Profile profile) {
        String photoUrl = profile.getSquarePhotoUrl();

        Gender gender = profile.getGender();
        // A null gender counts as male, so only a non-null value other than MALE picks the female
        // placeholder.
        boolean isMale = (gender == null || gender.equals(Gender.MALE));

        // The spinner is shown before the load starts, and the listener hides it on both success
        // and failure.
        progressBar.setVisibility(View.VISIBLE);

        // If the load fails, the placeholder chosen by gender is shown in photoIcon.
        Glide.with(itemView.getContext())
                .load(photoUrl)
                .bitmapTransform(ImageTransform.create(itemView.getContext(), ImageTransform.CIRCLE_CROP))
                .listener(createPhotoListener())
                .error(isMale
                        ? R.drawable.no_photo_male
                        : R.drawable.no_photo_female
                )
                .crossFade()
                .into(photoIcon);
    }

    private void updateHoroscope(Profile profile) {
        IHoroscopeRecipient horoscopeRecipient = profile.getHoroscopeRecipient();
        // Without a horoscope recipient the icon keeps whatever image it had.
        if (horoscopeRecipient == null) {
            return;
        }

        int horoscopeIconId = HoroscopeViewUtils.getSmallSignImage(horoscopeRecipient.getSign());
        horoscopeIcon.setImageResource(horoscopeIconId);
    }

    private void updateName(Profile profile) {
        String name = profile.getName();

        String sircumcision = "";
        int age = profile.getAge();
        // An age of 0 or below shows the name alone; age 25 turns the name "X" into "X, 25".
        if (age > 0) {
            sircumcision = String.valueOf(age);
            name = String.format("%s, %s", name, sircumcision);
        }

        nameText.setText(name);
    }

    private String getGreetingText(Profile profile) {
        ProfileUtils.Pair<String[], Boolean> greeting = ProfileUtils.getGreeting(profile);
        if (greeting != null) {
            String[] texts = greeting.getKey();
            // Only the first string of the pair's key is shown, and the pair's Boolean value is
            // not used.
            return texts[0];
        } else {
            return "";
        }
    }

    private RequestListener<String, GlideDrawable> createPhotoListener() {
        return new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide go on to set the error drawable itself.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide put the loaded image into photoIcon as usual.
                return false;
            }
        };
    }
}
