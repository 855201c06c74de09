package com.galrivio.softphone.entity;

import java.util.Comparator;

/**
 * Orders list items by their index letter (A to Z, from the pinyin of Chinese names), with the
 * "#" group last. Items of the same letter keep their order, since Collections.sort is stable.
 */
public class PinyinComparator implements Comparator<listViewItemsHoler> {

	@Override
	public int compare(listViewItemsHoler o1, listViewItemsHoler o2) {
		String l1 = o1.getFirstLetter();
		String l2 = o2.getFirstLetter();
		if (l1.equals(l2)) {
			return 0;
		}
		if (l1.equals("#")) {
			return 1;
		}
		if (l2.equals("#")) {
			return -1;
		}
		return l1.compareTo(l2);
	}
}
