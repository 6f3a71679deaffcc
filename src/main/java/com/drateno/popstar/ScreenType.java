package com.drateno.popstar;

/**
 * 显示界面类型枚举
 */
public enum ScreenType
{
	/**
	 * 资源加载界面
	 */
	LOADING,
	/**
	 * 菜单界面
	 */
	MENU,
	/**
	 * 游戏主界面
	 */
	GAME,
	/**
	 * 教学界面
	 */
	TEACH;
}
