/*
 * Registers a CodeTranslatorImpl over the context's MessageSource as the CodeTranslatorService
 * bean, but only when no other bean of that type exists, so an application's own translator takes
 * its place.
 */
package com.pelbera.spring.message.code.translator;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.MessageSource;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class CodeTranslatorAutoConfiguration {

    /**
     * The message source is injected from the application context.
     */
    @Bean
    @ConditionalOnMissingBean
    public CodeTranslatorService codeTranslatorService(MessageSource messageSource) {
        return new CodeTranslatorImpl(messageSource);
    }
}
