/*
 * Checked exception that carries an int request code next to the usual message and cause, so
 * callers are forced to handle it. Each of the four constructors stores the code it is given, and
 * getRequestCode returns that value unchanged.
 */
package com.fenbevia.zhongzhi.exception;

public class PermissionMissingException extends Exception
{
	private int requestCode;

	public PermissionMissingException(int requestCode)
	{
		this.requestCode = requestCode;
	}

	public PermissionMissingException(String detailMessage, int requestCode)
	{
		super(detailMessage);
		this.requestCode = requestCode;
	}

	public PermissionMissingException(String detailMessage, Throwable throwable, int requestCode)
	{
		super(detailMessage, throwable);
		this.requestCode = requestCode;
	}

	public PermissionMissingException(Throwable throwable, int requestCode)
	{
		super(throwable);
		this.requestCode = requestCode;
	}

	public int getRequestCode()
	{
		return requestCode;
	}
}
