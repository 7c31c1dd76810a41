/*
 * Holds one beam load, either a point force or moment or a load spread over a span, along with the
 * text and icon the list rows show for it. Two constructors fill the fields for these two cases
 * and set up the position label, the icon and the distributed value. The setters change values and
 * labels but leave the icon alone until updateIconRes is called. formatValue, getPrefix and the
 * end-load text getters turn the stored numbers into display strings, chosen by the type string.
 * Loads are passed on as Parcelables, written and read field by field in one fixed order.
 */
package com.valtebex.fsmehanika.podpore_obremenitve;

import android.os.Parcel;
import android.os.Parcelable;

import com.valtebex.fsmehanika.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class obremenitev implements Parcelable{
    private String tag = "obr_obj";
    // Common properties
    private String type;
    private float value; // load value
    private String label;
    private double position;
    private int iconRes;
    private int distributed; // 1 when start and end load differ, used as the view type
    /**
     * A positive sign selects the plain icon; zero or a negative sign selects the _neg icon.
     */
    private int sign;
    /**
     * The converted values start at 0 and are only stored, parceled and returned here; nothing in
     * this class computes them.
     */
    private double convertedValue = 0;
    private double convertedStartLoad = 0;
    private double convertedEndLoad = 0;
    /**
     * Each unit string starts with a space, so it can be appended directly to the number text.
     */
    private static String forceUnit = " N";
    private static String momentUnit = " Nm";
    private static String loadUnit = " N/m";

    // Line load properties
    private double start;               // start location
    private float startLoad;            // size of the load at start
    private double end;                 // end location
    private float endLoad;              // size of load at end

    /**
     * This is the point-load constructor; the location becomes both position and label. The label
     * uses up to six decimals with a dot separator whatever the device locale, e.g. 2.0 gives "2"
     * and 1.25 gives "1.25". Only sila and moment get an icon here. A sign of zero or below
     * selects the negative icon.
     */
    public obremenitev(String type, float value, double location, int sign ){
        this.type = type;
        this.value = value;
        this.sign = sign;
        String pattern = "#.######";
        DecimalFormat decimalFormat = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
        this.label = decimalFormat.format(location);
        this.position = location;
        this.distributed = 0;
        switch (type){
            case "sila":
                if( sign > 0 ){
                    this.iconRes = R.drawable.gr_sila;
                } else {
                    this.iconRes = R.drawable.gr_sila_neg;
                }
                break;
            case "moment":
                if( sign > 0 ){
                    this.iconRes = R.drawable.gr_moment;
                } else {
                    this.iconRes = R.drawable.gr_moment_neg;
                }
                break;
            default:
                break;
        }

        this.start = 0;
        this.end = 0;
        this.startLoad = 0;
        this.endLoad = 0;

    }


    /**
     * Builds a load over the span start..end. The position is the midpoint and the label is the
     * range, e.g. start 1 and end 3 give position 2 and label "1 - 3". The icon is the
     * distributed-load icon whatever the type, and the _neg icon when sign is zero or below.
     */
    public obremenitev( String type, double start, double end, float value, float startLoad, float endLoad, int sign ){
        this.type = type;
        this.value = value;
        String pattern = "#.######";
        DecimalFormat decimalFormat = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
        this.start = start;
        this.end = end;
        this.startLoad = startLoad;
        this.endLoad = endLoad;
        this.sign = sign;
        this.position = ( start + end ) / 2;
        this.label = (decimalFormat.format(this.start) + " - " + decimalFormat.format(this.end));

        // The check is exact float equality. For example, startLoad 2 and endLoad 5 give
        // distributed 1, the view type the loads list uses for its multi-row layout; equal loads
        // keep 0.
        if( startLoad != endLoad ){
            this.distributed = 1;
        } else {
            this.distributed = 0;
        }

        if( sign > 0 ) {
            this.iconRes = R.drawable.gr_porazdeljena;
        } else {
            this.iconRes = R.drawable.gr_porazdeljena_neg;
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side without
     * the other shifts every later field.
     */
    public obremenitev(Parcel in){
        this.type = in.readString();
        this.label = in.readString();
        this.position = in.readDouble();
        this.iconRes = in.readInt();
        this.start = in.readDouble();
        this.end = in.readDouble();
        this.startLoad = in.readFloat();
        this.endLoad = in.readFloat();
        this.distributed = in.readInt();
        this.value = in.readFloat();
        this.sign = in.readInt();
        this.convertedValue = in.readDouble();
        this.convertedStartLoad = in.readDouble();
        this.convertedEndLoad = in.readDouble();
    }

    /**
     * Whole numbers print with no decimal part, e.g. 5.0 gives "5 N" for sila, while 2.5 gives
     * "2.5 N" through Float.toString. A type other than the four known ones gives an empty string.
     */
    public String formatValue(){
        String value;
        if( this.value - Math.round( this.value ) == 0){
            value = Integer.toString(Math.round( this.value));
            // Zero returns "/" before any unit is added. Because setLoadRange sets value to 0, a
            // load with end loads shows "/" here.
            if( this.value == 0 ){
                return "/";
            }
        } else {
            value = Float.toString(this.value);
        }

        String returnValue;

        switch(this.type){
            case "sila":
                returnValue = value + forceUnit;
                break;
            case "moment":
                returnValue = value + momentUnit;
                break;
            case "por_k":
                returnValue = value + loadUnit;
                break;
            case "por_l":
                returnValue = value + loadUnit;
                break;
            default:
                returnValue = "";
                break;
        }
        return returnValue;
    }

    /**
     * Moving a point load rebuilds its label from the new position, with up to six decimals and a
     * dot separator.
     */
    public void setPosition(double value){
        this.position = value;
        String pattern = "#.######";
        DecimalFormat decimalFormat = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
        this.label = decimalFormat.format(value);
    }

    /**
     * This updates only the label range, not position.
     */
    public void setRange(double start, double end){
        this.start = start;
        this.end = end;
        String pattern = "#.######";
        DecimalFormat decimalFormat = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
        this.label = (decimalFormat.format(this.start) + " - " + decimalFormat.format(this.end));
    }

    public void setValue(float value){
        this.value = value;
    }

    /**
     * Clearing value makes formatValue return "/". The distributed value is not recomputed from
     * the new end loads; setDistributed changes it separately.
     */
    public void setLoadRange(float startLoad, float endLoad){
        this.startLoad = startLoad;
        this.endLoad = endLoad;
        this.value = 0;
    }

    /**
     * Only the stored sign changes; call updateIconRes afterwards to swap the icon.
     */
    public void setSign(int value){
        this.sign = value;
    }

    /**
     * por_k and por_l share the "q = " prefix, just as they share the N/m unit in formatValue.
     */
    public String getPrefix(){
        String returnValue;
        switch (this.type){
            case "sila":
                returnValue = "F = ";
                break;
            case "moment":
                returnValue = "M = ";
                break;
            case "por_k":
                returnValue = "q = ";
                break;
            case "por_l":
                returnValue = "q = ";
                break;
            default:
                 returnValue = "";
                break;
        }

        return returnValue;
    }

    public void setConvertedValue(double value){
        this.convertedValue = value;
    }

    /**
     * The value becomes the adapter's view type: 0 selects the single-row layout and any other
     * value the multi-row layout.
     */
    public void setDistributed(int value){
        this.distributed = value;
    }

    public double getPosition(){
        return this.position;
    }

    public void setConvertedEndLoad(double value){
        this.convertedEndLoad = value;
    }

    public String getType(){
        return this.type;
    }

    public void setConvertedStartLoad(double value){
        this.convertedStartLoad = value;
    }

    public String getLabel(){
        return this.label;
    }

    public int getIconRes(){
        return this.iconRes;
    }

    public int getDistributed(){
        return this.distributed;
    }

    public int getSign(){
        return this.sign;
    }

    public double getStart(){
        return this.start;
    }

    public double getEnd(){
        return this.end;
    }

    public float getStartLoad(){
        return this.startLoad;
    }

    public float getEndLoad(){
        return this.endLoad;
    }

    public float getValue(){
        return this.value;
    }

    /**
     * Uses the same locale-independent format as the labels, with up to six decimals, e.g. 2.0
     * gives "2" and 1.5 gives "1.5".
     */
    public String getStartLoadText(){
        String pattern = "#.######";
        DecimalFormat decimalFormat = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
        String newString = decimalFormat.format(this.startLoad);
        return newString;
    }

    public String getEndLoadText(){
        String pattern = "#.######";
        DecimalFormat decimalFormat = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
        String newString = decimalFormat.format(this.endLoad);
        return newString;
    }

    /**
     * Sets the icon again from type and sign. This also covers por_k and por_l, which the
     * point-load constructor leaves at icon 0. An unknown type keeps the current icon.
     */
    public void updateIconRes(){
        switch( this.type ){
            case "sila":
                if( this.sign > 0 ){
                    this.iconRes = R.drawable.gr_sila;
                } else {
                    this.iconRes = R.drawable.gr_sila_neg;
                }
                break;
            case "moment":
                if( this.sign > 0 ){
                    this.iconRes = R.drawable.gr_moment;
                } else {
                    this.iconRes = R.drawable.gr_moment_neg;
                }
                break;
            case "por_k":
                if( this.sign > 0 ){
                    this.iconRes = R.drawable.gr_porazdeljena;
                } else {
                    this.iconRes = R.drawable.gr_porazdeljena_neg;
                }
                break;
            case "por_l":
                if( this.sign > 0 ){
                    this.iconRes = R.drawable.gr_porazdeljena;
                } else {
                    this.iconRes = R.drawable.gr_porazdeljena_neg;
                }
                break;
            default: break;
        }
    }

    public double getConvertedValue(){
        return this.convertedValue;
    }

    public double getConvertedEndLoad(){
        return this.convertedEndLoad;
    }

    public double getConvertedStartLoad(){
        return this.convertedStartLoad;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.type);
        parcel.writeString(this.label);
        parcel.writeDouble(this.position);
        parcel.writeInt(this.iconRes);
        parcel.writeDouble(this.start);
        parcel.writeDouble(this.end);
        parcel.writeFloat(this.startLoad);
        parcel.writeFloat(this.endLoad);
        parcel.writeInt(this.distributed);
        parcel.writeFloat(this.value);
        parcel.writeInt(this.sign);
        parcel.writeDouble(this.convertedValue);
        parcel.writeDouble(this.convertedStartLoad);
        parcel.writeDouble(this.convertedEndLoad);

    }

    // To reconstruct the object, a CREATOR that implements
    // the Parcelable.Creator<T>
    public static final Parcelable.Creator<obremenitev> CREATOR = new Parcelable.Creator<obremenitev>() {

        @Override
        public obremenitev createFromParcel(Parcel in) {
            return new obremenitev(in);
        }

        @Override
        public obremenitev[] newArray(int size) {
            return new obremenitev[size];
        }
    };
}
