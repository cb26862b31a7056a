package com.tool.libirary.db;

/**
 * The exception DBManager throws; it is the BaseDBException of this package under the name its
 * callers catch.
 */
public class DBException extends BaseDBException {
	private static final long serialVersionUID = 1L;

	public DBException(String detailMessage) {
		super(detailMessage);
	}

	public DBException(Throwable throwable) {
		super(throwable);
	}
}
