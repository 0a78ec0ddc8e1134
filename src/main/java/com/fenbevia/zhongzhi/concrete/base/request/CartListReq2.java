/*
 * Reuses the cart list request unchanged through the single-observer constructor, so it hits the
 * same path with the same ID 301 but lacks the parent's CacheLoad annotation.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.List;

@RequireLogin
public class CartListReq2 extends CartListReq {
    public CartListReq2(OnParseObserver2<? super List<CartDrug>> pl) {
        super(pl);
    }
}
