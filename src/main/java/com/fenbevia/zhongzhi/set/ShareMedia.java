package com.fenbevia.zhongzhi.set;

/**
 * 社会化分享
 */
public interface ShareMedia {
	// 新浪微博
	int WEIBO = 1;
	// QQ空间
	int QZONE = 1 << 1;
	// 腾讯QQ
	int QQ = 1 << 2;
	// 微信朋友圈
	int TIMELINE = 1 << 3;
	// 微信
	int WEIXIN = 1 << 4;
	// 全部
	int ALL = -1;
}
