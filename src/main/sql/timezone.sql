-- timezone.db (res/raw/timezone), and the timezone table of mobocallrule.db.
-- ui/sqliteFileToAPK installs timezone.db when its user_version is below 3; BBData.DBOperator.DBHelper
-- opens it at version 4. BBData.DBOperator.getTimeZoneByPhoneNumPrefix reads the same table from
-- mobocallrule.db, which is built from this file and mobocallrule.sql (see README.md).
-- phoneNumPrefix: the country calling code, or "1" + area code in North America (Util.showTimeZone).
-- timeZone: standard-time offset from UTC in hours as entity/TimeZone reads it: "8", "-5", and
-- "5.3" / "-3.3" for a half hour.
PRAGMA user_version = 4;

CREATE TABLE timezone (countryName TEXT, phoneNumPrefix TEXT, timeZone TEXT);

INSERT INTO timezone VALUES
  ('China', '86', '8'),
  ('Hong Kong', '852', '8'),
  ('Macau', '853', '8'),
  ('Taiwan', '886', '8'),
  ('South Korea', '82', '9'),
  ('Japan', '81', '9'),
  ('Singapore', '65', '8'),
  ('Malaysia', '60', '8'),
  ('Philippines', '63', '8'),
  ('Australia', '61', '10'),
  ('New Zealand', '64', '12'),
  ('India', '91', '5.3'),
  ('United Kingdom', '44', '0'),
  -- Canada
  ('Manitoba', '1204', '-6'),
  ('Ontario', '1226', '-5'),
  ('British Columbia', '1250', '-8'),
  ('Ontario', '1289', '-5'),
  ('Saskatchewan', '1306', '-6'),
  ('Ontario', '1343', '-5'),
  ('Alberta', '1403', '-7'),
  ('Ontario', '1416', '-5'),
  ('Quebec', '1418', '-5'),
  ('Quebec', '1438', '-5'),
  ('Quebec', '1450', '-5'),
  ('New Brunswick', '1506', '-4'),
  ('Quebec', '1514', '-5'),
  ('Ontario', '1519', '-5'),
  ('Quebec', '1581', '-5'),
  ('Alberta', '1587', '-7'),
  ('British Columbia', '1604', '-8'),
  ('Ontario', '1613', '-5'),
  ('Ontario', '1647', '-5'),
  ('Ontario', '1705', '-5'),
  ('Newfoundland', '1709', '-3.3'),
  ('British Columbia', '1778', '-8'),
  ('Alberta', '1780', '-7'),
  ('Ontario', '1807', '-5'),
  ('Quebec', '1819', '-5'),
  ('Alberta', '1825', '-7'),
  ('Yukon', '1867', '-7'),
  ('Nova Scotia', '1902', '-4'),
  ('Ontario', '1905', '-5'),
  -- United States
  ('Washington, DC', '1202', '-5'),
  ('Washington', '1206', '-8'),
  ('New York', '1212', '-5'),
  ('California', '1213', '-8'),
  ('Texas', '1214', '-6'),
  ('Colorado', '1303', '-7'),
  ('Florida', '1305', '-5'),
  ('California', '1310', '-8'),
  ('Illinois', '1312', '-6'),
  ('Georgia', '1404', '-5'),
  ('California', '1408', '-8'),
  ('California', '1415', '-8'),
  ('Arizona', '1602', '-7'),
  ('Massachusetts', '1617', '-5'),
  ('California', '1626', '-8'),
  ('New York', '1646', '-5'),
  ('Texas', '1713', '-6'),
  ('New York', '1718', '-5'),
  ('Hawaii', '1808', '-10'),
  ('Alaska', '1907', '-9'),
  ('New York', '1917', '-5');
