/*
 * Parcelable holder for the video shown in a floating window: its id, type, album, path, display
 * name, playback position and a download flag. The string fields start empty and their setters
 * reject null, so a built object never holds a null string. writeToParcel and the Parcel
 * constructor must list the fields in the same order. CREATOR rebuilds the object through that
 * constructor.
 */
package com.obsavel.ijkplayer_ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FloatingVideoData implements Parcelable {

    /**
     * Built through the marker constructor; the marker argument is ignored and only delegates to
     * the private no-arg constructor.
     */
    public static final CREATOR CREATOR = new CREATOR((DefaultConstructorMarker) null);
    private String videoId = "";
    private String type = "";
    private String album = "";
    private String videoPath = "";


    private String name = "";
    /**
     * Playback position, written and read as a plain int with no range check.
     */
    private int curPos;
    private boolean canDownload = true;

    public final String getVideoId() {
        return this.videoId;
    }

    public final void setVideoId(String videoId) {
        // Throws through Intrinsics on null, which keeps the non-null rule for the string fields.
        Intrinsics.checkNotNullParameter(videoId, "<set-?>");
        this.videoId = videoId;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }

    public final String getAlbum() {
        return this.album;
    }

    public final void setAlbum(String album) {
        Intrinsics.checkNotNullParameter(album, "<set-?>");
        this.album = album;
    }

    public final String getVideoPath() {
        return this.videoPath;
    }

    public final void setVideoPath(String videoPath) {
        Intrinsics.checkNotNullParameter(videoPath, "<set-?>");
        this.videoPath = videoPath;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final int getCurPos() {
        return this.curPos;
    }

    public final void setCurPos(int curPos) {
        this.curPos = curPos;
    }

    public final boolean getCanDownload() {
        return this.canDownload;
    }

    public final void setCanDownload(boolean canDownload) {
        this.canDownload = canDownload;
    }



    /**
     * The order differs from the field declarations (videoPath and curPos come before name and
     * album), and the Parcel constructor relies on exactly this order; reordering one side alone
     * would swap values.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.videoId);
        parcel.writeString(this.type);
        parcel.writeString(this.videoPath);
        parcel.writeInt(this.curPos);
        parcel.writeString(this.name);
        parcel.writeString(this.album);
        parcel.writeInt(this.canDownload ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * this() runs first so the defaults are set, and then each one is overwritten. String.valueOf
     * turns a null string from the parcel into the text "null" rather than leaving the field null.
     */
    public FloatingVideoData(Parcel parcel) {
        this();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        this.videoId = String.valueOf(parcel.readString());
        this.type = String.valueOf(parcel.readString());
        this.videoPath = String.valueOf(parcel.readString());
        this.curPos = parcel.readInt();
        this.name = String.valueOf(parcel.readString());
        this.album = String.valueOf(parcel.readString());
        // Matches the 1/0 encoding written above; any value other than 1 reads as false.
        this.canDownload = parcel.readInt() == 1;
    }

    public FloatingVideoData() {
    }

    public static final class CREATOR implements android.os.Parcelable.Creator<FloatingVideoData> {
        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public FloatingVideoData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new FloatingVideoData(parcel);
        }


        /**
         * Returns an array of nulls for the framework to fill.
         */
        @Override
        public FloatingVideoData[] newArray(int count) {
            return new FloatingVideoData[count];
        }
    }
}
