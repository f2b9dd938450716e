package ru.lorrevio.client.v2.formbuilder.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum InputType implements Parcelable {
    SingleSelect,   /* Обычное значение */
    MultiSelect,    /* Множественное значение */
    DoubleSelect,   /* В поле значение, в селекторе название */
    RangeSelect,    /* В поле значение, в селекторе ключ, значение, единица измерения */
    GeoSelect,      /* Местоположение */
    Switcher,       /* Просто чекбокс */
    Password,       /* Поле пароля */
    Text,           /* Простое поле ввода */
    TextArea,       /* Многострочное поле ввода */
    WeightInput,    /* Поверх ввода еще добавляется селектор единицы измерения */
    HeightInput,    /* Тоже самое с созданием нового вида внутреннего поля, отображающего фут, дюйм */
    Calendar,       /* Выбор значения календаря */

    Phone,          /* Номер телефона */

    PhotoSelect,

    PhoneWithPrefix;


    public static final Parcelable.Creator<InputType> CREATOR = new Parcelable.Creator<InputType>(){

        @Override
        public InputType createFromParcel(Parcel source) {
            // This reads back the ordinal written by writeToParcel. Reordering or inserting
            // constants changes what already parcelled values decode to, so new constants belong
            // at the end. An int outside the range throws ArrayIndexOutOfBoundsException.
            return InputType.values()[source.readInt()];
        }

        @Override
        public InputType[] newArray(int size) {
            return new InputType[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ordinal is the only data written, and createFromParcel depends on it.
        dest.writeInt(this.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
