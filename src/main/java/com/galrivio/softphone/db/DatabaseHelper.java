/*
 * Keeps the app's local SQLite database behind one shared helper. The table definitions are SQL
 * strings held as fields. onCreate runs them in a fixed order and then runs the statements
 * returned by the Util market methods. onUpgrade drops most tables and calls onCreate again to
 * rebuild them. SQLiteOpenHelper picks which of the two runs by comparing the version stored in
 * the database file with DATABASE_VERSION when the database is first opened.
 */
package com.galrivio.softphone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.utils.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes every install with a lower stored version go through onUpgrade.
	 * That empties each table in its drop list, for example calllogs and speed_dail.
	 */
	private static final int DATABASE_VERSION = 21;
	/**
	 * Filled lazily by getInstance. Because the field is public, other code can also read it
	 * directly.
	 */
	public static DatabaseHelper databaseHelper;

	private DatabaseHelper(Context context) {
		// The null cursor factory makes SQLiteOpenHelper use its default cursors. The database
		// file name is fixed here.
		super(context, "com.galrivio.sg.db", null, DATABASE_VERSION);
	}

	/**
	 * Only the first call builds the helper. The context passed then is the one kept, and the
	 * arguments of later calls are ignored.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if (databaseHelper == null) {
			databaseHelper = new DatabaseHelper(context);
		}
		return databaseHelper;
	}

	/**
	 * acc_id is the only NOT NULL column, so an insert without it fails. Columns with a DEFAULT
	 * clause take that value when an insert leaves them out. This table is dropped only when
	 * oldVersion is below 1, so with IF NOT EXISTS its rows normally survive upgrades.
	 */
	private static final String TABLE_ACCOUNT_CREATE =
	"CREATE TABLE IF NOT EXISTS accounts ("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "active INTEGER,"
			+ "wizard TEXT,"
			+ "display_name TEXT,"
			+ "priority INTEGER,"
			+ "acc_id TEXT NOT NULL,"
			+ "reg_uri TEXT,"
			+ "mwi_enabled BOOLEAN,"
			+ "publish_enabled INTEGER,"
			+ "reg_timeout INTEGER,"
			+ "ka_interval INTEGER,"
			+ "pidf_tuple_id TEXT,"
			+ "force_contact TEXT,"
			+ "allow_contact_rewrite INTEGER,"
			+ "contact_rewrite_method INTEGER,"
			+ "contact_params TEXT,"
			+ "contact_uri_params TEXT,"
			+ "transport INTEGER,"
			+ "use_srtp INTEGER,"
			+ "use_zrtp INTEGER,"
			+ "proxy TEXT,"
			+ "reg_use_proxy INTEGER,"
			+ "realm TEXT,"
			+ "scheme TEXT,"
			+ "username TEXT,"
			+ "datatype INTEGER,"
			+ "data TEXT,"
			+ "sip_stack INTEGER,"
			+ "vm_nbr TEXT,"
			+ "reg_dbr INTEGER,"
			+ "try_clean_reg INTEGER,"
			+ "use_rfc5626 INTEGER DEFAULT 1,"
			+ "rfc5626_instance_id TEXT,"
			+ "rfc5626_reg_id TEXT,"
			+ "vid_in_auto_show INTEGER DEFAULT -1,"
			+ "vid_out_auto_transmit INTEGER DEFAULT -1,"
			+ "rtp_port INTEGER DEFAULT -1,"
			+ "rtp_enable_qos INTEGER DEFAULT -1,"
			+ "rtp_qos_dscp INTEGER DEFAULT -1,"
			+ "rtp_bound_addr TEXT,"
			+ "rtp_public_addr TEXT,"
			+ "android_group TEXT,"
			+ "allow_via_rewrite INTEGER DEFAULT 0,"
			+ "sip_stun_use INTEGER DEFAULT -1,"
			+ "media_stun_use INTEGER DEFAULT -1,"
			+ "ice_cfg_use INTEGER DEFAULT -1,"
			+ "ice_cfg_enable INTEGER DEFAULT 0,"
			+ "turn_cfg_use INTEGER DEFAULT -1,"
			+ "turn_cfg_enable INTEGER DEFAULT 0,"
			+ "turn_cfg_server TEXT,"
			+ "turn_cfg_user TEXT,"
			+ "turn_cfg_pwd TEXT"
			+ ");";

	/**
	 * The did table is missing from onUpgrade's drop list. On upgrade, IF NOT EXISTS therefore
	 * leaves the existing table and its rows untouched, and any column added here appears only on
	 * fresh installs.
	 */
	private static final String TABLE_DID_CREATE =
	"CREATE TABLE IF NOT EXISTS did ("
			+ "_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "COUNTRYCODE TEXT,"
			+ "NATIONCODE TEXT,"
			+ "DID_NUMBER TEXT,"
			+ "MODDATE TEXT,"
			+ "NUMBER_TYPE TEXT,"
			+ "LOCAL_NUMBER TEXT ,"
			+ "JUMPTO TEXT,"
			+ "TRANSFERVOICEMAIL TEXT"
			+ ");";

	/**
	 * speed_dail is dropped and recreated on every upgrade, so saved speed dials do not survive a
	 * version change.
	 */
	private static final String TABLE_SDINFO_CREATE =
	"CREATE TABLE IF NOT EXISTS speed_dail ("
			+ "_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "call_active_count INTEGER,"
			+ "call_mode TEXT,"
			+ "city TEXT,"
			+ "load_time TEXT,"
			+ "name TEXT,"
			+ "out_phone_countrycode TEXT,"
			+ "out_phonenumber TEXT,"
			+ "speed_dial TEXT,"
			+ "is_contact INTEGER,"
			+ "dial_countrycode TEXT,"
			+ "dial_number TEXT,"
			+ "country_codes TEXT,"
			+ "split_number TEXT"
			+ ");";

	/**
	 * The outgoing_filters table is never dropped, so like did it keeps its rows and its old
	 * layout across upgrades.
	 */
	private static final String TABLE_FILTERS_CREATE =
	"CREATE TABLE IF NOT EXISTS outgoing_filters ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "priority INTEGER,"
			+ "account INTEGER,"
			+ "matches TEXT,"
			+ "replace TEXT,"
			+ "action INTEGER"
			+ ");";
	/**
	 * is_delete defaults to 0, so a row inserted without it counts as not deleted under that
	 * column. This table is rebuilt empty on upgrade.
	 */
	private static final String TABLE_CALLLOGS_CREATE = "CREATE TABLE IF NOT EXISTS calllogs ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "name TEXT , "
			+ "numberlabel TEXT , "
			+ "numbertype INTEGER , "
			+ "date INTEGER , "
			+ "duration INTEGER , "
			+ "new INTEGER , "
			+ "number TEXT , "
			+ "type INTEGER , "
			+ "call_type INTEGER , "
			+ "account_id INTEGER , "
			+ "status_code INTEGER , "
			+ "status_text TEXT , "
			+ "is_delete INTEGER DEFAULT 0 , "
			+ "phone_id INTEGER , "
			+ "info TEXT , "
			+ "sip_file TEXT , "
			+ "contact_id TEXT , "
			+ "call_date INTEGER , "
			+ "country_codes TEXT , "
			+ "split_number TEXT , " 
			+ "original_number TEXT " + ");";

	/**
	 * Under SQLite type affinity, LONG and BOOLEAN both map to NUMERIC. For example, a READ value
	 * of true written through ContentValues is stored as 1. This table is not dropped on upgrade.
	 */
	private static final String TABLE_VOICEMAIL_CREATE = "CREATE TABLE IF NOT EXISTS voice_mail " + "("
			+ "_ID INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "FILE_NAME TEXT , " 
			+ " FROM_NUMBER TEXT , "
			+ " TIME LONG , " 
			+ " READ BOOLEAN , " 
			+ " Length TEXT , " 
			+ " COUNTRY_CODE TEXT " + ");";

	/**
	 * contact_reciever is spelled the same way in the drop list in onUpgrade. Both spellings must
	 * stay in step, or a rebuild would keep the old table.
	 */
	private static final String TABLE_CONTACT_RECIEVER = "CREATE TABLE IF NOT EXISTS contact_reciever" +
	            "(_id INTEGER PRIMARY KEY AUTOINCREMENT , " +
	            " contactId text , " +
	            " phoneId text , " +
	            " count text , " +
	            " rawContactId text , " +
	            " name text , " +
	            " telnum text , " +
	            " pyname text , " +
	            " pynameSign text , " +
	            " groups text , " +
	            " sortKey text , " +
	            " formattedNumber text , " +
	            " nameGroup text , " +
	            " selectType integer , " +
	            " callCount integer , " +
	            " " +
	            " firstPos integer , " +
	            " selectFirstPos integer , " +
	            " numberLabels text , " +
	            " numberTypes integer , " +
	            " phoneAccountName text " +
	            ");";
	
	/**
	 * This statement has no IF NOT EXISTS clause, so running it while sipnum exists throws.
	 * onUpgrade drops sipnum before calling onCreate, which keeps the rebuild from failing.
	 */
	private static final String TABLE_SIPNUMBER =  "create table sipnum (" +
			"_id integer primary key , " +
			"phonenum text , " +
			"sipnumber text , " +
			"status text , " +
			"countrycode text , " +
			"memo text " +
			");" ;
	
	// functions disabled per market
	private static final String marketfunctiontable =  "CREATE table if not EXISTS  marketinfo (" +
					"  market_id INTEGER PRIMARY KEY AUTOINCREMENT , " +
					" market_name text , " +
					" disablefunction text " +
					");";
	
	// for matching phone numbers
	private String TABLE_autoMatchPhoneNumber = "create table IF NOT EXISTS automatchphonenum("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "call_count integer, "
			+ "country_code text, "
			+ "phone_number text, "
			+ "nation_cdoe text, "
			+ "original_number text,"
			+ "insert_time text " + ");";
	
	/**
	 * The order of steps matters: marketinfo must be created before the Util market statements run
	 * against it. The instance-field SQL strings declared further down are already set, because
	 * SQLiteOpenHelper calls onCreate only on first open, after construction has finished.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TABLE_ACCOUNT_CREATE);
		db.execSQL(TABLE_CALLLOGS_CREATE);
		db.execSQL(TABLE_FILTERS_CREATE);
		db.execSQL(TABLE_VOICEMAIL_CREATE);
		db.execSQL(TABLE_DID_CREATE);
		db.execSQL(TABLE_SDINFO_CREATE);
		db.execSQL(TABLE_CONTACT_RECIEVER);
		
		db.execSQL(TABLE_SIPNUMBER);
		
		// autoMatchPhoneNumber
		db.execSQL(TABLE_autoMatchPhoneNumber);

		db.execSQL(marketfunctiontable);
		// Each Util method returns one SQL string, which is executed as given.
		db.execSQL(Util.insertSingaporeMarketInfo());
		
		db.execSQL(Util.insertSGMarketInfo());
		db.execSQL(Util.insertUSMarketInfo());
		db.execSQL(Util.insertAUMarketInfo());
		db.execSQL(Util.insertCAMarketInfo());
		db.execSQL(Util.insertUSKRMarketInfo());
		db.execSQL(Util.insertCAKRMarketInfo());
		
		// These fields are non-static. They are still set before this point, because field
		// initializers run when the helper is constructed.
		db.execSQL(createContactDetailsSQL);
		db.execSQL(createContactPhoneNumberSQL);
		db.execSQL(createContactNameWithNumberCombination);
		db.execSQL(createPhoneNumPrefix);
		db.execSQL(createCountryCode);
		db.execSQL(createContactReceiverPhoneNumberSQL);
		// for sms info
		db.execSQL(createSMSInforTable);
		
		// SMSCount.create gets the same database and runs last, after every table above exists.
		SMSCount.create(db);
		
	}

	/**
	 * Tables missing from the drop list keep their rows, because onCreate recreates only those
	 * that do not exist: accounts (apart from the oldVersion below 1 case), did, outgoing_filters,
	 * voice_mail and sms_info_table. Each dropped table comes back empty, apart from anything
	 * onCreate itself inserts.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.e("SIP ACC_DB", "Upgrading database from version " + oldVersion + " to " + newVersion);
		if (oldVersion < 1) {
			db.execSQL("DROP TABLE IF EXISTS accounts");
		}
		
		if(oldVersion < newVersion) {
			db.execSQL("DROP TABLE IF EXISTS calllogs");
			db.execSQL("DROP TABLE IF EXISTS marketinfo");
			db.execSQL("DROP TABLE IF EXISTS sipnum");
			db.execSQL("DROP TABLE IF EXISTS speed_dail");
			db.execSQL("drop table if exists automatchphonenum");
			db.execSQL("DROP TABLE IF EXISTS contact_information");
			db.execSQL("DROP TABLE IF EXISTS contact_phone_num");
			db.execSQL("DROP TABLE IF EXISTS contact_fullLetters_combination");
			db.execSQL("DROP TABLE IF EXISTS dict_phone_num_prefix");
			db.execSQL("DROP TABLE IF EXISTS dict_country_code");
			db.execSQL("DROP TABLE IF EXISTS contact_receiver_phone_num");
			db.execSQL("DROP TABLE IF EXISTS contact_reciever");
		}
		
		// Rebuilding through onCreate keeps a single copy of the schema for both fresh installs
		// and upgrades.
		onCreate(db);
	}
	
	
	// contact and phone number lookup tables
	private final String createContactDetailsSQL = " CREATE TABLE IF NOT EXISTS contact_information"
			+ " ( contact_id INTEGER PRIMARY KEY UNIQUE"
			+ " , name TEXT"
			+ " ,first_letter TEXT"
			+ " ,full_spell TEXT"
			+ " ,simple_spell TEXT"
			+ " ,full_letter_numbers TEXT"
			+ " ,first_letters_positions TEXT " + " " + ");";
	
	/**
	 * Under SQLite INTEGER affinity, phone_number and country_code store digit-only text as
	 * integers. For example, "0123" becomes 123, and its leading zero is lost.
	 */
	private final String createContactPhoneNumberSQL = " CREATE TABLE IF NOT EXISTS contact_phone_num"
			+ " ( _id INTEGER PRIMARY KEY AUTOINCREMENT"
			+ " ,contact_id INTEGER"
			+ " ,original_number TEXT"
			+ " ,phone_type TEXT"
			+ " ,phone_label TEXT"
			+ " ,country_code INTEGER"
			+ " ,nation_code INTEGER"
			+ " ,phone_number INTEGER"
			+ " , sip_num TEXT " + " " + ");";

	/**
	 * Rows here link back to contact_information through contact_id. No foreign key enforces that
	 * link.
	 */
	private final String createContactNameWithNumberCombination = " CREATE TABLE IF NOT EXISTS contact_fullLetters_combination"
			+ " ( _id INTEGER PRIMARY KEY AUTOINCREMENT"
			+ " ,contact_id INTEGER"
			+ " ,first_letter_length INTEGER"
			+ " ,full_letters_trans TEXT "
			+ " " + ");";

	/**
	 * _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid. The id of a
	 * deleted last row can be handed out again.
	 */
	private final String createPhoneNumPrefix = " CREATE TABLE IF NOT EXISTS dict_phone_num_prefix"
			+ " ( _id INTEGER PRIMARY KEY"
			+ " , phone_num_prefix TEXT"
			+ " , country_code TEXT " + " " + ") ; ";

	/**
	 * Like dict_phone_num_prefix, this table is dropped and recreated empty on each upgrade.
	 */
	private final String createCountryCode = " CREATE TABLE IF NOT EXISTS dict_country_code"
			+ " ( _id INTEGER PRIMARY KEY"
			+ " , country_code TEXT"
			+ " , country_name_en TEXT"
			+ " , country_name_ch TEXT"
			+ " , nation_code TEXT "
			+ " " + ") ; ";

	/**
	 * Unlike contact_phone_num, phone_id here is TEXT. Its values are stored as text, not
	 * converted to integers.
	 */
	private final String createContactReceiverPhoneNumberSQL = " CREATE TABLE IF NOT EXISTS contact_receiver_phone_num"
			+ " ( _id INTEGER PRIMARY KEY AUTOINCREMENT"
			+ " ,contact_id INTEGER"
			+ " ,original_number TEXT"
			+ " ,phone_id TEXT"
			+ " ,phone_type TEXT"
			+ " ,phone_label TEXT " + " " + ");";

	/**
	 * sms_info_table is not in onUpgrade's drop list, so saved messages survive version changes,
	 * but so does its column layout.
	 */
	private final String createSMSInforTable = " CREATE TABLE IF NOT EXISTS sms_info_table ( "
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT "
			+ " ,ID TEXT"
			+ " ,countryCode TEXT"
			+ " ,phoneNumber TEXT"
			+ " ,inputType INTEGER"
			+ " ,time TEXT"
			+ " ,content TEXT"
			+ " ,status TEXT"
			+ " ,messageType TEXT"
			+ " ,path TEXT"
			+ " ,memo TEXT " + " " + ");";

}
