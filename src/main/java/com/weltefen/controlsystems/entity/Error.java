/*
 * Carries a failure's code and message to callbacks; Backend builds one from each caught
 * exception.
 */
package com.weltefen.controlsystems.entity;

import java.io.Serializable;

/**
 * A failed request: UNKNOWN_HOST when the server can't be reached, UNKNOWN otherwise.
 */
public class Error implements Serializable {

    public enum Code {
        UNKNOWN_HOST,

        UNKNOWN
    }

    private Code code;
    private String message;

    /**
     * Leaves code and message null.
     */
    public Error() {
    }

    public Error(Code code, String message) {
        this.code = code;
        this.message = message;
    }

    public Code code() {
        return code;
    }

    public String message() {
        return message;
    }
}
