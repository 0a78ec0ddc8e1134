package com.fenbevia.zhongzhi.set;

/**
 * 聊天消息的类型
 */
public enum ChatType {
	sys("sys"), // 系统消息
	txt("txt"), // 纯文字消息
	img("img"), // 图片消息
	voice("voice"), // 语音消息
	unknown("unknown"); // 未知类型

	private String type;

	private ChatType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return this.type;
	}

	/**
	 * 获取消息类型
	 * 
	 * @param desc
	 *            描述
	 * @return
	 */
	public static ChatType getChatType(String desc) {
		try {
			// Matching ignores case, so "TXT" gives txt; any unmatched name gives unknown, while
			// null throws.
			return ChatType.valueOf(desc.toLowerCase());
		} catch (IllegalArgumentException e) {
			return ChatType.unknown;
		}
	}

}
