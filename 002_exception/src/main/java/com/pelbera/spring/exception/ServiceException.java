package com.pelbera.spring.exception;

/**
 * The Class ServiceException.
 * 
 */
public class ServiceException extends RuntimeException {

    /**
     * Because the field is transient, a deserialized exception has a null error message.
     */
    private final transient ErrorMessage errorMessage;

    /**
     * Instantiates a new service exception.
     *
     * @param errorMessage the error message
     */
    public ServiceException(ErrorMessage errorMessage) {
        // The exception text is the untranslated message. A null errorMessage fails here, before
        // the field is set.
        super(errorMessage.getMessage());
        this.errorMessage = errorMessage;
    }

    /**
     * Instantiates a new service exception.
     *
     * @param errorMessage the error message
     * @param t the cause
     */
    public ServiceException(ErrorMessage errorMessage, Throwable t) {
        super(errorMessage.getMessage(), t);
        this.errorMessage = errorMessage;
    }

    /**
     * Gets the errorMessage.
     *
     * @return the errorMessage
     */
    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }

}
