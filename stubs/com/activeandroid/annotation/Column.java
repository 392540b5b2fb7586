/*
 * Stand-in for the ActiveAndroid library's annotation of the same name (no registry serves it):
 * the column a Model field maps to.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /**
     * Required here; ActiveAndroid defaults it to empty.
     */
    String name();
}
