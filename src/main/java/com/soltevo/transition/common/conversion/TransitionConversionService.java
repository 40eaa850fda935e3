package com.soltevo.transition.common.conversion;

import com.google.common.collect.ImmutableSet;
import com.soltevo.transition.common.format.CustomFormattingConversionServiceFactoryBean;
import com.soltevo.transition.common.time.PeriodFormatters;

import org.springframework.core.convert.ConversionService;

/**
 * Transition {@link ConversionService} factory that registers a {@link PeriodFormatters.SpringFormatterAdapter}.
 * The {@link #getConversionService()} either creates a new Spring {@link ConversionService} and
 * registers a Period formatter or returns an already created {@link ConversionService}.
 * 
 * @see PeriodFormatters
 */
public final class TransitionConversionService {

    private static ConversionService conversionService;

    private TransitionConversionService() {
        // locked
    }

    /**
     * Lazily builds the service on first call and then always hands back the same instance;
     * synchronized so concurrent first callers cannot build two services.
     */
    public static synchronized ConversionService getConversionService() {
        if (conversionService == null) {
            conversionService = conversionService();
        }
        return conversionService;
    }

    private static ConversionService conversionService() {
        CustomFormattingConversionServiceFactoryBean factoryBean = 
            new CustomFormattingConversionServiceFactoryBean();
        factoryBean.setFormatters(ImmutableSet.of(new PeriodFormatters.SpringFormatterAdapter()));
        // The factory bean only builds its service here, so getObject() before this call would not
        // yield a service that has the Period formatter.
        factoryBean.afterPropertiesSet();
        return factoryBean.getObject();
    }
}
