/*
 * Holds per-call transport statistics as strings: received and sent packet totals, loss rate and
 * maximum jitter, set through the four-argument constructor or the setters. toString joins them
 * into one labelled line.
 */
package com.galrivio.softphone.entity;

public class CallLogInfoTest {
	/**
	 * Fields have package access, so classes in this package can read them without the getters.
	 */
	String totalRX;// RX 包数
	String totalTX;// TX 包数
	String loss;//丢包率
	String maxJitter;//max jitter  最大jitter;
	
	
	
	public CallLogInfoTest() {
		super();
	}
	
	


	public CallLogInfoTest(String totalRX, String totalTX, String loss,
			String maxJitter) {
		super();
		this.totalRX = totalRX;
		this.totalTX = totalTX;
		this.loss = loss;
		this.maxJitter = maxJitter;
	}




	public String getTotalRX() {
		return totalRX;
	}


	public void setTotalRX(String totalRX) {
		this.totalRX = totalRX;
	}


	public String getTotalTX() {
		return totalTX;
	}


	public void setTotalTX(String totalTX) {
		this.totalTX = totalTX;
	}


	public String getLoss() {
		return loss;
	}


	public void setLoss(String loss) {
		this.loss = loss;
	}


	public String getMaxJitter() {
		return maxJitter;
	}


	public void setMaxJitter(String maxJitter) {
		this.maxJitter = maxJitter;
	}

	


	@Override
	public String toString() {
		// Example: values 100, 98, 2%, 15 give "RX:100  TX:98  loss:2%  jitter:15"; a field that
		// was never set prints as "null".
		StringBuffer sb=new StringBuffer();
		sb.append("RX:").append(totalRX).append("  TX:").append(totalTX).append("  loss:")
		.append(loss).append("  jitter:").append(maxJitter);
		return sb.toString();
	}
	

	
	

}
