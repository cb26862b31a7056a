/*
 * Checked exception for database-layer failures, offering the standard constructor forms for
 * message, cause, both or neither.
 */
package com.tool.libirary.db;

public class BaseDBException extends Exception{
	private static final long serialVersionUID = 1L;

	public BaseDBException() {
		super();
	}

	public BaseDBException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable); 
	}

	public BaseDBException(String detailMessage) {
		super(detailMessage); 
	}

	public BaseDBException(Throwable throwable) {
		super(throwable);
	}
}
