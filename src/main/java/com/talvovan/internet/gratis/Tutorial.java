package com.talvovan.internet.gratis;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable so it can travel as the "tuto" intent extra.
 */
public class Tutorial implements Parcelable {
    String countryId;
    String tutorialId;
    String title;
    String image;
    String description;

    public Tutorial(){

    }
    public Tutorial(String countryId,String tutorialId,String title,String image,String description){
        this.countryId=countryId;
        this.tutorialId=tutorialId;
        this.title=title;
        this.image=image;
        this.description=description;
    }

    public String getDescription(){
        return this.description;
    }

    public String getCountryId(){
        return this.countryId;
    }

    public String getTutorialId(){
        return this.tutorialId;
    }


    public String getTitle(){
        return this.title;
    }

    // Bare file names are resolved against the tutorial image folder
    public String getImage(){
        // Matches the folder URL anywhere in image. A bare name such as "a.png" becomes the folder
        // URL plus "/a.png". A null image throws.
        return image.contains("http://server.example/InternetGratis/imagenes/tutoriales")?image:"http://server.example/InternetGratis/imagenes/tutoriales/"+image;
    }

    @Override public int describeContents(){
        return 0;
    }

    /**
     * The write order (countryId, tutorialId, title, image, description) must match the read
     * order in Tutorial(Parcel), or fields shift.
     */
    @Override public void writeToParcel(Parcel dest,int flags){
        dest.writeString(this.countryId);
        dest.writeString(this.tutorialId);
        dest.writeString(this.title);
        dest.writeString(this.image);
        dest.writeString(this.description);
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
        this.countryId=in.readString();
        this.tutorialId=in.readString();
        this.title=in.readString();
        this.image=in.readString();
        this.description=in.readString();
    }

}
