/*
 * Declares an interface with no members, so implementing it adds nothing.
 */
package com.fenbevia.zhongzhi.app;

public interface ShareKey {

}
