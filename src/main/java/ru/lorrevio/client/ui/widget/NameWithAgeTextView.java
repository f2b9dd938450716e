package ru.lorrevio.client.ui.widget;

import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import ru.lorrevio.client.ui.widget.holo.TextViewHolo;

/**
 * Виджет, абстрагирующий взаимодействие имени и возраста, относится к {@link android.widget.TextView}<br/>
 * текст автоматически обрезается по сценарию "name, age", если не хватает ширины
 */
public class NameWithAgeTextView extends TextViewHolo {

    private static final String TAG = "NameWithAgeTextView";

    /**
     * Name and age are kept apart so onLayout can shorten only the name.
     */
    private String name = "";

    private String age = "";
            
    public NameWithAgeTextView(Context context) {
        super(context);
        applyDefaults();
    }

    public NameWithAgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaults();
    }

    public NameWithAgeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyDefaults();
    }

    /**
     * Задает значения по умолчанию для текущей View
     * Используем обрезку в конце текста, ограничиваем максимальное количество строк до 1-й
     */
    private void applyDefaults(){
        setEllipsize(TextUtils.TruncateAt.END);
        setSingleLine(true);
        setHorizontallyScrolling(true);
        // Single line is required, since onLayout reads the ellipsis count of the last line only.
        setLines(1);
        setMaxLines(1);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // The same value skips setText and the relayout it triggers.
        if (!TextUtils.equals(this.name, name)) {
            this.name = name;
            refreshText(name, age);
        }
    }

    public void setName(int nameResId) {
        String name = getContext().getString(nameResId);
        if (!TextUtils.equals(this.name, name)) {
            this.name = name;
            // Unlike setName(String), this shows the name alone even when an age is set.
            setText(name);
        }
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        if (!TextUtils.equals(this.age, age)) {
            this.age = age;
            refreshText(name, age);
        }
    }

    public void setAge(int age) {
        // Zero or a negative age becomes "", which hides the age.
        setAge(age > 0 ? String.valueOf(age) : "");
    }

    public void setNameAndAge(String name, String age){
        this.name = name;
        this.age = age;
        refreshText(name, age);
    }

    private void refreshText(String name, String age){
        setText(generateNameAndAgeString(name, age));
    }

    /**
     * Собирает строку в одном из 2-х базовых форматов:
     * "Имя, 28"<br/>
     * или<br/>
     * "Имя"<br/>
     * @param posName return value will be dependent of this parameter
     * @param negAge return value will be dependent of this parameter
     * @return text ready to set via {@link #setText(CharSequence)}
     */
    public static String generateNameAndAgeString(String posName, String negAge){
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(posName)){
            stringBuilder.append(posName);
        }
        // The age must be digits, or parseInt throws NumberFormatException; "0" and negative
        // values are dropped. ("Name", "28") gives "Name, 28", and (null, "28") gives ", 28".
        if (!TextUtils.isEmpty(negAge) && Integer.parseInt(negAge) > 0){
            stringBuilder.append(", ");
            stringBuilder.append(negAge);
        }
        return stringBuilder.toString();
    }

    /**
     * Проверяет, не обрезался ли текст; если обрезался, то обрезаем имя
     * так, чтобы возраст (из формата "name, age") остался виден
     * @param changed This is a new size or position for this view
     * @param left Left position, relative to parent
     * @param top Top position, relative to parent
     * @param right Right position, relative to parent
     * @param bottom Bottom position, relative to parent
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom){
        super.onLayout(changed, left, top, right, bottom);

        Layout layout = getLayout();
        if (layout == null) {
            return;
        }

        int ellipsisCount = layout.getEllipsisCount(layout.getLineCount() - 1);
        // Width available for text inside the compound padding.
        int ellipsisWidth = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();

        // Rewrites the text only when the single line was ellipsized.
        if (ellipsisWidth != 0 && ellipsisCount > 0){
            if (TextUtils.isEmpty(age)){
                //обрезается последнее слово, либо оба, больше настроить не получится в рамках "name, age"
            } else {
                float offset = 0;

                final String splitText = ", ";
                TextPaint textPaint = getPaint();
                offset += textPaint.measureText(splitText);

                //смещаемся на ширину возраста, чтобы не влезал в имя
                offset += textPaint.measureText(age);
                // Example: with 200 px of width, ", " at 10 px and "28" at 16 px, the name may
                // take 174 px.
                ellipsisWidth-=offset;
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(age)){
                    CharSequence truncatedName =
                            TextUtils.ellipsize(name, layout.getPaint(), ellipsisWidth, TextUtils.TruncateAt.END);
                    // Only the displayed text changes; name and age stay whole, so later setters
                    // rebuild the full string. The shortened name leaves room for the age, so the
                    // next layout pass finds no ellipsis.
                    setText(truncatedName + splitText + age);
                }
            }
        }
    }
}
