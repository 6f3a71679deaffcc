package com.drateno.popstar;

/**
 * 平台类型
 */
public enum Platform
{
	/**
	 * 桌面
	 */
	Desktop,
	/**
	 * 安卓
	 */
	Android;
}
