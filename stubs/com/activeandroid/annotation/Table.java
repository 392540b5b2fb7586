/*
 * Stand-in for the ActiveAndroid library's annotation of the same name (no registry serves it):
 * the table a Model maps to and the name of its row id column.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();

    /**
     * Required here; ActiveAndroid defaults it to "Id".
     */
    String id();
}
