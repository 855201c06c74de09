/*
 * Orders contacts by their full pinyin strings using String.compareTo, so order follows character
 * codes and is case-sensitive.
 */
package com.galrivio.softphone.t9.control;

import com.galrivio.softphone.t9.model.PhoneContact;

import java.util.Comparator;

/**
 * 数据按照拼音所在字母表中的顺序比较
 *
 */
class ContactSortCompare implements Comparator<PhoneContact> {

	@Override
	public int compare(PhoneContact o1, PhoneContact o2) {
		PhoneContact persona1 = o1;
		PhoneContact persona2 = o2;
        
	      return persona1.getPinYinAll().compareTo(persona2.getPinYinAll());     
	}

}
