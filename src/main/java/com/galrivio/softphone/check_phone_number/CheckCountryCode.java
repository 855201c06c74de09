/*
 * Splits phone numbers into a dialing code and the remaining digits, using a built-in table of
 * codes, country IDs and English and Chinese names. A lookup takes the first table entry whose
 * code is a prefix of the number, so the table's longest-first order lets four-digit North
 * American codes win over the bare "1". checkCountryCode(String, String) resolves a single number
 * into a ResultElement. splitNumber first passes each number through a stored prefix list, drops
 * numbers belonging to the device's own country and stops at 50 Phone entries, while splitNumber2
 * pages contacts' numbers into batches of 250 upload records. Each static entry point builds a
 * fresh instance to read the table, so the table is not shared between calls.
 */
package com.galrivio.softphone.check_phone_number;

import android.content.Context;
import android.util.Log;

import com.galrivio.softphone.contact.model.PhoneContactReceiver;
import com.galrivio.softphone.db.DBMoboCallRuleTool;
import com.galrivio.softphone.entity.Phone;
import com.galrivio.softphone.entity.UpContactEntity;
import com.galrivio.softphone.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the dialing-code table as an instance field; rows run from four-digit codes down to
 * one-digit codes, and several codes map to one country ID (many Canadian area codes, two Puerto
 * Rico codes, five Inmarsat codes).
 */
public class CheckCountryCode {

	// 国家代码表，按国家代码长度由长到短排列
	Element[] element = new Element[] {
			new Element("1939", "PRI", "Puerto Rico", "波多黎各"),
			new Element("1905", "CAN", "Canada", "加拿大"),
			new Element("1902", "CAN", "Canada", "加拿大"),
			new Element("1876", "JAM", "Jamaica", "牙买加"),
			new Element("1869", "KNA", "St. Kitts & Nevis", "圣克里斯多夫和尼维斯岛"),
			new Element("1868", "TTO", "Trinidad & Tobago", "特立尼达和多巴哥"),
			new Element("1867", "CAN", "Canada", "加拿大"),
			new Element("1825", "CAN", "Canada", "加拿大"),
			new Element("1819", "CAN", "Canada", "加拿大"),
			new Element("1809", "DOM", "Dominican Republic", "多米尼加共和国"),
			new Element("1807", "CAN", "Canada", "加拿大"),
			new Element("1787", "PRI", "Puerto Rico", "波多黎各"),
			new Element("1784", "VCT", "St. Vincent & Grenadines", "圣文森特和格林纳丁斯"),
			new Element("1780", "CAN", "Canada", "加拿大"),
			new Element("1778", "CAN", "Canada", "加拿大"),
			new Element("1767", "DMA", "Dominica", "多米尼克国"),
			new Element("1758", "LCA", "St. Lucia", "圣卢西亚"),
			new Element("1709", "CAN", "Canada", "加拿大"),
			new Element("1705", "CAN", "Canada", "加拿大"),
			new Element("1671", "GUM", "Guam", "古阿姆集团"),
			new Element("1670", "MNP", "Mariana Islands", "马里亚纳群岛"),
			new Element("1664", "MSR", "Montserrat", "蒙特塞拉特"),
			new Element("1649", "TCA", "Turks & Caicos Islands", "特克斯和凯科斯群岛"),
			new Element("1647", "CAN", "Canada", "加拿大"),
			new Element("1613", "CAN", "Canada", "加拿大"),
			new Element("1604", "CAN", "Canada", "加拿大"),
			new Element("1587", "CAN", "Canada", "加拿大"),
			new Element("1581", "CAN", "Canada", "加拿大"),
			new Element("1519", "CAN", "Canada", "加拿大"),
			new Element("1514", "CAN", "Canada", "加拿大"),
			new Element("1506", "CAN", "Canada", "加拿大"),
			new Element("1473", "GRD", "Grenada", "格林纳达"),
			new Element("1450", "CAN", "Canada", "加拿大"),
			new Element("1441", "BMU", "Bermuda", "百慕大群岛"),
			new Element("1438", "CAN", "Canada", "加拿大"),
			new Element("1418", "CAN", "Canada", "加拿大"),
			new Element("1416", "CAN", "Canada", "加拿大"),
			new Element("1403", "CAN", "Canada", "加拿大"),
			new Element("1345", "CYM", "Cayman Islands", "开曼群岛"),
			new Element("1343", "CAN", "Canada", "加拿大"),
			new Element("1340", "VIR", "U.S. Virgin Islands", "美属维尔京群岛"),
			new Element("1306", "CAN", "Canada", "加拿大"),
			new Element("1289", "CAN", "Canada", "加拿大"),
			new Element("1284", "VGB", "British Virgin Islands", "英属维尔京群岛"),
			new Element("1268", "ATG", "Antigua & Barbuda", "安提瓜和巴布达"),
			new Element("1264", "AIA", "Anguilla", "安圭拉"),
			new Element("1250", "CAN", "Canada", "加拿大"),
			new Element("1246", "BRB", "Barbados", "巴巴多斯"),
			new Element("1242", "BHS", "Bahamas", "巴哈马"),
			new Element("1226", "CAN", "Canada", "加拿大"),
			new Element("1204", "CAN", "Canada", "加拿大"),

			new Element("998", "UZB", "Uzbekistan", "乌兹别克斯坦"),
			new Element("996", "KGZ", "Kyrgyzstan", "吉尔吉斯斯坦"),
			new Element("995", "GEO", "Georgia", "格鲁吉亚"),
			new Element("994", "AZE", "Azerbaijan", "阿塞拜疆"),
			new Element("993", "TKM", "Turkmenistan", "土库曼斯坦"),
			new Element("992", "TJK", "Tajikistan", "塔吉克斯坦"),
			new Element("977", "NPL", "Nepal", "尼泊尔"),
			new Element("976", "MNG", "Mongolia", "蒙古"),
			new Element("975", "BTN", "Bhutan", "不丹"),
			new Element("974", "QAT", "Qatar", "卡塔尔"),
			new Element("973", "BHR", "Bahrain", "巴林"),
			new Element("972", "ISR", "Israel", "以色列"),
			new Element("971", "ARE", "United Arab Emirates", "阿拉伯联合酋长国"),
			new Element("970", "PST", "Palestine", "巴勒斯坦"),
			new Element("968", "OMN", "Oman", "阿曼"),
			new Element("967", "YEM", "Yemen", "也门"),
			new Element("966", "SAU", "Saudi Arabia", "沙特阿拉伯"),
			new Element("965", "KWT", "Kuwait", "科威特"),
			new Element("964", "IRQ", "Iraq", "伊拉克"),
			new Element("963", "SYR", "Syria", "叙利亚"),
			new Element("962", "JOR", "Jordan", "约旦"),
			new Element("961", "LBN", "Lebanon", "黎巴嫩"),
			new Element("960", "MDV", "Maldives", "马尔代夫"),
			new Element("886", "TWN", "Taiwan", "台湾"),
			new Element("880", "BGD", "Bangladesh", "孟加拉"),

			new Element("874", "Inmarsat", "Global Mobile Satellite Service",
					"国际海事卫星组织"),
			new Element("873", "Inmarsat", "Global Mobile Satellite Service",
					"国际海事卫星组织"),
			new Element("872", "Inmarsat", "Global Mobile Satellite Service",
					"国际海事卫星组织"),
			new Element("871", "Inmarsat", "Global Mobile Satellite Service",
					"国际海事卫星组织"),
			new Element("870", "Inmarsat", "Global Mobile Satellite Service",
					"国际海事卫星组织"),

			new Element("856", "LAO", "Laos", "老挝"),
			new Element("855", "KHM", "Cambodia", "柬埔寨"),
			new Element("853", "MAC", "Macau", "澳门"),
			new Element("852", "HKG", "Hong Kong", " 香港"),
			new Element("850", "PRK", "North Korea", "朝鲜"),
			new Element("692", "MHL", "Marshall Islands", "马绍尔群岛"),
			new Element("691", "FSM", "Micronesia", "密克罗尼西亚"),
			new Element("690", "TKL", "Tokelau", "托克劳"),
			new Element("689", "PYF", "French Polynesia", "法属玻利尼西亚"),
			new Element("688", "TUV", "Tuvalu", "图瓦卢"),
			new Element("687", "NCL", "New Caledonia", "新喀里多尼亚"),
			new Element("686", "KIR", "Kiribati", "基里巴斯"),
			new Element("685", "WSM", "Western Samoa", "西萨摩亚"),
			new Element("684", "ASM", "American Samoa", "美属萨摩亚"),
			new Element("683", "NIU", "Niue Island", "纽埃岛"),
			new Element("682", "COK", "Cook Islands", "库克群岛"),
			new Element("681", "WLF", "Wallis & Futuna", "瓦利斯和富图纳群岛"),
			new Element("680", "PLW", "Palau", "帕劳群岛"),
			new Element("679", "FJI", "Fiji", "斐济"),
			new Element("678", "VUT", "Vanuatu", "瓦努阿图"),
			new Element("677", "SLB", "Solomon Islands", "所罗门群岛"),
			new Element("676", "TON", "Tonga", "汤加"),
			new Element("675", "PNG", "Papua New Guinea", "巴布亚新几内亚"),
			new Element("674", "NRU", "Nauru", "瑙鲁"),
			new Element("673", "BRN", "Brunei", "文莱"),
			new Element("670", "TMP", "East Timor", "东帝汶"),
			new Element("599", "ANT", "Netherlands Antilles", "荷属安的列斯"),
			new Element("598", "URY", "Uruguay", "乌拉圭"),
			new Element("597", "SUR", "Suriname", "苏里南"),
			new Element("596", "MTQ", "Martinique", "马提尼克"),
			new Element("595", "PRY", "Paraguay", "巴拉圭"),
			new Element("594", "GUF", "French Guiana", "法属圭亚那"),
			new Element("593", "ECU", "Ecuador", "厄瓜多尔"),
			new Element("592", "GUY", "Guyana", "圭亚那"),
			new Element("591", "BOL", "Bolivia", "玻利维亚"),
			new Element("590", "GLP", "Guadeloupe", "瓜德罗普"),
			new Element("509", "HTI", "Haiti", "海地"),
			new Element("508", "SPM", "St. Pierre & Miquelon", "圣皮埃尔和密克隆群岛"),
			new Element("507", "PAN", "Panama", "巴拿马"),
			new Element("506", "CRC", "Costa Rica", "哥斯达黎加"),
			new Element("505", "NIC", "Nicaragua", "尼加拉瓜"),
			new Element("504", "HND", "Honduras", "洪都拉斯"),
			new Element("503", "SLV", "El Salvador", "萨尔瓦多"),
			new Element("502", "GTM", "Guatemala", "危地马拉"),
			new Element("501", "BLZ", "Belize", "伯利兹"),
			new Element("500", "FLK", "Falkland Islands", "福克兰群岛"),
			new Element("423", "LIE", "Liechtenstein", "列支敦士登"),
			new Element("421", "SVK", "Slovakia", "斯洛伐克"),
			new Element("420", "CZE", "Czech Republic", "捷克共和国"),
			new Element("389", "MKD", "Macedonia", "马其顿"),
			new Element("387", "BIH", "Bosnia Herzegovina", "波斯尼亚和黑塞哥维那"),
			new Element("386", "SVN", "Slovenia", "斯洛文尼亚"),
			new Element("385", "HRV", "Croatia", "克罗地亚"),
			new Element("381", "SCG", "Serbia", "塞尔维亚"),
			new Element("380", "UKR", "Ukraine", "乌克兰"),
			new Element("379", "VAT", "Vatican City", "梵蒂冈城"),
			new Element("378", "SMR", "San Marino", "圣马力诺"),
			new Element("377", "MCO", "Monaco", "摩纳哥"),
			new Element("376", "AND", "Andorra", "安道尔"),
			new Element("375", "BLR", "Belarus", "白俄罗斯"),
			new Element("374", "ARM", "Armenia", "亚美尼亚"),
			new Element("373", "MDA", "Moldova", "摩尔多瓦"),
			new Element("372", "EST", "Estonia", "爱沙尼亚"),
			new Element("371", "LVA", "Latvia", "拉脱维亚"),
			new Element("370", "LTU", "Lithuania", "立陶宛"),
			new Element("359", "BGR", "Bulgaria", "保加利亚"),
			new Element("358", "FIN", "Finland", "芬兰"),
			new Element("357", "CYP", "Cyprus", "塞浦路斯"),
			new Element("356", "MLT", "Malta", "马耳他"),
			new Element("355", "ALB", "Albania", "阿尔巴尼亚"),
			new Element("354", "ISL", "Iceland", "冰岛"),
			new Element("353", "IRL", "Ireland", "爱尔兰"),
			new Element("352", "LUX", "Luxembourg", "卢森堡"),
			new Element("351", "PRT", "Portugal", "葡萄牙"),
			new Element("350", "GIB", "Gibraltar", "直布罗陀"),
			new Element("299", "GRL", "Greenland", "格陵兰"),
			new Element("298", "FRO", "Faroe Islands", "法罗群岛"),
			new Element("297", "ABW", "Aruba", "阿鲁巴"),
			new Element("291", "ERI", "Eritrea", "厄立特里亚"),
			new Element("290", "SHN", "St. Helena", "圣赫勒拿岛"),
			new Element("268", "SWZ", "Swaziland", "斯威士兰"),
			new Element("267", "BWA", "Botswana", "博茨瓦纳"),
			new Element("266", "LSO", "Lesotho", "莱索托"),
			new Element("265", "MWI", "Malawi", "马拉维"),
			new Element("264", "NAM", "Namibia", "纳米比亚"),
			new Element("263", "ZWE", "Zimbabwe", "津巴布韦"),
			new Element("262", "REU", "Reunion Island", "留尼旺岛"),
			new Element("261", "MDG", "Madagascar", "马达加斯加"),
			new Element("260", "ZMB", "Zambia", "赞比亚"),
			new Element("258", "MOZ", "Mozambique", "莫桑比克"),
			new Element("257", "BDI", "Burundi", "布隆迪"),
			new Element("256", "UGA", "Uganda", "乌干达"),
			new Element("255", "TZA", "Tanzania", "坦桑尼亚"),
			new Element("254", "KEN", "Kenya", "肯尼亚"),
			new Element("253", "DJI", "Djibouti", "吉布提"),
			new Element("252", "SOM", "Somalia", "索马里"),
			new Element("251", "ETH", "Ethiopia", "埃塞俄比亚"),
			new Element("250", "RWA", "Rwanda", "卢旺达"),
			new Element("249", "SDN", "Sudan", "苏丹"),
			new Element("248", "SYC", "Seychelles", "塞舌尔"),
			new Element("247", "ASI", "Ascension Island", "阿森松岛"),
			new Element("246", "DGA", "Diego Garcia", "迪戈加西亚岛"),
			new Element("245", "GNB", "Guinea-Bissau", "几内亚比绍"),
			new Element("244", "AGO", "Angola", "安哥拉"),
			new Element("243", "COD", "Dem. Rep. of Congo", "刚果金"),
			new Element("242", "COG", "Congo", "刚果"),
			new Element("241", "GAB", "Gabon", "加蓬"),
			new Element("240", "GNQ", "Equatorial Guinea", "赤道几内亚"),
			new Element("239", "STP", "Sao Tome & Principe", "圣多美和普林西比"),
			new Element("238", "CPV", "Cape Verde", "佛得角"),
			new Element("237", "CMR", "Cameroon", "喀麦隆"),
			new Element("236", "CAF", "Central African Republic", "中非共和国"),
			new Element("235", "TCD", "Chad", "乍得"),
			new Element("234", "NGA", "Nigeria", "尼日利亚"),
			new Element("233", "GHA", "Ghana", "加纳"),
			new Element("232", "SLE", "Sierra Leone", "塞拉利昂"),
			new Element("231", "LBR", "Liberia", "利比里亚"),
			new Element("230", "MUS", "Mauritius", "毛里求斯"),
			new Element("229", "BEN", "Benin", "贝宁"),
			new Element("228", "Togo", "Togo", "多哥"),
			new Element("227", "NER", "Niger", "尼日尔"),
			new Element("226", "BFA", "Burkina Faso", "布基纳法索"),
			new Element("225", "CIV", "Ivory Coast", "科特迪瓦"),
			new Element("224", "GNQ", "Guinea", "几内亚"),
			new Element("223", "MLI", "Mali", "马里"),
			new Element("222", "MRT", "Mauritania", "毛里塔尼亚"),
			new Element("221", "SEN", "Senegal", "塞内加尔"),
			new Element("220", "GMB", "Gambia", "冈比亚"),
			new Element("218", "LBY", "Libya", "利比亚"),
			new Element("216", "TUN", "Tunisia", "突尼斯"),
			new Element("213", "DZA", "Algeria", "阿尔及利亚"),
			new Element("212", "MAR", "Morocco", "摩洛哥"),

			new Element("98", "IRN", "Iran", "伊朗"), new Element("95", "MMR", "Myanmar", "缅甸"), new Element("94", "LKA",
					"Sri Lanka", "斯里兰卡"), new Element("93", "AFG", "Afghanistan", "阿富汗"), new Element("92", "PAK",
					"Pakistan", "巴基斯坦"), new Element("91", "IND", "India", "印度"), new Element("90", "TUR",
					"Turkey", "土耳其"),

			new Element("86", "CHN", "China", "中国"), new Element("84", "VNM", "Vietnam", "越南"), new Element("82",
					"KOR", "South Korea", "韩国"), new Element("81", "JPN", "Japan", "日本"), new Element("66", "THA",
					"Thailand", "泰国"), new Element("65", "SGP", "Singapore", "新加坡"), new Element("64", "NZL",
					"New Zealand", "新西兰"), new Element("63", "PHL", "Philippines", "菲律宾"), new Element("62", "IDN",
					"Indonesia", "印度尼西亚"), new Element("61", "AUS", "Australia", "澳大利亚"), new Element("60",
					"MYS", "Malaysia", "马来西亚"),

			new Element("58", "VEN", "Venezuela", "委内瑞拉"), new Element("57", "COL", "Colombia", "哥伦比亚"), new Element(
					"56", "CHL", "Chile", "智利"), new Element("55", "BRA", "Brazil", "巴西"), new Element("54", "ARG",
					"Argentina", "阿根廷"), new Element("53", "CUB", "Cuba", "古巴"), new Element("52", "MEX", "Mexico",
					"墨西哥"), new Element("51", "PER", "Peru", "秘鲁"),

			new Element("49", "DEU", "Germany", "德国"), new Element("48", "POL", "Poland", "波兰"), new Element("47",
					"NOR", "Norway", "挪威"), new Element("46", "SWE", "Sweden", "瑞典"), new Element("45", "DNK",
					"Denmark", "丹麦"), new Element("44", "GBR", "United Kingdom", "英国"),
			new Element("43", "AUT", "Austria", "奥地利"),

			new Element("41", "CHE", "Switzerland", "瑞士"), new Element("40", "ROM", "Romania", "罗马尼亚"), new Element(
					"39", "ITA", "Italy", "意大利"), new Element("36", "HUN", "Hungary", "匈牙利"), new Element("34", "ESP",
					"Spain", "西班牙"), new Element("33", "FRA", "France", "法国"), new Element("32", "BEL", "Belgium",
					"比利时"), new Element("31", "NLD", "Netherlands", "荷兰"), new Element("30", "GRC", "Greece", "希腊"),

			new Element("27", "ZAF", "South Africa", "南非"), new Element("20", "EGY", "Egypt", "埃及"),
			new Element("7", "RUS", "Russia", "俄罗斯"),

			new Element("1", "USA", "United States", "美国") };

	/**
	 * Resolves one number that already has its international prefix removed, returning null when
	 * the number is null, empty or starts with no known code.
	 */
	static ResultElement checkCountryCode(String phoneNUM, String type) {

		Element[] element = new CheckCountryCode().element;

		ResultElement en = null;
		// The null and empty check must come first, because the prefix scan calls startsWith on
		// the number.
		if (phoneNUM == null || phoneNUM.equals("")) {

			Log.d("checkcountryCode", "位数过短 没有找到国家代码（拆解失败）");

		} else {

			// 判断国家代码

			// 首先对国家代码的数组安照国家代码的长度进行排序，否则会出现3530和35403的情况
			Element[] tempElement = sort(element);
			// 判断所属国家
			Element e = checkCountryCode(phoneNUM, tempElement);
			// A null match means no table code is a prefix of the number, so nothing is built and
			// null is returned.
			if (e != null) {
				StringBuilder sb = new StringBuilder(phoneNUM);
				// Removes exactly as many leading digits as the matched code has, e.g.
				// "8613800000000" with match "86" leaves "13800000000".
				String number = sb.delete(0, e.getCountryCode().length())
						.toString();
				if (number.length() == 0) {
					number = "";
				}

				// 加拿大号码把区号（去掉开头的1）放回号码前面
				if (e.getNAME_CH().equals("加拿大")) {
					// Canadian entries carry the area code inside the country code, so it is put
					// back without its leading 1: "19055551234" matches "1905", leaves "5551234",
					// and becomes "9055551234".
					number = new StringBuilder(e.getCountryCode())
							.deleteCharAt(0).append(number).toString();
				}
				// The result keeps the full matched code, so a Canadian number reports "1905"
				// here, unlike splitNumber, which reports "1".
				en = new ResultElement(e.getCountryCode(), e.getCountryID(),
						e.getNAME_EN(), e.getNAME_CH(), number);

			} else {

				Log.d("checkcountryCode", "没有找到国家代码（拆解失败）");
			}
		}
		return en;
	}

	/**
	 * 描述：将电话号码中的国家代码拆出，只返回外国号码，最多50个
	 */
	public static List<Phone> splitNumber(Context context,
			List<String> uploadContactses) {

		// 首先获取国家代码信息
		// 按照国家代码的长度进行排序
		// 然后对电话号码进行处理。筛选出国家代码

		List<Phone> phone = new ArrayList<Phone>();

		Element[] element = new CheckCountryCode().element;

		// These stored prefixes are handed to SubProcesses.checkCountryPrefix for every number
		// before the table lookup.
		String[] mobileCallingCode = DBMoboCallRuleTool.getInstance(context)
				.getPhoneNumPrefix();

		// 首先对国家代码的数组安照国家代码的长度进行排序，否则会出现3530和35403的情况
		Element[] tempElement = sort(element);

		// Despite its name, countryId is compared with the matched dialing code, while nationCode
		// is compared with the first two letters of the matched country ID; with the empty
		// defaults, no table code equals "", so no number is filtered out as local.
		String countryId = Util.getSharedPreferences().getString("country_code",
				"");
		String nationCode = Util.getSharedPreferences().getString("nation_code",
				"");

		// Numbers are taken in list order, so when more than 50 are foreign, only the first 50
		// found are returned.
		for (int i = 0; i < uploadContactses.size(); i++) {
			// 要对电话号码进行处理，，首先去掉+或者0等操作符

			String tempString = uploadContactses.get(i);

			// 对这个电话号码进行分析，看是否有0，+ 等前缀

			tempString = SubProcesses.checkCountryPrefix(//
					mobileCallingCode, tempString);

			// A number that becomes null or empty after prefix handling is skipped and does not
			// count toward the limit.
			if (tempString != null && !tempString.equals("")) {

				// The first prefix match in the length-ordered table decides the country, e.g.
				// "12125551234" matches no four-digit entry and falls through to "1" (USA).
				Element e = checkCountryCode(tempString, tempElement);
				if (e != null) {
					StringBuilder sb = new StringBuilder(tempString);
					tempString = sb.delete(0, e.getCountryCode().length())
							.toString();
					// A number made only of a country code, such as "86", leaves nothing after
					// stripping and is skipped entirely.
					if (tempString.length() == 0) {
						tempString = "";
						continue;
					}

					// 判断这个电话号码是否是加拿大的
					if (e.getNAME_CH().equals("加拿大")) {
						// Same area-code restoration as in the single-number lookup: "1905" plus
						// "5551234" yields "9055551234".
						tempString = new StringBuilder(e.getCountryCode())
								.deleteCharAt(0).append(tempString).toString();
						// Replacing the element with code "1" but keeping the ID "CAN" lets
						// Canadian numbers equal a stored code of "1" and so reach the nation
						// check below.
						e = new Element("1", e.getCountryID(), e.getNAME_EN(), e.getNAME_CH());
					}
					// 将本地号码去除 只保留外国号码

					// 国家代码同为1时，再比较国家ID前两位
					if (e.getCountryCode().equals(countryId)) {
						// With stored code "1" and a nation_code of "US", a Canadian match has ID
						// "CAN", so "CA" differs and the number is kept, while a USA match gives
						// "US" and is skipped as local. Other four-digit codes such as "1787" keep
						// their full code and never equal "1".
						if (countryId.equals("1")
								&& !e.getCountryID().substring(0, 2)
										.equals(nationCode)) {

						} else {
							// Any other match on the stored dialing code counts as a local number
							// and is left out.
							continue;
						}

					}

					// Each kept entry pairs the plain dialing code with the local digits; the
					// third field is always empty here.
					Phone p = new Phone(e.getCountryCode(), tempString, "");
					phone.add(p);

					// Stops as soon as 50 foreign numbers are collected, without reading the rest
					// of the list.
					if (phone.size() >= 50) {
						return phone;
					}

				}

			}
		}

		return phone;
	}

	/**
	 * 描述：整理第uploadnum批要上传的联系人号码，每批最多250个
	 */
	public static List<UpContactEntity> splitNumber2(Context context,
			List<PhoneContactReceiver> uploadContactses, int uploadnum) {

		// A batch shorter than 250 means the numbers ran out before the limit was reached.
		List<UpContactEntity> phone = new ArrayList<UpContactEntity>();
		// The start counts numbers (uploadnum 2 skips the first 500 numbers), like the 250 limit
		// below, so a contact with several numbers fills several slots.
		int skip = uploadnum * 250;
		// The inner loop counts each contact's original numbers but reads processed numbers at the
		// same index, so getPhoneNumber() must hold at least as many entries as
		// getOriginalNumber().
		for (int i = 0; i < uploadContactses.size(); i++) {
			for (int j = 0; j < uploadContactses.get(i).getOriginalNumber()
					.size(); j++) {

				// Skipped slots include numbers that are empty after processing, so batch
				// boundaries count every original number.
				if (skip > 0) {
					skip--;
					continue;
				}

				// The processed number decides which of the two record shapes below is built.
				String tempString = uploadContactses.get(i).getPhoneNumber()
						.get(j);

				// When a processed number exists, the record takes the contact's country code and
				// the processed digits, keeping the original text as the memo.
				if (tempString != null && !tempString.equals("")) {

					UpContactEntity entity = new UpContactEntity();
					// String.valueOf turns the contact's country code into text whatever its type,
					// so a null reference would become the text "null".
					entity.setCountryCode(String.valueOf(uploadContactses.get(i)
							.getCountryCode()));
					entity.setPhoneNumber(tempString);
					entity.setMemo(uploadContactses.get(i).getOriginalNumber()
							.get(j));
					entity.setName(uploadContactses.get(i).getName());
					phone.add(entity);

					// Returns as soon as 250 records are built, so the next batch starts from the
					// next number.
					if (phone.size() >= 250) {
						return phone;
					}

				} else {

					// Without a processed number, the record has an empty country code and uses
					// the original number both as the phone number and as the memo.
					UpContactEntity entity = new UpContactEntity();
					entity.setCountryCode("");
					entity.setPhoneNumber(uploadContactses.get(i)
							.getOriginalNumber().get(j));
					entity.setMemo(uploadContactses.get(i).getOriginalNumber()
							.get(j));
					entity.setName(uploadContactses.get(i).getName());
					phone.add(entity);

					if (phone.size() >= 250) {
						return phone;
					}
				}

			}

		}

		return phone;
	}

	/**
	 * 
	 * @description:按照国家代码的长度进行排序，长的在前
	 */
	static Element[] sort(Element[] tempElement) {
		Element tempTest = new Element();
		Element[] element = new CheckCountryCode().element;
		for (int i = 0; i < tempElement.length - 1; i++) {
			for (int j = tempElement.length - 1; j > i; j--) {
				// The strict comparison swaps only when the later code is longer, so entries whose
				// codes have equal length keep their relative order.
				if (element[j].getCountryCode().length() > element[j - 1]
						.getCountryCode().length()) {

					tempTest = element[j];
					element[j] = element[j - 1];
					element[j - 1] = tempTest;
				}
			}
		}
		return tempElement;

	}

	/**
	 * 
	 * @description:
	 *             通过国家代码数组来获取此电话号码开头所属的国家，找不到则返回null
	 */
	static Element checkCountryCode(String PhoneNum, Element[] tempElement) {
		// Scans in array order and returns the first entry whose code is a prefix, so callers
		// depend on longer codes coming before their shorter prefixes.
		for (int i = 0; i < tempElement.length; i++) {
			if (PhoneNum.startsWith(tempElement[i].getCountryCode())) {
				return tempElement[i];
			}
		}

		// Null means no entry matched; callers check for it before stripping digits.
		return null;
	}

	/**
	 * Finds a table entry by its exact dialing code, with two extra keys that tell the two
	 * countries sharing code "1" apart.
	 */
	static Element getCountyrByCountryAreaCode(String countryCode) {
		Element[] element = new CheckCountryCode().element;
		// Searching the table for "1" alone can only return the USA entry, so "1USA" and "1CAN"
		// build code-"1" entries with an explicit country ID, matching the code-"1" Canada element
		// that splitNumber produces.
		if (countryCode.equals("1USA")) {
			return new Element("1", "USA", "United States", "美国");
		} else if (countryCode.equals("1CAN")) {
			return new Element("1", "CAN", "Canada", "加拿大");
		} else {
			// For any other key the first exact match wins: "1905" returns Canada, "870" returns
			// the first Inmarsat row, and an unknown code falls through to null.
			for (int i = 0; i < element.length; i++) {
				if (element[i].getCountryCode().equals(countryCode)) {
					return element[i];
				}
			}

		}
		return null;
	}

}
