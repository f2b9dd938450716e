/*
 * Shows a vertical list of profile rows, with a divider view between neighbouring rows and one
 * inflated row per profile. setMambaUsers copies the profiles, rebuilds every child view and
 * ViewHolder, then binds each holder to the profile at the same index, so rowHolders and profiles
 * stay index-aligned. The row click listener is read only while rows are built, so
 * setRowOnClickListener has to be called before setMambaUsers for the rows to get it. Deleted or
 * invisible profiles get a placeholder avatar, the invisible label and only the hit time. Other
 * profiles load a photo through Glide and fill every text field.
 */
package ru.lorrevio.client.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.LastHitSource;
import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.ui.widget.holo.TextViewHolo;

/**
 * Кастомный view для списка пользователей, добавивших страницу в "горячий список"
 */
public class HitListRows extends LinearLayout {

    /**
     * One holder per inflated row, dividers excluded, in the same order as profiles; the list is
     * rebuilt from scratch on each setMambaUsers call.
     */
    private final List<ViewHolder> rowHolders = new ArrayList<ViewHolder>();

    /**
     * Holds its own copy of the caller's list, so later changes to that list don't affect the
     * bound rows.
     */
    private final List<Profile> profiles = new ArrayList<Profile>();

    private final List<ImageView> avatarViews = new ArrayList<ImageView>();

    /**
     * 3dp converted to pixels once in initView, for example 6 px at density 2.0; used as the right
     * padding of the name view.
     */
    private int dividerSpacing;

    /**
     * Read by buildRows when each ViewHolder is created; it stays null until setRowOnClickListener
     * is called, and rows built before then get no click listener.
     */
    private WeakReference<View.OnClickListener> rowClickListener;

    /**
     * Keeps the row listener reachable for as long as this view lives.
     */
    private View.OnClickListener rowClickListenerHolder;

    //<editor-fold desc="Constructors">
    public HitListRows(Context context) {
        super(context);
        initView();
    }

    public HitListRows(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public HitListRows(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView(){
        setOrientation(LinearLayout.VERTICAL);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        dividerSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }
    //</editor-fold>

    //<editor-fold desc="Setters">
    public void setMambaUsers(List<Profile> profiles) {
        // Clearing before addAll replaces the old profiles rather than appending to them; an empty
        // list leaves no rows at all.
        this.profiles.clear();
        this.profiles.addAll(profiles);
        this.avatarViews.clear();
        // Building must come before binding, because bindRows walks the holders that buildRows has
        // just created.
        buildRows();
        bindRows();
    }

    /**
     * @param clickListener will be set to each row of this view
     */
    public void setRowOnClickListener(final View.OnClickListener clickListener){
        rowClickListenerHolder = clickListener;
        rowClickListener = new WeakReference<View.OnClickListener>(clickListener);
    }
    //</editor-fold>

    //<editor-fold desc="Build rows">
    private void buildRows() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // All old rows and dividers are dropped, so each call inflates fresh views; with 3
        // profiles the children become row, divider, row, divider, row.
        removeAllViews();
        rowHolders.clear();
        for (int i = 0; i < profiles.size(); i++) {
            if (i != 0) {
                addView(inflater.inflate(R.layout.list_item_hit_list_divider, this, false));
            }
            final View row = inflater.inflate(R.layout.list_item_hit_list, this, false);
            rowHolders.add(new ViewHolder(row, rowClickListener));
            addView(row);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Bind rows">
    private void bindRows(){
        int profilesCount = profiles.size();
        for (int i = 0; i < rowHolders.size(); i++) {
            final ViewHolder holder = rowHolders.get(i);

            if (i < profilesCount){
                final Profile profile = profiles.get(i);

                if (profile.isDeleted() || profile.isInvisible()) {
                    bindInvisibleProfile(profile, holder);
                } else {
                    bindProfile(profile, holder);
                }
            } else {
                hideRow(holder);
            }
        }
    }

    private void bindProfile(Profile profile, final ViewHolder holder){
        // The spinner stays visible until one of the Glide listener callbacks hides it.
        holder.progress.setVisibility(View.VISIBLE);
        // When the photo URL is empty, a fixed non-empty string is loaded instead, so a request is
        // still made; a failed load shows the error drawable.
        String url = TextUtils.isEmpty(profile.getSquarePhotoUrl()) ? "http://" : profile.getSquarePhotoUrl();
        Glide.with(getContext())
                .load(url)
                .override(
                        getResources().getDimensionPixelSize(R.dimen.hitlist_item_photo),
                        getResources().getDimensionPixelSize(R.dimen.hitlist_item_photo))
                .error(R.drawable.ic_list_no_photo)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable>
                            target, boolean isFirstResource) {
                        // On failure the error icon is centered at its own size; returning false
                        // lets Glide still put the error drawable into the view.
                        holder.progress.setVisibility(View.GONE);
                        holder.avatar.setScaleType(ImageView.ScaleType.CENTER);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable>
                            target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.progress.setVisibility(View.GONE);
                        // A loaded photo is cropped to fill the square; returning false lets Glide
                        // set it as usual.
                        holder.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        return false;
                    }
                })
                .into(holder.avatar);

        holder.row.setVisibility(View.VISIBLE);
        // The profile is stored as the row tag so that the shared click listener can tell which
        // row was tapped.
        holder.row.setTag(profile);
        holder.nameWithAge.setVisibility(View.VISIBLE);
        holder.nameWithAge.setPadding(0, 0, dividerSpacing, 0);
        holder.nameWithAge.setName(profile.getName());
        // An age of 0 counts as unknown: null makes NameWithAgeTextView show only the name, while
        // an age of 28 gives "Name, 28".
        if (profile.getAge() != 0){
            holder.nameWithAge.setAge(String.valueOf(profile.getAge()));
        } else {
            holder.nameWithAge.setAge(null);
        }

        holder.zodiacAndCity.setText(buildLocationText(profile));

        holder.timeAndWhere.setText(buildLastHitText(profile));

        // The online icon is GONE when the user is offline, but the VIP icon is only INVISIBLE, so
        // the VIP slot keeps its space in the row.
        holder.onlineIcon.setVisibility(profile.isOnline() ? View.VISIBLE : View.GONE);

        holder.vipIcon.setVisibility(profile.isVip() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Produces "HH:mm" on its own, or "HH:mm — name" when the hit source has a non-empty name.
     */
    private String buildLastHitText(final Profile profile){
        StringBuilder tempStringBuilder = new StringBuilder();
        tempStringBuilder.append(formatHitTime(profile.getLastHit()));

        LastHitSource hitSource = profile.getLastHitSource();
        if (hitSource != null){
            String name = hitSource.getHitName();
            if (!TextUtils.isEmpty(name)){
                tempStringBuilder.append(" — ").append(name);
            }
        }

        return tempStringBuilder.toString();
    }

    /**
     * Zodiac Z with location L gives "Z. L", Z alone gives "Z. ", and neither gives "".
     */
    private String buildLocationText(final Profile profile){
        StringBuilder tempStringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(profile.getZodiacName())){
            tempStringBuilder.append(profile.getZodiacName()).append(". ");
        }

        String countryWithCity = profile.getCountryWithCity();
        if (!TextUtils.isEmpty(countryWithCity)){
            tempStringBuilder.append(countryWithCity);
        }

        return tempStringBuilder.toString();
    }

    /**
     * @param lastHit используется как timestamp в секундах
     * @return время в строковом формате
     */
    private String formatHitTime(final long lastHit){
        // SimpleDateFormat uses the device's default locale and time zone; a new instance per call
        // means no formatter is shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // Seconds become milliseconds through long arithmetic: 3600 becomes 3600000 ms, which
        // prints "01:00" in a UTC time zone.
        return sdf.format(new Date(lastHit * 1000));
    }

    private void bindInvisibleProfile(Profile profile, final ViewHolder holder){
        //если пользователь невидим, то скрываем все кроме времени захода
        holder.row.setVisibility(View.VISIBLE);
        holder.row.setTag(profile);
        holder.avatar.setScaleType(ImageView.ScaleType.CENTER);
        holder.avatar.setImageResource(R.drawable.hit_list_invisible);
        holder.nameWithAge.setName(getResources().getString(R.string.invisible));
        holder.nameWithAge.setPadding(0, 0, dividerSpacing, 0);
        holder.zodiacAndCity.setVisibility(View.GONE);

        holder.timeAndWhere.setText(formatHitTime(profile.getLastHit()));

        holder.progress.setVisibility(View.GONE);
    }
    //</editor-fold>

    //<editor-fold desc="Hide rows">
    private void hideRow(final ViewHolder holder){
        //невидимые ячейки продолжают занимать место в лэйауте
        holder.row.setVisibility(View.INVISIBLE);
    }
    //</editor-fold>

    static class ViewHolder {
        final View row;
        final ImageView avatar;
        final NameWithAgeTextView nameWithAge;
        final TextViewHolo zodiacAndCity;
        final TextViewHolo timeAndWhere;
        final ImageView vipIcon;
        final ImageView onlineIcon;
        final View progress;

        /**
         * Finds each child view once and sets the row click listener from the weak reference at
         * this moment; a null or cleared reference leaves the row without a listener.
         */
        public ViewHolder(View rowView, WeakReference<View.OnClickListener> rowClickListener) {
            row = rowView;
            row.setOnClickListener(rowClickListener != null ? rowClickListener.get() : null);
            avatar = (ImageView) rowView.findViewById(R.id.avatar);
            nameWithAge = (NameWithAgeTextView) rowView.findViewById(R.id.nameWithAge);
            zodiacAndCity = (TextViewHolo) rowView.findViewById(R.id.zodiacAndCity);
            timeAndWhere = (TextViewHolo) rowView.findViewById(R.id.timeAndWhere);
            vipIcon = (ImageView) rowView.findViewById(R.id.iv_vip);
            onlineIcon = (ImageView) rowView.findViewById(R.id.iv_online);
            progress = rowView.findViewById(com.yonja.love.R.id.progress);
        }
    }

    /**
     * Ничего не делает.
     */
    public void freePicassoImages(){

    }
}
