package com.soltevo.transition.common.reflect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.TypeFilter;
import org.springframework.util.ClassUtils;

/**
 * Finds the concrete classes under a package that match type filters, by scanning the class path.
 */
public class ClassFinder {

    /**
     * Returns the concrete (neither abstract nor interface) top-level or static nested classes under the package that
     * match one of the include filters and none of the exclude filters.
     */
    public Collection<Class<?>> findConcreteClasses(String basePackage, Collection<? extends TypeFilter> includeFilters,
            Collection<? extends TypeFilter> excludeFilters) {
        // false disables the default filters, so only the given include filters select classes;
        // with none, nothing is found.
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false) {
            @Override
            protected boolean isCandidateComponent(AnnotatedBeanDefinition beanDefinition) {
                // Replaces the default test. isConcrete drops abstract classes and interfaces, and
                // isIndependent drops non-static inner classes.
                return beanDefinition.getMetadata().isConcrete() && beanDefinition.getMetadata().isIndependent();
            }
        };
        for (TypeFilter includeFilter : includeFilters) {
            scanner.addIncludeFilter(includeFilter);
        }
        for (TypeFilter excludeFilter : excludeFilters) {
            // Exclude filters are checked before include filters, so a class matching both is
            // skipped.
            scanner.addExcludeFilter(excludeFilter);
        }
        List<Class<?>> classes = new ArrayList<Class<?>>();
        for (BeanDefinition candidate : scanner.findCandidateComponents(basePackage)) {
            // Loaded with the default class loader. A class that cannot be loaded makes
            // resolveClassName throw IllegalArgumentException.
            classes.add(ClassUtils.resolveClassName(candidate.getBeanClassName(), ClassUtils.getDefaultClassLoader()));
        }
        return classes;
    }
}
