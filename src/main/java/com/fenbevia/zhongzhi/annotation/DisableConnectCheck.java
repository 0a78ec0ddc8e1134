/*
 * Marker annotation for classes and interfaces, retained at runtime for reflective checks and
 * holding no elements.
 */
package com.fenbevia.zhongzhi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE) @Retention(RetentionPolicy.RUNTIME)
public @interface DisableConnectCheck {
}
