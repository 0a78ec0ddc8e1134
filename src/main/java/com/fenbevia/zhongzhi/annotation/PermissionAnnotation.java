/*
 * Runtime-retained method annotation carrying one int request code; a method annotated without an
 * explicit code reports -1.
 */
package com.fenbevia.zhongzhi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Usage:权限申请回调
 */

@Inherited @Target(ElementType.METHOD) @Retention(RetentionPolicy.RUNTIME)
public @interface PermissionAnnotation {

    int requestCode() default -1;
}
