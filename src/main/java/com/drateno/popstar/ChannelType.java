package com.drateno.popstar;

/**
 * 支付渠道枚举
 */
public enum ChannelType {
	/**
	 * 岛岛支付
	 */
	DAODAOPAY,
	/**
	 * 联通
	 */
	UNICOM,
	/**
	 * 移动
	 */
	CMCC,
	/**
	 * 移动MM
	 */
	CMMM,
	/**
	 * 电信支付
	 */
	TELECOM;
}
