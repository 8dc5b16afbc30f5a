/*
 * Loads only the message source and code translator auto-configurations and checks that the single
 * code greeting comes back as each locale's text from the test's messages files.
 */
package com.pelbera.spring.message.code.translator;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.context.MessageSourceAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

class CodeTranslatorServiceTest {

    @Test
    void translatesCodeInEachLocale() {
        new ApplicationContextRunner()
                .withConfiguration(AutoConfigurations.of(MessageSourceAutoConfiguration.class,
                        CodeTranslatorAutoConfiguration.class))
                .withPropertyValues("spring.messages.fallback-to-system-locale=false")
                .run(context -> {
                    CodeTranslatorService service = context.getBean(CodeTranslatorService.class);
                    assertThat(service.getMessage("greeting", Locale.ENGLISH)).isEqualTo("Hello");
                    assertThat(service.getMessage("greeting", Locale.FRENCH)).isEqualTo("Bonjour");
                });
    }
}
