package com.ixsarix.commands;

/**
 * Error codes the server returns in the err key of a user update.
 */
public enum UserUpdateCommand$UserUpdateError {
    None(0), DuplicateEmail(1), InvalidEmail(2), InvalidPin(3);

    int code;

    UserUpdateCommand$UserUpdateError(int _code) {
        this.code = _code;
    }

    /**
     * Any unrecognised code maps to None. For example, 7 gives None, so no error toast is shown.
     */
    public static UserUpdateCommand$UserUpdateError getError(int code) {
        UserUpdateCommand$UserUpdateError error;

        switch(code) {
            case 0:
                error = None;
                break;
            case 1:
                error = DuplicateEmail;
                break;
            case 2:
                error = InvalidEmail;
                break;
            case 3:
                error = InvalidPin;
                break;
            default:
                error = None;
        }

        return error;
    }
}
