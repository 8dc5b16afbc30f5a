/*
 * Starts a web context with MVC, the Spring Boot message source and both translator
 * auto-configurations. It then checks that ExceptionTranslatorService turns an ErrorMessage or a
 * Spring Security login failure into a ResponseEntity of ExceptionResponse. Each request carries
 * one preferred locale, and assertResponse demands that the entity status, the status inside the
 * body, the code and the looked-up text all match. The texts come from the test's messages files,
 * so the expected strings must match those files.
 */
package com.pelbera.spring.exception;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Locale;
import java.util.stream.Stream;

import com.pelbera.spring.message.code.translator.CodeTranslatorAutoConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.context.MessageSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.WebMvcAutoConfiguration;
import org.springframework.boot.test.context.runner.WebApplicationContextRunner;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.security.authentication.AccountExpiredException;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.CredentialsExpiredException;
import org.springframework.security.authentication.DisabledException;
import org.springframework.security.authentication.LockedException;
import org.springframework.security.core.AuthenticationException;

/**
 * Translates through the auto-configured ExceptionTranslatorService of a web application.
 */
class ExceptionTranslatorServiceTest {

    /**
     * With fallback to the system locale off, a locale without its own messages file falls back to
     * the base file rather than to one chosen by the machine's default locale. Results therefore
     * don't depend on where the test runs.
     */
    private final WebApplicationContextRunner runner = new WebApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(WebMvcAutoConfiguration.class,
                    MessageSourceAutoConfiguration.class, ExceptionTranslatorAutoConfiguration.class,
                    CodeTranslatorAutoConfiguration.class))
            .withPropertyValues("spring.messages.fallback-to-system-locale=false");

    /**
     * An application's own error message.
     */
    enum ItemMessage implements ErrorMessage {
        ITEM_NOT_FOUND;

        @Override
        public HttpStatus getHttpStatus() {
            return HttpStatus.NOT_FOUND;
        }

        @Override
        public String getCode() {
            return "item.not.found";
        }
    }

    @Test
    void translatesServiceExceptionMessageInRequestLocale() {
        // The message goes through ServiceException to check that the exception hands back the
        // same ErrorMessage it was built with.
        ErrorMessage errorMessage = new ServiceException(ItemMessage.ITEM_NOT_FOUND).getErrorMessage();
        runner.run(context -> {
            ExceptionTranslatorService service = context.getBean(ExceptionTranslatorService.class);
            assertResponse(service.translate(request(Locale.ENGLISH), errorMessage),
                    HttpStatus.NOT_FOUND, "item.not.found", "Item not found");
            // The code and status stay the same, but the text follows the request locale, so
            // French gives the French text.
            assertResponse(service.translate(request(Locale.FRENCH), errorMessage),
                    HttpStatus.NOT_FOUND, "item.not.found", "Article introuvable");
        });
    }

    /**
     * Each Spring Security exception is paired with the code of its LoginFailureMessage constant
     * and its English text. The exception's own message "x" must not reach the response, and every
     * case expects status 401.
     */
    static Stream<Arguments> loginFailures() {
        return Stream.of(
                Arguments.of(new LockedException("x"), "login.failure.account.locked", "Account locked"),
                Arguments.of(new DisabledException("x"), "login.failure.account.disabled", "Account disabled"),
                Arguments.of(new AccountExpiredException("x"), "login.failure.account.expired", "Account expired"),
                Arguments.of(new BadCredentialsException("x"), "login.failure.bad.credentials", "Bad credentials"),
                Arguments.of(new CredentialsExpiredException("x"), "login.failure.credentials.expired",
                        "Credentials expired"));
    }

    @ParameterizedTest
    @MethodSource("loginFailures")
    void translatesLoginFailure(AuthenticationException exception, String code, String message) {
        runner.run(context -> assertResponse(context.getBean(ExceptionTranslatorService.class)
                        .translateLoginFailureException(request(Locale.ENGLISH), exception),
                HttpStatus.UNAUTHORIZED, code, message));
    }

    /**
     * addPreferredLocale puts the locale first, so getLocale on this request returns it.
     */
    private static MockHttpServletRequest request(Locale locale) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addPreferredLocale(locale);
        return request;
    }

    /**
     * Both the entity's status and the status copied into the body are checked, since either could
     * drift alone.
     */
    private static void assertResponse(ResponseEntity<ExceptionResponse> response, HttpStatus status,
                                       String code, String message) {
        assertThat(response.getStatusCode()).isEqualTo(status);
        assertThat(response.getBody().getHttpStatus()).isEqualTo(status);
        assertThat(response.getBody().getCode()).isEqualTo(code);
        assertThat(response.getBody().getMessage()).isEqualTo(message);
    }
}
