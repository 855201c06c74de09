/*
 * Converts contact names between Chinese characters, their Hanyu Pinyin spellings, initials and
 * phone keypad digits, so that names can be matched against digits dialled on a keypad. The
 * spelling methods walk a name one character at a time. Code units above 128 go to pinyin4j
 * (lowercase, no tone), with the name's first character routed through a fixed table of surname
 * readings; other characters are copied or case-shifted. Capitalised spellings mark where each
 * syllable starts, and the position helpers read those capitals back so that getFullLettersTrans
 * can turn each suffix into keypad digits through getNameNum. The remaining methods strip dialling
 * symbols and test whether text is numeric or contains Chinese, and no method keeps state between
 * calls.
 */
package com.galrivio.softphone.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class ToPinYin {

    /**
     * Maps each character of the input to its keypad digit through getOneNumFromAlpha and keeps
     * the length, so "Ab1" becomes "221" and "Bob " becomes "2620". A null or empty input returns
     * null rather than an empty string.
     */
    public static String getNameNum(String allSpell) {
        String result = null;
        if (allSpell != null && allSpell.length() != 0) {
            int size = allSpell.length();

            char[] res = new char[size];
            for (int i = 0; i < size; ++i) {
                char oneChar = getOneNumFromAlpha(allSpell.charAt(i)).charValue();
                res[i] = oneChar;
            }

            result = String.valueOf(res);
        }
        return result;
    }

    /**
     * Follows the telephone keypad, in either case: 2 is ABC, 3 DEF, 4 GHI, 5 JKL, 6 MNO, 7 PQRS,
     * 8 TUV and 9 WXYZ. Each digit from 1 to 9 maps to itself, and every other character falls
     * through to '0', including '0' itself, space and punctuation. splitEnglishStringName treats a
     * '0' in the result as a sign that the text held something other than a letter or a digit from
     * 1 to 9.
     */
    private static Character getOneNumFromAlpha(char oneChar) {
        Character res = '0';

        switch(oneChar) {
            case '1':
                res = '1';
                break;
            case '2':
            case 'A':
            case 'B':
            case 'C':
            case 'a':
            case 'b':
            case 'c':
                res = '2';
                break;
            case '3':
            case 'D':
            case 'E':
            case 'F':
            case 'd':
            case 'e':
            case 'f':
                res = '3';
                break;
            case '4':
            case 'G':
            case 'H':
            case 'I':
            case 'g':
            case 'h':
            case 'i':
                res = '4';
                break;
            case '5':
            case 'J':
            case 'K':
            case 'L':
            case 'j':
            case 'k':
            case 'l':
                res = '5';
                break;
            case '6':
            case 'M':
            case 'N':
            case 'O':
            case 'm':
            case 'n':
            case 'o':
                res = '6';
                break;
            case '7':
            case 'P':
            case 'Q':
            case 'R':
            case 'S':
            case 'p':
            case 'q':
            case 'r':
            case 's':
                res = '7';
                break;
            case '8':
            case 'T':
            case 'U':
            case 'V':
            case 't':
            case 'u':
            case 'v':
                res = '8';
                break;
            case '9':
            case 'W':
            case 'X':
            case 'Y':
            case 'Z':
            case 'w':
            case 'x':
            case 'y':
            case 'z':
                res = '9';
                break;
        }

        return res;
    }

    /**
     * Returns the growing prefixes of the name's lowercase spelling, one entry per input
     * character, so "Ab" yields ["a", "ab"]. A null name throws NullPointerException at
     * toCharArray.
     */
    public static List<String> getNameGroup(String chines){
           List<String> tList = new ArrayList<String>();
           String hanyupinyin = "";
           StringBuilder sb = new StringBuilder();
           char[] nameChar = chines.toCharArray();
           HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
           defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
           defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

           for (int i = 0; i < nameChar.length; i++) {
               // Code units above 128 are treated as Chinese and spelt; everything up to 128,
               // which covers ASCII, is lowercased and copied.
               if ((int)nameChar[i] > 128) {
                   try {
                       // Names starting with either of these two-character strings get the table
                       // reading for their first character and a fixed "Qi" for the second
                       // character. All other Chinese characters take the library's first reading.
                       if (chines.startsWith("万俟") || chines.startsWith("萬俟")) {
                           // The test compares against the name's first character, so position 0
                           // and any later repeat of that same character take the surname reading
                           // from convertPolyphone.
                           if (chines.startsWith(String.valueOf(nameChar[i]))) {
                               hanyupinyin = convertPolyphone(nameChar[0]);
                           } else if (nameChar[i] == '俟') {
                               hanyupinyin = "Qi";
                           } else {
                               // pinyin4j returns null when it has no reading for a character, so
                               // the [0] index throws and the empty catch skips that character
                               // without adding to the spelling.
                               hanyupinyin = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0];
                           }
                       } else {
                           if (chines.startsWith(String.valueOf(nameChar[i]))) {
                               hanyupinyin = convertPolyphone(nameChar[0]);
                           } else {
                               hanyupinyin = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0];
                           }
                       }

                       // Table readings from convertPolyphone are capitalised, such as "Mo", so
                       // lowercasing keeps the whole spelling in lowercase.
                       sb.append(hanyupinyin.toLowerCase(Locale.getDefault()));
                   } catch (Exception e) {
                   }
               } else {
                   sb.append(convertUpper2Lower(nameChar[i]));
               }
             // An entry is added even when the character was skipped. The list size therefore
             // equals the input length, and a skipped character repeats the previous prefix.
             tList.add(sb.toString());
           }
           return tList;
    }

    /**
     * Spells each Chinese character with its first letter capitalised and copies other characters
     * unchanged, so the name 万俟 alone becomes "Mo" from the table plus the fixed "Qi", giving
     * "MoQi". The capitals are the syllable starts that getPositions and getListPositions look
     * for.
     */
    public static String converterToSpellWithHeader(String chines) {
        String hanyupinyin = "";
        StringBuilder sb = new StringBuilder();
        char[] nameChar = chines.toCharArray();
        // Readings come back lowercase without tone numbers, so the capitals in the result come
        // only from the table readings and from the capitalisation step below.
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            if ((int) nameChar[i] > 128) {
                try {
                    if (chines.startsWith("万俟") || chines.startsWith("萬俟")) {
                        if (chines.startsWith(String.valueOf(nameChar[i]))) {
                            hanyupinyin = convertPolyphone(nameChar[0]);
                        } else if (nameChar[i] == '俟') {
                            hanyupinyin = "Qi";
                        } else {
                            hanyupinyin = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0];
                        }
                    } else {
                        if (chines.startsWith(String.valueOf(nameChar[i]))) {
                            hanyupinyin = convertPolyphone(nameChar[0]);
                        } else {
                            hanyupinyin = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0];
                        }
                    }

                    // The guard skips capitalisation when convertPolyphone returned "" after a
                    // format error.
                    if (hanyupinyin.length() > 0) {
                        char c = hanyupinyin.charAt(0);
                        hanyupinyin = String.valueOf(convertLower2Upper(c)) + hanyupinyin.substring(1);
                    }

                    sb.append(hanyupinyin);
                } catch (Exception e) {
                }

            } else {
                // Characters up to 128 keep their case, so ASCII capitals in the input also read
                // as syllable starts later.
                sb.append(nameChar[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Works like converterToSpellWithHeader, except that lowercase ASCII letters in the input are
     * upcased. "ab" therefore becomes "AB", and every Latin letter counts as its own start for
     * getArrayPositions.
     */
    public static String converterToSpellWithHeaders(String chines) {
        String hanyupinyin = "";
        StringBuilder sb = new StringBuilder();
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            if ((int) nameChar[i] > 128) {
                try {
                    if (chines.startsWith("万俟") || chines.startsWith("萬俟")) {
                        if (chines.startsWith(String.valueOf(nameChar[i]))) {
                            hanyupinyin = convertPolyphone(nameChar[0]);
                        } else if (nameChar[i] == '俟') {
                            hanyupinyin = "Qi";
                        } else {
                            hanyupinyin = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0];
                        }
                    } else {
                        if (chines.startsWith(String.valueOf(nameChar[i]))) {
                            hanyupinyin = convertPolyphone(nameChar[0]);
                        } else {
                            hanyupinyin = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0];
                        }
                    }


                    if (hanyupinyin.length() > 0) {
                        char c = hanyupinyin.charAt(0);
                        hanyupinyin = String.valueOf(convertLower2Upper(c)) + hanyupinyin.substring(1);

                    }

                    sb.append(hanyupinyin);
                } catch (Exception e) {
                }

            } else {
                sb.append(convertLower2Upper(nameChar[i]));
            }
        }

        return sb.toString();
    }

    /**
     * Shifts only 'a' to 'z' by 32, the ASCII distance between the cases, so 'q' (113) becomes 'Q'
     * (81). All other characters, accented letters included, come back unchanged.
     */
    public static char convertLower2Upper(char ch) {
        if (ch >= 'a' && ch <= 'z') {
            ch = (char) (ch - 32);
        }
        return ch;
    }

    /**
     * Only 'A' to 'Z' gain 32, so 'M' (77) becomes 'm' (109), and everything else is returned as
     * given.
     */
    public static char convertUpper2Lower(char ch) {
        if (ch >= 'A' && ch <= 'Z') {
            ch = (char) (ch + 32);
        }
        return ch;
    }

    /**
     * Gives the full spelling of a name's first character. A character in the table gets its
     * fixed, capitalised surname reading; any other goes to pinyin4j and gets its first lowercase
     * reading. A format error is printed and leaves "" as the result. A character with no reading
     * makes the [0] index throw NullPointerException out of this method, which the spelling
     * methods here catch and treat as a skipped character.
     */
    public static String convertPolyphone(char polyphone) {
        String result = "";
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);


        // The switch compares the UTF-16 code unit, so each case is exactly one character, and
        // only the listed cases override the library's first reading.
        switch (polyphone) {
            case 0x4e07:
                result = "Mo";// 万
                break;
            case 0x4ec7:
                result = "Qiu";// 仇
                break;
            case 0x533a:
                result = "Ou";// 区
                break;
            case 0x5340:
                result = "Ou";// 區
                break;
            case 0x5355:
                result = "Shan";
                break;
            case 0x55ae:
                result = "Shan";// 單
                break;
            case 0x5c09:
                result = "Yu";
                break;
            case 0x623f:
                result = "Pang";
                break;
            case 0x6298:
                result = "She";
                break;
            case 0x6734:
                result = "Piao";// 朴
                break;
            case 0x67e5:
                result = "Zha";
                break;
            case 0x6d17:
                result = "Xian";
                break;
            case 0x76d6:
                result = "Ge";
                break;
            case 0x79d8:
                result = "Bi";
                break;
            case 0x7fdf:
                result = "Zhai";
                break;
            case 0x842c:
                result = "Mo";// 萬
                break;
            case 0x84cb:
                result = "Ge";
                break;
            case 0x89e3:
                result = "Xie";
                break;
            case 0x91cd:
                result = "Chong";
                break;

            default:
                try {
                    result = PinyinHelper.toHanyuPinyinStringArray(polyphone, defaultFormat)[0];
                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                }


        }
        return result;
    }

    /**
     * Gives the lowercase first letter of the same readings as convertPolyphone, as a
     * one-character string; outside the table it takes the first letter of pinyin4j's first
     * reading. A character without a reading throws out of the method, and a format error is
     * printed and returns "".
     */
    public static String convertFirstPolyphone(char polyphone) {
        String result = "";
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);


        // The cases match the characters in convertPolyphone, and each result is the first letter
        // of that method's reading in lowercase, so the tables must be changed together.
        switch (polyphone) {
            case 0x4e07:
                result = "m";// 万
                break;
            case 0x4ec7:
                result = "q";// 仇
                break;
            case 0x533a:
                result = "o";// 区
                break;
            case 0x5340:
                result = "o";// 區
                break;
            case 0x5355:
                result = "s";
                break;
            case 0x55ae:
                result = "s";// 單
                break;
            case 0x5c09:
                result = "y";
                break;
            case 0x623f:
                result = "p";
                break;
            case 0x6298:
                result = "s";
                break;
            case 0x6734:
                result = "p";// 朴
                break;
            case 0x67e5:
                result = "z";
                break;
            case 0x6d17:
                result = "x";
                break;
            case 0x76d6:
                result = "g";
                break;
            case 0x79d8:
                result = "b";
                break;
            case 0x7fdf:
                result = "z";
                break;
            case 0x842c:
                result = "m";// 萬
                break;
            case 0x84cb:
                result = "g";
                break;
            case 0x89e3:
                result = "x";
                break;
            case 0x91cd:
                result = "c";
                break;

            default:
                try {
                    result = String.valueOf(PinyinHelper.toHanyuPinyinStringArray(polyphone, defaultFormat)[0].charAt(0));
                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                }


        }
        return result;
    }

    /**
     * Returns the same initials as convertFirstPolyphone but as a char, which cannot be empty, so
     * '1' stands in for "no letter".
     */
    public static char convertFirstPolyphones(char polyphone) {
        char result = '1';
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);


        // Two characters share the 'g' result by falling through one case label.
        switch (polyphone) {
            case 0x4e07:
                result = 'm';// 万
                break;
            case 0x4ec7:
                result = 'q';// 仇
                break;
            case 0x533a:
                result = 'o';// 区
                break;
            case 0x5340:
                result = 'o';// 區
                break;
            case 0x5355:
                result = 's';
                break;
            case 0x55ae:
                result = 's';// 單
                break;
            case 0x5c09:
                result = 'y';
                break;
            case 0x623f:
                result = 'p';
                break;
            case 0x6298:
                result = 's';
                break;
            case 0x6734:
                result = 'p';// 朴
                break;
            case 0x67e5:
                result = 'z';
                break;
            case 0x6d17:
                result = 'x';
                break;
            case 0x76d6:
            case 0x84cb:
                result = 'g';
                break;
            case 0x79d8:
                result = 'b';
                break;
            case 0x7fdf:
                result = 'z';
                break;
            case 0x842c:
                result = 'm';// 萬
                break;
            case 0x89e3:
                result = 'x';
                break;
            case 0x91cd:
                result = 'c';
                break;

            default:
                // '1' is kept when no pinyin is found
                try {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(polyphone, defaultFormat);
                    // The null check makes this the only lookup in the class that does not throw
                    // for a character without a reading; a format error is ignored and also leaves
                    // '1'.
                    result = pinyins != null ? pinyins[0].charAt(0) : '1';
                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                }


        }
        return result;
    }

    /**
     * Builds a name's initials: one lowercase letter per Chinese character, with the first
     * character read through convertFirstPolyphone, while every character up to 128 is copied
     * unchanged, so "Amy 3" comes back as "Amy 3".
     */
    public static String converterToFirstSpell(String chines) {
        String hanyupinyin = "";
        StringBuilder sb = new StringBuilder();
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            if ((int) nameChar[i] > 128) {
                try {

                    if (chines.startsWith("万俟") || chines.startsWith("萬俟")) {
                        if (chines.startsWith(String.valueOf(nameChar[i]))) {
                            hanyupinyin = convertFirstPolyphone(nameChar[0]);
                        } else if (nameChar[i] == '俟') {
                            // As in the full spelling, the second character of a name starting
                            // with those strings gets the fixed initial "q".
                            hanyupinyin = "q";
                        } else {
                            hanyupinyin = String.valueOf(
                                    PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0].charAt(0));
                        }
                    } else {
                        if (chines.startsWith(String.valueOf(nameChar[i]))) {
                            hanyupinyin = convertFirstPolyphone(nameChar[0]);
                        } else {
                            // A character without a pinyin4j reading makes this throw, and the
                            // empty catch drops it, so the result can be shorter than the input.
                            hanyupinyin = String.valueOf(
                                    PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0].charAt(0));
                        }

                    }
                    sb.append(hanyupinyin);
                } catch (Exception e) {
                }

            } else {
                sb.append(nameChar[i]);
            }
        }

        return sb.toString();
    }

    /**
     * Builds initials for Chinese characters like converterToFirstSpell, but stops at the first
     * plain character that is not a digit. Digits are copied and the loop goes on; any other
     * character up to 128 is copied and ends the loop. So "12x3" returns "12x" and "Amy" returns
     * "A".
     */
    public static String converterToFirstSpellLetter(String chines) {
        String pinyinName = "";
        StringBuilder sb = new StringBuilder();
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            if ((int) nameChar[i] > 128) {
                try {
                    if (chines.startsWith("万俟") || chines.startsWith("萬俟")) {
                        if (chines.startsWith(String.valueOf(nameChar[i]))) {
                            pinyinName = convertFirstPolyphone(nameChar[0]);
                        } else if (nameChar[i] == '俟') {
                            pinyinName = "q";
                        } else {
                            pinyinName = String.valueOf(
                                    PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0].charAt(0));
                        }
                    } else {
                        if (chines.startsWith(String.valueOf(nameChar[i]))) {
                            pinyinName = convertFirstPolyphone(nameChar[0]);
                        } else {
                            pinyinName = String.valueOf(
                                    PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0].charAt(0));
                        }


                    }
                    sb.append(pinyinName);
                } catch (Exception e) {

                }

            } else {
                // 48 is the code of '0', so this tests for anything outside '0' to '9'.
                if (nameChar[i] < 48 || nameChar[i] > '9') {
                    // Both branches append the current character and break, since at i equal to 0
                    // nameChar[0] is that same character.
                    if (i == 0) {
                        sb.append(nameChar[0]);
                        break;
                    }
                    sb.append(nameChar[i]);
                    break;
                } else {
                    sb.append(nameChar[i]);
                }
            }
        }

        return sb.toString();
    }


    /**
     * Lists one keypad-digit string for each syllable start found by getListPositions. For "MoQi"
     * the starts are 0 and 2, the suffixes "MoQi" and "Qi" lowercase to "moqi" and "qi", and
     * getNameNum turns them into "6674" and "74", so dialled digits can match from any syllable. A
     * null input gets no positions and so gives an empty list, and an exception in the loops is
     * printed and also gives an empty list.
     */
    public static List<String> getFullLettersTrans(String string) {
        List<String> arrayfullLetterstrans = null;
        try {
            List<Integer> listnUpperCaseLetterPosition = getListPositions(string);
            String[] namearry = new String[listnUpperCaseLetterPosition.size()];
            arrayfullLetterstrans = new ArrayList<>();
            for (Integer i = 0; i < listnUpperCaseLetterPosition.size(); i++) {
                // Each suffix runs from its start to the end of the string, not only to the next
                // start.
                namearry[i] = string.substring(listnUpperCaseLetterPosition.get(i));
            }
            for (int j = 0; j < namearry.length; j++) {
                arrayfullLetterstrans.add(getNameNum(namearry[j].toLowerCase(Locale.getDefault())));
            }

        }catch (Exception e){
            e.printStackTrace();
            arrayfullLetterstrans=new ArrayList<>();
        }
        return arrayfullLetterstrans;
    }

    /**
     * Returns the length of each piece of the name in order: the pinyin length for a Chinese
     * character and 1 for any other. "Ab" gives [1, 1], and 万俟 gives [2, 2] for "Mo" and "Qi". A
     * character without a reading is dropped, so the array can be shorter than the input, matching
     * the pieces that converterToSpellWithHeader emits.
     */
    public static Integer[] getFistLetterLength(String chines) {
        String pinyinName = "";
        List<String> nameList = new ArrayList<String>();
        List<Integer> ilist = new ArrayList<Integer>();
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            if ((int) nameChar[i] > 128) {
                try {
                    if (chines.startsWith("万俟") || chines.startsWith("萬俟")) {
                        if (chines.startsWith(String.valueOf(nameChar[i]))) {
                            pinyinName = convertPolyphone(nameChar[0]);
                        } else if (nameChar[i] == '俟') {
                            pinyinName = "Qi";
                        } else {
                            pinyinName = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0];
                        }
                    } else {
                        if (chines.startsWith(String.valueOf(nameChar[i]))) {
                            pinyinName = convertPolyphone(nameChar[0]);
                        } else {
                            pinyinName = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0];
                        }
                    }
                    if (pinyinName.length() > 0) {
                        char c = pinyinName.charAt(0);
                        pinyinName = String.valueOf(convertLower2Upper(c)) + pinyinName.substring(1);
                    }
                    nameList.add(pinyinName);
                } catch (Exception e) {

                }

            } else {
                nameList.add(String.valueOf(nameChar[i]));
            }
        }
        for (int i = 0; i < nameList.size(); i++) {
            ilist.add(nameList.get(i).length());
        }
        return ilist.toArray(new Integer[0]);
    }

    /**
     * Returns the indexes of ASCII capitals as a semicolon-terminated list, so "MoQi" gives "0;2;"
     * and a string without capitals gives "".
     */
    public static String getPositions(String string) {
        String firstLetterPosition = "";
        for (int i = 0; i < string.length(); i++) {
            char charNow = string.charAt(i);
            if (charNow >= 'A' && charNow <= 'Z') {
                firstLetterPosition += String.valueOf(i) + ";";
            }
        }
        return firstLetterPosition;
    }

    /**
     * Collects the indexes of ASCII capitals and digits, so the output "MoQi1" gives [0, 2, 4].
     */
    public static Integer[] getArrayPositions(String string) {
        List<Integer> templist = new ArrayList<Integer>();
        for (int i = 0; i < string.length(); i++) {
            char charNow = string.charAt(i);
            if ((charNow >= 'A' && charNow <= 'Z') || (charNow >= '0' && charNow <= '9')) {
                templist.add(i);
            }
        }
        return templist.toArray(new Integer[0]);
    }

    /**
     * Finds syllable starts. Every letter of a leading run of lowercase letters counts as a start;
     * after that run, only ASCII capitals and digits do. "abC" gives [0, 1, 2] and "MoQi" gives
     * [0, 2]. A null input prints the exception and returns an empty list.
     */
    public static List<Integer> getListPositions(String string) {
        List<Integer> listPositions = null;
        try {
            listPositions = new ArrayList<>();
            int msgLength = string.length();
            String msg = string;
            for (int i = 0; i < msgLength; i++) {
                // string loses one character on each lowercase hit, so while the leading run lasts
                // its first character is msg's character at index i. Once a non-lowercase
                // character is reached, string stops shrinking and this test stays false for the
                // rest of the loop.
                if (Character.isLowerCase(string.charAt(0))) {
                    listPositions.add(i);
                    string = string.substring(1, string.length());
                } else {
                    char charNow = msg.charAt(i);
                    if ((charNow >= 'A' && charNow <= 'Z') || (charNow >= '0' && charNow <= '9')) {
                        listPositions.add(i);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            listPositions = new ArrayList<>();
        }
        return listPositions;
    }

    /**
     * Builds a keypad-digit string of initials for a Latin name holding separators: the first
     * letter, then the letter after each run of non-letter characters. Names whose getNameNum has
     * no '0', such as "Amy" or "a1b", return null, as does any result that itself holds a '0'.
     */
    public static String splitEnglishStringName(String name) {
        try {
            if (getNameNum(name).contains("0")) {
                char[] array = name.toCharArray();
                ArrayList<Integer> arrayNumberList = new ArrayList<Integer>();
                // Every character that is not an ASCII letter, digits included, is recorded as a
                // separator index.
                for (int i = 0; i < array.length; i++) {
                    if (((array[i] >= 'A') && (array[i] <= 'Z')) || ((array[i] >= 'a') && (array[i] <= 'z'))) {
                        continue;
                    } else {
                        arrayNumberList.add(i);
                    }
                }
                ArrayList<Integer> othArrayListList = new ArrayList<Integer>();
                // Keeps the last index of each separator run, except the final entry, which is
                // handled after the loop. For "Ann Lee Ray" the separators are [3, 7] and only 3
                // is kept.
                for (int i = 0; i < arrayNumberList.size(); i++) {
                    System.out.println(arrayNumberList.get(i));
                    if (i + 1 < arrayNumberList.size()) {
                        if (arrayNumberList.get(i) + 1 == arrayNumberList.get(i + 1)) {

                        } else {
                            othArrayListList.add(arrayNumberList.get(i));
                        }
                    } else {
                        continue;
                    }
                }
                if (othArrayListList.size() > 0) {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(getNameNum(name.substring(0, 1)));
                    for (int i = 0; i < othArrayListList.size(); i++) {
                        // Both branches append the digit for the letter right after the kept
                        // index; in the else branch the last kept index is the current one.
                        if (i + 1 < othArrayListList.size()) {
                            buffer.append(getNameNum(name.substring(othArrayListList.get(i) + 1, othArrayListList.get(i) + 2)));
                        } else {
                            buffer.append(getNameNum(name.substring(othArrayListList.get(othArrayListList.size() - 1) + 1, othArrayListList.get(othArrayListList.size() - 1) + 2)));
                        }
                    }
                    // Adds the letter after the final separator, so "Ann Lee Ray" yields "2", "5"
                    // and "7", returned as "257".
                    buffer.append(getNameNum(name.substring(arrayNumberList.get(arrayNumberList.size() - 1) + 1, arrayNumberList.get(arrayNumberList.size() - 1) + 2)));
                    if (!buffer.toString().contains("0")) {
                        return buffer.toString();
                    } else {
                        return null;
                    }
                } else {
                    // With a single separator run, only the first letter and the letter after the
                    // run remain, so "John Smith" gives "JS" and then "57". If the last separator
                    // is the final character, as in "Bob ", substring throws and the catch returns
                    // null.
                    String nameNum = getNameNum(name.substring(0, 1) + name.substring(arrayNumberList.get(arrayNumberList.size() - 1) + 1, arrayNumberList.get(arrayNumberList.size() - 1) + 2));
                    if (!nameNum.contains("0")) {
                        return nameNum;
                    } else {
                        return null;
                    }
                }

            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Strips the dialling symbols first, then reports whether any character falls in U+4E00 to
     * U+9FBF, so a single Chinese character anywhere in the text is enough. A null input returns
     * false.
     */
    public static boolean isChineseByREG(String str) {
        if (str == null) {
            return false;
        }
        Pattern pattern = Pattern.compile("[\\u4E00-\\u9FBF]+");
        String realNumber = handleSpecialSymbol(str.trim());
        return pattern.matcher(realNumber).find();
    }

    /**
     * matches() needs the whole stripped string to be digits, so "+86 (10) 1234-5678" is numeric.
     * An empty string, or one made only of stripped symbols such as "()", also matches, because
     * the pattern allows zero digits.
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        String realNumber = handleSpecialSymbol(str);
        return pattern.matcher(realNumber).matches();
    }

    /**
     * Removes space, parentheses, '*', '#', '+', '-', '@' and '_' anywhere in the text, so "+1
     * (555) 123-4567" becomes "15551234567". A null msg throws NullPointerException.
     */
    public static String handleSpecialSymbol(String msg) {
        String messAfter;
        msg = msg.replace(" ", "");
        msg = msg.replace("(", "");
        msg = msg.replace(")", "");
        msg = msg.replace("*", "");
        msg = msg.replace("#", "");
        msg = msg.replace("+", "");
        msg = msg.replace("-", "");
        msg = msg.replace("@", "");
        messAfter = msg.replace("_", "");
        return messAfter;
    }

    /**
     * Removes fewer symbols than handleSpecialSymbol and keeps parentheses, '@' and '_', so "(0)
     * +1-2" becomes "(0)12".
     */
    public static String handleContactsSpecialSymbol(String msg) {
        String messAfter;
        msg = msg.replace(" ", "");
        msg = msg.replace("*", "");
        msg = msg.replace("#", "");
        msg = msg.replace("+", "");
        messAfter = msg.replace("-", "");
        return messAfter;
    }

    /**
     * 除了包含汉字，字母，数字字符，剔除其他字符
     */
    public static String handleSuperSpecialSybol(String msg) {
        String messAfter = "";
        try {
            char[] chr = msg.toCharArray();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < chr.length; i++) {
                // The Chinese range here ends at 0x9fa5, below isChineseByREG's upper bound of
                // 9FBF, so characters between the two bounds count as Chinese there but are
                // dropped here. "a_b 1!" becomes "ab1", and a null msg is caught and gives "".
                if ((chr[i] >= 0x4e00 && chr[i] <= 0x9fa5) || (chr[i] >= 'a' && chr[i] <= 'z')
                        || (chr[i] >= 'A' && chr[i] <= 'Z') || (chr[i] >= '0' && chr[i] <= '9')) {
                    sb.append(chr[i]);
                }
            }
            messAfter = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messAfter;
    }
}
