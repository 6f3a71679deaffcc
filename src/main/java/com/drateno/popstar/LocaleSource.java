package com.drateno.popstar;

/**
 * 定义语言Id获取接口
 * 用于国际化支持
 */
public interface LocaleSource
{
	/**
	 * 返回使用语言Id
	 */
	String getLocale();
}
