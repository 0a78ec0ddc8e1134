// Stand-in for the RongCloud IM kit (outside SDK), written from the app's calls.
package io.rong.imkit;

/**
 * RongIM.init 登记的默认扩展模块。
 */
public class DefaultExtensionModule implements IExtensionModule {

    public DefaultExtensionModule() {
    }
}
