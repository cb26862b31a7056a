/*
 * Marks a holder field with the view id that BaseViewHolderAdapter finds and assigns by
 * reflection.
 */
package com.alnonor.libirary.adapter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {

    /** 控件id */
    int id();
}
