/*
 * Turns an ErrorMessage into an HTTP response. Its code is looked up in the CodeTranslatorService
 * for the locale resolved from the request, and the code, status and translated text are packed
 * into an ExceptionResponse that is returned with that status. Spring Security authentication
 * failures are first mapped to a LoginFailureMessage constant by exception type, then sent through
 * the same path.
 */
package com.pelbera.spring.exception;

import com.pelbera.spring.message.code.translator.CodeTranslatorService;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.security.authentication.AccountExpiredException;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.DisabledException;
import org.springframework.security.authentication.LockedException;
import org.springframework.security.core.AuthenticationException;
import org.springframework.stereotype.Service;
import org.springframework.web.servlet.LocaleResolver;

@Service
public class ExceptionTranslatorImpl implements ExceptionTranslatorService {
	private static final Logger log = LoggerFactory.getLogger(ExceptionTranslatorImpl.class);
	
	private LocaleResolver localeResolver;
	private CodeTranslatorService translatorService;
	

	@Override
	public ResponseEntity<ExceptionResponse> translate(HttpServletRequest request, ErrorMessage errorMessage) {
	    String code = errorMessage.getCode();
	    log.debug("Getting message for code {}", code);
	    // The response text comes from the translator, not from errorMessage.getMessage(). The
	    // locale is resolved per request, so the same code can yield different text for different
	    // clients.
	    String message = this.translatorService.getMessage(code, localeResolver.resolveLocale(request));
		
        ExceptionResponse exceptionResponse = new ExceptionResponse.ExceptionResponseBuilder()
                .code(errorMessage.getCode())
                .httpStatus(errorMessage.getHttpStatus())
                .message(message)
                .build();
        
        // The status is set both in the body and as the response's own status, so a client can
        // read it from either.
        return new ResponseEntity<>(exceptionResponse, errorMessage.getHttpStatus());
	}
	
    @Override
    public ResponseEntity<ExceptionResponse> translateLoginFailureException(
            HttpServletRequest request, AuthenticationException authenticationException) {
      ResponseEntity<ExceptionResponse> result;
      // The checks run in order and the first match wins. Any other AuthenticationException type
      // falls through to CREDENTIALS_EXPIRED.
      if (authenticationException instanceof LockedException) {
        result = this.translate(request, LoginFailureMessage.ACCOUNT_LOCKED);
      } else if (authenticationException instanceof DisabledException) {
        result = this.translate(request, LoginFailureMessage.ACCOUNT_DISABLE);
      } else if (authenticationException instanceof AccountExpiredException) {
        result = this.translate(request, LoginFailureMessage.ACCOUNT_EXPIRED);
      } else if (authenticationException instanceof BadCredentialsException) {
        result = this.translate(request, LoginFailureMessage.BAD_CREDENTIALS);
      } else {
        result = this.translate(request, LoginFailureMessage.CREDENTIALS_EXPIRED);
      }
      return result;
    }

	/**
	 * Both collaborators are required, because translate dereferences each of them on every call.
	 */
	public ExceptionTranslatorImpl(final LocaleResolver localeResolver,
			final CodeTranslatorService translatorService) {
		this.localeResolver = localeResolver;
		this.translatorService = translatorService;
	}
}
