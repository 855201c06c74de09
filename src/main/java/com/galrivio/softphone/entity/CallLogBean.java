/*
 * Carries one call-history record: call-log style fields (number, cached name and label, date,
 * duration, type) plus the SIP profile, status code and text, delete flag, country code and split
 * number. Records sort through compareTo, are equal and hash by callLogCallsID alone, and travel
 * through Android Parcels. Parceling is positional: writeToParcel writes 22 values in a fixed
 * order, and the Parcel constructor reads them back in that same order into the all-fields
 * constructor, so those three must stay in step.
 */
package com.galrivio.softphone.entity;

import android.os.Parcel;
import android.os.Parcelable;

/********************************************************************************
 * Description: 呼叫历史记录实体类
 ******************************************************************************/
public class CallLogBean implements Comparable<CallLogBean>, Parcelable {
	// 呼叫历史实体的ID
	private int callLogCallsID;

	// 呼叫历史实体的手机号
	private String phoneID;

	// 呼叫历史对应的电话本的联系人姓名
	private String callLogCallsCachedName;

	// 呼叫历史对应的电话号码类型标签
	private String callLogCallsCachedNumberLabel;

	// 呼叫历史对应的电话本联系人手机号的类型
	private int callLogCallsCachedNumberType;

	// 呼叫历史的通话日期
	private long callLogCallsDate;

	// 呼叫历史的通话时长
	private int callLogCallsDuration;

	// 呼叫历史的是否为新的通话记录
	private int callLogCallsNew;

	// 呼叫历史的电话号码
	private String callLogCallsNumber;

	// 呼叫历史的记录类型（呼出，拒接，未接来电等）
	private int callLogCallsType;

	// 通话类型（呼出，呼入）
	private int callType;

	//摆脱后缀限制的电话号码
	private String originalNumber;

	// 通话记录账户标示
	private int sipManagerCalllogProfileIdField;

	// 呼叫方的状态码
	private int sipManagerCalllogStatusCodeField;

	// 通话状态
	private String sipManagerCalllogStatusTextField;

	// 是否删除
	private int sipManagerIsDelete;

	// 电话的ID标识
	private int sipManagerPhoneCallId;

	// 通话信息
	private String sipManagerCalllogInfo;

	// 旧的联系人标示
	private String sipManagerContactID;

	// 呼叫日期
	private int sipManagerCallDate;
	
	// 国家代码
	private String countryCode;
	
	// 由原始拨号分割的联系人号码（不含国际前缀的无后缀号码）
	private String splitNumber;

	public String getOriginalNumber() {
		return originalNumber;
	}

	public void setOriginalNumber(String originalNumber) {
		this.originalNumber = originalNumber;
	}

	public int getCallLogCallsID() {
		return callLogCallsID;
	}

	public void setCallLogCallsID(int callLog_Calls_ID) {
		this.callLogCallsID = callLog_Calls_ID;
	}

	public String getPhoneID() {
		return phoneID;
	}

	public void setPhoneID(String phone_ID) {
		this.phoneID = phone_ID;
	}

	public String getCallLogCallsCachedName() {
		return callLogCallsCachedName;
	}

	public void setCallLogCallsCachedName(String callLog_Calls_CACHED_NAME) {
		this.callLogCallsCachedName = callLog_Calls_CACHED_NAME;
	}

	public String getCallLogCallsCachedNumberLabel() {
		return callLogCallsCachedNumberLabel;
	}

	public void setCallLogCallsCachedNumberLabel(
			String callLog_Calls_CACHED_NUMBER_LABEL) {
		this.callLogCallsCachedNumberLabel = callLog_Calls_CACHED_NUMBER_LABEL;
	}

	public int getCallLogCallsCachedNumberType() {
		return callLogCallsCachedNumberType;
	}

	public void setCallLogCallsCachedNumberType(
			int callLog_Calls_CACHED_NUMBER_TYPE) {
		this.callLogCallsCachedNumberType = callLog_Calls_CACHED_NUMBER_TYPE;
	}

	/**
	 * Held as a long; compareTo uses the decimal string of this value to order records whose IDs
	 * differ.
	 */
	public long getCallLogCallsDate() {
		return callLogCallsDate;
	}

	public void setCallLogCallsDate(long callLog_Calls_DATE) {
		this.callLogCallsDate = callLog_Calls_DATE;
	}

	public int getCallLogCallsDuration() {
		return callLogCallsDuration;
	}

	public void setCallLogCallsDuration(int callLog_Calls_DURATION) {
		this.callLogCallsDuration = callLog_Calls_DURATION;
	}

	public int getCallLogCallsNew() {
		return callLogCallsNew;
	}

	public void setCallLogCallsNew(int callLog_Calls_NEW) {
		this.callLogCallsNew = callLog_Calls_NEW;
	}

	public String getCallLogCallsNumber() {
		return callLogCallsNumber;
	}

	public void setCallLogCallsNumber(String callLog_Calls_NUMBER) {
		this.callLogCallsNumber = callLog_Calls_NUMBER;
	}

	public int getCallLogCallsType() {
		return callLogCallsType;
	}

	public void setCallLogCallsType(int callLog_Calls_TYPE) {
		this.callLogCallsType = callLog_Calls_TYPE;
	}

	public int getCallType() {
		return callType;
	}

	public void setCallType(int call_type) {
		this.callType = call_type;
	}

	public int getSipManagerCalllogProfileIDField() {
		return sipManagerCalllogProfileIdField;
	}

	public void setSipManagerCalllogProfileIDField(
			int sipManager_CALLLOG_PROFILE_ID_FIELD) {
		this.sipManagerCalllogProfileIdField = sipManager_CALLLOG_PROFILE_ID_FIELD;
	}

	public int getSipManagerCalllogStatusCodeField() {
		return sipManagerCalllogStatusCodeField;
	}

	public void setSipManagerCalllogStatusCodeField(
			int sipManager_CALLLOG_STATUS_CODE_FIELD) {
		this.sipManagerCalllogStatusCodeField = sipManager_CALLLOG_STATUS_CODE_FIELD;
	}

	public String getSipManagerCalllogStatusTextField() {
		return sipManagerCalllogStatusTextField;
	}

	public void setSipManagerCalllogStatusTextField(
			String sipManager_CALLLOG_STATUS_TEXT_FIELD) {
		this.sipManagerCalllogStatusTextField = sipManager_CALLLOG_STATUS_TEXT_FIELD;
	}

	public int getSipManagerIsDelete() {
		return sipManagerIsDelete;
	}

	public void setSipManagerIsDelete(int sipManager_IS_DELETE) {
		this.sipManagerIsDelete = sipManager_IS_DELETE;
	}

	public int getSipManagerPhoneCallID() {
		return sipManagerPhoneCallId;
	}

	public void setSipManagerPhoneCallID(int sipManager_PHONE_CALL_ID) {
		this.sipManagerPhoneCallId = sipManager_PHONE_CALL_ID;
	}

	public String getSipManagerCallogInfo() {
		return sipManagerCalllogInfo;
	}

	public void setSipManagerCalllogInfo(String sipManager_CALLLOG_INFO) {
		this.sipManagerCalllogInfo = sipManager_CALLLOG_INFO;
	}

	public String getSipManagerContactID() {
		return sipManagerContactID;
	}

	public void setSipManagerContactID(String sipManager_CONTACT_ID) {
		this.sipManagerContactID = sipManager_CONTACT_ID;
	}

	/**
	 * An int, unlike the long callLogCallsDate, so its range ends at 2147483647.
	 */
	public int getSipManagerCallDate() {
		return sipManagerCallDate;
	}

	public void setSipManagerCallDate(int sipManager_CALL_DATE) {
		this.sipManagerCallDate = sipManager_CALL_DATE;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getSplitNumber() {
		return splitNumber;
	}

	public void setSplitNumber(String splitNumber) {
		this.splitNumber = splitNumber;
	}

	/**
	 * Every comparison puts the other record on the left, so both orders run descending: by cached
	 * name when IDs match, otherwise by date.
	 */
	@Override
	public int compareTo(CallLogBean another) {
		// The IDs are compared as decimal strings, which are equal exactly when the ints are
		// equal.
		String anotherCallLogId = String.valueOf(another.getCallLogCallsID());
		String anotherCachedName = another.getCallLogCallsCachedName();
		String anotherCallLogDate = String.valueOf(another
				.getCallLogCallsDate());
		if (anotherCallLogId.equals(String.valueOf(this.callLogCallsID))) {
			// Case-insensitive and reversed: this "Bob" against another "amy" gives "amy" vs "bob"
			// < 0, so Bob sorts before amy.
			return anotherCachedName.compareToIgnoreCase(this.callLogCallsCachedName);
		} else {
			// Example: this date 1000, another 2000 gives "2000" vs "1000" > 0, so this record
			// sorts after the newer one.
			return anotherCallLogDate
					.compareToIgnoreCase(String.valueOf(this.callLogCallsDate));
		}
	}
	
	/**
	 * Equality needs the same runtime class and the same callLogCallsID; every other field,
	 * including number and date, is ignored, so two records sharing an ID are equal even if their
	 * content differs.
	 */
	@Override
    public boolean equals(Object obj) {
		boolean retVal = false;
		if(obj != null && this.getClass() == obj.getClass()){
			CallLogBean u = (CallLogBean)obj;
			retVal = this.getCallLogCallsID() == u.getCallLogCallsID();
		}
		return retVal;
    }

	/**
	 * Returns the ID itself, which keeps hashing consistent with equals: equal records share an ID
	 * and so share a hash.
	 */
	@Override
	public int hashCode() {
		return callLogCallsID;
	}

	/**
	 * Android reads this public static CREATOR field to rebuild CallLogBean objects from a Parcel;
	 * newArray only allocates an array of nulls of the given size.
	 */
	public static final Parcelable.Creator<CallLogBean> CREATOR = new Creator<CallLogBean>() {
		public CallLogBean createFromParcel(Parcel source) {
			return new CallLogBean(source);
		}

		public CallLogBean[] newArray(int size) {
			return new CallLogBean[size];
		}
	};

	/**
	 * 0 declares that the parcel holds no special contents such as file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes each field in a fixed order with no tags or lengths; the Parcel constructor depends
	 * on exactly this order and these types, so adding, removing or reordering a field here must
	 * be mirrored there. Null strings pass through writeString and readString as null.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(callLogCallsID);
		dest.writeString(phoneID);
		dest.writeString(callLogCallsCachedName);
		dest.writeString(callLogCallsCachedNumberLabel);
		dest.writeInt(callLogCallsCachedNumberType);
		dest.writeLong(callLogCallsDate);
		dest.writeInt(callLogCallsDuration);
		dest.writeInt(callLogCallsNew);
		dest.writeString(callLogCallsNumber);
		dest.writeInt(callLogCallsType);
		dest.writeInt(callType);
		dest.writeString(originalNumber);
		dest.writeInt(sipManagerCalllogProfileIdField);
		dest.writeInt(sipManagerCalllogStatusCodeField);
		dest.writeString(sipManagerCalllogStatusTextField);
		dest.writeInt(sipManagerIsDelete);
		dest.writeInt(sipManagerPhoneCallId);
		dest.writeString(sipManagerCalllogInfo);
		dest.writeString(sipManagerContactID);
		dest.writeInt(sipManagerCallDate);
		dest.writeString(countryCode);
		dest.writeString(splitNumber);
	}

	/**
	 * Java evaluates arguments left to right, so each read takes the next value in the order
	 * writeToParcel wrote it; one wrong type, such as readInt where a long was written, shifts
	 * every later field.
	 */
	public CallLogBean(Parcel in) {
		this(in.readInt(), // callLogCallsID
				in.readString(), // phoneID
				in.readString(), // callLogCallsCachedName
				in.readString(), // callLogCallsCachedNumberLabel
				in.readInt(), // callLogCallsCachedNumberType
				in.readLong(), // callLogCallsDate
				in.readInt(), // callLogCallsDuration
				in.readInt(), // callLogCallsNew
				in.readString(), // callLogCallsNumber
				in.readInt(), // callLogCallsType
				in.readInt(), // callType
				in.readString(), // originalNumber
				in.readInt(), // sipManagerCalllogProfileIdField
				in.readInt(), // sipManagerCalllogStatusCodeField
				in.readString(), // sipManagerCalllogStatusTextField
				in.readInt(), // sipManagerIsDelete
				in.readInt(), // sipManagerPhoneCallId
				in.readString(), // sipManagerCalllogInfo
				in.readString(), // sipManagerContactID
				in.readInt(), // sipManagerCallDate
				in.readString(), // countryCode
				in.readString()); // splitNumber
	}

	/**
	 * Leaves every int and long at 0 and every String null; callers fill the fields through the
	 * setters.
	 */
	public CallLogBean() {
	}

	/**
	 * Assigns all 22 fields directly with no checks; the Parcel constructor relies on this
	 * parameter order matching the write order.
	 */
	public CallLogBean(int callLogCallsID, String phoneID, String callLogCallsCachedName,
			String callLogCallsCachedNumberLabel, int callLogCallsCachedNumberType,
			long callLogCallsDate, int callLogCallsDuration, int callLogCallsNew,
			String callLogCallsNumber, int callLogCallsType, int callType, String originalNumber, 
			int sipManagerCalllogProfileIdField, int sipManagerCalllogStatusCodeField, 
			String sipManagerCalllogStatusTextField, int sipManagerIsDelete, 
			int sipManagerPhoneCallId, String sipManagerCalllogInfo,
			String sipManagerContactID, int sipManagerCallDate,
			String countryCode, String splitNumber) {
		super();
		this.callLogCallsID = callLogCallsID;
		this.phoneID = phoneID;
		this.callLogCallsCachedName = callLogCallsCachedName;
		this.callLogCallsCachedNumberLabel = callLogCallsCachedNumberLabel;
		this.callLogCallsCachedNumberType = callLogCallsCachedNumberType;
		this.callLogCallsDate = callLogCallsDate;
		this.callLogCallsDuration = callLogCallsDuration;
		this.callLogCallsNew = callLogCallsNew;
		this.callLogCallsNumber = callLogCallsNumber;
		this.callLogCallsType = callLogCallsType;
		this.callType = callType;
		this.originalNumber = originalNumber;
		this.sipManagerCalllogProfileIdField = sipManagerCalllogProfileIdField;
		this.sipManagerCalllogStatusCodeField = sipManagerCalllogStatusCodeField;
		this.sipManagerCalllogStatusTextField = sipManagerCalllogStatusTextField;
		this.sipManagerIsDelete = sipManagerIsDelete;
		this.sipManagerPhoneCallId = sipManagerPhoneCallId;
		this.sipManagerCalllogInfo = sipManagerCalllogInfo;
		this.sipManagerContactID = sipManagerContactID;
		this.sipManagerCallDate = sipManagerCallDate;
		this.countryCode = countryCode;
		this.splitNumber = splitNumber;
	}
}
