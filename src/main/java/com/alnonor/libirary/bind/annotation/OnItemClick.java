/*
 * Field annotation kept at runtime with no elements; only its presence on a field matters.
 */
package com.alnonor.libirary.bind.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnItemClick {
}
