/*
 * Maps a system-message type string to one of these constants, with toString giving back the same
 * string, and falls back to unknown for any string that matches no constant.
 */
package com.fenbevia.zhongzhi.set;

/**
 * 系统消息的类型
 */
public enum SystemType {
	home_notice("home_notice"), // 首页通知
	order_pay_status("order_pay_status"), // 订单支付状态变化
	new_friend("new_friend"), // 通知有人请求添加好友
	accept_friend("accept_friend"), // 对方接受了你的好友添加请求
	new_comment("new_comment"), // 给你带了新评论
	community_like("community_like"),
	subscribe_user("subscribe_user"),
	photo_ask_expire("photo_ask_expire"),
	health_plan_task("health_plan_task"), // 健康计划每日任务
	unknown("unknown"); // 未知类型

	private String desc;

	private SystemType(String desc) {
		this.desc = desc;
	}

	@Override
	public String toString() {
		return this.desc;
	}

	/**
	 * 获取系统消息类型
	 *
	 * @param desc
	 * @return
	 */
	public static SystemType getSystemType(String desc) {
		try {
			// valueOf needs the exact, case-sensitive constant name, so "HOME_NOTICE" yields
			// unknown; a null desc throws NullPointerException, which this catch does not handle.
			return SystemType.valueOf(desc);
		} catch (IllegalArgumentException e) {
			return SystemType.unknown;
		}
	}
}
