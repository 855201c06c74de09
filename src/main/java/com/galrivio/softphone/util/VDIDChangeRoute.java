/*
 * Lists fifteen routes between BB, phone, SIP and voicemail endpoints, each with an int code in
 * value equal to its declaration order, 0 through 14.
 */
package com.galrivio.softphone.util;

	public enum VDIDChangeRoute {
		BBToPhone(0), BBToSip(1), BBToVoicemail(2),
		
		PhoneToBB(3), PhoneToSip(4), PhoneToVoicemail(5), 
		
		SipToBB(6), SipToPhone(7), SipToVoicemail(8), 
		
		VoicemailToBB(9), VoicemailToPhone(10), VoicemailToSip(11),
		
		BBTransferVoicemail(12), MoboTransferVoicemail(13), 
		
		NoChange(14);
		
		public int value ;
		private VDIDChangeRoute(int value) {
			this.value = value ;
		}
}
