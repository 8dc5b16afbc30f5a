package com.pelbera.spring.exception;

import java.io.Serializable;

import org.springframework.http.HttpStatus;

/**
 * The Interface ErrorMessage.
 *
 */
public interface ErrorMessage extends Serializable {

    /**
     * Gets the http status.
     *
     * @return the http status
     */
    default HttpStatus getHttpStatus() {
        // An implementation that overrides nothing answers 501 Not Implemented, with an empty code
        // and an empty message.
        return HttpStatus.NOT_IMPLEMENTED;
    }
    
    /**
     * Gets the message.
     *
     * @return the message
     */
    default String getMessage() {
        return "";
    }

    /**
     * Gets the code.
     *
     * @return the code
     */
    default String getCode() {
        return "";
    }

}
