/*
 * Stand-in for iflytek's speech SDK (com.iflytek.cloud.SpeechError): why recognition failed.
 */
package com.iflytek.cloud;

public class SpeechError {

	private final int mErrorCode;
	private final String mDescription;

	public SpeechError(int errorCode, String description) {
		mErrorCode = errorCode;
		mDescription = description;
	}

	/** The description, followed by the error code when withCode is true. */
	public String getPlainDescription(boolean withCode) {
		return withCode ? mDescription + " (" + mErrorCode + ")" : mDescription;
	}
}
