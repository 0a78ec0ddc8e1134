/*
 * Checked exception with an optional detail message and no extra state.
 */
package com.fenbevia.zhongzhi.exception;

public class TypeMisMatchException extends Exception
{
	public TypeMisMatchException()
	{
	}

	public TypeMisMatchException(String detailMessage)
	{
		super(detailMessage);
	}
}
