package com.pelbera.spring.exception;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.ResponseEntity;
import org.springframework.security.core.AuthenticationException;

/**
 * The Interface ExceptionTranslatorService.
 * 
 */
public interface ExceptionTranslatorService {

    /**
     * Translate code message.
     *
     * @param request the request
     * @param errorMessage the error message
     * @return the response entity
     */
    ResponseEntity<ExceptionResponse> translate(HttpServletRequest request, ErrorMessage errorMessage);

    /**
     * Translate login failure exception message.
     *
     * @param request the request
     * @param authenticationException the authentication exception
     * @return the response entity
     */
    ResponseEntity<ExceptionResponse> translateLoginFailureException(HttpServletRequest request,
            AuthenticationException authenticationException);
}
