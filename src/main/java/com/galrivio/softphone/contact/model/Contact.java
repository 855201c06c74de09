/*
 * Builds one contact list entry from a name and its phone numbers and derives the keys a dialer
 * list searches and groups by. The constructor asks ToPinYin to split the name into pinyin pieces
 * and digit strings. It fills pyname, formattedNumber, nameGroup and firstPos from them and takes
 * the section letter from getAlpha2. A contact without a name uses its first number for each of
 * those keys. The derived fields are computed only in the constructor, so setName alone leaves the
 * old keys in place.
 */
package com.galrivio.softphone.contact.model;

import com.galrivio.softphone.entity.listViewItemsHoler;
import com.galrivio.softphone.util.ToPinYin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class Contact extends listViewItemsHoler implements Serializable{
	
	private int callCount=0;
	//我的手机联系人
	private String contactId;
	public String[] getNameGroup() {
		return nameGroup;
	}
	public void setNameGroup(String[] nameGroup) {
		this.nameGroup = nameGroup;
	}

	private String name ;
	private String[] telnum;
	/**
	 * For a named contact, the loop pieces that got a digit string, each with an upper-case first
	 * letter, joined: pieces zhang and san give ZhangSan.
	 */
	private String pyname ;
	private String pynameSign;
	private String group;
	private String free="";
	/**
	 * First digit of each kept piece's digit string, so digit strings 94264 and 726 give 97; the
	 * first number when there is no name.
	 */
	private String formattedNumber;
	
	private String sortKey;
	private String rawContactId;

	private String[] nameGroup;
	private int[] firstPos;
	
	
	private String[] numberLabels;
	private int[] numberTypes;
	
	
	/**
	 * Section key: getAlpha2's result for a named contact, the first number otherwise, and an
	 * empty string if getAlpha2 threw.
	 */
	private String firstLetter;
	private int[] selectFirstPos;
	private boolean hasName;
	
	@Override
	public String getFirstLetter() {
		return firstLetter;
	}
	
	
	

	// 是否为ASCII字母（a-z、A-Z）
	private static boolean isLetter(int c) {
		// Accepts only a-z (97 to 122) and A-Z (65 to 90), unlike Character.isLetter, which
		// accepts letters of every script.
		if ((c >= 97) && (c <= 122) || (c >= 65) && (c <= 90)) {
			return true;
		}
		return false;
	}


	/**
	 * Returns the section heading for a name by looking only at its first character after
	 * trimming. That is an upper-case ASCII letter, the upper-cased converter result for an
	 * ideograph in U+4E00 to U+9FA5, or a Hangul initial for a Hangul syllable. Null, blank and
	 * all other input give '#'. A character outside the BMP yields a high surrogate here, which no
	 * pattern matches, so it also gives '#'.
	 */
	public static String getAlpha2(String str) throws BadHanyuPinyinOutputFormatCombination {
		String sortString = "#";
		if (str==null) {
			return "#";
		}
		if(str.equals("") || str.trim().length()<=0){
			return "#";
		}

		// 获取字符串中的首字符
		int codepoint = str.trim().codePointAt(0);
		char first = str.trim().charAt(0);
		if (Character.isLetter(codepoint)) {// 判断该字符是否为字母
			if (isLetter(codepoint)) {
				// 符合字母表则直接使用，转为大写进行分组
				Pattern P = Pattern.compile("^[A-Za-z]+$");

				if (P.matcher("" + first).matches()) {
					sortString = ("" + first).toUpperCase(Locale.getDefault());
				} else {
					sortString = "#";
				}
			} else if (Pattern.matches("[\\u4e00-\\u9fa5]", "" + first)) {// 验证是否为汉字
				// The converter's char result is upper-cased, and a result of '1' is mapped to '#'
				// just below.
				sortString = "" + Character.toUpperCase(ToPinYin.convertFirstPolyphones(first));
				if (sortString == null || sortString.equals("1")) {
					sortString = "#";
				}
			}else if(Pattern.matches("[\\uac00-\\ud7ff]", "" + first)){
				// 如果为韩文
				/*
				 * 韩文无首字母   直接以韩文声母排序方式进行排序:
				 *	ㄱ + ㄴ + ㄷ + ㄹ + ㅁ + ㅂ + ㅅ + ㅇ + ㅈ + ㅊ + ㅋ + ㅌ + ㅍ + ㅎ
				 *
				 */
				if(first>='가'&&first<'나'){
					// Each branch is a half-open range from one initial's first syllable to the
					// next: 김 lies between 가 and 나, so it groups under ㄱ.
					sortString="ㄱ";
				}else if(first>='나'&&first<'다'){
					sortString="ㄴ";
				}else if(first>='다'&&first<'라'){
					sortString="ㄷ";	
				}else if(first>='라'&&first<'마'){
					sortString="ㄹ";
				}else if(first>='마'&&first<'바'){
					sortString="ㅁ";
				}else if(first>='바'&&first<'사'){
					sortString="ㅂ";
				}else if(first>='사'&&first<'아'){
					sortString="ㅅ";
				}else if(first>='아'&&first<'자'){
					sortString="ㅇ";
				}else if(first>='자'&&first<'차'){
					sortString="ㅈ";
				}else if(first>='차'&&first<'카'){
					sortString="ㅊ";
				}else if(first>='카'&&first<'타'){
					sortString="ㅋ";
				}else if(first>='타'&&first<'파'){
					sortString="ㅌ";
				}else if(first>='파'&&first<'하'){
					sortString="ㅍ";
				}else if(first>='하'){
					sortString="ㅎ";
				}else{
					sortString="#";
				}
				
				
			} else {
				sortString = "#";
			}

		} else {
			sortString = "#";
		}
		
		return sortString;
	}


	/**
	 * telnum must be non-null with at least one element, because telnum[0] is read on both paths.
	 * A null name selects the number-only path. The ids, sortKey, numberTypes and numberLabels are
	 * stored as passed.
	 */
	public Contact(String contactId,String rawContactId,String name,String[] telnum,String sortKey,int[] numberTypes,String[] numberLabels){
		if(name==null){
			//没有姓名的
			this.hasName=false;	
			this.pyname=telnum[0];
			this.pynameSign=telnum[0];
			this.formattedNumber=telnum[0];
			this.nameGroup=new String[1];
			this.nameGroup[0]=telnum[0];
			this.firstPos=new int[1];
			this.firstPos[0]=0;
			this.firstLetter=telnum[0];
		}else{
			//有姓名的
			this.hasName=true;
			this.pyname="";
			this.formattedNumber="";
			this.firstLetter="";
			// The last list element is kept as pynameSign; the loop below handles only the
			// elements before it.
			List<String> namePinyinList=ToPinYin.getNameGroup(name);
			List<String> nameNumberList=new ArrayList<String>();//获取姓名对应的数字列表
			StringBuffer pyNameBuffer=new StringBuffer();
			int i;
			for(i=0;i<namePinyinList.size()-1;i++){
				String nameSplitPinyin=namePinyinList.get(i);
				String nameSplitNum=ToPinYin.getNameNum(nameSplitPinyin);
				// A piece with no digit string is dropped, so nameGroup gets one entry per piece
				// that did produce one.
				if(nameSplitNum!=null){
					nameNumberList.add(nameSplitNum);
					this.formattedNumber+=nameSplitNum.substring(0, 1);
					pyNameBuffer.append(String.valueOf(Character.toUpperCase(nameSplitPinyin.charAt(0)))).append(nameSplitPinyin.substring(1));
				}
			}
			// If getAlpha2 throws, the trace is printed and firstLetter keeps the empty string set
			// above.
			try {
				this.firstLetter=getAlpha2(name);
			} catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
				badHanyuPinyinOutputFormatCombination.printStackTrace();
			}
			this.pyname=pyNameBuffer.toString();//名字的拼音
			this.pynameSign=namePinyinList.get(namePinyinList.size()-1);
			int nameGroupLength=nameNumberList.size();
			this.nameGroup=new String[nameGroupLength];//姓名的各个分组
			firstPos=new int[nameGroupLength];
			if(nameGroupLength!=0){
				// Built from the end so each entry appends the next: digit strings 94264 and 726
				// give nameGroup {94264726, 726}.
				this.nameGroup[nameGroupLength-1]=nameNumberList.get(nameGroupLength-1);
				for(i=nameGroupLength-2;i>=0;i--){
					this.nameGroup[i]=nameNumberList.get(i)+this.nameGroup[i+1];
				}
				this.firstPos[0]=0;
				// Offsets accumulate pinyin lengths: pieces zhang and san give firstPos {0, 5}.
				for(i=1;i<nameGroupLength;i++){
					this.firstPos[i]=firstPos[i-1]+namePinyinList.get(i-1).length();
				}
			}
		}
		this.contactId=contactId;
		this.rawContactId=rawContactId;
		this.name=name;
		this.group="";
		this.sortKey=sortKey;
		// A null first number stores an empty array instead, so later reads of telnum see no
		// numbers rather than a null entry.
		if(telnum[0]==null){
			this.telnum=new String[0];
		}else{
			this.telnum=telnum;
		}
		this.numberLabels=numberLabels;
		this.numberTypes=numberTypes;
	}
	
	public Contact() {
	    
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
	public String getContactId() {
		return contactId;
	}
	public void setContactId(String contactId) {
		this.contactId = contactId;
	}
	public boolean isHasName() {
		return hasName;
	}
	public void setHasName(boolean hasName) {
		this.hasName = hasName;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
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
	public String getGroup() {
		return group;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	public String getFormattedNumber() {
		return formattedNumber;
	}
	public void setFormattedNumber(String formattedNumber) {
		this.formattedNumber = formattedNumber;
	}
	public String getSortKey() {
		return sortKey;
	}
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
	public int getSelectType() {
		return selectType;
	}
	public void setSelectType(int selectType) {
		this.selectType = selectType;
	}
	private int selectType;
	


	public int getCallCount() {
		return callCount;
	}


	public void setCallCount(int callCount) {
		this.callCount = callCount;
	}


	public int[] getFirstPos() {
		return firstPos;
	}


	public void setFirstPos(int[] firstPos) {
		this.firstPos = firstPos;
	}


	public int[] getSelectFirstPos() {
		return selectFirstPos;
	}
	public void setSelectFirstPos(int[] selectFirstPos) {
		this.selectFirstPos = selectFirstPos;
	}


	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	private static final long serialVersionUID = 7456370437879932208L;


	public String[] getNumberLabels() {
		return numberLabels;
	}


	public void setNumberLabels(String[] numberLabels) {
		this.numberLabels = numberLabels;
	}


	public int[] getNumberTypes() {
		return numberTypes;
	}


	public void setNumberTypes(int[] numberTypes) {
		this.numberTypes = numberTypes;
	}


	public String getRawContactId() {
		return rawContactId;
	}


	public void setRawContactId(String rawContactId) {
		this.rawContactId = rawContactId;
	}
	public String getPynameSign() {
		return pynameSign;
	}
	public void setPynameSign(String pynameSign) {
		this.pynameSign = pynameSign;
	}

	
	
}
