/*
 * Starts the email, mail-sender and Thymeleaf auto-configurations against a GreenMail SMTP server
 * and checks what arrives there. Each context test gets the EmailSender bean from a fresh context
 * built by the shared runner, sends, then reads GreenMail's received messages. The builder test
 * needs no context and only checks that build refuses an incomplete message. complete() supplies a
 * message valid in every required field, which tests alter one field at a time.
 */
package com.pelbera.spring.email;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Collections;

import javax.mail.internet.MimeMessage;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.mail.MailSenderAutoConfiguration;
import org.springframework.boot.autoconfigure.thymeleaf.ThymeleafAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.core.io.ClassPathResource;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.JavaMailSenderImpl;

/**
 * Sends through the auto-configured EmailSender to a GreenMail SMTP server.
 */
class EmailSenderTest {

    /**
     * The server listens on 3525, the same port the runner passes as spring.mail.port, so changing
     * one without the other makes every send fail. The JUnit 5 extension restarts GreenMail per
     * test by default, so each test sees only its own messages.
     */
    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP.port(3525));

    /**
     * Only these three auto-configurations load, so the EmailSender bean comes from
     * EmailAutoConfiguration, using the mail sender and template engine that the other two supply.
     */
    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(EmailAutoConfiguration.class,
                    MailSenderAutoConfiguration.class, ThymeleafAutoConfiguration.class))
            .withPropertyValues("spring.mail.host=localhost",
                    "spring.mail.port=3525");

    @Test
    void sendsSimpleMessage() {
        runner.run(context -> {
            context.getBean(EmailSender.class)
                    .sendSimpleMessage("to@localhost", "from@localhost", "Hello", "Some text");

            MimeMessage[] received = greenMail.getReceivedMessages();
            assertThat(received).hasSize(1);
            assertThat(received[0].getAllRecipients()).extracting(Object::toString)
                    .containsExactly("to@localhost");
            assertThat(received[0].getFrom()[0]).hasToString("from@localhost");
            assertThat(received[0].getSubject()).isEqualTo("Hello");
            assertThat(GreenMailUtil.getBody(received[0])).isEqualTo("Some text");
        });
    }

    @Test
    void sendsTemplateWithInLineFileAndAttachmentToEachRecipient() {
        runner.run(context -> {
            context.getBean(EmailSender.class).sendWithTemplate(complete()
                    .withData(Collections.singletonMap("name", "Ada"))
                    .withInLineFiles(Collections.singletonList(
                            new InLineFile("logo", new ClassPathResource("logo.png"))))
                    .withAttachments(Collections.singletonList(
                            new Attachment("terms.txt", new ClassPathResource("terms.txt"))))
                    .build());

            MimeMessage[] received = greenMail.getReceivedMessages();
            // GreenMail keeps one copy per recipient mailbox, so a single send to the two
            // addresses from complete() shows up twice, and each copy still lists both addresses.
            assertThat(received).hasSize(2);
            for (MimeMessage message : received) {
                assertThat(message.getAllRecipients()).extracting(Object::toString)
                        .containsExactly("one@localhost", "two@localhost");
                // The rendered template holds the name from the data map, the inline logo carries
                // its id as Content-ID, and the attachment is named terms.txt.
                assertThat(GreenMailUtil.getWholeMessage(message))
                        .contains("<p>Hello Ada</p>", "Content-ID: <logo>", "filename=terms.txt");
            }
        });
    }

    @Test
    void createsEmailSenderBesideApplicationsOwnJavaMailSender() {
        // With an application-defined JavaMailSender, MailSenderAutoConfiguration backs off, yet
        // exactly one EmailSender must still be created.
        runner.withBean(JavaMailSender.class, JavaMailSenderImpl::new)
                .run(context -> assertThat(context).hasSingleBean(EmailSender.class));
    }

    @Test
    void buildRefusesMissingToFromSubjectOrTemplate() {
        // Each line breaks one required field of an otherwise complete builder: null recipients,
        // null sender, empty subject or blank template name.
        assertThrows(IllegalArgumentException.class, () -> complete().to(null).build());
        assertThrows(IllegalArgumentException.class, () -> complete().from(null).build());
        assertThrows(IllegalArgumentException.class, () -> complete().subject("").build());
        assertThrows(IllegalArgumentException.class, () -> complete().useTemplate(" ").build());
    }

    private static MessageTemplateBuilder complete() {
        return MessageTemplateBuilder.newBuilder()
                .to(new String[] {"one@localhost", "two@localhost"})
                .from("from@localhost")
                .subject("Welcome")
                .useTemplate("welcome");
    }
}
