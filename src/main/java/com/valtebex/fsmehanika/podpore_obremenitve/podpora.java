/*
 * Holds one beam support: its type, position, display label and icon, plus an optional boolean
 * flag that is carried through Parcels as an int. The label is built at construction and rebuilt
 * by setPosition. The icon is chosen only in the constructors. Fields are written to and read from
 * a Parcel in one fixed order.
 */
package com.valtebex.fsmehanika.podpore_obremenitve;

import android.os.Parcel;
import android.os.Parcelable;

import com.valtebex.fsmehanika.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A beam support. The type chooses the icon ("konzola", "clenkasta_nepomicna",
 * "clenkasta_pomicna"); other types keep iconRes 0. The label is the position plus " mm".
 */
public class podpora implements Parcelable {

    /**
     * Not parceled; a rebuilt support gets " mm" again from this initializer.
     */
    private String unit = " mm";
    private String type;
    private String label;
    private double position;
    private int iconRes;
    /**
     * flag and flagValue mirror each other, with true as 1 and false as 0. The two-argument
     * constructor sets neither, so they keep their defaults, false and 0.
     */
    private boolean flag = false;
    private int flagValue;

    /**
     * The position is shown with at most one decimal and a dot in any device locale, e.g. 12.34
     * gives "12.3 mm" and 12.0 gives "12 mm".
     */
    public podpora(String type, double position){
        this.type = type;
        String pattern = "#.#";
        DecimalFormat decimalFormat = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
        String formatted_position = decimalFormat.format(position);
        this.label = formatted_position + unit;
        this.position = position;
        switch (type){
            case "konzola":
                this.iconRes = R.drawable.gr_konzola_leva;
                break;
            case "clenkasta_nepomicna":
                this.iconRes = R.drawable.gr_clenkasta_nepomicna;
                break;
            case "clenkasta_pomicna":
                this.iconRes = R.drawable.gr_clenkasta_pomicna;
                break;
            default: break;
        }
    }

    /**
     * Like the two-argument constructor, but the label has up to six decimals, e.g. 12.34 gives
     * "12.34 mm", and flag is also stored as flagValue for parceling.
     */
    public podpora(String type, double position, boolean flag){
        this.flag = flag;
        this.type = type;
        String pattern = "#.######";
        DecimalFormat decimalFormat = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
        String formatted_position = decimalFormat.format(position);
        this.label = formatted_position + unit;
        this.position = position;
        switch (type){
            case "konzola":
                this.iconRes = R.drawable.gr_konzola_leva;
                break;
            case "clenkasta_nepomicna":
                this.iconRes = R.drawable.gr_clenkasta_nepomicna;
                break;
            case "clenkasta_pomicna":
                this.iconRes = R.drawable.gr_clenkasta_pomicna;
                break;
            default: break;
        }

        if( flag ) { this.flagValue = 1; } else { this.flagValue = 0; }
    }

    /**
     * Reads in the order writeToParcel writes. Any nonzero flagValue becomes flag true.
     */
    public podpora(Parcel in){
        this.type = in.readString();
        this.label = in.readString();
        this.position = in.readDouble();
        this.iconRes = in.readInt();
        this.flagValue = in.readInt();
        if( this.flagValue == 0){
            this.flag = false;
        } else {
            this.flag = true;
        }
    }

    public double getPosition(){
        return this.position;
    }

    /**
     * Rebuilds the label with up to six decimals, so a support first built with one decimal can
     * show more digits after it is moved. The type and the icon stay the same.
     */
    public void setPosition(double value){
        this.position = value;
        String pattern = "#.######";
        DecimalFormat decimalFormat = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
        this.label = decimalFormat.format(value) + this.unit;
    }

    public String getType(){
        return this.type;
    }

    public String getLabel(){
        return this.label;
    }

    public int getIconRes(){
        return this.iconRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Five values are written. flag itself is not written, only flagValue, from which the
        // Parcel constructor rebuilds it.
        parcel.writeString(this.type);
        parcel.writeString(this.label);
        parcel.writeDouble(this.position);
        parcel.writeInt(this.iconRes);
        parcel.writeInt(this.flagValue);
    }

    // To reconstruct the object, a CREATOR that implements
    // the Parcelable.Creator<T>
    public static final Parcelable.Creator<podpora> CREATOR = new Parcelable.Creator<podpora>() {
        @Override
        public podpora createFromParcel(Parcel in) {
            return new podpora(in);
        }

        @Override
        public podpora[] newArray(int size) {
            return new podpora[size];
        }
    };
}
