/*
 * Static helpers that classify, split, complete and format dialed numbers. phoneNumberSplit first
 * checks getPhoneNumberType, then has CheckNUM split the number using the market of the stored
 * country code. getStandardNumber and splitAndRecognizeCityPhoneNumber fall back to
 * intelligentCompletePhoneNumber when the split returns null, and the second one then resolves
 * Chinese area codes through getPhoneDetail. The state they share is the SharedPreferences keys
 * country_code, nation_code, account_marketName and ChinaCityNumber, plus the rule tables read
 * through DBMoboCallRuleTool and DBAdapter. phoneNumberFormat builds a display string and either
 * posts it to a Handler or writes a country label into a TextView.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.check_phone_number.CheckNUM;
import com.galrivio.softphone.check_phone_number.ResultElement;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.db.DBMoboCallRuleTool;
import com.galrivio.softphone.entity.AutoMatchNumTableEntry;
import com.galrivio.softphone.entity.CityName_Num;
import com.galrivio.softphone.entity.Country;
import com.galrivio.softphone.entity.Phone;
import com.galrivio.softphone.models.SpliteAreaCodeResult;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 拨号号码公共方法
 *
 */
public class PhoneNumberCommon {
    /**
     * 号码类型枚举（Sip号码，特殊号码，禁话号码，其他号码）
     *
     */
    enum PhoneNumberType{sipNum,specialNum,banCallNum,otherNum}

    /**
     * 获取号码类型
     *
     * @param call_phoneNumber 拨号号码
     */
    public static PhoneNumberType getPhoneNumberType(Context context,String call_phoneNumber){
        // The two fixed SIP prefixes are checked before any database lookup, so such numbers are
        // never tested against the banned or special lists.
        if(call_phoneNumber.startsWith("698")||call_phoneNumber.startsWith("899")){
            return PhoneNumberType.sipNum;
        }
        Log.e("temp--->",Util.getSharedPreferences().getString("account_marketName", ""));
        // The rule list is keyed by the first two characters of the stored market name, but only
        // when that name is longer than two characters. Otherwise the lookup uses the empty
        // default.
        String nationCode="";
        if(Util.getSharedPreferences().getString("account_marketName", "").length()>2){
            nationCode=Util.getSharedPreferences().getString("account_marketName", "").substring(0, 2);
        }
        // Entries are checked in list order and the first hit decides the type. An exact match is
        // tested before the wildcard and dash forms, so an entry that equals the number always
        // yields banCallNum.
        ArrayList<String> list=DBMoboCallRuleTool.getInstance(context).getNumberType(nationCode);
        for(String specialNumberStr:list){
            if(specialNumberStr.equals(call_phoneNumber)){
                return PhoneNumberType.banCallNum;
            }else if(specialNumberStr.contains("*")){
                // split("[*]") drops trailing empty parts. So "123*" gives ["123"], a plain prefix
                // rule, while "123*8" gives ["123","8"], meaning a prefix plus a required total
                // length of 8 digits.
                String[] splitnumber=specialNumberStr.split("[*]");
                if(splitnumber.length==1){
                    if(call_phoneNumber.startsWith(specialNumberStr.replace("*", ""))){
                        return PhoneNumberType.banCallNum;
                    }
                }else{
                    // Example: with rule "123*8", the number 12345678 (length 8) is banned, but
                    // 1234567 is not.
                    if(call_phoneNumber.startsWith(splitnumber[0])&&call_phoneNumber.length() == Integer.parseInt(splitnumber[1])){
                        return PhoneNumberType.banCallNum;
                    }
                }
            }
            // A dash entry is compared without its last character, so rule "110-" marks exactly
            // "110" as special. This test runs even when the wildcard test above did not match.
            if(specialNumberStr.contains("-")){
                String matchStr=specialNumberStr.substring(0,specialNumberStr.length()-1);
                if(matchStr.equals(call_phoneNumber)){
                    return PhoneNumberType.specialNum;
                }
            }
        }
        // Returned when nothing in the list matched, including when the list is empty.
        return PhoneNumberType.otherNum;
    }

    /**
     * 智能补全号码
     *
     * @param context
     * @param call_phoneNumber 需拨号电话号码
     */
    public static Phone intelligentCompletePhoneNumber(Context context,String call_phoneNumber){
        DBAdapter dbAdapter= DBAdapter.getInstance(context);
        // atm is the fuzzy auto-match entry for the typed digits. Its call count decides whether
        // its stored number is trusted outright.
        AutoMatchNumTableEntry atm = dbAdapter.getFuzzyMatchCountryCodeFromAutoMatchTable(call_phoneNumber);
        Phone phone= new Phone();
        // Two or more recorded calls: the stored full number replaces the typed one, and the
        // country and nation codes are taken from atm further down.
        if (atm != null && atm.getCallCount() >= 2) {
            phone.setSuccess(true);
            phone.setPhoneNumber(atm.getPhoneNumber());
        } else {
            // A number matching the Chinese mobile pattern is assigned country 86 even if atm
            // exists. It is still marked unsuccessful, so splitAndRecognizeCityPhoneNumber skips
            // the area lookup for it.
            if (VerifyPhoneNumber(call_phoneNumber, "86") == 1) { // 表示：号码属于中国号码
                phone.setCountryCode("86");
                phone.setNationCode("");
                phone.setPhoneNumber(call_phoneNumber);
                phone.setSuccess(false);
                return phone;
            } else if (atm == null) {
                // 使用本地保存的国家码
                phone.setCountryCode(Util.getSharedPreferences().getString("country_code", ""));
                // With no auto-match entry, the user's saved country and nation codes stand in for
                // the number's origin.
                phone.setNationCode(Util.getSharedPreferences().getString("nation_code", ""));
                phone.setPhoneNumber(call_phoneNumber);
                phone.setSuccess(false);
                return phone;
            }
            // Reached only when atm is non-null with fewer than two calls. The typed number is
            // kept, and the codes below still come from atm.
            phone.setPhoneNumber(call_phoneNumber);
            phone.setSuccess(false);
        }
        phone.setCountryCode(atm.getCountryCode());
        phone.setNationCode(atm.getNationCode());
        return phone;
    }

    /**
     * 正则判断号码类型
     *
     * @param phone 首次输入
     * @param newNum 输入后
     * @param hand Handler
     * @param mContext Context
     * @param mTextView TextView
     */
    public static String phoneNumberFormat(String phone, String newNum, Handler hand, Context mContext, TextView mTextView) {
        // Both the first input and the new input are split the same way. Comparing their number
        // parts later stops reformatting when the split number is unchanged.
        Phone firstphone=phoneNumberSplit(mContext, phone);
        if(firstphone!=null){
            phone= firstphone.getPhoneNumber();
        }
        Phone outphone = phoneNumberSplit(mContext, newNum);
        String phone1 = "";
        String ReWriteNum ="";
        // A single Message is filled and sent at most once. Only the return paths that produce a
        // formatted string post it, so hand must be non-null on those paths.
        Message msg = new Message();
        if (outphone != null) {
            // phone1 is the "+CC " prefix. Only a leading single 0 (not 00 or 011) is shown as
            // "(0)" and removed from the digits that get grouped.
            if (outphone.getPhoneNumber().startsWith("011")) {
                phone1 = "+" + outphone.getCountryCode() + " ";
                ReWriteNum=outphone.getPhoneNumber();
            }else if (outphone.getPhoneNumber().startsWith("00")) {
                phone1 = "+" + outphone.getCountryCode() + " ";
                ReWriteNum= outphone.getPhoneNumber();
            }else if(outphone.getPhoneNumber().startsWith("0")){ // 首位0显示为 (0)
                phone1 = "+"+ outphone.getCountryCode() + " ("+outphone.getPhoneNumber().substring(0, 1)+") ";
                ReWriteNum= Util.deleteSubZero(outphone.getPhoneNumber());
            }else {
                phone1 = "+"+ outphone.getCountryCode() + " ";
                ReWriteNum= outphone.getPhoneNumber();
            }

            // The grouping for 86 depends on the code returned by Util.isPhoneNumberValid: "1"
            // groups 3-4-rest, "2" groups 2-rest, and "3" or "4" group 3-rest. Any other code
            // falls through to the generic rules below.
            if (outphone.getCountryCode().equals("86")&& !outphone.getPhoneNumber().equals(phone)) {
                if(Util.isPhoneNumberValid(ReWriteNum,outphone.getCountryCode()).equals("1")){//手机
                    // Example: with code "1", 12345678901 becomes "+86 123-4567-8901".
                    ReWriteNum = phone1+ ReWriteNum.substring(0,3)+ "-" +ReWriteNum.substring(3,7)+"-"+ReWriteNum.substring(7, ReWriteNum.length());
                    msg.obj = ReWriteNum;
                    hand.sendMessage(msg);
                    return ReWriteNum;
                }else if(Util.isPhoneNumberValid(ReWriteNum,outphone.getCountryCode()).equals("2")){//地区位数为2位
                    ReWriteNum = phone1+ ReWriteNum.substring(0,2)+ "-" +ReWriteNum.substring(2, ReWriteNum.length());
                    msg.obj = ReWriteNum;
                    hand.sendMessage(msg);
                    return ReWriteNum;
                }else if(Util.isPhoneNumberValid(ReWriteNum,outphone.getCountryCode()).equals("3")||Util.isPhoneNumberValid(ReWriteNum,outphone.getCountryCode()).equals("4")){//3位
                    ReWriteNum = phone1+ ReWriteNum.substring(0,3)+ "-" +ReWriteNum.substring(3, ReWriteNum.length());
                    msg.obj = ReWriteNum;
                    hand.sendMessage(msg);
                    return ReWriteNum;
                }
            }
            // Singapore is formatted from the raw split number, not ReWriteNum, and uses dashes
            // after the country code. An 8-digit value 12345678 becomes "+65-1234-5678".
            if (outphone.getCountryCode().equals("65")&& !outphone.getPhoneNumber().equals(phone)) {
                if(Util.isPhoneNumberValid(outphone.getPhoneNumber(),outphone.getCountryCode()).equals("1")){//新加坡
                    ReWriteNum ="+"+ outphone.getCountryCode() +"-"+outphone.getPhoneNumber().substring(0,4)+"-"+outphone.getPhoneNumber().substring(4,outphone.getPhoneNumber().length());
                    msg.obj = ReWriteNum;
                    hand.sendMessage(msg);
                    return ReWriteNum;
                }
            }
            if (outphone.getCountryCode().equals("61")&& !outphone.getPhoneNumber().equals(phone)) {
                if(Util.isPhoneNumberValid(ReWriteNum,outphone.getCountryCode()).equals("1")){//澳大利亚
                    // Australia groups 1-4-rest. For example, 912345678 becomes "+61 9-1234-5678".
                    ReWriteNum = phone1+ ReWriteNum.substring(0,1)+ "-" +ReWriteNum.substring(1,5)+"-"+ReWriteNum.substring(5, ReWriteNum.length());
                    msg.obj = ReWriteNum;
                    hand.sendMessage(msg);
                    return ReWriteNum;
                }
            }
            //美国
            if (outphone.getCountryCode().equals("1")&&Util.isPhoneNumberValid(outphone.getPhoneNumber(),outphone.getCountryCode()).equals("1")&&!outphone.getPhoneNumber().equals(phone)) {
                // For a ten-digit number not starting with 0, the digits abcdefghij yield "+1
                // (abc) def-ghij".
                ReWriteNum = "+" + outphone.getCountryCode() + " ("+outphone.getPhoneNumber().substring(0, 3) +") "+outphone.getPhoneNumber().substring(3, 6)+"-"+outphone.getPhoneNumber().substring(6, ReWriteNum.length());
                msg.obj = ReWriteNum;
                hand.sendMessage(msg);
                return ReWriteNum;
            }
            // The generic form applies only to numbers of length 2 or longer than 10. A number
            // starting with 950 that the user typed without "+" is passed through bare; anything
            // else gets "+" and the country code with no space.
            if (!outphone.getPhoneNumber().equals(phone) && (outphone.getPhoneNumber().length()==2||outphone.getPhoneNumber().length() > 10)) {
                if (outphone.getPhoneNumber().startsWith("950") && !newNum.startsWith("+")) {
                    ReWriteNum = outphone.getPhoneNumber();
                } else {
                    ReWriteNum = "+" + outphone.getCountryCode() + outphone.getPhoneNumber();
                }
                msg.obj = ReWriteNum;
                hand.sendMessage(msg);
                return ReWriteNum;
            }else{
                // The label path has no Handler message and returns an empty string. Without a
                // TextView, nothing is shown at all.
                if (mTextView == null)
                    return "";
                // A known country code shows the country name in one color. An empty code shows
                // the error string in another.
                if (!outphone.getCountryCode().equals("")) {
                    mTextView.setText(Util.getCountryName(mContext,
                            outphone.getCountryCode(), outphone.getNationCode()));
                    mTextView.setTextColor(UIControl
                            .createColorSelector(mContext,
                                    "common_threecolor", ""));
                } else {
                    mTextView.setText(mContext.getString(R.string.rate_query_number_error));
                    mTextView.setTextColor(UIControl.createColorSelector(
                            mContext, "common_sixcolor", ""));
                }
            }
        } else {
            // A failed split (null) always shows the error label when a TextView is given.
            if (mTextView != null) {
                mTextView.setText(mContext.getString(R.string.rate_query_number_error));
                mTextView.setTextColor(UIControl.createColorSelector(
                        mContext, "common_sixcolor", ""));
            }

        }
        // The empty string tells callers that nothing was reformatted.
        return "";
    }

    /**
     * 电话号码验证
     *
     * @param context 上下文
     * @param phoneNum 第一次输入号码
     * @param phoneNumber_key 号码验证正则表达式类型
     */
    public static boolean phoneNumberVerify(Context context,String phoneNum, String phoneNumber_key) {
        // Every pattern stored under the key must fully match, since matches() tests the whole
        // string. The first mismatch returns false, and an empty pattern list returns true.
        boolean isTure = true;
        ArrayList<String> listRegular = DBMoboCallRuleTool.getInstance(context).getRegularExpress(phoneNumber_key);
        for (String element : listRegular) {
            Pattern pattern = Pattern.compile(element);
            Matcher matcher = pattern.matcher(phoneNum);
            if (!matcher.matches()) {
                isTure = false;
                break;
            }
        }
        return isTure;
    }

    /**
     * 删除首位为"0"
     *
     * @param context 上下文
     * @param countryCode 国家编码
     * @param phoneNum 第一次输入号码
     */
    public static String removeIntialZeroByCountry(Context context,String countryCode,String phoneNum) {
        String operate=DBMoboCallRuleTool.getInstance(context).getOperateZeroFromCountry(countryCode);
        // Only the exact operation value "removeZero" strips zeros. A null or any other value
        // leaves the number unchanged.
        if(operate!=null){
            if(operate.equals("removeZero")){
                phoneNum=deleteSubZero(phoneNum);
            }
        }
        return phoneNum;
    }

    /**
     * 删除开头的所有"0"(正则replaceAll)
     */
    public static String deleteSubZero(String str) {
        // Anchored at the start, so only leading zeros go. "00861" becomes "861", "0" becomes the
        // empty string, and zeros in the middle stay.
        String regex = "^(0+)";
        return str.replaceAll(regex, "");
    }

    /**
     * 获取国家的编码
     *
     * @return List<Country> 国家bean
     */
    public static List<Country> getCountryCodeList(Context context) {
        List<Country> lists = new ArrayList<Country>();
        // Each resource entry is "code,name". split(",")[1] needs at least one comma in every
        // entry.
        String[] COUNTRY_CODE_ARRAY = context.getResources().getStringArray(R.array.country_code);
        String countyrCode = "";
        String countryName = "";
        String nationCode = "";
        for (int i = 0; i < COUNTRY_CODE_ARRAY.length; i++) {
            // The US and Canada share code 1, so their entries are tagged 1USA and 1CAN. Here they
            // are turned back into code "1" with nation codes US or CA, which phoneNumberSplit
            // also uses.
            if (COUNTRY_CODE_ARRAY[i].split(",")[0].equals("1CAN")) {
                countyrCode = "1";
                countryName = COUNTRY_CODE_ARRAY[i].split(",")[1];
                nationCode = "CA";// 加拿大nationCode
            } else if (COUNTRY_CODE_ARRAY[i].split(",")[0].equals("1USA")) {
                countyrCode = "1";
                countryName = COUNTRY_CODE_ARRAY[i].split(",")[1];
                nationCode = "US";// 美国NationCode
            } else {
                // Every other entry keeps its code verbatim and has an empty nation code.
                countyrCode = COUNTRY_CODE_ARRAY[i].split(",")[0];
                countryName = COUNTRY_CODE_ARRAY[i].split(",")[1];
                nationCode = "";
            }
            lists.add(new Country(countryName, countyrCode, nationCode));
        }
        return lists;
    }

    /**
     * 国际码与他国国内码判断冲突纠正
     *
     * @param countyrCode 拨号国家
     * @param call_phoneNumber 拨打号码第一次输入
     */
    public static String correctPhoneNumber(String countyrCode, String call_phoneNumber) {
        String s = null;

        // Returns null when the number does not begin with the given code. Otherwise it returns
        // the remainder after the code.
        if (call_phoneNumber.startsWith(countyrCode)) {
            // For 65 the code is stripped only from numbers longer than 8 digits. "6512345678"
            // gives "12345678", while the 8-digit "65123456" is treated as a local number and
            // gives null.
            if (countyrCode.equals("65")) {
                if (call_phoneNumber.length() > 8) {
                    s = call_phoneNumber.substring(countyrCode.length(),
                            call_phoneNumber.length());
                }
            } else {
                s = call_phoneNumber.substring(countyrCode.length(), call_phoneNumber.length());
            }
        }
        return s;
    }

    /**
     * 获取该国家本地号码前缀
     *
     * @param countryCode 国家编码
     */
    public static String[] getLocalCountryPrefixs(Context context,String countryCode) {
        return DBMoboCallRuleTool.getInstance(context).getLocalCountryPrefixs(countryCode);
    }

    /**
     * 号码提取
     *
     * @param context 上下文
     * @param phone 号码
     */
    public static Phone phoneNumberSplit(Context context,String phone) {
        String nationCode="";
        boolean isforeignNumber=true;
        String countryCode="";
        String phoneNumber="";
        Phone phoneObj=null;

        // Only the SIP type changes the path here. Banned and special numbers still go through
        // CheckNUM like any other number.
        if(getPhoneNumberType(context,phone).toString().equals(PhoneNumberType.sipNum.toString())){
            countryCode="";
            phoneNumber=phone;
            phoneObj=new Phone(countryCode, phoneNumber, nationCode,isforeignNumber);
            phoneObj.isSuccess = true;
            phoneObj.areaName = context.getString(R.string.confirm_txtspecial_number);
        }else{
            // The saved country code picks the dialing market. It is what the caller is dialing
            // from, not the target country.
            String temp=Util.getSharedPreferences().getString("country_code", "");
            String nationCodeTemp=Util.getSharedPreferences().getString("nation_code", "");
            // Country code 1 is shared by the US and Canada. The stored nation code "US" selects
            // 1USA, and any other value selects 1CAN, before the market name is looked up.
            if(temp.equals("1")){//此处美国，加拿大特殊处理，它们都是1+地区码
                if(nationCodeTemp.equals("US")){
                    temp="1USA";
                }else{
                    temp="1CAN";
                }
            }
            // The market name is looked up from the code after the 1USA/1CAN mapping, so US and
            // Canada resolve to different markets.
            String marketName = Util.getMarketName(temp);
            ResultElement elm=CheckNUM.checkNumber(context,phone,marketName);
            // A null CheckNUM result makes the method return null. Callers treat null as "use
            // intelligent completion".
            if (elm == null){
                return phoneObj;
            }
            phoneNumber = elm.getResultPhoneNUM();
            countryCode=elm.getCountryCode();
            String countryID = elm.getCountryID();
            // The split result marks North America by its country ID. It is mapped to 1CAN or 1USA
            // so that it can be compared with the saved value.
            if("CAN".equals(countryID)){
                nationCode="CA";
                countryCode="1CAN";
            }else if("USA".equals(countryID)){
                nationCode="US";
                countryCode="1USA";
            }
            // The domestic check runs before the collapse to "1" below. Otherwise a Canadian
            // number would look local to a US user.
            if(countryCode.equals(temp))
                isforeignNumber=false;

            // Callers always receive "1" for both countries, with nationCode telling them apart.
            if(countryCode.equals("1CAN")||countryCode.equals("1USA")){ // 美国和加拿大统一为国家码1
                countryCode = "1";
            }
            phoneObj=new Phone(countryCode, phoneNumber, nationCode,isforeignNumber);
            phoneObj.setSuccess(true);
        }
        return phoneObj;
    }

    /**
     * 查询号码归属地
     *
     * @param mContext 上下文
     * @param countryCode 国家编码
     * @param phoneNum 拔打的地区号
     * @param flag 是否补(0)
     * @return 地区信息LSName，code，号码
     */
    public static SpliteAreaCodeResult getPhoneDetail(Context mContext,String countryCode, String phoneNum, boolean flag) {
        // listcitycode comes from the rule database. Its order decides which area code wins when
        // several are prefixes of the number.
        ArrayList<CityName_Num> listcitycode=readStor(mContext);
        SpliteAreaCodeResult keepSplitePhoneInfo = new SpliteAreaCodeResult();
        keepSplitePhoneInfo.setPhoneNumber(phoneNum);
        // areaName carries markers that splitAndRecognizeCityPhoneNumber maps to labels. For any
        // non-86 country the result is success with marker 0x02, and no area lookup is done.
        if (!countryCode.equalsIgnoreCase("86")) { // 不是中国的特殊处理
            keepSplitePhoneInfo.setSuccedd(true);
            keepSplitePhoneInfo.setAreaName("0x02");
            return keepSplitePhoneInfo;
        } else {
            // Chinese numbers shorter than 3 digits fail with marker 0x01.
            if (phoneNum.length() < 3) { // 如果长度小于三则直接返回错误
                keepSplitePhoneInfo.setSuccedd(false);
                keepSplitePhoneInfo.setAreaName("0x01");
                return keepSplitePhoneInfo;
            }
        }
        // A mobile match ends the lookup with marker 0x00 before any zero is prepended.
        int phoneType = VerifyPhoneNumber(phoneNum, "86");
        if (phoneType == 1) {
            // 手机
            keepSplitePhoneInfo.setSuccedd(true);
            keepSplitePhoneInfo.setAreaName("0x00");
            return keepSplitePhoneInfo;
        }

        // When flag is set, a trunk 0 is added to numbers that lack one, so that they can match
        // the 0-prefixed area codes.
        if (flag && !phoneNum.substring(0, 1).equals("0")) {
            phoneNum = "0" + phoneNum;
        }

        // The first city code that is a prefix decides the outcome, based on how many digits
        // remain after it.
        for (CityName_Num cityName_Num : listcitycode) {
            if (phoneNum.startsWith(cityName_Num.getCode())) {
                // Fewer than 3 remaining digits fails but still reports the city name and code.
                if ((phoneNum.length() - cityName_Num.getCode().length()) >= 3) {
                    // More than 5 remaining digits counts as a complete landline. Example: with a
                    // city code "0ab", the number 0ab12345678 leaves 8 digits and succeeds.
                    if ((phoneNum.length() - cityName_Num.getCode().length()) > 5) {
                        keepSplitePhoneInfo.setSuccedd(true);
                        keepSplitePhoneInfo.setAreaName(cityName_Num.getCityname_ch());
                        keepSplitePhoneInfo.setAreaCode(cityName_Num.getCode());
                        keepSplitePhoneInfo.setPhoneNumber(phoneNum);
                        return keepSplitePhoneInfo;
                    } else {
                        // With 3 to 5 remaining digits, success depends on whether that local part
                        // is a special number, such as a short service code dialed after an area
                        // code.
                        if (Util.isSpecialNumber(mContext, phoneNum.substring(cityName_Num.getCode().length()))) {
                            keepSplitePhoneInfo.setSuccedd(true);
                            keepSplitePhoneInfo.setAreaName(cityName_Num.getCityname_ch());
                            keepSplitePhoneInfo.setAreaCode(cityName_Num.getCode());
                            keepSplitePhoneInfo.setPhoneNumber(phoneNum);
                            return keepSplitePhoneInfo;

                        } else {
                            keepSplitePhoneInfo.setSuccedd(false);
                            keepSplitePhoneInfo.setAreaName(cityName_Num.getCityname_ch());
                            keepSplitePhoneInfo.setAreaCode(cityName_Num.getCode());
                            return keepSplitePhoneInfo;
                        }
                    }
                } else {
                    // 号码过短，只返回区域码
                    keepSplitePhoneInfo.setSuccedd(false);
                    keepSplitePhoneInfo.setAreaName(cityName_Num.getCityname_ch());
                    keepSplitePhoneInfo.setAreaCode(cityName_Num.getCode());
                    return keepSplitePhoneInfo;
                }
            }
        }

        // Without a leading 0 (possible only when flag is false), "0"+number is checked against
        // the city codes. A number longer than 8 digits that matches none is returned as
        // long-distance (0x03).
        if (!phoneNum.substring(0, 1).equals("0")) {
            boolean isFind = false;
            for (CityName_Num cityName_Num : listcitycode) {
                if (("0" + phoneNum).startsWith(cityName_Num.getCode())) {
                    isFind = true;
                    break;
                }
            }
            // 如果长度大于8则返回他为国内电话
            if (!isFind && phoneNum.length() > 8) {
                keepSplitePhoneInfo.setSuccedd(true);
                keepSplitePhoneInfo.setAreaName("0x03");
                return keepSplitePhoneInfo;
            }
        } else {
            // A 0-prefixed number longer than 8 digits that matched no city code is also returned
            // as 0x03.
            if (phoneNum.length() > 8) {
                keepSplitePhoneInfo.setSuccedd(true);
                keepSplitePhoneInfo.setAreaName("0x03");
                return keepSplitePhoneInfo;
            }
        }

        // Short local numbers fall back to the user's stored Chinese city number. If none is
        // stored, the result fails with 0x01.
        String CityCode = Util.getSharedPreferences().getString("ChinaCityNumber", "");
        if (CityCode.equals("")) {
            keepSplitePhoneInfo.setSuccedd(false);
            keepSplitePhoneInfo.setAreaName("0x01");
            return keepSplitePhoneInfo;
        } else {
            // 0x01 stays as the area name if the stored code is not in the list. The stored code
            // is then only used when it matches an entry.
            keepSplitePhoneInfo.setAreaName("0x01");
            for (CityName_Num cityName_Num : listcitycode) {
                if (cityName_Num.getCode().equals(CityCode)) {
                    keepSplitePhoneInfo.setAreaCode(cityName_Num.getCode());
                    keepSplitePhoneInfo.setAreaName(cityName_Num.getCityname_ch());
                    // The stored city code is prefixed to the number, which may already carry the
                    // 0 added above when flag was set.
                    keepSplitePhoneInfo.setPhoneNumber(cityName_Num.getCode() + phoneNum);
                }
            }
            // When flag is set, the completed local number is reported as unsuccessful. Without
            // flag, it is accepted.
            if (flag) {
                keepSplitePhoneInfo.setSuccedd(false);
            } else {
                keepSplitePhoneInfo.setSuccedd(true);
            }

            return keepSplitePhoneInfo;
        }
    }

    /**
     * 检查拨打进来的号码格式获得标准号码
     *
     * @param mContext 上下文
     * @param number 拔打号码
     * @return 号码
     */
    public static Phone getStandardNumber(Context mContext, String number) {
        // Falls back to intelligent completion only when the split returns null. A non-null result
        // is returned unchanged.
        Phone phoneObj=PhoneNumberCommon.phoneNumberSplit(mContext,number);
        if (phoneObj == null) {
            // 提取失败时智能补全
            phoneObj = PhoneNumberCommon.intelligentCompletePhoneNumber(mContext,number);
        }else if(phoneObj.getCountryCode().equals("")){
        }
        return phoneObj;
    }

    /**
     * 检查拨打进来的号码格式并查询地区并获得标准号码
     *
     * @param mContext 上下文
     * @param number 拔打号码
     * @return 号码
     */
    public static Phone splitAndRecognizeCityPhoneNumber(Context mContext, String number) {
        // As in getStandardNumber, completion is used only when the split returns null.
        Phone phoneObj=PhoneNumberCommon.phoneNumberSplit(mContext,number);
        if (phoneObj == null) {
            // 提取失败时智能补全
            phoneObj = PhoneNumberCommon.intelligentCompletePhoneNumber(mContext,number);
        }else if(phoneObj.getCountryCode().equals("")){
            // An empty country code comes from the SIP path in phoneNumberSplit, which already set
            // its own area name. It is returned without an area lookup.
            return phoneObj;
        }

        // Unsuccessful results, such as the 86 mobile or saved-code cases of intelligent
        // completion, skip the lookup and keep their fields.
        if(phoneObj.isSuccess()){
            // flag is true, so digits without a trunk 0 get one prepended. A number completed from
            // the stored city code therefore comes back as unsuccessful.
            SpliteAreaCodeResult spCode = PhoneNumberCommon.getPhoneDetail(mContext,phoneObj.getCountryCode(),phoneObj.getPhoneNumber(), true);
            phoneObj.isSuccess = spCode.isSuccedd();
            // The mobile marker gets a localized label, the long-distance and international
            // markers clear the label, and any other value is used as the area name. That includes
            // a city name or the literal 0x01.
            if (spCode.getAreaName().equals("0x00")) { // 手机
                phoneObj.areaName = mContext.getString(R.string.confirm_txtphone);
            } else if (spCode.getAreaName().equals("0x03")) { // 长途电话
                phoneObj.areaName = "";
            } else if (spCode.getAreaName().equals("0x02")) { // 国际电话
                phoneObj.areaName = "";
            }else{
                phoneObj.areaName = spCode.getAreaName();
            }
        }
        return phoneObj;
    }

    /**
     * 格式化did号码，添加-分隔符
     *
     * @param countryCode 国家码
     * @param phoneStr 号码
     * @return 加分隔号码
     */
    public static String didNumberFormatter(int countryCode, String phoneStr){
        String formatter_DID = "";

        // Only two codes get an inner split after the country code. Each assumes phoneStr has at
        // least that many characters.
        switch (countryCode){
            case 886://台湾
                // Example: "212345678" becomes "886-2-12345678".
                formatter_DID = countryCode + "-" + phoneStr.substring(0, 1) +"-"+ phoneStr.substring(1);
                break;
            case 82://韩国
                // Example: "212345678" becomes "82-21-2345678".
                formatter_DID = countryCode + "-" + phoneStr.substring(0, 2) +"-"+ phoneStr.substring(2);
                break;
            default:
                formatter_DID = countryCode + "-" + phoneStr;
                break;
        }
        return formatter_DID;
    }

    /**
     * 读取城市区号与城市名称
     *
     * @param context 上下文
     */
    public static ArrayList<CityName_Num> readStor(Context context) {
        ArrayList<CityName_Num> listcitycode=new ArrayList<CityName_Num>();
        // The list returned by the rule database replaces the empty list created above.
        listcitycode=DBMoboCallRuleTool.getInstance(context).getCityCodeAndCityName();
        return listcitycode;
    }

    /**
     * 号码所属类型验证（手机/固话）
     *
     * @param phoneNumber 号码
     * @param type 国家码
     */
    public static int VerifyPhoneNumber(String phoneNumber, String type) {
        int type_Number = 0;
        Pattern pattern;
        Matcher matcher;
        // The type code is compared as a string. A null or unlisted code returns 0.
        if (type != null && type.equals("86")) {
            pattern = Pattern.compile(RegularExpression.cn_regular_expression);
            matcher = pattern.matcher(phoneNumber);
            if (matcher.matches()) {
                type_Number = 1;// 手机号
            }
        } else if (type != null && type.equals("1")) {
            pattern = Pattern.compile(RegularExpression.us_ca_regular_expression);
            matcher = pattern.matcher(phoneNumber);
            if (matcher.matches()) {
                type_Number = 2;// 手机规则
            }
        } else if (type != null && type.equals("61")) {
            pattern = Pattern.compile(RegularExpression.au_regular_expression);
            matcher = pattern.matcher(phoneNumber);
            if (matcher.matches()) {
                type_Number = 3;// 手机规则
            }
        } else if (type != null && type.equals("65")) {
            pattern = Pattern.compile(RegularExpression.sg_regular_expression);
            matcher = pattern.matcher(phoneNumber);
            if (matcher.matches()) {
                type_Number = 4;// 手机规则
            }
        }
        // Returns 1, 2, 3 or 4 for a full-string match of the pattern for 86, 1, 61 or 65
        // respectively, and 0 when the pattern does not match. Callers only compare against these
        // codes, for example 1 for a Chinese mobile.
        return type_Number;
    }
}
