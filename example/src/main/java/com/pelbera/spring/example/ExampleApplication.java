/*
 * Runs a web application whose endpoints send plain and template mail through EmailSender, look up
 * an item, and log a user in against an in-memory user store. Failures travel as exceptions: a
 * missing item throws ServiceException and a failed login throws an AuthenticationException. The
 * two exception handlers turn each of these into a translated ExceptionResponse in the request's
 * locale. The mail and translator services arrive through the constructor, while the
 * authentication provider is built by the class itself and is not a bean.
 */
package com.pelbera.spring.example;

import java.util.Collections;
import java.util.Map;

import javax.mail.MessagingException;
import javax.servlet.http.HttpServletRequest;

import com.pelbera.spring.email.Attachment;
import com.pelbera.spring.email.EmailSender;
import com.pelbera.spring.email.InLineFile;
import com.pelbera.spring.email.MessageTemplateBuilder;
import com.pelbera.spring.exception.ErrorMessage;
import com.pelbera.spring.exception.ExceptionResponse;
import com.pelbera.spring.exception.ExceptionTranslatorService;
import com.pelbera.spring.exception.ServiceException;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.core.io.ClassPathResource;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.provisioning.InMemoryUserDetailsManager;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * An example application of the three parts. Its EmailSender and ExceptionTranslatorService come
 * from their auto-configurations.
 */
@SpringBootApplication
@RestController
public class ExampleApplication {

    private static final String FROM = "example@localhost";
    /**
     * The only item has id "1", named "Pen"; any other id makes item throw.
     */
    private static final Map<String, String> ITEMS = Collections.singletonMap("1", "Pen");

    private final EmailSender emailSender;
    private final ExceptionTranslatorService exceptionTranslatorService;
    private final AuthenticationProvider authenticationProvider = authenticationProvider();

    public ExampleApplication(EmailSender emailSender, ExceptionTranslatorService exceptionTranslatorService) {
        this.emailSender = emailSender;
        this.exceptionTranslatorService = exceptionTranslatorService;
    }

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * The sender is always FROM; the caller picks the recipient, subject and text.
     */
    @PostMapping("/mail")
    public void mail(@RequestParam String to, @RequestParam String subject, @RequestParam String text) {
        emailSender.sendSimpleMessage(to, FROM, subject, text);
    }

    @PostMapping("/mail/template")
    public void mailTemplate(@RequestParam String[] to, @RequestParam String name) throws MessagingException {
        emailSender.sendWithTemplate(MessageTemplateBuilder.newBuilder()
                .to(to)
                .from(FROM)
                .subject("Welcome")
                .useTemplate("welcome")
                .withData(Collections.singletonMap("name", name))
                .withInLineFiles(Collections.singletonList(
                        new InLineFile("logo", new ClassPathResource("logo.png"))))
                .withAttachments(Collections.singletonList(
                        new Attachment("terms.txt", new ClassPathResource("terms.txt"))))
                .build());
    }

    @GetMapping("/items/{id}")
    public String item(@PathVariable String id) {
        if (!ITEMS.containsKey(id)) {
            // serviceException below handles this: for id "2" the response is 404 with code
            // example.item.not.found and that code's text in the request locale.
            throw new ServiceException(ExampleMessage.ITEM_NOT_FOUND);
        }
        return ITEMS.get(id);
    }

    @PostMapping("/login")
    public String login(@RequestParam String username, @RequestParam String password) {
        // On success the authenticated name is echoed; on failure authenticate throws and
        // loginFailure answers instead. With the password "password", user locked gives
        // LockedException and code login.failure.account.locked, while a wrong password or an
        // unknown name gives BadCredentialsException.
        return "Welcome " + authenticationProvider
                .authenticate(new UsernamePasswordAuthenticationToken(username, password)).getName();
    }

    @ExceptionHandler(ServiceException.class)
    public ResponseEntity<ExceptionResponse> serviceException(HttpServletRequest request, ServiceException e) {
        return exceptionTranslatorService.translate(request, e.getErrorMessage());
    }

    @ExceptionHandler(AuthenticationException.class)
    public ResponseEntity<ExceptionResponse> loginFailure(HttpServletRequest request, AuthenticationException e) {
        return exceptionTranslatorService.translateLoginFailureException(request, e);
    }

    /**
     * One good user and one each locked, disabled, account-expired and credentials-expired, all
     * with the password "password".
     */
    private static AuthenticationProvider authenticationProvider() {
        DaoAuthenticationProvider provider = new DaoAuthenticationProvider();
        provider.setUserDetailsService(new InMemoryUserDetailsManager(
                user("user").build(),
                user("locked").accountLocked(true).build(),
                user("disabled").disabled(true).build(),
                user("expired").accountExpired(true).build(),
                user("stale").credentialsExpired(true).build()));
        return provider;
    }

    private static User.UserBuilder user(String username) {
        // The {noop} prefix tells the provider's delegating password encoder to compare the stored
        // text as is. Every example user starts from this builder and differs only in the flags
        // added above.
        return User.withUsername(username).password("{noop}password").roles("USER");
    }

    /**
     * The example's own error message.
     */
    enum ExampleMessage implements ErrorMessage {
        /**
         * Its code example.item.not.found is the key looked up for the response text when an item
         * is missing.
         */
        ITEM_NOT_FOUND;

        @Override
        public HttpStatus getHttpStatus() {
            return HttpStatus.NOT_FOUND;
        }

        @Override
        public String getCode() {
            return "example.item.not.found";
        }
    }
}
