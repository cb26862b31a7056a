package com.alnonor.libirary.db;

/**
 * ClassName: DBException
 * Thrown by DBManager when a database call fails; the cause is the original error.
 */

public class DBException extends Exception {
    private static final long serialVersionUID = 1L;

    public DBException(Throwable throwable) {
        super(throwable);
    }
}
