package com.talvovan.internet.gratis;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable so it can travel as the "tuto" intent extra.
 */
public class Tutorial implements Parcelable {
    String id;
    String description;
    String url;
    String text;
    String type;

    public Tutorial(){

    }
    public Tutorial(String id,String desc,String url,String text,String type){
        this.id=id;
        this.description=desc;
        this.url=url;
        this.text=text;
        this.type=type;
    }

    public String getType(){
        return this.type;
    }

    public String getId(){
        return this.id;
    }

    public String getUrl(){
        return this.description;
    }


    public String getText(){
        return this.url;
    }

    // Bare file names are resolved against the tutorial image folder
    public String getImage(){
        // Matches the folder URL anywhere in text. A bare name such as "a.png" becomes the folder
        // URL plus "/a.png". A null text throws.
        return text.contains("http://server.example/InternetGratis/imagenes/tutoriales")?text:"http://server.example/InternetGratis/imagenes/tutoriales/"+text;
    }

    @Override public int describeContents(){
        return 0;
    }

    /**
     * The write order (id, description, url, text, type) must match the read order in
     * Tutorial(Parcel), or fields shift.
     */
    @Override public void writeToParcel(Parcel dest,int flags){
        dest.writeString(this.id);
        dest.writeString(this.description);
        dest.writeString(this.url);
        dest.writeString(this.text);
        dest.writeString(this.type);
    }

    public static final Parcelable.Creator<Tutorial> CREATOR =new Parcelable.Creator(){
        public Tutorial createFromParcel(Parcel source){
            return new Tutorial(source);
        }

        public Tutorial[] newArray(int size){
            return new Tutorial[size];
        }
    };

    // Note that Parcelable.Creator must be static.
    protected Tutorial(Parcel in){
        this.id=in.readString();
        this.description=in.readString();
        this.url=in.readString();
        this.text=in.readString();
        this.type=in.readString();
    }

}
