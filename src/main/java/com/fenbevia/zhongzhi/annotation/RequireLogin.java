package com.fenbevia.zhongzhi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Usage:@RequireLogin 本页面启动时会检测登录状态
 */
@Inherited @Target(ElementType.TYPE) @Retention(RetentionPolicy.RUNTIME)
public @interface RequireLogin {
}
