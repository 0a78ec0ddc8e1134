// Stand-in for the Umeng share SDK (outside SDK), written from the app's calls.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * 分享入口: 本替身的分享不经过其它应用, 没有待回的结果。
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
