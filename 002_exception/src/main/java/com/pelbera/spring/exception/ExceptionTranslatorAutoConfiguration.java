/*
 * Registers an ExceptionTranslatorService bean built from the context's CodeTranslatorService and
 * LocaleResolver, but only when no other bean of that type is defined.
 */
package com.pelbera.spring.exception;

import com.pelbera.spring.message.code.translator.CodeTranslatorService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.LocaleResolver;

@Configuration
public class ExceptionTranslatorAutoConfiguration {

  /**
   * Backs off if the application defines its own translator, and both parameters must resolve to
   * beans.
   */
  @Bean
  @ConditionalOnMissingBean
  public ExceptionTranslatorService ExceptionTranslatorService(
      CodeTranslatorService codeTranslatorService, LocaleResolver localeResolver) {
    return new ExceptionTranslatorImpl(localeResolver, codeTranslatorService);
  }
}
