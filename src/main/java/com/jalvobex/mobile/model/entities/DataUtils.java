/*
 * Builds a shallow reflective merge of two objects of one class, taking the first object's value
 * field by field, across the class and all its superclasses.
 */
package com.jalvobex.mobile.model.entities;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataUtils {

    /**
     * Merge two objects into one combining their non-null initialized values
     */
    public static<T> T mergeObjects(T object1, T object2)
            throws IllegalAccessException, InstantiationException {

        // object1's runtime class needs a no-argument constructor that newInstance can call, and
        // object2 must be an instance of it.
        Class<?> clazz = object1.getClass();
        List<Field> fields = getAllFields(new ArrayList<Field>(), clazz);
        Object merged = clazz.newInstance();

        for (Field field : fields) {
            field.setAccessible(true);
            Object value1 = field.get(object1);
            Object value2 = field.get(object2);
            // Example: object1 {a=null, b=2} and object2 {a=1, b=3} give {a=1, b=2}. Primitive
            // values are boxed and never null, so they always come from object1.
            Object value = (value1 != null) ? value1 : value2;
            field.set(merged, value);
        }

        return (T) merged;
    }

    public static List<Field> getAllFields(List<Field> fields, Class<?> type) {
        fields.addAll(Arrays.asList(type.getDeclaredFields()));
        if (type.getSuperclass() != null)
            fields = getAllFields(fields, type.getSuperclass());
        return fields;
    }
}
