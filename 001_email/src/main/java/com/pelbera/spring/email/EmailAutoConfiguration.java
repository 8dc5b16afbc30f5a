package com.pelbera.spring.email;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.mail.javamail.JavaMailSender;
import org.thymeleaf.TemplateEngine;

/**
 * Both collaborators are injected from the context, and EmailSender keeps these same shared
 * instances for every message it sends.
 */
@Configuration
public class EmailAutoConfiguration {

    /**
     * The bean will be created if no EmailSender exists in spring context!
     *
     * @param mailSender    the mailSender
     * @param templateEngine the templateEngine
     * @return the EmailSender bean
     */
    @Bean
    @ConditionalOnMissingBean
    public EmailSender emailSender(JavaMailSender mailSender, TemplateEngine templateEngine){
        return new EmailSender(mailSender, templateEngine);
    }
}
