package com.fenbevia.zhongzhi.exception;

/**
 * Checked exception for a request whose result code is not a success; the code given at
 * construction is kept.
 */
public class FailSessionException extends Exception
{
	private int failCode;

	public FailSessionException(String detailMessage, int failCode)
	{
		super(detailMessage);
		this.failCode = failCode;
	}

	public int getFailCode()
	{
		return failCode;
	}
}
