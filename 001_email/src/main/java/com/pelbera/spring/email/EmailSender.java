package com.pelbera.spring.email;

import java.nio.charset.StandardCharsets;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.thymeleaf.TemplateEngine;
import org.thymeleaf.context.Context;

/**
 * Sends mail through the given JavaMailSender. The template variant renders HTML with Thymeleaf
 * before sending.
 */
public class EmailSender {

    private static final Logger log = LoggerFactory.getLogger(EmailSender.class);
    private JavaMailSender mailSender;
    private TemplateEngine templateEngine;

    /**
     * Simple approach in which you send a simple text
     *
     * @param to      the to email
     * @param from    the from email
     * @param subject the subject
     * @param text    the text of message
     */
    public void sendSimpleMessage(String to, String from, String subject, String text) {
        SimpleMailMessage message = new SimpleMailMessage();
        message.setTo(to);
        message.setFrom(from);
        message.setSubject(subject);
        message.setText(text);
        this.mailSender.send(message);
    }

    /**
     * Send email which use thymeleaf template
     * Every data entry of the message will be added as a variable into the template context.
     *
     * @param messageTemplate the email message
     * @throws MessagingException the java.mail.MessagingException
     */
    public void sendWithTemplate(MessageTemplate messageTemplate) throws MessagingException {
        log.info("Sending email to {} subject {}", messageTemplate.getTo(), messageTemplate.getSubject());

        MimeMessage message = mailSender.createMimeMessage();
        Context context = new Context();
        // Mixed-related mode lets one message carry inline resources referenced from the HTML as
        // well as ordinary attachments. UTF-8 keeps non-ASCII text intact.
        MimeMessageHelper helper = new MimeMessageHelper(message,
                MimeMessageHelper.MULTIPART_MODE_MIXED_RELATED,
                StandardCharsets.UTF_8.name());

        // Each data entry becomes a template variable. An empty map, the builder's default,
        // renders the template with no variables.
        messageTemplate.getData().forEach(context::setVariable);
        String html = templateEngine.process(messageTemplate.getTemplate(), context);

        // true marks the body as HTML instead of plain text.
        helper.setText(html, true);
        helper.setTo(messageTemplate.getTo());

        // Inline parts are added after setText, as MimeMessageHelper expects, so mail readers can
        // resolve their content ids.
        for (InLineFile file : messageTemplate.getInLineFiles()) {
            helper.addInline(file.getContentId(), file.getResource());
        }
        for (Attachment attachment : messageTemplate.getAttachments()) {
            helper.addAttachment(attachment.getFilename(), attachment.getResource());
        }

        helper.setFrom(messageTemplate.getFrom());
        helper.setSubject(messageTemplate.getSubject());
        this.mailSender.send(message);
    }

    public EmailSender(final JavaMailSender mailSender, final TemplateEngine templateEngine) {
        this.mailSender = mailSender;
        this.templateEngine = templateEngine;
    }
}
