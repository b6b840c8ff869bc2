/*
 * Reflection helpers for reading fields. They collect declared fields up the class hierarchy and
 * find a named field in the nearest class that declares it. They also read a field's value,
 * turning every failure into null so calls can be nested.
 */
package com.sdk.ad.gromore.cpm;

import java.lang.reflect.Field;
import java.util.List;

public class ReflectHelper {

    /**
     * Adds the subclass's fields first, then each superclass's. A name declared at several levels
     * appears once per level.
     */
    public static void collectFields(Class<?> adClass, List<Field> allFields) {
        Field[] fields = adClass.getDeclaredFields();
        for (Field field : fields) {
            if (field != null) {
                allFields.add(field);
            }
        }
        if (adClass.getSuperclass() != null) {
            collectFields(adClass.getSuperclass(), allFields);
        }
    }

    public static Field findDeclaredField(Object object, String fieldName) {
        Class<?> clazz = object.getClass();

        // The walk stops before Object. If no class declares the name, this throws
        // RuntimeException, and a null object throws NullPointerException.
        while (clazz != Object.class) {
            try {
                return clazz.getDeclaredField(fieldName);
            } catch (Exception e) {
                clazz = clazz.getSuperclass();
            }
        }

        throw new RuntimeException("getDeclaredField exception, object = " + object + ", fieldName = " + fieldName);
    }

    public static Object getFieldValue(Object object, String fieldName) {
        // Any failure returns null, so a missing field and a field that holds null look the same
        // to callers.
        try {
            Field field = findDeclaredField(object, fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (Exception e) {
            return null;
        }
    }
}
