/*
 * Stand-in for the in-house ZAPI library (com.soltevo.autozapi) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autozapi.marshal;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * Builds annotated API objects from ZAPI XML: each child element whose name matches an input, output
 * or typedef element is converted and passed to its setter; unknown elements are ignored.
 */
public class ApiReader {

    /** Builds a request of the given class from its API element ({@code <api-name>...</api-name>}). */
    public <T> T readRequest(final Element apiElement, final Class<T> type) throws ReflectiveOperationException {
        return readBean(apiElement, type);
    }

    /** Builds a response of the given class from the {@code <results>} element of an answer. */
    public <T> T readResponse(final Element resultsElement, final Class<T> type) throws ReflectiveOperationException {
        return readBean(resultsElement, type);
    }

    private <T> T readBean(final Element element, final Class<T> type) throws ReflectiveOperationException {
        final Constructor<T> ctor = type.getDeclaredConstructor();
        ctor.setAccessible(true);
        final T bean = ctor.newInstance();
        final Map<String, ApiBeanModel.Property> props = ApiBeanModel.properties(type);
        for (final Element child : ZapiXml.childElements(element)) {
            final ApiBeanModel.Property property = props.get(ZapiXml.localName(child));
            if (property != null) {
                property.set(bean, readValue(child, property));
            }
        }
        return bean;
    }

    private Object readValue(final Element element, final ApiBeanModel.Property property) throws ReflectiveOperationException {
        if (property.isListValued()) {
            final List<Object> items = new ArrayList<Object>();
            for (final Element item : ZapiXml.childElements(element)) {
                items.add(ApiBeanModel.isSimple(property.itemClass)
                        ? ApiBeanModel.fromText(property.itemClass, item.getTextContent())
                        : readBean(item, property.itemClass));
            }
            return toCollection(items, property.valueClass);
        }
        if (ApiBeanModel.isSimple(property.valueClass)) {
            return ApiBeanModel.fromText(property.valueClass, element.getTextContent());
        }
        return readBean(typedefContent(element, property), property.valueClass);
    }

    /**
     * The element holding the fields of a typedef value: normally the single child named after the
     * typedef; tolerates a differently named wrapper and fields written without a wrapper.
     */
    private Element typedefContent(final Element element, final ApiBeanModel.Property property) {
        final String tag = ApiBeanModel.typedefName(property.valueClass, property.type);
        final List<Element> children = ZapiXml.childElements(element);
        for (final Element child : children) {
            if (tag.equals(ZapiXml.localName(child))) {
                return child;
            }
        }
        if (children.size() == 1 && !ApiBeanModel.properties(property.valueClass).containsKey(ZapiXml.localName(children.get(0)))) {
            return children.get(0);
        }
        return element;
    }

    private static Object toCollection(final List<Object> items, final Class<?> type) {
        if (type.isArray()) {
            final Object array = Array.newInstance(type.getComponentType(), items.size());
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null || !type.getComponentType().isPrimitive()) {
                    Array.set(array, i, items.get(i));
                }
            }
            return array;
        }
        if (Set.class.isAssignableFrom(type)) {
            return new LinkedHashSet<Object>(items);
        }
        if (type.isAssignableFrom(ArrayList.class)) {
            return items;
        }
        try {
            @SuppressWarnings("unchecked")
            final Collection<Object> collection = (Collection<Object>) type.getDeclaredConstructor().newInstance();
            collection.addAll(items);
            return collection;
        } catch (final ReflectiveOperationException e) {
            return items;
        }
    }
}
