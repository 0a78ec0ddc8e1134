/*
 * Maps a user-type string to a constant, with toString giving the same string.
 */
package com.fenbevia.zhongzhi.set;

public enum UserType {
	doctor("doctor"), admin("admin"), user("user"), customer_service(
			"customer_service");
	String desc;

	private UserType(String desc) {
		this.desc = desc;
	}

	@Override
	public String toString() {
		return this.desc;
	}

	/**
	 * 获取用户类型
	 * 
	 * @param desc
	 * @return
	 */
	public static UserType getUserType(String desc) {
		try {
			// Needs an exact, case-sensitive name, so "Doctor" prints a stack trace and returns
			// user.
			return UserType.valueOf(desc);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return UserType.user;
		}
	}
}
