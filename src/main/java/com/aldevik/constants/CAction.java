/*
 * Defines a single string constant in Android intent-action style, named for a successful payment.
 */
package com.aldevik.constants;

public class CAction {
	public static final String PAY_SUCCESS_ACTION = "com.aldevik.pay.success.Action";
}
