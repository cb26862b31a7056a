/*
 * Stand-in for iflytek's speech SDK (com.iflytek.cloud.RecognizerResult): one piece of recognised
 * speech. No speech engine runs here, so none is ever made. getResultString was added for
 * manager.VoiceManager.
 */
package com.iflytek.cloud;

public class RecognizerResult {

	private final String mText;

	public RecognizerResult(String text) {
		mText = text;
	}

	/** The recognised text. */
	public String getResultString() {
		return mText;
	}
}
