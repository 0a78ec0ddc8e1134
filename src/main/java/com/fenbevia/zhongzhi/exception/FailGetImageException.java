/*
 * Checked exception that declares no fields or constructors of its own, so it signals a failure
 * only by its type.
 */
package com.fenbevia.zhongzhi.exception;

public class FailGetImageException extends Exception
{
}
