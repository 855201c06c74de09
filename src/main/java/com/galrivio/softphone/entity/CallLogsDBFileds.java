package com.galrivio.softphone.entity;

import android.provider.BaseColumns;

/**
 * @ClassName: CallLogsDBFileds
 * @Description: 呼叫历史接口，存放呼叫历史需要的所有属性，该接口中的字段与数据库中的字段对应
 * 
 */
public class CallLogsDBFileds implements BaseColumns {

	// 呼叫历史中的电话号码
	public static final String NUMBER = "number";

	// 呼叫历史中的是否为新的呼叫记录
	public static final String NEW = "new";

	// 呼叫历史中的呼叫时长
	public static final String DURATION = "duration";

	// 呼叫历史中的号码类型标签
	public static final String CACHED_NUMBER_LABEL = "numberlabel";

	// 呼叫历史中的通话类型，呼出，拒接，未接来电等
	public static final String TYPE = "type";

	// 呼叫历史中的通话类型（呼出，呼入）
	public static final String CALL_TYPE_STRING = "call_type";

	// 呼叫历史中的通话日期
	public static final String DATE = "date";

	// 呼叫历史中呼出或接听号码在电话本中对应的号码类型（手机，家庭等）
	public static final String CACHED_NUMBER_TYPE = "numbertype";

	// 呼叫历史中呼出或接听号码在电话本中对应的联系人姓名
	public static final String CACHED_NAME = "name";

	// 是否删除
	public static final String IS_DELETE = "is_delete";

	// 根据拨号获取出的账户ID
	public static final String CALLLOG_PROFILE_ID_FIELD = "account_id";

	// 呼叫方的状态码
	public static final String CALLLOG_STATUS_CODE_FIELD = "status_code";

	// 通话状态
	public static final String CALLLOG_STATUS_TEXT_FIELD = "status_text";

	// 旧的联系人标示
	public static final String CONTACT_ID = "contact_id";

	// 呼叫日期
	public static final String CALL_DATE = "call_date";

	// 电话的ID标识
	public static final String PHONE_CALL_ID = "phone_id";

	// 通话信息
	public static final String CALLLOG_INFO = "info";

	// 存储号码对应的日志文件名
	public static final String SIPLOG_FILENAME = "sip_file";
	
	// 拨号校验后生成的国家编号
	public static final String COUNTRY_CODE = "country_codes";
	
	// 未经过任何操作的原始拨打电话号码
	public static final String ORIGINAL_NUMBER = "original_number";
	
	// 未经过国家代码和接入号前缀的电话号码
	public static final String SPLIT_NUMBER = "split_number";
}
