/*
 * Runtime-retained type annotation holding three int values; reflection on an annotated type
 * returns -1 for every element that the type does not set.
 */
package com.fenbevia.zhongzhi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Usage:Annotation to set background of EmptyView
 */
@Target(ElementType.TYPE) @Retention(RetentionPolicy.RUNTIME)
public @interface EmptyHintAnnotation {
    int getHintStringRes() default -1;
    int getBackgroundDrawable() default  -1;
    int getBackgroundColor() default  -1;
}
