/*
 * Holds a user profile record and lets it travel in an Android Parcel. writeToParcel writes the
 * eleven fields in declaration order, and the Parcel constructor reads them back in that same
 * order, with each boolean packed into one byte. The nested CREATOR is what the platform calls to
 * rebuild a User or an array of them. The two sides agree only by position, so a field that is
 * added, removed or reordered on one side must change on the other side in the same place.
 */
package com.obsavel.videodownload.mvvm.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class User implements Parcelable {
	private String full_name;
	private boolean has_anonymous_profile_picture;
	private boolean is_favorite;
	private boolean is_private;
	private boolean is_unpublished;
	private boolean is_verified;
	private long latest_reel_media;
	private long pk;
	private String profile_pic_id;
	private String profile_pic_url;
	private String username;
	/**
	 * Android looks up a public static field named CREATOR to unparcel this type. It is built
	 * through the marker constructor because the no-argument one is private.
	 */
	public static final CREATOR CREATOR = new CREATOR((DefaultConstructorMarker)null);

	public final String getFull_name() {
		return this.full_name;
	}

	public final void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public final boolean getHas_anonymous_profile_picture() {
		return this.has_anonymous_profile_picture;
	}

	public final void setHas_anonymous_profile_picture(boolean has_anonymous_profile_picture) {
		this.has_anonymous_profile_picture = has_anonymous_profile_picture;
	}

	public final boolean is_favorite() {
		return this.is_favorite;
	}

	public final void set_favorite(boolean is_favorite) {
		this.is_favorite = is_favorite;
	}

	public final boolean is_private() {
		return this.is_private;
	}

	public final void set_private(boolean is_private) {
		this.is_private = is_private;
	}

	public final boolean is_unpublished() {
		return this.is_unpublished;
	}

	public final void set_unpublished(boolean is_unpublished) {
		this.is_unpublished = is_unpublished;
	}

	public final boolean is_verified() {
		return this.is_verified;
	}

	public final void set_verified(boolean is_verified) {
		this.is_verified = is_verified;
	}

	public final long getLatest_reel_media() {
		return this.latest_reel_media;
	}

	public final void setLatest_reel_media(long latest_reel_media) {
		this.latest_reel_media = latest_reel_media;
	}

	public final long getPk() {
		return this.pk;
	}

	public final void setPk(long pk) {
		this.pk = pk;
	}

	public final String getProfile_pic_id() {
		return this.profile_pic_id;
	}

	public final void setProfile_pic_id(String profile_pic_id) {
		this.profile_pic_id = profile_pic_id;
	}

	public final String getProfile_pic_url() {
		return this.profile_pic_url;
	}

	public final void setProfile_pic_url(String profile_pic_url) {
		this.profile_pic_url = profile_pic_url;
	}

	public final String getUsername() {
		return this.username;
	}

	public final void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toString() {
		// Lists every field by name in declaration order; string fields print as null when unset.
		return "User(full_name=" + this.full_name + ", has_anonymous_profile_picture=" + this.has_anonymous_profile_picture + ", is_favorite=" + this.is_favorite + ", is_private=" + this.is_private + ", is_unpublished=" + this.is_unpublished + ", is_verified=" + this.is_verified + ", latest_reel_media=" + this.latest_reel_media + ", pk=" + this.pk + ", profile_pic_id=" + this.profile_pic_id + ", profile_pic_url=" + this.profile_pic_url + ", username=" + this.username + ')';
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.full_name);
		// Each boolean becomes one byte, 1 for true and 0 for false.
		parcel.writeByte((byte)(this.has_anonymous_profile_picture ? 1 : 0));
		parcel.writeByte((byte)(this.is_favorite ? 1 : 0));
		parcel.writeByte((byte)(this.is_private ? 1 : 0));
		parcel.writeByte((byte)(this.is_unpublished ? 1 : 0));
		parcel.writeByte((byte)(this.is_verified ? 1 : 0));
		// latest_reel_media comes before pk. Swapping these writes would swap the two values on
		// read without any error, since both are longs.
		parcel.writeLong(this.latest_reel_media);
		parcel.writeLong(this.pk);
		parcel.writeString(this.profile_pic_id);
		parcel.writeString(this.profile_pic_url);
		parcel.writeString(this.username);
	}

	/**
	 * Reads must follow the exact order of writeToParcel. Any non-zero byte counts as true, so a
	 * byte such as 2 would still read as true.
	 */
	public User(Parcel parcel) {
		this.full_name = parcel.readString();
		// One local is reused for all five booleans; each branch overwrites it before the
		// assignment that follows.
		boolean flag;
		if (parcel.readByte() != (byte)0) {
			flag = true;
		} else {
			flag = false;
		}

		this.has_anonymous_profile_picture = flag;
		if (parcel.readByte() != (byte)0) {
			flag = true;
		} else {
			flag = false;
		}

		this.is_favorite = flag;
		if (parcel.readByte() != (byte)0) {
			flag = true;
		} else {
			flag = false;
		}

		this.is_private = flag;
		if (parcel.readByte() != (byte)0) {
			flag = true;
		} else {
			flag = false;
		}

		this.is_unpublished = flag;
		if (parcel.readByte() != (byte)0) {
			flag = true;
		} else {
			flag = false;
		}

		this.is_verified = flag;
		this.latest_reel_media = parcel.readLong();
		this.pk = parcel.readLong();
		this.profile_pic_id = parcel.readString();
		this.profile_pic_url = parcel.readString();
		this.username = parcel.readString();
	}

	/**
	 * Leaves the strings null, the booleans false and the two longs 0.
	 */
	public User() {
	}

	public static final class CREATOR implements Parcelable.Creator<User> {
		private CREATOR() {
		}

		@Override
		public User createFromParcel(Parcel parcel) {
			return new User(parcel);
		}

		@Override
		public User[] newArray(int size) {
			// Returns an array of the given size whose slots are all null.
			return new User[size];
		}

		/**
		 * The marker argument is ignored; it only provides a public constructor that the static
		 * field can call.
		 */
		public CREATOR(DefaultConstructorMarker marker) {
			this();
		}
	}
}
