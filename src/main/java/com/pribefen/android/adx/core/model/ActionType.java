/*
 * Parcelable, Gson-mapped model of four interaction kinds, click, move, shake and rolling, each
 * holding an ActionValue with a value and a default string. Both classes write their fields in a
 * fixed order and read them back in that same order, so each constructor and its writeToParcel
 * must change together.
 */
package com.pribefen.android.adx.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ActionType implements Parcelable {

    @SerializedName("click")
    public ActionValue click;
    @SerializedName("move")
    public ActionValue move;
    @SerializedName("shake")
    public ActionValue shake;
    @SerializedName("rolling")
    public ActionValue rolling;

    public ActionType(Parcel in) {
        // The class loader of ActionValue is passed so readParcelable can resolve its CREATOR; a
        // field written as null by writeParcelable reads back as null.
        click = in.readParcelable(ActionValue.class.getClassLoader());
        move = in.readParcelable(ActionValue.class.getClassLoader());
        shake = in.readParcelable(ActionValue.class.getClassLoader());
        rolling = in.readParcelable(ActionValue.class.getClassLoader());
    }


    public static final Creator<ActionType> CREATOR = new Creator<ActionType>() {
        @Override
        public ActionType createFromParcel(Parcel in) {
            return new ActionType(in);
        }

        @Override
        public ActionType[] newArray(int size) {
            return new ActionType[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(click, flags);
        dest.writeParcelable(move, flags);
        dest.writeParcelable(shake, flags);
        dest.writeParcelable(rolling, flags);
    }

    public static class ActionValue implements Parcelable {
        @SerializedName("value")
        public String value;
        /**
         * The JSON key is "default", a Java keyword, so the field needs a different name.
         */
        @SerializedName("default")
        public String defaultValue;

        public ActionValue(Parcel in) {
            // Order must match writeToParcel: value first, then defaultValue.
            value = in.readString();
            defaultValue = in.readString();
        }

        public static final Creator<ActionValue> CREATOR = new Creator<ActionValue>() {
            @Override
            public ActionValue createFromParcel(Parcel in) {
                return new ActionValue(in);
            }

            @Override
            public ActionValue[] newArray(int size) {
                return new ActionValue[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(value);
            dest.writeString(defaultValue);
        }
    }
}
