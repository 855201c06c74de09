package com.galrivio.softphone.entity;

/**
 * 电话呼入呼出状态实体类
 * 
 */
public class CallMessage {
	
	
	
	/*呼叫 之前，校验结果的值*/
	//get a message from check number is Ok or error 
	public static final int SUCCESS=100; //校验成功
	public static final int NUMBER_SPLITE_FAILED=101;//号码拆分失败，拨打失败
	public static final int NUMBER_LENGTH_ISERROR=102;//号码长度错误，拨打失败
	
	
	/*spedial phone call message*/
	//get special phone 
	public static final int ACCESS_NO_NETWORK = 151 ;//此网络目前仅支持VOIP拨打
	public static final int ACCESS_3G_REMOTE = 152 ;//该号码仅支持VOIP拨打
	public static final int ACCESS_GET_SPEEDAIL_FAIL = 153;//获取接入号出错，拨打失败
	public static final int ACCESS_ASIDE_FAIL = 155 ;//与远程连接发起电话通知错误，拨打失败
	public static final int ACCESS_BINDING_FAIL = 156;//号码与接入号绑定出错，拨打失败
	public static final int ACCESS_GET_ASSIGN_TO_CONFIRM = 157;//不可呼叫的代拨号码，需要二次拨号确认
	public static final int ACCESS_HAS_SPEED_TO_CONFIRM = 158;//可呼叫的代拨号码，需要二次拨号确认
	public static final int ACCESS_SPLITE_AREA_FAILED = 159;//区域拆分失败，拨打失败 (码表拆分错误)
	public static final int ACCESS_FREECALL_ENABLE = 160;//免费电话，CA正常连通

	/**
	 * 161 and 162 differ only in whether the CA connection succeeded; both still need a second
	 * dial confirmation.
	 */
	public static final int CA_FAIL_ACCESS_NO_SPEED_TO_CONFIRM=161; //CA 连接失败， 的不可呼叫的代拨电话， 需要提示二次拨号
	public static final int CA_SUCCESS_ACCESS_NO_SPEED_TO_CONFIRM=162; //CA 连接成功， 的不可呼叫的代拨电话， 需要提示二次拨号
	
	/*all kinds of show to user when call end and begin*/
	//VOIP call message
	public static final int VOIP_NO_NETWORK = 131 ;//此网络目前仅支持G2G拨打  //non network to call
	public static final int VOIP_3G_OFF = 132 ;//请检查您移动应用上的3G服务是否打开
	public static final int VOIP_3G_REMOTE = 133 ;//该号码仅支持G2G拨打
	public static final int VOIP_IS_SPEEDIAL=134;//可以呼出该电话，但属于代拨类型，用户确认即拨出、用户取消即终止本次呼出请求
	public static final int VOIP_SPLITE_AREA_FAILED=135;//区域拆分失败，不允许拨打 (码表拆分错误)
	
	public String areaName;//呼出区域号码
	public String contactName;//呼出名字
	public String speedNumber;
	/**
	 * errorCode and message take the codes above: 100 to 102 for number checks, 131 to 135 for
	 * VOIP, 151 to 162 for access-number calls.
	 */
	public int errorCode;
	public int message;
	public String originalNumber;
	public Phone phone;
	public boolean isFromConfirm;
	public boolean isSplit;
	
	
	public String callType;//代表拨号方式 voip  G2G
	

	public CallMessage() {
	}

	/**
	 * The constructors fill only the leading fields. areaName, contactName, speedNumber and
	 * callType stay null and both flags stay false until set.
	 */
	public CallMessage(int errorCode, int message) {
		super();
		this.errorCode = errorCode;
		this.message = message;
	}

    public CallMessage(int errorCode, int message,String originalNumber) {
		super();
		this.errorCode = errorCode;
		this.message = message;
		this.originalNumber=originalNumber;
	}
	public CallMessage(int errorCode,int message,String originalNumber,Phone phone){
		super();
	    this.errorCode=errorCode;
	    this.message=message;
	    this.originalNumber=originalNumber;
	    this.phone=phone;
	}

}
