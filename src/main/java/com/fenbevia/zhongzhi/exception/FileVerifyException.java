package com.fenbevia.zhongzhi.exception;

import java.io.IOException;

/**
 * A downloaded file that fails its digest check. An IOException, so it travels the download's
 * I/O error path.
 */
public class FileVerifyException extends IOException
{
	public FileVerifyException(String detailMessage)
	{
		super(detailMessage);
	}
}
