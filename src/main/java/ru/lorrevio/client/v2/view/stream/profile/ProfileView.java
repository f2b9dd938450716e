/*
 * Custom FrameLayout showing a stream author's photo, name and age, city, caption, viewer count,
 * live duration, and live or VIP markers. The layout comes from a style attribute, so every bound
 * child except the title is optional and each setter first checks its view for null. The
 * constructor resets all parts to an empty, non-live state. The live and VIP setters hide each
 * other's marker. Taps on the photo and viewer count go to an optional Listener.
 */
package ru.lorrevio.client.v2.view.stream.profile;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.model.api.IPhotoUrls;
import ru.lorrevio.client.ui.widget.NameWithAgeTextView;
import ru.lorrevio.client.v2.view.stream.CirclePhotoView;
import ru.lorrevio.client.v2.view.stream.StreamViewUtils;
import ru.lorrevio.client.v2.view.stream.ViewersCountView;

public class ProfileView extends FrameLayout {
    /**
     * Nullable fields may be absent in a given layout; only mTitle is required.
     */
    @Nullable
    @BindView(R.id.stream_profile_photo)
    CirclePhotoView mPhoto;
    @Nullable
    @BindView(R.id.stream_profile_time)
    TextView mTime;
    @BindView(R.id.stream_profile_title)
    NameWithAgeTextView mTitle;
    @Nullable
    @BindView(R.id.stream_profile_city_name)
    TextView mCityName;
    @Nullable
    @BindView(R.id.stream_profile_description)
    TextView mDescription;
    @Nullable
    @BindView(R.id.stream_profile_live_status)
    View mLiveStatusView;
    @Nullable
    @BindView(R.id.stream_vip_photo_background)
    View mVipStatusView;
    @Nullable
    @BindView(R.id.stream_viewers_count)
    ViewersCountView mViewersCountView;

    /**
     * Null until setListener is called; clicks are dropped while it is null.
     */
    private Listener listener;

    public ProfileView(Context context) {
        this(context, null);
    }

    public ProfileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProfileView,
                defStyle, 0);
        // the first styleable attribute selects the layout to inflate
        int layout = a.getResourceId(0, R.layout.stream_view_profile);
        // The TypedArray has to be recycled once the layout id is read.
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);

        // With attachToRoot true, inflate returns this view, so the bind below targets ProfileView
        // itself.
        View v = inflater.inflate(layout, this, true);

        ButterKnife.bind(v);

        // setLiveStatus(false) and setVipStatus(false) only hide their markers and never call each
        // other, so the reset cannot loop. setDuration(0) hides the time text.
        clearPhoto();
        setDescription("");
        setCityName("");
        setViewersCount(0);
        setLiveStatus(false);
        setVipStatus(false);
        setDuration(0);

        setupClickListeners();
    }

    private void clearPhoto() {
        if (mPhoto != null) {
            mPhoto.setPhoto("");
        }
    }

    private void setupClickListeners() {
        // A listener is attached only to views present in the layout.
        if (mPhoto != null) {
            mPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyPhotoClick();
                }
            });
        }
        if (mViewersCountView != null) {
            mViewersCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyViewCountClick();
                }
            });
        }
    }

    private void notifyViewCountClick() {
        if (listener != null) {
            listener.onViewCountClick();
        }
    }

    private void notifyPhotoClick() {
        if (listener != null) {
            listener.onPhotoClick();
        }
    }

    /**
     * Two overloads take either photo URLs or a photo object and pass them with the gender flag to
     * StreamViewUtils. Without a photo view, both do nothing.
     */
    public void setPhoto(@Nullable IPhotoUrls iPhotoUrls, boolean isMale) {
        if (mPhoto != null) {
            StreamViewUtils.showStreamUserPhoto(mPhoto, iPhotoUrls, isMale);
        }
    }

    public void setPhoto(@Nullable IPhoto photo, boolean isMale) {
        if (mPhoto != null) {
            StreamViewUtils.showStreamUserPhoto(mPhoto, photo, isMale);
        }
    }

    public void setCityName(String name) {
        if (mCityName == null) {
            return;
        }

        // Null or empty text hides the city row instead of leaving a blank line. bindStreamInfo
        // relies on this for authors without a location.
        if (TextUtils.isEmpty(name)) {
            mCityName.setVisibility(View.GONE);
        } else {
            mCityName.setVisibility(View.VISIBLE);
            mCityName.setText(name);
        }
    }

    public void setName(String name) {
        if (mTitle != null) {
            mTitle.setName(name);
        }
    }

    public void setAge(int age) {
        if (mTitle != null) {
            mTitle.setAge(age);
        }
    }

    public void setDuration(int timeInSeconds) {
        if (mTime == null) {
            return;
        }

        // Only exactly 0 hides the time view; any other value, negatives included, is formatted
        // and shown.
        if (timeInSeconds == 0) {
            mTime.setVisibility(View.GONE);
        } else {
            mTime.setVisibility(View.VISIBLE);
            mTime.setText(StreamViewUtils.getFormattedTime(timeInSeconds));
        }
    }

    public void setDescription(String name) {
        if (mDescription == null) {
            return;
        }
        // Same hide-on-empty rule as setCityName. setVipStatus(true) overwrites the caption
        // through this method.
        if (TextUtils.isEmpty(name)) {
            mDescription.setVisibility(View.GONE);
        } else {
            mDescription.setVisibility(View.VISIBLE);
            mDescription.setText(name);
        }
    }

    public void setViewersCount(int viewersCount) {
        if (mViewersCountView == null) {
            return;
        }

        mViewersCountView.setCount(viewersCount);
    }

    public void setLiveStatus(boolean isLive) {
        // When the live view is missing, this returns before the VIP reset, so a shown VIP marker
        // stays. Only true triggers that reset, and setVipStatus(false) never calls back here.
        if (mLiveStatusView == null) {
            return;
        }

        mLiveStatusView.setVisibility(isLive ? View.VISIBLE : View.GONE);
        // live and vip markers exclude each other
        if (isLive) {
            setVipStatus(false);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setVipStatus(boolean vip) {
        if (mVipStatusView == null) {
            return;
        }

        // Turning VIP on replaces the description with the premium text and hides the live marker.
        // Turning it off hides only the VIP background and keeps the description. Without a VIP
        // view nothing changes, description included.
        mVipStatusView.setVisibility(vip ? View.VISIBLE : View.GONE);
        if (vip) {
            setDescription(getContext().getString(R.string.stream_premium_comment_description));
            setLiveStatus(false);
        }
    }

    /**
     * Callbacks for taps on the viewer count and on the photo.
     */
    public interface Listener {
        void onViewCountClick();

        void onPhotoClick();
    }
}
