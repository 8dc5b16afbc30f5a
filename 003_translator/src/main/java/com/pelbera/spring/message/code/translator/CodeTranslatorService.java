package com.pelbera.spring.message.code.translator;

import java.util.Locale;

/**
 * Handling of unknown codes or a null locale is left to implementations.
 */
public interface CodeTranslatorService {

    /**
     * Method used to get the message.
     *
     * @param code   code
     * @param locale locale
     * @return translated message
     */
    String getMessage(String code, Locale locale);
}
