/*
 * Holds one hashtag's id, media count, name, picture URL, search subtitle and default-avatar flag,
 * and can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, and CREATOR calls that constructor to
 * rebuild instances.
 */
package com.obsavel.videodownload.mvvm.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class HashTagDetail implements Parcelable {

    /**
     * Android looks up this public static field by name to unparcel objects, so it must keep the
     * name CREATOR.
     */
    public static final CREATOR CREATOR = new CREATOR();

    private boolean use_default_avatar;
    private long id;
    private int media_count;

    /**
     * These empty-string defaults apply only to the no-argument constructor; a parcel that holds a
     * null string gives back null.
     */
    private String name = "";

    private String profile_pic_url = "";

    private String search_result_subtitle = "";

    public HashTagDetail() {
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final int getMedia_count() {
        return this.media_count;
    }

    public final void setMedia_count(int media_count) {
        this.media_count = media_count;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getProfile_pic_url() {
        return this.profile_pic_url;
    }

    public final void setProfile_pic_url(String profile_pic_url) {
        this.profile_pic_url = profile_pic_url;
    }

    public final String getSearch_result_subtitle() {
        return this.search_result_subtitle;
    }

    public final void setSearch_result_subtitle(String search_result_subtitle) {
        this.search_result_subtitle = search_result_subtitle;
    }

    public final boolean getUse_default_avatar() {
        return this.use_default_avatar;
    }

    public final void setUse_default_avatar(boolean use_default_avatar) {
        this.use_default_avatar = use_default_avatar;
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Android the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here (id, media_count, name, profile_pic_url, search_result_subtitle,
        // use_default_avatar) must match the read order in the Parcel constructor, or fields are
        // read into the wrong slots.
        parcel.writeLong(this.id);
        parcel.writeInt(this.media_count);
        parcel.writeString(this.name);
        parcel.writeString(this.profile_pic_url);
        parcel.writeString(this.search_result_subtitle);
        // A Parcel is written here without a boolean, so true becomes byte 1 and false 0; the
        // constructor reads any nonzero byte as true.
        parcel.writeByte(this.use_default_avatar ? (byte) 1 : 0);
    }

    public HashTagDetail(Parcel parcel) {
        this.id = parcel.readLong();
        this.media_count = parcel.readInt();
        this.name = parcel.readString();
        this.profile_pic_url = parcel.readString();
        this.search_result_subtitle = parcel.readString();
        this.use_default_avatar = parcel.readByte() != 0;
    }

    /**
     * The private constructor leaves the static field above as the only instance.
     */
    public static final class CREATOR implements Parcelable.Creator<HashTagDetail> {
        private CREATOR() {
        }

        @Override
        public HashTagDetail createFromParcel(Parcel parcel) {
            return new HashTagDetail(parcel);
        }

        @Override
        public HashTagDetail[] newArray(int i) {
            return new HashTagDetail[i];
        }
    }
}
