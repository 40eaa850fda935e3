/*
 * Stand-in for the in-house ZAPI library (com.soltevo.autozapi) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autozapi.marshal;

import com.soltevo.autozapi.ApiException;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLStreamException;

/**
 * Writes annotated API objects as ZAPI XML events: a request as its API element with one child per
 * non-null input, a response as one element per non-null output.
 */
public class ApiWriter {

    /**
     * Writes {@code <api-name><input>value</input>...</api-name>} for the request.
     */
    public void writeRequest(final ApiXmlEventWriter writer, final XMLEventFactory factory,
            final APIRequest<?> request) throws XMLStreamException {
        final String name = apiName(request.getClass());
        writer.startElement(name);
        writeElements(writer, request);
        writer.endElement(name);
    }

    /** Writes one element per non-null output of the response (the content of {@code <results>}). */
    public void writeResponse(final ApiXmlEventWriter writer, final XMLEventFactory factory, final Object response)
            throws XMLStreamException {
        if (response != null) {
            writeElements(writer, response);
        }
    }

    /** @return the {@link Api} name of a request or response class. */
    public static String apiName(final Class<?> type) {
        final Api api = type.getAnnotation(Api.class);
        if (api == null) {
            throw new ApiException("Class " + type.getName() + " has no @Api name");
        }
        return api.value();
    }

    private void writeElements(final ApiXmlEventWriter writer, final Object bean) throws XMLStreamException {
        for (final Map.Entry<String, ApiBeanModel.Property> entry : ApiBeanModel.properties(bean.getClass()).entrySet()) {
            final ApiBeanModel.Property property = entry.getValue();
            final Object value;
            try {
                value = property.get(bean);
            } catch (final ReflectiveOperationException ex) {
                throw new ApiException("Cannot read element " + property.name + " of " + bean.getClass().getName(), ex);
            }
            if (value != null) {
                writeValue(writer, property, value);
            }
        }
    }

    private void writeValue(final ApiXmlEventWriter writer, final ApiBeanModel.Property property, final Object value)
            throws XMLStreamException {
        writer.startElement(property.name);
        if (property.isListValued()) {
            final String itemTag = property.itemTag();
            for (final Object item : items(value)) {
                if (item == null) {
                    continue;
                }
                writer.startElement(itemTag);
                if (ApiBeanModel.isSimple(item.getClass())) {
                    writer.text(ApiBeanModel.toText(item), property.sensitive);
                } else {
                    writeElements(writer, item);
                }
                writer.endElement(itemTag);
            }
        } else if (ApiBeanModel.isSimple(property.valueClass) || ApiBeanModel.isSimple(value.getClass())) {
            writer.text(ApiBeanModel.toText(value), property.sensitive);
        } else {
            // An element named after its typedef holds the fields itself (<volume-id-attributes><name>),
            // another element wraps them in the typedef's tag (<query><volume-attributes>).
            final String tag = ApiBeanModel.typedefName(property.valueClass, property.type);
            final boolean wrap = !tag.equals(property.name);
            if (wrap) {
                writer.startElement(tag);
            }
            writeElements(writer, value);
            if (wrap) {
                writer.endElement(tag);
            }
        }
        writer.endElement(property.name);
    }

    private static Collection<?> items(final Object value) {
        if (value instanceof Collection) {
            return (Collection<?>) value;
        }
        final Object[] array = new Object[Array.getLength(value)];
        for (int i = 0; i < array.length; i++) {
            array[i] = Array.get(value, i);
        }
        return Arrays.asList(array);
    }
}
