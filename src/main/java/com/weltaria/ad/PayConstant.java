/*
 * Three buyable items held as parallel string arrays: ID "002", for example, sits at index 1, with
 * title 300钻石 and price 30.00.
 */
package com.weltaria.ad;

//计费点配置，各数组按下标对应
public class PayConstant {
	public final static String[] PayItemIds    = {"001", "002", "003"};
	public final static String[] PayItemTitles = {"60钻石", "300钻石", "去除广告"};
	public final static String[] PayItemDescs  = {"获得60钻石", "获得300钻石", "永久去除广告"};
	public final static String[] PayItemPrices = {"6.00", "30.00", "12.00"}; //单位：元
}
