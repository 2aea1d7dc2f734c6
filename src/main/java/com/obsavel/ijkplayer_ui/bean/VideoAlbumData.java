/*
 * Parcelable group of videos under one album name, usable as a multi-type list item. Only the name
 * and the video list cross a parcel; each video is written and rebuilt through VideoFileData's own
 * CREATOR.
 */
package com.obsavel.ijkplayer_ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class VideoAlbumData implements Parcelable, MultiItemEntity {
    public String albumName = "";
    public ArrayList<VideoFileData> videoFileDatas = new ArrayList();
    /**
     * Not parceled, so a copy restored from a parcel always has item type 0.
     */
    private int itemType = 0;

    public static final Parcelable.Creator<VideoAlbumData> CREATOR = new Parcelable.Creator<VideoAlbumData>() {
        @Override
        public VideoAlbumData createFromParcel(Parcel source) {
            return new VideoAlbumData(source);
        }

        @Override
        public VideoAlbumData[] newArray(int size) {
            return new VideoAlbumData[size];
        }
    };

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public VideoAlbumData() {
    }


    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(this.albumName);
        dest.writeTypedList(this.videoFileDatas);
    }

    /**
     * readString may give a null album name, which replaces the "" default.
     */
    public VideoAlbumData(Parcel in) {
        this.albumName = in.readString();
        this.videoFileDatas = in.createTypedArrayList(VideoFileData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
