/*
 * Runtime-retained type annotation with a single String element; reflection returns the empty
 * default when an annotated type gives no value.
 */
package com.fenbevia.zhongzhi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Usage:提供pageCode
 */
@Target(ElementType.TYPE) @Retention(RetentionPolicy.RUNTIME)
public @interface PageCodeProvider {
    String getPageCode() default "";
}
