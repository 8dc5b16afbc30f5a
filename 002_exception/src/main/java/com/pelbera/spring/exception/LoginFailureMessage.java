package com.pelbera.spring.exception;

import org.springframework.http.HttpStatus;

/**
 * The error messages of a failed login. Applications put these codes in their messages files.
 */
public enum LoginFailureMessage implements ErrorMessage {

    ACCOUNT_LOCKED("login.failure.account.locked"),
    ACCOUNT_DISABLE("login.failure.account.disabled"),
    ACCOUNT_EXPIRED("login.failure.account.expired"),
    BAD_CREDENTIALS("login.failure.bad.credentials"),
    CREDENTIALS_EXPIRED("login.failure.credentials.expired");

    private final String code;

    LoginFailureMessage(String code) {
        this.code = code;
    }

    @Override
    public HttpStatus getHttpStatus() {
        return HttpStatus.UNAUTHORIZED;
    }

    @Override
    public String getCode() {
        return code;
    }
}
