package com.zenbevio.secure.res;

/**
 * Texts of the card dialog.
 */
public class Strings {
	public static String dialogTitle = "补充银行卡信息";
	// one %s: the card description
	public static String cardInfoFormat = "请补充%s的信息";
	// month, then year; one character follows the year, as BankCardDialog.validateInputs expects
	public static String expiryFormat = "%s月/%s年";
	public static String confirmText = "确定";
	public static String cancelText = "取消";
	public static String firstLabel = "持卡人";
	public static String secondLabel = "身份证号";
	public static String thirdLabel = "CVN2";
	public static String expiryLabel = "有效期";
	public static String firstInputEmpty = "请输入持卡人姓名";
	public static String secondInputEmpty = "请输入身份证号";
	public static String thirdInputEmpty = "请输入卡背面末三位数字";
	public static String submittingText = "正在提交，请稍候…";
	public static String submitFailed = "提交失败，请稍后重试";
}
