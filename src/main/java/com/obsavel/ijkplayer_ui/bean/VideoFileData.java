package com.obsavel.ijkplayer_ui.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Parcelable record for one video file, used as a list item and as a playlist entry.
 * getFilePathSaveInDb gives the key that PlayListPlayer matches against a playing URL. equals and
 * hashCode build identity only from downloadUrl, path and uri, so the other fields, like size and
 * name, do not affect it. writeToParcel and the Parcel constructor handle the 18 fields in one
 * shared order.
 */
public class VideoFileData implements Parcelable, MultiItemEntity {
    public String album = "";
    public String date;
    public String name = "";
    public String videoImageUrl;
    public String path;
    public String type = "";
    public long size;
    public long duration;
    public String videoId;
    public int downloadType;
    public boolean isChecked;
    public long lastModified;
    public Uri uri;
    public String downloadUrl;
    public boolean canDownload = true;
    private int itemType = 0;
    public long width = 0;
    public long height = 0;

    public static final Parcelable.Creator<VideoFileData> CREATOR = new Parcelable.Creator<VideoFileData>() {
        @Override
        public VideoFileData createFromParcel(Parcel source) {
            return new VideoFileData(source);
        }

        @Override
        public VideoFileData[] newArray(int size) {
            return new VideoFileData[size];
        }
    };

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    /**
     * Prefers the uri's string form and falls back to path, so an entry with a uri is keyed by
     * that uri even when it also has a path; null when both are null.
     */
    public String getFilePathSaveInDb() {
        if (uri != null) {
            return uri.toString();
        } else {
            return path;
        }
    }


    @Override
    public String toString() {
        return "VideoFileData{" +
                "album='" + album + '\'' +
                ", date='" + date + '\'' +
                ", name='" + name + '\'' +
                ", videoImageUrl='" + videoImageUrl + '\'' +
                ", path='" + path + '\'' +
                ", type='" + type + '\'' +
                ", size=" + size +
                ", duration=" + duration +
                ", videoId='" + videoId + '\'' +
                ", downloadType=" + downloadType +
                ", isChecked=" + isChecked +
                ", lastModified=" + lastModified +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", uri=" + uri +
                ", itemType=" + itemType +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    /**
     * TextUtils.equals treats two nulls as equal, so two records with no downloadUrl, no path and
     * no uri are equal. The uris are compared by their string form.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof VideoFileData) {
            VideoFileData videoFileData = (VideoFileData) obj;
            return TextUtils.equals(this.downloadUrl, videoFileData.downloadUrl)
                    && TextUtils.equals(this.path, videoFileData.path)
                    && TextUtils.equals(this.uri != null ? this.uri.toString() : null,
                    videoFileData.uri != null ? videoFileData.uri.toString() : null);
        }
        return false;
    }

    /**
     * Adds the hashes of the parts that are present. Example: a path "a" with no downloadUrl and
     * no uri hashes to "a".hashCode(). An empty and a null path both contribute 0, which is
     * allowed because equal hashes need not mean equal objects.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        if (!TextUtils.isEmpty(this.path)) {
            hash = this.path.hashCode();
        }
        if (!TextUtils.isEmpty(this.downloadUrl)) {
            hash += this.downloadUrl.hashCode();
        }
        if (this.uri != null) {
            hash += this.uri.hashCode();
        }
        return hash;
    }

    public VideoFileData() {
    }

    /**
     * Every field is written here, itemType included; the constructor below reads them back in the
     * same order, and the uri goes through writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.album);
        parcel.writeString(this.date);
        parcel.writeString(this.name);
        parcel.writeString(this.videoImageUrl);
        parcel.writeString(this.path);
        parcel.writeString(this.type);
        parcel.writeLong(this.size);
        parcel.writeLong(this.duration);
        parcel.writeString(this.videoId);
        parcel.writeInt(this.downloadType);
        parcel.writeInt(this.isChecked ? 1 : 0);
        parcel.writeLong(this.lastModified);
        parcel.writeString(this.downloadUrl);
        parcel.writeParcelable(this.uri, flags);
        parcel.writeInt(this.itemType);
        parcel.writeLong(this.width);
        parcel.writeLong(this.height);
        parcel.writeInt(this.canDownload ? 1 : 0);
    }

    public VideoFileData(Parcel parcel) {
        this.album = parcel.readString();
        this.date = parcel.readString();
        this.name = parcel.readString();
        this.videoImageUrl = parcel.readString();
        this.path = parcel.readString();
        this.type = parcel.readString();
        this.size = parcel.readLong();
        this.duration = parcel.readLong();
        this.videoId = parcel.readString();
        this.downloadType = parcel.readInt();
        this.isChecked = parcel.readInt() == 1;
        this.lastModified = parcel.readLong();
        this.downloadUrl = parcel.readString();
        // Uses the Uri class loader so the framework can find Uri's creator when it rebuilds the
        // field.
        this.uri = parcel.readParcelable(Uri.class.getClassLoader());
        this.itemType = parcel.readInt();
        this.width = parcel.readLong();
        this.height = parcel.readLong();
        this.canDownload = parcel.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
