/*
 * Unchecked exception that carries an int response code next to the usual message and cause. Each
 * of the four constructors stores the code it is given, and getResponseCode returns that value
 * unchanged, so a catcher can branch on the code.
 */
package com.fenbevia.zhongzhi.exception;

public class HttpStateException extends RuntimeException
{
	private int responseCode;

	public HttpStateException(String detailMessage, int responseCode)
	{
		super(detailMessage);
		this.responseCode = responseCode;
	}

	public HttpStateException(String detailMessage, Throwable throwable, int responseCode)
	{
		super(detailMessage, throwable);
		this.responseCode = responseCode;
	}

	public HttpStateException(Throwable throwable, int responseCode)
	{
		super(throwable);
		this.responseCode = responseCode;
	}

	public HttpStateException(int responseCode)
	{
		this.responseCode = responseCode;
	}

	public int getResponseCode()
	{
		return responseCode;
	}
}
