/*
 * Reports SDK failures as a checked Throwable that carries an SDKFault code and, optionally, a
 * wrapped exception; getMessage, getLocalizedMessage and toString all return the same text, which
 * is set once from the fault at construction.
 */
package com.zenrivio.android.salive;

/**
 * Custom exception class used by SDK classes/routines for error reporting
 */
public class SDKException extends Throwable {

    private SDKFault fault;
    private Throwable innerException;
    private String message;

    SDKException(SDKFault fault) {
        this.fault = fault;
        // With no wrapped exception, getInnerException returns this exception itself, so callers
        // never get null from it.
        this.innerException = this;
        // The message is the enum constant's name, for example INVALID_POLICY.
        this.message = this.fault.toString();
    }

    SDKException(SDKFault fault, Exception innerException) {
        this.fault = fault;
        // The wrapped exception is kept only here and is not handed to Throwable, so getCause()
        // stays null.
        this.innerException = innerException;
        this.message = this.fault.toString();
    }

    public SDKFault getFault() {
        return this.fault;
    }

    public Throwable getInnerException() {
        return this.innerException;
    }

    @Override
    public String getLocalizedMessage() {
        return message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }

    /**
     * SDK fault enumeration
     *
     */
    public enum SDKFault {
        INVALID_PARAMETER,
        INVALID_MHR,
        INVALID_POLICY,
        INVALID_URL_RATING,
        SDK_NOT_INITIALIZED,
        SDK_NOT_REGISTERED,
        SDK_ALREADY_INITIALIZED,
        SDK_ALREADY_REGISTERED,
        SERIALIZE_SDKQUERYRESPONSE,
        DESERIALIZE_SDKQUERYRESPONSE,
        SDK_REGISTRATION_TIMEOUT,
        UNEXPECTED_EXCEPTION,
        INDEX_OUT_OF_RANGE,
        INVALID_PAGE_COLOR,
        INVALID_URL,
        INVALID_JSON,
        SERVER_UNAVAILABLE,
        INVALID_LOOKUP_TYPE,
        COULD_NOT_RESOLVE_URL_TARGET,
        MAX_QUERIES_EXCEEDED,
        INVALID_CONFIGURATION_FILE,
    }
}
