/*
 * Holds a copy of one NIM chat-room member's attributes in a form that can travel between Android
 * components as a Parcel or be Java-serialized. An instance is filled in one of three ways: field
 * by field through the setters, by copying every attribute out of a ChatRoomMember, or by reading
 * a Parcel written by writeToParcel. CREATOR is the hook Android uses for the Parcel path. A
 * Parcel carries no field names, so writeToParcel and the Parcel constructor must handle the same
 * fields in the same order.
 */
package com.talrinex.phone.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.p.i;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;
import java.util.Map;

public class ChatRoomMemberRecent implements Parcelable, Serializable
{

	/**
	 * Set only through setRecentContact. Neither writeToParcel nor the Parcel constructor touches
	 * it, so it lives only in the in-memory instance.
	 */
	private RecentContact mRecentContact;

	private String roomId;
	private String account;
	private MemberType type;
	private int memberLevel;

	private String nick;
	private String avatar;
	private Map<String, Object> extension;
	private boolean isOnline;
	private long enterTime;
	private boolean inBlackList;
	private boolean isMuted;
	private boolean isValid;
	private long updateTime;
	private boolean isTempMuted;
	private long tempMuteDuration;

	/**
	 * Leaves every field at its default of null, 0 or false. setMemberType must be called before
	 * writeToParcel, because that method reads type.getValue().
	 */
	public ChatRoomMemberRecent()
	{
	}

	public RecentContact getRecentContact()
	{
		return mRecentContact;
	}

	public void setRecentContact(RecentContact mRecentContact)
	{
		this.mRecentContact = mRecentContact;
	}

	public String getRoomId()
	{
		return roomId;
	}

	public String getAccount()
	{
		return account;
	}

	public MemberType getMemberType()
	{
		return type;
	}

	public int getMemberLevel()
	{
		return memberLevel;
	}

	public String getNick()
	{
		return nick;
	}

	public String getAvatar()
	{
		return avatar;
	}

	public Map<String, Object> getExtension()
	{
		return extension;
	}

	public long getEnterTime() { return enterTime; }

	public boolean isOnline()
	{
		return isOnline;
	}

	public boolean isInBlackList()
	{
		return inBlackList;
	}

	public boolean isMuted()
	{
		return isMuted;
	}

	public boolean isValid()
	{
		return isValid;
	}

	public void setRoomId(String roomId)
	{
		this.roomId = roomId;
	}

	public void setAccount(String account)
	{
		this.account = account;
	}

	public void setMemberType(MemberType type)
	{
		this.type = type;
	}

	public void setMemberLevel(int memberLevel)
	{
		this.memberLevel = memberLevel;
	}

	public void setNick(String nick)
	{
		this.nick = nick;
	}

	public void setAvatar(String avatar)
	{
		this.avatar = avatar;
	}

	public void setExtension(Map<String, Object> extension)
	{
		this.extension = extension;
	}

	public void setOnline(boolean online)
	{
		isOnline = online;
	}

	public void setEnterTime(long enterTime)
	{
		this.enterTime = enterTime;
	}

	public void setInBlackList(boolean inBlackList)
	{
		this.inBlackList = inBlackList;
	}

	public void setMuted(boolean muted)
	{
		isMuted = muted;
	}

	public void setValid(boolean valid)
	{
		isValid = valid;
	}

	public long getUpdateTime()
	{
		return updateTime;
	}

	public void setUpdateTime(long updateTime)
	{
		this.updateTime = updateTime;
	}

	public boolean isTempMuted()
	{
		return isTempMuted;
	}

	public void setTempMuted(boolean tempMuted)
	{
		isTempMuted = tempMuted;
	}

	public long getTempMuteDuration()
	{
		return tempMuteDuration;
	}

	public void setTempMuteDuration(long tempMuteDuration)
	{
		this.tempMuteDuration = tempMuteDuration;
	}

	/**
	 * Copies each member attribute except the recent contact, so the argument must be non-null.
	 * The extension goes through setExtension and holds whatever map getExtension returned.
	 */
	public ChatRoomMemberRecent(ChatRoomMember mRecentContact)
	{
		this.roomId = mRecentContact.getRoomId();
		this.account = mRecentContact.getAccount();
		this.type = mRecentContact.getMemberType();
		this.memberLevel = mRecentContact.getMemberLevel();

		this.nick = mRecentContact.getNick();
		this.avatar = mRecentContact.getAvatar();
		this.setExtension(mRecentContact.getExtension());
		this.isOnline = mRecentContact.isOnline();
		this.inBlackList = mRecentContact.isInBlackList();
		this.isMuted = mRecentContact.isMuted();
		this.isValid = mRecentContact.isValid();
		this.enterTime = mRecentContact.getEnterTime();
		this.updateTime = mRecentContact.getUpdateTime();
		this.isTempMuted = mRecentContact.isTempMuted();
		this.tempMuteDuration = mRecentContact.getTempMuteDuration();

	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; adding or moving a field on
	 * one side alone shifts every later read. Each boolean comes back true only when its byte is
	 * 1.
	 */
	protected ChatRoomMemberRecent(Parcel in)
	{
		this.roomId = in.readString();
		this.account = in.readString();
		// The member type travels as its int value and is turned back into a MemberType through
		// MemberType.typeOfValue.
		this.type = MemberType.typeOfValue(in.readInt());
		this.memberLevel = in.readInt();

		this.nick = in.readString();
		this.avatar = in.readString();
		// The extension map occupies a single String slot in the Parcel, in the same position
		// where writeToParcel wrote it.
		this.setExtension(i.c(in.readString()));
		this.isOnline = 1 == in.readByte();
		this.inBlackList = 1 == in.readByte();
		this.isMuted = 1 == in.readByte();
		this.isValid = 1 == in.readByte();
		this.enterTime = in.readLong();
		this.updateTime = in.readLong();
		this.isTempMuted = 1 == in.readByte();
		this.tempMuteDuration = in.readLong();
	}

	@Override
	public int describeContents()
	{
		// Returning 0 tells Android the flattened form holds no special objects such as file
		// descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.roomId);
		dest.writeString(this.account);
		// Requires type to be non-null, since getValue is called on it directly.
		dest.writeInt(this.type.getValue());
		dest.writeInt(this.memberLevel);

		dest.writeString(this.nick);
		dest.writeString(this.avatar);
		dest.writeString(i.a(this.getExtension()));
		// Each boolean takes one byte, 1 for true and 0 for false, which matches the 1 ==
		// readByte() checks on read.
		dest.writeByte((byte)(this.isOnline ? 1 : 0));
		dest.writeByte((byte)(this.inBlackList ? 1 : 0));
		dest.writeByte((byte)(this.isMuted ? 1 : 0));
		dest.writeByte((byte)(this.isValid ? 1 : 0));
		dest.writeLong(this.enterTime);
		dest.writeLong(this.updateTime);
		dest.writeByte((byte)(this.isTempMuted ? 1 : 0));
		dest.writeLong(this.tempMuteDuration);

	}

	/**
	 * Android looks up this field by name to rebuild instances; createFromParcel delegates to the
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<ChatRoomMemberRecent> CREATOR = new Parcelable.Creator<ChatRoomMemberRecent>()
	{
		@Override
		public ChatRoomMemberRecent createFromParcel(Parcel source)
		{
			return new ChatRoomMemberRecent(source);
		}

		@Override
		public ChatRoomMemberRecent[] newArray(int size)
		{
			// Returns an array of the requested size with every slot null.
			return new ChatRoomMemberRecent[size];
		}
	};
}
