package com.fenbevia.zhongzhi.concrete.consult.im;

import io.rong.imkit.DefaultExtensionModule;

/**
 * 会话输入区的扩展模块，ConfigApp.initIM 用它替换默认模块
 */
public class CusExtensionModule extends DefaultExtensionModule {
}
