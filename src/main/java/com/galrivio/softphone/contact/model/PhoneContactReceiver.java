/*
 * Holds one list entry's contact data together with the pinyin, number-match and highlight
 * positions a search list uses. It carries two overlapping field sets. One is name, contactId and
 * the match fields; the other is a receiver set (receiverName, receiverContactId, telnum,
 * nameGroup and the rest) modelled on Contact's fields. The class computes nothing itself: the
 * full constructor and setters store what callers pass and the getters return those same
 * references, so every value must be prepared by the caller.
 */
package com.galrivio.softphone.contact.model;

import com.galrivio.softphone.entity.listViewItemsHoler;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactReceiver extends listViewItemsHoler {
	
	/**
	 * These eight fields, phoneId through firstPosition, are not constructor parameters, so they
	 * stay null until their setters are called.
	 */
	private String phoneId;
	private String pheNumber;
	private String orgNumber;
	private String pheLabel;
	/**
	 * pheType is a single String, while phoneType below is a List of Strings; they are separate
	 * fields.
	 */
	private String pheType;
	private String countString;
	/**
	 * Distinct from numberTypes near the bottom, which is a String[] filled by the full
	 * constructor.
	 */
	private int[] numberType;
	/**
	 * Distinct from firstPos near the bottom, which the full constructor fills.
	 */
	private int[] firstPosition;
	
	
	
	public String getPhoneId() {
		return phoneId;
	}
	public void setPhoneId(String phoneId) {
		this.phoneId = phoneId;
	}
	public String getPheNumber() {
		return pheNumber;
	}
	public void setPheNumber(String pheNumber) {
		this.pheNumber = pheNumber;
	}
	public String getOrgNumber() {
		return orgNumber;
	}
	public void setOrgNumber(String orgNumber) {
		this.orgNumber = orgNumber;
	}
	public String getPheLabel() {
		return pheLabel;
	}
	public void setPheLabel(String pheLabel) {
		this.pheLabel = pheLabel;
	}
	public String getPheType() {
		return pheType;
	}
	public void setPheType(String pheType) {
		this.pheType = pheType;
	}
	public String getCountString() {
		return countString;
	}
	public void setCountString(String countString) {
		this.countString = countString;
	}


	public int[] getNumberType() {
		return numberType;
	}
	public void setNumberType(int[] numberType) {
		this.numberType = numberType;
	}
	public int[] getFirstPosition() {
		return firstPosition;
	}
	public void setFirstPosition(int[] firstPosition) {
		this.firstPosition = firstPosition;
	}
	private String contactId; // 拿到通话记录中的联系人ID
	private String name ; // 姓名
	/**
	 * The list fields start as empty ArrayLists, so a default-constructed instance returns empty
	 * lists. The full constructor replaces them with whatever is passed, including null.
	 */
	private List<String>phoneType=new ArrayList<String>(); // 电话类型
	private List<String>phoneLabel=new ArrayList<String>(); // 电话标签
	private List<String>numberLabel=new ArrayList<String>(); // 	数字标签
	private String firstLetter; // 做“a-z”的排序
	private String firstLetters; // 数字首字
	private String fullSpell; // 全拼
	private String simple_spell; // 简拼
	private String firstLettersPosition; // 首字在整个数字中的位置
	/**
	 * Has no initializer, unlike the other list fields, so it is null until set.
	 */
	private List<String>fullLettersTrans; // 全拼数字中的首字所在的位置
	/**
	 * firstLetterLength, positions and indexPosition are Integer arrays, so elements can be null,
	 * and unboxing a null element into an int throws NullPointerException.
	 */
	private Integer[]firstLetterLength; // 全拼数字的前缀长度
	private List<String>originalNumber=new ArrayList<String>(); // 原始号码
	private int matchType; // 名字的匹配类型

	private int matchStart; // 姓名的标红起始位置
	private int matchEnd; // 姓名的标红终结位置

	private int matchTypes; // 数字的匹配类型

	private int matchStarts; // 号码的标红起始位置
	private int matchEnds; // 号码的标红终结位置
	private String pinYinAll; // 姓名全拼原数据
	private String pinYinSimple; // 姓名简拼原数据
	private String numberAll; // 姓名的数据
	private String numberSimple; // 姓名的简拼数据
	private String contactType;//联系人类型
	private String fullLettersNumber;//通过全拼找到对应的数字
	private Integer[]positions;//标红位置
	private Integer[]indexPosition;//做一个标记
	/**
	 * Stays 0 only on a default-constructed instance; the full constructor overwrites it.
	 */
	private int index=0;

	private int callLogCallsID;
	private int countryCode;
	private int nationCode;
	/**
	 * One of the five lists initialized empty; distinct from pheNumber, a single String, and from
	 * originalNumber.
	 */
	private List<String>phoneNumber=new ArrayList<String>();
	/**
	 * A String here, unlike Contact's int callCount; the int count is kept separately in
	 * receiverCallCount.
	 */
	private String callCount;
	private int _id;
	
	/**
	 * Stores each argument in the field of the same name without copying lists or arrays or
	 * checking for null. Many neighbouring parameters share a type, such as the six ints from
	 * matchType to matchEnds and runs of Strings and String arrays. A swapped argument therefore
	 * compiles silently and lands in the wrong field.
	 */
	public PhoneContactReceiver(String contactId, String name,
			List<String> phoneType, List<String> phoneLabel,
			List<String> numberLabel, String firstLetter, String firstLetters,
			String fullSpell, String simple_spell, String firstLettersPosition,
			List<String> fullLettersTrans, Integer[] firstLetterLength,
			List<String> originalNumber, int matchType, int matchStart,
			int matchEnd, int matchTypes, int matchStarts, int matchEnds,
			String pinYinAll, String pinYinSimple, String numberAll,
			String numberSimple, String contactType,
			String fullLettersNumber, Integer[] positions, Integer[] indexPosition,
			int index, int callLogCallsID,int countryCode,
			int nationCode, List<String> phoneNumber,String callCount ,int _id,
			String receiverContactId, String rawContactId,
			String receiverName, String[] telnum, String pyname,
			String pynameSign, String group, String sortKey,
			String formattedNumber, String[] nameGroup, boolean hasName,
			int selectType ,int receiverCallCount,String[] firstPos,String[] selectFirstPos,
			String[] numberLabels ,String[] numberTypes,String phoneAccountName,String free) {
		// super() runs first, then the field initializers (five empty lists, index 0,
		// receiverCallCount 0), and only then these assignments, so each of those defaults is
		// replaced by the argument.
		super();
		this.contactId = contactId;
		this.name = name;
		this.phoneType = phoneType;
		this.phoneLabel = phoneLabel;
		this.numberLabel = numberLabel;
		this.firstLetter = firstLetter;
		this.firstLetters = firstLetters;
		this.fullSpell = fullSpell;
		this.simple_spell = simple_spell;
		this.firstLettersPosition = firstLettersPosition;
		this.fullLettersTrans = fullLettersTrans;
		this.firstLetterLength = firstLetterLength;
		this.originalNumber = originalNumber;
		this.matchType = matchType;
		this.matchStart = matchStart;
		this.matchEnd = matchEnd;
		this.matchTypes = matchTypes;
		this.matchStarts = matchStarts;
		this.matchEnds = matchEnds;
		this.pinYinAll = pinYinAll;
		this.pinYinSimple = pinYinSimple;
		this.numberAll = numberAll;
		this.numberSimple = numberSimple;
		this.contactType = contactType;
		this.fullLettersNumber = fullLettersNumber;
		this.positions = positions;
		this.indexPosition = indexPosition;
		this.index = index;
		this.callLogCallsID = callLogCallsID;
		this.countryCode = countryCode;
		this.nationCode = nationCode;
		this.phoneNumber = phoneNumber;
		this.callCount = callCount;
		this._id=_id;
		// From here on the parameters fill the second field set declared at the bottom of the
		// class.
		this.receiverContactId = receiverContactId;
		this.rawContactId = rawContactId;
		this.receiverName = receiverName;
		this.telnum = telnum;
		this.pyname = pyname;
		this.pynameSign = pynameSign;
		this.group = group;
		this.sortKey = sortKey;
		this.formattedNumber = formattedNumber;
		this.nameGroup = nameGroup;
		this.hasName = hasName;
		this.selectType = selectType;
		this.receiverCallCount=receiverCallCount;
		this.firstPos=firstPos;
		this.selectFirstPos=selectFirstPos;
		this.numberLabels=numberLabels;
		this.numberTypes=numberTypes;
		this.phoneAccountName=phoneAccountName;
		this.free=free;
	}
	/**
	 * Leaves the five initialized lists empty, index and receiverCallCount at 0, hasName false,
	 * and fullLettersTrans and every other reference null.
	 */
	public PhoneContactReceiver(){
		
	}
	public String getContactId() {
		return contactId;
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
	 * Returns the stored list itself, so a caller adding to it changes this object; the same holds
	 * for the other list getters.
	 */
	public List<String> getPhoneType() {
		return phoneType;
	}
	public void setPhoneType(List<String> phoneType) {
		this.phoneType = phoneType;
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
	

	
	public String getFirstLetters() {
		return firstLetters;
	}
	public void setFirstLetters(String firstLetters) {
		this.firstLetters = firstLetters;
	}

	public String getFullSpell() {
		return fullSpell;
	}
	public void setFullSpell(String fullSpell) {
		this.fullSpell = fullSpell;
	}

	public String getSimple_spell() {
		return simple_spell;
	}
	public void setSimple_spell(String simple_spell) {
		this.simple_spell = simple_spell;
	}

	public String getFirstLettersPosition() {
		return firstLettersPosition;
	}
	public void setFirstLettersPosition(String firstLettersPosition) {
		this.firstLettersPosition = firstLettersPosition;
	}

	/**
	 * Can return null, since this list has no initializer.
	 */
	public  List<String> getFullLettersTrans() {
		return fullLettersTrans;
	}
	public void setFullLettersTrans(List<String> fullLettersTrans) {
		this.fullLettersTrans = fullLettersTrans;
	}

	public Integer[] getFirstLetterLength() {
		return firstLetterLength;
	}
	public void setFirstLetterLength(Integer[] firstLetterLength) {
		this.firstLetterLength = firstLetterLength;
	}

	public List<String> getOriginalNumber() {
		return originalNumber;
	}
	public void setOriginalNumber(List<String> originalNumber) {
		this.originalNumber = originalNumber;
	}

	/**
	 * Name match fields (matchType, matchStart, matchEnd) and number match fields (matchTypes,
	 * matchStarts, matchEnds) are separate and differ only by the trailing s. The setters accept
	 * any value without range checks.
	 */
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

	public String getContactType() {
		return contactType;
	}
	public void setContactType(String contactType) {
		this.contactType = contactType;
	}
	
	

	public String getFullLettersNumber() {
		return fullLettersNumber;
	}
	public void setFullLettersNumber(String fullLettersNumber) {
		this.fullLettersNumber = fullLettersNumber;
	}
	/**
	 * Returns the stored Integer array without copying, as the other array getters do.
	 */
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
	public int getCallLogCallsID() {
		return callLogCallsID;
	}
	public void setCallLogCallsID(int callLogCallsID) {
		this.callLogCallsID = callLogCallsID;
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
	public List<String> getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(List<String> phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getCallCount() {
		return callCount;
	}
	public void setCallCount(String callCount) {
		this.callCount = callCount;
	}
	
	
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	/**
	 * receiverContactId and contactId are independent fields; setting one leaves the other
	 * unchanged.
	 */
	public String getReceiverContactId() {
		return receiverContactId;
	}
	public void setReceiverContactId(String receiverContactId) {
		this.receiverContactId = receiverContactId;
	}
	public String getRawContactId() {
		return rawContactId;
	}
	public void setRawContactId(String rawContactId) {
		this.rawContactId = rawContactId;
	}
	public String getReceiverName() {
		return receiverName;
	}
	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}
	/**
	 * Returned exactly as the constructor or setTelnum received it, so it may be null.
	 */
	public String[] getTelnum() {
		return telnum;
	}
	public void setTelnum(String[] telnum) {
		this.telnum = telnum;
	}
	public String getPyname() {
		return pyname;
	}
	public void setPyname(String pyname) {
		this.pyname = pyname;
	}
	public String getPynameSign() {
		return pynameSign;
	}
	public void setPynameSign(String pynameSign) {
		this.pynameSign = pynameSign;
	}
	public String getGroup() {
		return group;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	public String getSortKey() {
		return sortKey;
	}
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
	public String getFormattedNumber() {
		return formattedNumber;
	}
	public void setFormattedNumber(String formattedNumber) {
		this.formattedNumber = formattedNumber;
	}
	public String[] getNameGroup() {
		return nameGroup;
	}
	public void setNameGroup(String[] nameGroup) {
		this.nameGroup = nameGroup;
	}
	/**
	 * False on a default-constructed instance until setHasName or the full constructor sets it.
	 */
	public boolean isHasName() {
		return hasName;
	}
	public void setHasName(boolean hasName) {
		this.hasName = hasName;
	}
	public int getSelectType() {
		return selectType;
	}
	public void setSelectType(int selectType) {
		this.selectType = selectType;
	}
	/**
	 * @return the receiverCallCount
	 */
	public int getReceiverCallCount() {
		return receiverCallCount;
	}
	/**
	 * @param receiverCallCount the receiverCallCount to set
	 */
	public void setReceiverCallCount(int receiverCallCount) {
		this.receiverCallCount = receiverCallCount;
	}
	/**
	 * @return the firstPos
	 */
	public String[] getFirstPos() {
		return firstPos;
	}
	/**
	 * @param firstPos the firstPos to set
	 */
	public void setFirstPos(String[] firstPos) {
		this.firstPos = firstPos;
	}
	/**
	 * @return the selectFirstPos
	 */
	public String[] getSelectFirstPos() {
		return selectFirstPos;
	}
	/**
	 * @param selectFirstPos the selectFirstPos to set
	 */
	public void setSelectFirstPos(String[] selectFirstPos) {
		this.selectFirstPos = selectFirstPos;
	}
	public String[] getNumberLabels() {
		return numberLabels;
	}
	public void setNumberLabels(String[] numberLabels) {
		this.numberLabels = numberLabels;
	}
	public String[] getNumberTypes() {
		return numberTypes;
	}
	public void setNumberTypes(String[] numberTypes) {
		this.numberTypes = numberTypes;
	}
	/**
	 * @return the phoneAccountName
	 */
	public String getPhoneAccountName() {
		return phoneAccountName;
	}
	/**
	 * @param phoneAccountName the phoneAccountName to set
	 */
	public void setPhoneAccountName(String phoneAccountName) {
		this.phoneAccountName = phoneAccountName;
	}
	/**
	 * @return the free
	 */
	public String getFree() {
		return free;
	}
	/**
	 * @param free the free to set
	 */
	public void setFree(String free) {
		this.free = free;
	}
	/**
	 * Besides the full constructor, this is the only place firstLetter is assigned, so a
	 * default-constructed instance returns null from getFirstLetter until it is called.
	 */
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
	private String receiverContactId; // 拿到通话记录中的联系人ID
	private String rawContactId;
	
	/**
	 * Independent of name; the full constructor takes both as separate parameters.
	 */
	private String receiverName ;
	private String[] telnum;
	private String pyname ;
	private String pynameSign;
	private String group;
	private String sortKey;
	private String formattedNumber;
	private String[] nameGroup;
	private boolean hasName;
	private int selectType;
	private int receiverCallCount=0;
	/**
	 * firstPos, selectFirstPos and numberTypes are String arrays here while Contact holds them as
	 * int arrays, so moving values between the two classes needs a conversion each way.
	 */
	private String[] firstPos;
	private String[] selectFirstPos;
	private String[] numberLabels;
	private String[] numberTypes;
	/**
	 * Set only by the full constructor and setPhoneAccountName.
	 */
	private String phoneAccountName;
	/**
	 * Has no initializer, so free is null on a default-constructed instance, whereas Contact
	 * starts it as an empty string.
	 */
	private String free;
	/**
	 * Overrides listViewItemsHoler's getFirstLetter with the locally stored value rather than a
	 * derived one.
	 */
	@Override
	public String getFirstLetter() {
		return firstLetter;
	}

}
