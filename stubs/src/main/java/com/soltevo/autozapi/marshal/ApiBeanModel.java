/*
 * Stand-in for the in-house ZAPI library (com.soltevo.autozapi) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autozapi.marshal;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Sensitive;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTime;
import org.joda.time.ReadableInstant;

/**
 * The elements of an annotated API class (request, response or typedef), found from its setters marked
 * {@link Input}, {@link Output} or {@link Element}, with the value conversions between Java and ZAPI text.
 */
final class ApiBeanModel {
    private static final Map<Class<?>, Map<String, Property>> CACHE = new ConcurrentHashMap<Class<?>, Map<String, Property>>();

    private ApiBeanModel() {
    }

    /** One element of an API class. */
    static final class Property {
        final String name;
        final String type;
        final boolean sensitive;
        final Method setter;
        final Method getter;
        final Field field;
        final Class<?> valueClass;
        final Class<?> itemClass;

        Property(final String name, final Method setter) {
            this.name = name;
            this.setter = setter;
            final Type typeAnnotation = setter.getAnnotation(Type.class);
            this.type = typeAnnotation == null ? null : typeAnnotation.value();
            this.sensitive = setter.isAnnotationPresent(Sensitive.class);
            this.valueClass = setter.getParameterTypes()[0];
            this.itemClass = isList(valueClass) ? itemClassOf(setter) : null;
            final String prop = setter.getName().startsWith("set") ? setter.getName().substring(3) : setter.getName();
            this.getter = findGetter(setter.getDeclaringClass(), prop, valueClass);
            this.field = getter == null ? findField(setter.getDeclaringClass(), prop) : null;
        }

        boolean isListValued() {
            return itemClass != null;
        }

        Object get(final Object bean) throws ReflectiveOperationException {
            if (getter != null) {
                return getter.invoke(bean);
            }
            return field == null ? null : field.get(bean);
        }

        void set(final Object bean, final Object value) throws ReflectiveOperationException {
            if (value == null && valueClass.isPrimitive()) {
                return;
            }
            setter.invoke(bean, value);
        }

        /** The tag of a list item: the typedef name for typedef items, else the simple type name. */
        String itemTag() {
            if (!isSimple(itemClass)) {
                return typedefName(itemClass, type);
            }
            return type != null && type.endsWith("[]") ? type.substring(0, type.length() - 2) : "string";
        }
    }

    static Map<String, Property> properties(final Class<?> type) {
        Map<String, Property> props = CACHE.get(type);
        if (props == null) {
            props = new LinkedHashMap<String, Property>();
            final List<Class<?>> hierarchy = new ArrayList<Class<?>>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                hierarchy.add(0, c);
            }
            for (final Class<?> c : hierarchy) {
                for (final Method m : c.getDeclaredMethods()) {
                    if (!Modifier.isPublic(m.getModifiers()) || m.getParameterTypes().length != 1 || m.isBridge()) {
                        continue;
                    }
                    final String name = elementName(m);
                    if (name != null) {
                        props.put(name, new Property(name, m));
                    }
                }
            }
            CACHE.put(type, props);
        }
        return props;
    }

    private static String elementName(final Method m) {
        final Input in = m.getAnnotation(Input.class);
        if (in != null) {
            return in.value();
        }
        final Output out = m.getAnnotation(Output.class);
        if (out != null) {
            return out.value();
        }
        final Element el = m.getAnnotation(Element.class);
        return el == null ? null : el.value();
    }

    /** The tag that wraps the fields of a typedef value: its {@link Typedef} name, else the {@link Type}. */
    static String typedefName(final Class<?> type, final String declaredType) {
        final Typedef td = type.getAnnotation(Typedef.class);
        if (td != null) {
            return td.value();
        }
        if (declaredType != null && !declaredType.isEmpty()) {
            return declaredType.endsWith("[]") ? declaredType.substring(0, declaredType.length() - 2) : declaredType;
        }
        return type.getSimpleName().replaceAll("([a-z0-9])([A-Z])", "$1-$2").toLowerCase(Locale.ROOT);
    }

    static boolean isList(final Class<?> type) {
        return Collection.class.isAssignableFrom(type) || (type.isArray() && type != byte[].class);
    }

    static boolean isSimple(final Class<?> type) {
        return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
                || type == Boolean.class || type == Character.class || Date.class.isAssignableFrom(type)
                || ReadableInstant.class.isAssignableFrom(type)
                || type.isEnum() || type == Object.class;
    }

    private static Class<?> itemClassOf(final Method setter) {
        final Class<?> raw = setter.getParameterTypes()[0];
        if (raw.isArray()) {
            return raw.getComponentType();
        }
        final java.lang.reflect.Type genericType = setter.getGenericParameterTypes()[0];
        if (genericType instanceof ParameterizedType) {
            java.lang.reflect.Type typeArgument = ((ParameterizedType) genericType).getActualTypeArguments()[0];
            if (typeArgument instanceof WildcardType) {
                typeArgument = ((WildcardType) typeArgument).getUpperBounds()[0];
            }
            if (typeArgument instanceof ParameterizedType) {
                typeArgument = ((ParameterizedType) typeArgument).getRawType();
            }
            if (typeArgument instanceof Class) {
                return (Class<?>) typeArgument;
            }
        }
        return String.class;
    }

    private static Method findGetter(final Class<?> type, final String prop, final Class<?> valueClass) {
        for (final String prefix : new String[] {"get", "is"}) {
            try {
                final Method m = type.getMethod(prefix + prop);
                if (valueClass.isAssignableFrom(m.getReturnType()) || m.getReturnType().isAssignableFrom(valueClass)) {
                    return m;
                }
            } catch (final NoSuchMethodException e) {
                // try the next form
            }
        }
        return null;
    }

    private static Field findField(final Class<?> type, final String prop) {
        final String name = prop.isEmpty() ? prop : Character.toLowerCase(prop.charAt(0)) + prop.substring(1);
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                final Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (final NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /** Java value to ZAPI text. */
    static String toText(final Object value) {
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime() / 1000L);
        }
        if (value instanceof ReadableInstant) {
            return String.valueOf(((ReadableInstant) value).getMillis() / 1000L);
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return String.valueOf(value);
    }

    /** ZAPI text to a value of the given Java type; empty text gives null except for strings. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object fromText(final Class<?> type, final String text) {
        if (type == String.class || type == Object.class) {
            return text;
        }
        final String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return null;
        }
        if (type == Integer.class || type == int.class) {
            return new BigInteger(trimmed).intValue();
        }
        if (type == Long.class || type == long.class) {
            return new BigInteger(trimmed).longValue();
        }
        if (type == Short.class || type == short.class) {
            return new BigInteger(trimmed).shortValue();
        }
        if (type == Byte.class || type == byte.class) {
            return new BigInteger(trimmed).byteValue();
        }
        if (type == BigInteger.class || type == Number.class) {
            return new BigInteger(trimmed);
        }
        if (type == BigDecimal.class) {
            return new BigDecimal(trimmed);
        }
        if (type == Double.class || type == double.class) {
            return Double.valueOf(trimmed);
        }
        if (type == Float.class || type == float.class) {
            return Float.valueOf(trimmed);
        }
        if (type == Boolean.class || type == boolean.class) {
            return "true".equalsIgnoreCase(trimmed) || "1".equals(trimmed);
        }
        if (type == Character.class || type == char.class) {
            return trimmed.charAt(0);
        }
        if (Date.class.isAssignableFrom(type)) {
            return new Date(new BigInteger(trimmed).longValue() * 1000L);
        }
        if (type == DateTime.class) {
            return new DateTime(new BigInteger(trimmed).longValue() * 1000L);
        }
        if (type.isEnum()) {
            for (final Object constant : type.getEnumConstants()) {
                final String name = ((Enum) constant).name();
                if (name.equals(trimmed) || name.equalsIgnoreCase(trimmed.replace('-', '_'))
                        || constant.toString().equalsIgnoreCase(trimmed)) {
                    return constant;
                }
            }
            throw new IllegalArgumentException("No constant of " + type.getSimpleName() + " for '" + trimmed + "'");
        }
        throw new IllegalArgumentException("Cannot convert '" + trimmed + "' to " + type.getName());
    }
}
