package com.pelbera.spring.message.code.translator;

import java.util.Locale;

import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

/**
 * Translates codes with the application's MessageSource, so the application's messages files hold
 * the texts. An unknown code throws NoSuchMessageException.
 */
@Service
public class CodeTranslatorImpl implements CodeTranslatorService {

    private MessageSource messageSource;

    @Override
    public String getMessage(String code, Locale locale) {
        return this.messageSource.getMessage(code, null, locale);
    }

    public CodeTranslatorImpl(final MessageSource messageSource) {
        this.messageSource = messageSource;
    }
}
