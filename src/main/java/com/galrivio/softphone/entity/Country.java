/*
 * Holds a country's display name, two code strings and an index letter that the constructor
 * derives once through getAlpha2. getAlpha2 reduces the first character of a name to one of four
 * things: an upper-case ASCII letter, the upper-cased first letter of an ideograph's first pinyin
 * reading, a Hangul letter chosen by which code range a syllable falls in, or "#" for anything
 * else. The letter and the full name are set only at construction, so setCountryName leaves them
 * unchanged.
 */
package com.galrivio.softphone.entity;

import java.util.Locale;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class Country extends listViewItemsHoler {
    private String countryName;
    private String countryCode;
    private String nationCode;
    /**
     * Index letter from getAlpha2; null if the constructor caught an exception.
     */
    private String firstLetter;

    @Override
    public String getFirstLetter() {
        return this.firstLetter;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    private String fullLetter;

    public String getFullLetter() {
        return this.fullLetter;
    }


    public Country(String countryName, String countryCode, String nationCode) {
        super();
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.nationCode = nationCode;
        try {
            this.firstLetter = getAlpha2(this.countryName, null);
            // Assigned after getAlpha2, so if that call throws, both firstLetter and fullLetter
            // stay null.
            this.fullLetter = this.countryName;
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryName() {
        return this.countryName;
    }

    public String getNationCode() {
        return this.nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }


    /**
     * True only for ASCII A–Z (0x41–0x5A) and a–z (0x61–0x7A); getAlpha2 sends any other letter on
     * to the CJK and Hangul checks.
     */
    private static boolean isLetter(int hz) {
        boolean ret = false;
        if (hz >= 0x61 && hz <= 0x7A || hz >= 0x41 && hz <= 0x5A) {
            ret = true;
        }
        return ret;

    }

    /**
     * Trims src and classifies its first character; null, empty or all-blank input gives "#". When
     * pinyinAll is non-null, its first entry replaces the library's reading of an ideograph, and
     * only the first character of that entry is upper-cased.
     */
    public static String getAlpha2(String src, String[] pinyinAll) throws BadHanyuPinyinOutputFormatCombination {
        if (src == null) {
            return "#";
        }

        if (src.equals("") || src.trim().length() <= 0) {
            return "#";
        }
        // The code point decides whether this is a letter, but the later pattern checks use the
        // first char; a letter outside the Basic Multilingual Plane matches neither pattern there
        // and yields "#".
        int ir = src.trim().codePointAt(0);
        char c = src.trim().charAt(0);
        String str = "";

        // Digits, punctuation and symbols stop here, e.g. "+86" gives "#".
        if (!Character.isLetter(ir)) return "#";
        if (!isLetter(ir)) {
            // Example: for "中国", pinyin4j returns readings of 中 such as "zhong1", and the first
            // character of the first reading becomes "Z".
            if (Pattern.matches("[\\u4e00-\\u9fa5]", "" + c)) {
                String[] pinyinTemp = PinyinHelper.toHanyuPinyinStringArray(c);
                if (pinyinAll != null)
                    str = pinyinAll[0];
                else
                    str = pinyinTemp[0];
                str = "" + Character.toUpperCase(str.charAt(0));
            } else if (Pattern.matches("[\\uac00-\\ud7ff]", "" + c)) {
                // Hangul syllable: map to its initial consonant
                if (c >= 44032 && c < 45208) str = "ㄱ";
                else if (c >= 45208 && c < 45796) {
                    // Ranges are half-open, so c = 45208 lands here and not in the branch above.
                    str = "ㄴ";
                } else if (c >= 45796 && c < 46972) {
                    str = "ㄷ";
                } else if (c >= 46972 && c < 47560) {
                    str = "ㄹ";
                } else if (c >= 47560 && c < 48148) {
                    str = "ㅁ";
                } else if (c >= 48148 && c < 49324) {
                    str = "ㅂ";
                } else if (c >= 49324 && c < 50500) {
                    str = "ㅅ";
                } else if (c >= 50500 && c < 51088) {
                    str = "ㅇ";
                } else if (c >= 51088 && c < 52264) {
                    str = "ㅈ";
                } else if (c >= 52264 && c < 52852) {
                    str = "ㅊ";
                } else if (c >= 52852 && c < 53440) {
                    str = "ㅋ";
                } else if (c >= 53440 && c < 54028) {
                    str = "ㅌ";
                } else if (c >= 54028 && c < 54616) {
                    str = "ㅍ";
                } else {
                    // Takes every remaining matched char, from 54616 up to the pattern's upper
                    // bound 0xD7FF.
                    str = "ㅎ";
                }
            } else {
                // Letters that are neither ASCII, in the matched ideograph range nor Hangul
                // syllables, such as "É" or Cyrillic letters, get "#".
                str = "#";
            }
        } else {
            // Upper-casing uses the device's default locale; e.g. "japan" gives "J".
            Pattern p = Pattern.compile("^[A-Za-z]+$");
            if (p.matcher("" + c).matches()) {
                str = ("" + c).toUpperCase(Locale.getDefault());
            } else {
                str = "#";
            }
        }

        return str;
    }
}
