/*
 * Runtime-retained, inherited type annotation carrying title-bar settings: because of @Inherited,
 * a subclass of an annotated class reports the same annotation unless it declares its own. The int
 * elements default to View.NO_ID and both boolean flags default to true.
 */
package com.fenbevia.zhongzhi.annotation;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited @Target(ElementType.TYPE) @Retention(RetentionPolicy.RUNTIME)
public @interface InitTitle {
    int getTitle() default View.NO_ID;

    boolean showBack() default true;

    boolean showBottomLine() default true;

    int getBackIcon() default View.NO_ID;

    int getRightIcon() default View.NO_ID;

    int getRightText() default View.NO_ID;

    int getRightTitleColor() default View.NO_ID;

    int getTitleColor() default View.NO_ID;

    int getTitleBgColor() default View.NO_ID;
}
