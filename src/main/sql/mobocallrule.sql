-- mobocallrule.db (res/raw/mobocallrule): the number-rule database that WelcomeActivity.copyDialer2DB
-- copies into the app's databases. Read by db/DBMoboCallRuleTool and check_phone_number/BBData
-- (both open it at version 6, with no onCreate/onUpgrade of their own). Its timezone table comes
-- from timezone.sql, which is fed to sqlite3 first (README.md), so the user_version below is the
-- one that stays.
PRAGMA user_version = 6;

-- SIM mobile country code -> country code (BBData.getCountryCodeByMCC / getPhone): "1USA", "1CAN"
-- or a plain number.
CREATE TABLE MCC (MCC TEXT, country_code TEXT);
INSERT INTO MCC VALUES
  ('310', '1USA'), ('311', '1USA'), ('312', '1USA'), ('313', '1USA'), ('314', '1USA'),
  ('315', '1USA'), ('316', '1USA'), ('302', '1CAN'),
  ('460', '86'), ('461', '86'), ('454', '852'), ('455', '853'), ('466', '886'),
  ('450', '82'), ('440', '81'), ('441', '81'), ('525', '65'), ('502', '60'), ('515', '63'),
  ('505', '61'), ('530', '64'), ('404', '91'), ('405', '91'), ('234', '44'), ('235', '44');

-- International call prefixes of the caller's home country (country_code as Util.getMarketName
-- gives it: "1USA", "1CAN" or the calling code). CheckNUM strips the longest that starts the number.
CREATE TABLE dict_phone_num_prefix (_id INTEGER PRIMARY KEY, phone_num_prefix TEXT, country_code TEXT);
INSERT INTO dict_phone_num_prefix (phone_num_prefix, country_code) VALUES
  ('011', '1USA'), ('+', '1USA'),
  ('011', '1CAN'), ('+', '1CAN'),
  ('00', '86'), ('+', '86'),
  ('001', '65'), ('002', '65'), ('008', '65'), ('018', '65'), ('019', '65'), ('+', '65'),
  ('0011', '61'), ('+', '61'),
  ('001', '852'), ('+', '852'),
  ('002', '886'), ('+', '886'),
  ('001', '82'), ('002', '82'), ('+', '82'),
  ('00', '44'), ('+', '44');

-- Calling codes with their names (copied into the app database's dict_country_code; the rate query
-- joins them). Canada is listed by area code ("1" + area code, nation_code CAN), as
-- OperateCallLogs.splitPhoneNumberPrefixAndCountryCode expects.
CREATE TABLE dict_did_countrycode (_id INTEGER PRIMARY KEY, country_code TEXT, country_name_en TEXT,
  country_name_ch TEXT, nation_code TEXT);
INSERT INTO dict_did_countrycode (country_code, country_name_en, country_name_ch, nation_code) VALUES
  ('1', 'United States', '美国', 'USA'),
  ('86', 'China', '中国', 'CHN'),
  ('852', 'Hong Kong', '香港', 'HKG'),
  ('853', 'Macau', '澳门', 'MAC'),
  ('886', 'Taiwan', '台湾', 'TWN'),
  ('82', 'South Korea', '韩国', 'KOR'),
  ('81', 'Japan', '日本', 'JPN'),
  ('65', 'Singapore', '新加坡', 'SGP'),
  ('60', 'Malaysia', '马来西亚', 'MYS'),
  ('63', 'Philippines', '菲律宾', 'PHL'),
  ('61', 'Australia', '澳大利亚', 'AUS'),
  ('64', 'New Zealand', '新西兰', 'NZL'),
  ('91', 'India', '印度', 'IND'),
  ('44', 'United Kingdom', '英国', 'GBR'),
  ('1204', 'Canada', '加拿大', 'CAN'), ('1226', 'Canada', '加拿大', 'CAN'),
  ('1250', 'Canada', '加拿大', 'CAN'), ('1289', 'Canada', '加拿大', 'CAN'),
  ('1306', 'Canada', '加拿大', 'CAN'), ('1343', 'Canada', '加拿大', 'CAN'),
  ('1403', 'Canada', '加拿大', 'CAN'), ('1416', 'Canada', '加拿大', 'CAN'),
  ('1418', 'Canada', '加拿大', 'CAN'), ('1438', 'Canada', '加拿大', 'CAN'),
  ('1450', 'Canada', '加拿大', 'CAN'), ('1506', 'Canada', '加拿大', 'CAN'),
  ('1514', 'Canada', '加拿大', 'CAN'), ('1519', 'Canada', '加拿大', 'CAN'),
  ('1581', 'Canada', '加拿大', 'CAN'), ('1587', 'Canada', '加拿大', 'CAN'),
  ('1604', 'Canada', '加拿大', 'CAN'), ('1613', 'Canada', '加拿大', 'CAN'),
  ('1647', 'Canada', '加拿大', 'CAN'), ('1705', 'Canada', '加拿大', 'CAN'),
  ('1709', 'Canada', '加拿大', 'CAN'), ('1778', 'Canada', '加拿大', 'CAN'),
  ('1780', 'Canada', '加拿大', 'CAN'), ('1807', 'Canada', '加拿大', 'CAN'),
  ('1819', 'Canada', '加拿大', 'CAN'), ('1825', 'Canada', '加拿大', 'CAN'),
  ('1867', 'Canada', '加拿大', 'CAN'), ('1902', 'Canada', '加拿大', 'CAN'),
  ('1905', 'Canada', '加拿大', 'CAN');

-- Countries whose national numbers drop their leading 0 after the country code
-- (PhoneNumberCommon.removeIntialZeroByCountry). The server's update binds the code as a number.
CREATE TABLE dict_operate_zero_country (country_code INTEGER, operation TEXT);
INSERT INTO dict_operate_zero_country VALUES
  (86, 'removeZero'), (886, 'removeZero'), (82, 'removeZero'), (61, 'removeZero'), (44, 'removeZero');

-- Numbers per market (the first two letters of the market name, PhoneNumberCommon.getPhoneNumberType):
-- "<number>-" is an emergency number, "<prefix>*<length>" a barred (premium-rate) range.
CREATE TABLE dict_nation_special_phone (nation_code TEXT, special_number TEXT, flag TEXT);
INSERT INTO dict_nation_special_phone VALUES
  ('us', '911-', 'emergency'), ('us', '900*10', 'premium'),
  ('ca', '911-', 'emergency'), ('ca', '900*10', 'premium'),
  ('sg', '999-', 'emergency'), ('sg', '995-', 'emergency'), ('sg', '1900*11', 'premium'),
  ('au', '000-', 'emergency'), ('au', '112-', 'emergency'), ('au', '190*10', 'premium');

-- The national number must match every pattern of its calling code (PhoneNumberCommon.phoneNumberVerify).
CREATE TABLE dict_phone_verification_rule (country_code TEXT, regular_express TEXT);
INSERT INTO dict_phone_verification_rule VALUES
  ('1', '[2-9]\d{2}[2-9]\d{6}'),
  ('86', '\d{5,12}'),
  ('852', '[2-9]\d{7}'),
  ('886', '0?[2-9]\d{7,8}'),
  ('82', '0?[1-9]\d{7,9}'),
  ('65', '[3689]\d{7}|1800\d{7}'),
  ('61', '0?[2-478]\d{8}|1[38]00\d{6}|13\d{4}'),
  ('44', '0?[1-9]\d{8,9}');

-- Chinese long-distance area codes (PhoneNumberCommon.getPhoneDetail).
CREATE TABLE china_cityname_numcode (cityname_ch TEXT, cityname_en TEXT, numcode TEXT);
INSERT INTO china_cityname_numcode VALUES
  ('北京', 'Beijing', '010'), ('广州', 'Guangzhou', '020'), ('上海', 'Shanghai', '021'),
  ('天津', 'Tianjin', '022'), ('重庆', 'Chongqing', '023'), ('沈阳', 'Shenyang', '024'),
  ('南京', 'Nanjing', '025'), ('武汉', 'Wuhan', '027'), ('成都', 'Chengdu', '028'),
  ('西安', 'Xi''an', '029'), ('石家庄', 'Shijiazhuang', '0311'), ('郑州', 'Zhengzhou', '0371'),
  ('大连', 'Dalian', '0411'), ('长春', 'Changchun', '0431'), ('哈尔滨', 'Harbin', '0451'),
  ('苏州', 'Suzhou', '0512'), ('济南', 'Jinan', '0531'), ('青岛', 'Qingdao', '0532'),
  ('杭州', 'Hangzhou', '0571'), ('宁波', 'Ningbo', '0574'), ('福州', 'Fuzhou', '0591'),
  ('厦门', 'Xiamen', '0592'), ('长沙', 'Changsha', '0731'), ('深圳', 'Shenzhen', '0755'),
  ('佛山', 'Foshan', '0757'), ('东莞', 'Dongguan', '0769'), ('南宁', 'Nanning', '0771'),
  ('南昌', 'Nanchang', '0791'), ('贵阳', 'Guiyang', '0851'), ('昆明', 'Kunming', '0871'),
  ('海口', 'Haikou', '0898'), ('兰州', 'Lanzhou', '0931'), ('乌鲁木齐', 'Urumqi', '0991');

-- Rate areas: the longest area_code that starts country code + number prices the call
-- (DBMoboCallRuleTool.queryRate).
CREATE TABLE dict_billing_area (area_id TEXT, location_name TEXT, area_code TEXT);
INSERT INTO dict_billing_area VALUES
  ('1', 'United States & Canada', '1'), ('2', 'China', '86'), ('3', 'Hong Kong', '852'),
  ('4', 'Macau', '853'), ('5', 'Taiwan', '886'), ('6', 'South Korea', '82'), ('7', 'Japan', '81'),
  ('8', 'Singapore', '65'), ('9', 'Malaysia', '60'), ('10', 'Philippines', '63'),
  ('11', 'Australia', '61'), ('12', 'New Zealand', '64'), ('13', 'India', '91'),
  ('14', 'United Kingdom', '44');

-- Rate per minute of each area until the server's CheckCallRateVersion replaces the list
-- (DBMoboCallRuleTool.insertRate).
CREATE TABLE billing_rate (area_id TEXT, rate TEXT);
INSERT INTO billing_rate VALUES
  ('1', '0.010'), ('2', '0.019'), ('3', '0.020'), ('4', '0.060'), ('5', '0.030'), ('6', '0.025'),
  ('7', '0.035'), ('8', '0.015'), ('9', '0.030'), ('10', '0.150'), ('11', '0.020'), ('12', '0.030'),
  ('13', '0.040'), ('14', '0.020');

-- Rule tables the server's rule updates write through BBData (updateLocalAreaRule,
-- updatePhoneNumPrefix); they ship empty.
CREATE TABLE local_area_rule (_id INTEGER PRIMARY KEY, format_kind INTEGER, prefix TEXT,
  min_length INTEGER, max_length INTEGER, special_number TEXT, country_code TEXT, IsDel TEXT);
CREATE TABLE phone_num_prefix (_id INTEGER PRIMARY KEY, phone_num_prefix TEXT, country_code TEXT,
  IsDel TEXT);
