/*
 * Unchecked exception that pairs an int evenCode with the usual message and cause. Each of the
 * four constructors stores the code it is given, and getEvenCode returns it so a catcher can
 * branch on it.
 */
package com.fenbevia.zhongzhi.exception;

public class RuntimeCodeException extends RuntimeException
{
	private int evenCode;

	public RuntimeCodeException(int evenCode)
	{
		this.evenCode = evenCode;
	}

	public RuntimeCodeException(String detailMessage, int evenCode)
	{
		super(detailMessage);
		this.evenCode = evenCode;
	}

	public RuntimeCodeException(String detailMessage, Throwable throwable, int evenCode)
	{
		super(detailMessage, throwable);
		this.evenCode = evenCode;
	}

	public RuntimeCodeException(Throwable throwable, int evenCode)
	{
		super(throwable);
		this.evenCode = evenCode;
	}

	public int getEvenCode()
	{
		return evenCode;
	}
}
