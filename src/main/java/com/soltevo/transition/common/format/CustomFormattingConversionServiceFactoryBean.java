package com.soltevo.transition.common.format;

import org.springframework.format.support.FormattingConversionServiceFactoryBean;

/**
 * Factory for a Spring formatting conversion service used outside a Spring context. It keeps the
 * default converters and formatters and adds the formatters given through
 * {@link #setFormatters(java.util.Set)}; those added later win over the defaults for the same type.
 * Call {@link #afterPropertiesSet()} before {@link #getObject()}.
 */
public class CustomFormattingConversionServiceFactoryBean extends FormattingConversionServiceFactoryBean {

    public CustomFormattingConversionServiceFactoryBean() {
        super();
        // Keeps the default formatters registered, so formatters given later are added on top of
        // them instead of replacing them.
        setRegisterDefaultFormatters(true);
    }
}
