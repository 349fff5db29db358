/*
 * Parses JSON into an instance of a given class with Gson, handing the class over as a
 * ParameterizedType with no type arguments.
 */
package com.utils;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class JsonParser {

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return new Gson().fromJson(json, new ClassTypeToken(classOfT));
    }

    /** The type of a plain class, as a ParameterizedType with no arguments. */
    public static class ClassTypeToken implements ParameterizedType {
        private final Class<?> rawType;

        public ClassTypeToken(Class<?> rawType) {
            this.rawType = rawType;
        }

        @Override
        public Type[] getActualTypeArguments() { return new Type[0]; }

        @Override
        public Type getRawType() { return rawType; }

        /**
         * For a nested class this is the enclosing class; for a top-level class it is null.
         */
        @Override
        public Type getOwnerType() { return rawType.getEnclosingClass(); }
    }
}
