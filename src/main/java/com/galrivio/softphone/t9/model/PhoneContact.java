/*
 * Holds one contact as a list item: its identity, name spellings, phone details and the bounds of
 * a search match. Instances sort by call count, most calls first, then by full spelling. They
 * cross process boundaries as a Parcel, but only seven string fields travel that way. Every other
 * field, including match bounds, lists and call count, comes back at its default after a round
 * trip, so the receiving side must fill those in again.
 */
package com.galrivio.softphone.t9.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galrivio.softphone.entity.listViewItemsHoler;

import java.util.List;

/**
 * 联系人信息
 */
public class PhoneContact extends listViewItemsHoler implements
		Comparable<PhoneContact>, Parcelable {

	private String contactId;
	
	private String name;
	
	private String firstLetter;
	
	private String firstLetters;
	
	private String fullSpell;
	
	private String simpleSpell;
	
	/**
	 * List and array fields here are stored and returned by reference; no setter or getter copies
	 * or checks them.
	 */
	private List<String> originalNumber;

	private Integer[] firstLetterLength;
	
	private String firstLettersPosition;
	
	private List<String> phoneType;
	
	private int countryCode;
	
	private int nationCode;
	
	private String phoneId;
	
	private List<String> phoneLabel;
	
	private List<String> numberLabel;

	private String phoneNumber;
	
	private List<String> fullLettersTrans;
	
	private String fullLettersNumber;

	private Integer[] positions;
	
	private Integer[] indexPosition;

	/**
	 * These three and the plural-named three are separate slots; each setter changes only its own
	 * field, and nothing in this class keeps them in step.
	 */
	private int matchType;
	
	private int matchStart;
	
	private int matchEnd;
	
	private int matchTypes;
	
	private int matchStarts;
	
	private int matchEnds;
	
	private String pinYinAll;
	
	private String pinYinSimple;
	
	private String numberAll;
	
	private String numberSimple;

	private int index;

	private String contactType;

	/**
	 * Held as text, but compareTo parses it as a decimal number, so it must be null, empty or
	 * digits only.
	 */
	private String callCount;

	
	/**
	 * Stays 0 until set.
	 */
	private int callLogCallsID;


	public int getCallLogCallsID() {
		return callLogCallsID;
	}

	public void setCallLogCallsID(int callLogCallsID) {
		this.callLogCallsID = callLogCallsID;
	}

	public String getPhoneId() {
		return phoneId;
	}

	public void setPhoneId(String phoneId) {
		this.phoneId = phoneId;
	}

	public List<String> getPhoneLabel() {
		return phoneLabel;
	}

	public void setPhoneLabel(List<String> phoneLabel) {
		this.phoneLabel = phoneLabel;
	}

	public List<String> getNumberLabel() {
		return numberLabel;
	}

	public void setNumberLabel(List<String> numberLabel) {
		this.numberLabel = numberLabel;
	}

	public String getFullLettersNumber() {
		return fullLettersNumber;
	}

	public void setFullLettersNumber(String fullLettersNumber) {
		this.fullLettersNumber = fullLettersNumber;
	}

	public PhoneContact() {
		
	}
	
	/**
	 * Every field outside these seven keeps its default; the Parcel constructor relies on this
	 * exact argument order.
	 */
	public PhoneContact(String id, String name, String phoneNumber,
			String pinYinAll, String pinYinSimple, String numberAll,
			String numberSimple) {
		this.contactId = id;
		this.name = name;
		this.phoneNumber = phoneNumber;
		this.pinYinAll = pinYinAll;
		this.pinYinSimple = pinYinSimple;
		this.numberAll = numberAll;
		this.numberSimple = numberSimple;
	}

	public String getContactId() {
		return contactId;
	}

	public int getMatchType() {
		return matchType;
	}



	public void setMatchType(int matchType) {
		this.matchType = matchType;
	}



	public int getMatchStart() {
		return matchStart;
	}



	public void setMatchStart(int matchStart) {
		this.matchStart = matchStart;
	}



	public int getMatchEnd() {
		return matchEnd;
	}



	public void setMatchEnd(int matchEnd) {
		this.matchEnd = matchEnd;
	}



	public int getMatchTypes() {
		return matchTypes;
	}



	public void setMatchTypes(int matchTypes) {
		this.matchTypes = matchTypes;
	}



	public int getMatchStarts() {
		return matchStarts;
	}



	public void setMatchStarts(int matchStarts) {
		this.matchStarts = matchStarts;
	}



	public int getMatchEnds() {
		return matchEnds;
	}



	public void setMatchEnds(int matchEnds) {
		this.matchEnds = matchEnds;
	}



	public String getPinYinAll() {
		return pinYinAll;
	}

	/**
	 * A null simple spelling reads back as "#", so this getter never returns null.
	 */
	public String getSimpleSpell() {
		return simpleSpell != null? simpleSpell : "#";
	}

	public void setSimpleSpell(String simpleSpell) {
		this.simpleSpell = simpleSpell;
	}

	public void setPinYinAll(String pinYinAll) {
		this.pinYinAll = pinYinAll;
	}



	public String getPinYinSimple() {
		return pinYinSimple;
	}



	public void setPinYinSimple(String pinYinSimple) {
		this.pinYinSimple = pinYinSimple;
	}



	public String getNumberAll() {
		return numberAll;
	}



	public void setNumberAll(String numberAll) {
		this.numberAll = numberAll;
	}



	public String getNumberSimple() {
		return numberSimple;
	}



	public void setNumberSimple(String numberSimple) {
		this.numberSimple = numberSimple;
	}



	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Reads the firstLetter field, the same value getFirstLetter returns.
	 */
	public String getFirstLetters() {
		return firstLetter;
	}

	public void setFirstLetters(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public String getFirstLettersPosition() {
		return firstLettersPosition;
	}

	public void setFirstLettersPosition(String firstLettersPosition) {
		this.firstLettersPosition = firstLettersPosition;
	}

	public List<String> getOriginalNumber() {
		return originalNumber;
	}

	public void setOriginalNumber(List<String> originalNumber) {
		this.originalNumber = originalNumber;
	}

	public List<String> getPhoneType() {
		return phoneType;
	}

	public void setPhoneType(List<String> phoneType) {
		this.phoneType = phoneType;
	}

	public int getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(int countryCode) {
		this.countryCode = countryCode;
	}

	public int getNationCode() {
		return nationCode;
	}

	public void setNationCode(int nationCode) {
		this.nationCode = nationCode;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public List<String> getFullLettersTrans() {
		return fullLettersTrans;
	}

	public Integer[] getFirstLetterLength() {
		return firstLetterLength;
	}

	public void setFirstLetterLength(Integer[] firstLetterLength) {
		this.firstLetterLength = firstLetterLength;
	}
	
	
	public void setFullLettersTrans(List<String> fullLettersTrans) {
		this.fullLettersTrans = fullLettersTrans;
	}

	public String getFullSpell() {
		// A null full spelling reads as a single space, and compareTo uses this getter on both
		// sides, so such contacts sort before names made of letters.
		return fullSpell != null ? fullSpell : " ";
	}

	public void setFullSpell(String fullSpell) {
		this.fullSpell = fullSpell;
	}

	public Integer[] getPositions() {
		return positions;
	}

	public void setPositions(Integer[] positions) {
		this.positions = positions;
	}
	
	

	public Integer[] getIndexPosition() {
		return indexPosition;
	}

	public void setIndexPosition(Integer[] indexPosition) {
		this.indexPosition = indexPosition;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getContactType() {
		return contactType;
	}

	public void setContactType(String contactType) {
		this.contactType = contactType;
	}

	public String getCallCount() {
		return callCount;
	}

	public void setCallCount(String callCount) {
		this.callCount = callCount;
	}

	/**
	 * Parcelable
	 */
	public static final Creator<PhoneContact> CREATOR = new Creator<PhoneContact>() {

		@Override
		public PhoneContact createFromParcel(Parcel in) {
			// Rebuilds the contact from the seven strings that writeToParcel wrote.
			return new PhoneContact(in);
		}

		@Override
		public PhoneContact[] newArray(int size) {
			return new PhoneContact[size];
		}

	};

	/**
	 * Reads id, name, phone number, then the two pinyin and two number strings, in exactly the
	 * order writeToParcel writes them; changing one side alone would shift values into the wrong
	 * fields.
	 */
	public PhoneContact(Parcel in) {
		this(in.readString(), in.readString(), in.readString(), in.readString(),
				in.readString(), in.readString(), in.readString());
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only these seven values are written; a null string is written as null and comes back as
		// null.
		dest.writeString(contactId);
		dest.writeString(name);
		dest.writeString(phoneNumber);
		dest.writeString(pinYinAll);
		dest.writeString(pinYinSimple);
		dest.writeString(numberAll);
		dest.writeString(numberSimple);
	}

	/**
	 * Contacts whose call counts differ sort by call count, descending, compared as numbers.
	 * Otherwise they sort by full spelling, ignoring case.
	 */
	@Override
	public int compareTo(PhoneContact another) {
		String id = String.valueOf(another.getCallLogCallsID());
		String anotherPinYin = another.getFullSpell();
		// The other contact's count goes through the same null-to-empty rule as this one.
		String anothCallCount = another.getCallCount() != null ? another.getCallCount() : "";
		// A null call count on either contact is treated as an empty string, which counts as 0.
		String myCallCount = callCount != null ? callCount : "";
		// Example: this count "5", the other "12". The strings differ, so "012" parses to 12 and
		// "05" to 5, and Long.compare(12, 5) is positive, which puts this contact after the one
		// with more calls. With "" against "3", "0" parses to 0 and the contact with 3 comes
		// first. "5" against "05" are unequal strings but equal numbers, so this returns 0 without
		// reaching the spelling tie-break. A count containing any non-digit makes parseLong throw
		// NumberFormatException.
		if (!myCallCount.equals(anothCallCount) && myCallCount != anothCallCount && !id.equals(callLogCallsID)) {
			return Long.compare(Long.parseLong("0" + anothCallCount), Long.parseLong("0" + myCallCount));
		}else {
			// Both sides go through the getter, so a null spelling becomes " ".
			return getFullSpell().compareToIgnoreCase(anotherPinYin);
		}
	}

	/**
	 * Overrides the list item holder's accessor and returns the same firstLetter value that
	 * getFirstLetters returns.
	 */
	@Override
	public String getFirstLetter() {
		return firstLetter;
	}
}
