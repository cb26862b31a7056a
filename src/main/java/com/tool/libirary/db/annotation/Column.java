/*
 * Field annotation kept at run time, so reflection can read its optional column name, type and
 * length.
 */
package com.tool.libirary.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	String name() default ""; // not required
	String type() default ""; // not required
	int length() default 0; // not required
}
