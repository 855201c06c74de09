package com.galrivio.softphone.check_phone_number;

/**
 * Outcome of one check step: a flag and the number to carry on with. Steps in this package return
 * the input unchanged, not null, when they fail.
 */
public class processesResult {

	private boolean trueOrNot = false; // true: yes;false: no;
	private String resultNUM = null; // the result is a string , set it to null 
										//if the results is not able to be produced

	/**
	 * Constructor .
	 */
	public processesResult(boolean trueOrNot, String resultNUM) {
		super();
		this.trueOrNot = trueOrNot;
		this.resultNUM = resultNUM;
	}

	/**
	 * Get trueOrNot.
	 */
	public boolean isTrueOrNot() {
		return trueOrNot;
	}

	/**
	 * set trueOrNot.
	 */
	public void setTrueOrNot(boolean trueOrNot) {
		this.trueOrNot = trueOrNot;
	}

	/**
	 * get resultNUM.
	 */
	public String getResultNUM() {
		return resultNUM;
	}

	/**
	 * set resultNUM.
	 */
	public void setResultNUM(String resultNUM) {
		this.resultNUM = resultNUM;
	}

}
