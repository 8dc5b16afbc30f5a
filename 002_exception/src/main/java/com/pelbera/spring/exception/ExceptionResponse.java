/*
 * Holds the code, HTTP status and message of a translated error, with no setters, so the values
 * stay fixed once built. The private constructor leaves the nested builder as the only way to
 * create one: chain code, httpStatus and message, each of which returns the builder, then call
 * build.
 */
package com.pelbera.spring.exception;

import org.springframework.http.HttpStatus;

/**
 * The body of a translated error response, built with ExceptionResponseBuilder.
 */
public class ExceptionResponse {

    private final String code;
    private final HttpStatus httpStatus;
    private final String message;

    private ExceptionResponse(String code, HttpStatus httpStatus, String message) {
        this.code = code;
        this.httpStatus = httpStatus;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public HttpStatus getHttpStatus() {
        return httpStatus;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The Class ExceptionResponseBuilder.
     */
    public static class ExceptionResponseBuilder {

        private String code;
        private HttpStatus httpStatus;
        private String message;

        public ExceptionResponseBuilder code(String code) {
            this.code = code;
            return this;
        }

        public ExceptionResponseBuilder httpStatus(HttpStatus httpStatus) {
            this.httpStatus = httpStatus;
            return this;
        }

        public ExceptionResponseBuilder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * No field is checked, so any value never set reaches the response as null. The builder
         * keeps its values, so calling build again yields a second response with the same ones.
         */
        public ExceptionResponse build() {
            return new ExceptionResponse(code, httpStatus, message);
        }
    }
}
