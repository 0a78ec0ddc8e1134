// Stand-in for the RongCloud IM kit (outside SDK), written from the app's calls.
package io.rong.imkit;

/**
 * 会话输入区的扩展模块 (本替身的会话界面只有文本输入, 不向模块要任何东西)。
 */
public interface IExtensionModule {
}
