/*
 * An empty subclass of the support-library FileProvider; all of its behaviour comes from the
 * parent class.
 */
package com.fenbevia.zhongzhi.provider;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
