/*
 * Models one participant of a video meeting: numeric imid, signature, role, sound and camera
 * flags, and a UserEntity profile taken from UserCache. The constructor always leaves a profile in
 * place, building a placeholder with an empty name and avatar when the cache has none. joinRoom
 * accepts an id of the form imid-device, splits it into imid and device, and only then stores it
 * as userVcId; leaveRoom and clearUserId blank these again. Instances cross components as
 * Parcelables, but isOpenCamera is not parceled, so a rebuilt copy has it false.
 */
package com.jalverix.quarolor.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarolor.data.entity.UserEntity;

import app.contact.db.UserCache;

/**
 * 视频会议用户
 *
 */
public class TVideoConferencingUser implements Comparable<TVideoConferencingUser>, Parcelable {

	//格式为 imid-device
	public String userVcId;
	public int imid;
	public String device;
	public UserEntity user;
	public String userSig;
	public boolean isHasSound;
	public boolean isOpenCamera = false;
	public int role;

	public TVideoConferencingUser(int imid, String userSig) {
		this.imid = imid;
		this.userSig = userSig;
		// Sets imid again and fills user, so user is never null right after construction.
		getNotNullUser(imid);
        
    }

	//检测用户合法性  并解析参数
	private boolean checkUserValidity(String userId) {
		// An id without a hyphen is rejected before any field is touched.
		if (!userId.contains("-")) {
			return false;
		}
		String[] split = userId.split("-");
		// "1001-phone" gives imid 1001 and device "phone"; "1001-a-b" splits into three parts and
		// is rejected. "1001-" is also rejected, because split drops the trailing empty part. A
		// non-numeric first part throws NumberFormatException.
		if (split.length == 2) {
			this.imid = Integer.parseInt(split[0]);
			this.device = split[1];
		} else {
			return false;
		}
		return true;
	}

	/**
	 * 清除userid
	 */
	public void clearUserId() {
		// Sets device to null, whereas leaveRoom sets it to an empty string.
		userVcId = "";
		device = null;
	}

	public String getDevice() {
		return device;
	}

	public int getImid() {
		return imid;
	}

	public void getNotNullUser(int imid) {
		this.imid = imid;
		// The cache is searched by imid converted to text.
		user = UserCache.getInstance().findUserByIdText(String.valueOf(imid));
		if (user == null) {
    		user = new UserEntity();
			user.setImId(imid);
    		user.setMainName("");
    		user.setAvatar("");
		}
	}

	public int getRole() {
		return role;
	}

	public UserEntity getUser() {
		return user;
	}

	public String getUserSig() {
		return userSig;
	}

	public String getUserVcId() {
		// Maps null to an empty string, so callers can compare the result without a null check.
		return userVcId == null ? "" : userVcId;
	}

	public boolean isHasSound() {
		return isHasSound;
	}

	public boolean isOpenCamera() {
		return isOpenCamera;
	}

	public void joinRoom(String userId) {
		// An invalid id leaves userVcId unchanged. A valid one has already overwritten imid and
		// device, but the user profile is not looked up again.
		if (checkUserValidity(userId)) {
			this.userVcId = userId;
		}
    }

	public void leaveRoom() {
		userVcId="";
		device="";
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setHasSound(boolean isHasSound) {
		this.isHasSound = isHasSound;
    }

	public void setImid(int imid) {
		this.imid = imid;
	}

	public void setOpenCamera(boolean openCamera) {
		isOpenCamera = openCamera;
	}

	public void setRole(int role) {
		this.role = role;
    }

	public void setUser(UserEntity user) {
		this.user = user;
	}

	public void setUserSig(String userSig) {
		this.userSig = userSig;
	}

	public void setUserVcId(String userVcId) {
		this.userVcId = userVcId;
	}



	@Override
	public int compareTo(TVideoConferencingUser o) {
		// Every pair compares as equal, so sorting leaves participants in their existing order.
		return 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the reads in the Parcel constructor. isOpenCamera is not
		// written.
		dest.writeString(this.userVcId);
		dest.writeInt(this.imid);
		dest.writeString(this.device);
		dest.writeParcelable(this.user, flags);
		dest.writeString(this.userSig);
		dest.writeByte(this.isHasSound ? (byte) 1 : (byte) 0);
		dest.writeInt(this.role);
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them; user is restored with
	 * UserEntity's class loader.
	 */
	public TVideoConferencingUser(Parcel in) {
		this.userVcId = in.readString();
		this.imid = in.readInt();
		this.device = in.readString();
		this.user = in.readParcelable(UserEntity.class.getClassLoader());
		this.userSig = in.readString();
		this.isHasSound = in.readByte() != 0;
		this.role = in.readInt();
	}

	public static final Creator<TVideoConferencingUser> CREATOR = new Creator<TVideoConferencingUser>() {
		@Override
		public TVideoConferencingUser createFromParcel(Parcel source) {
			return new TVideoConferencingUser(source);
		}

		@Override
		public TVideoConferencingUser[] newArray(int size) {
			return new TVideoConferencingUser[size];
		}
	};
}
