package com.fenbevia.zhongzhi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Usage:添加本注解的方法，可以被JS调用
 */

@Inherited @Target(ElementType.METHOD) @Retention(RetentionPolicy.RUNTIME)
public @interface JsInterface {
}
