package com.drarorix.cap.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response returned after login, gathering the user's identity, role, machine type, cash-out
 * switches, bank and real-name verification details, fee rates, two post-login message lists and
 * session tokens. It extends BaseResVO and is Serializable. All members are getter and setter
 * pairs with no validation or derived values, and status fields that come with code tables in
 * comments are kept as the ints or strings they were set to.
 */
public class UserLoginResVO extends BaseResVO implements Serializable {

	/**
	 * userId is a String here, while the request classes hold userId as an int, so callers convert
	 * between the two forms.
	 */
	private String userId;// 用户ID
	private String userName;// 姓名
	/**
	 * An unset roleId reads 0, which is the ordinary-user code in the comment, not the
	 * under-review code -1.
	 */
	private int roleId;// 角色id -1.审核中 0.普通用户 1.铜牌代理 2.银牌代理 3.金牌代理 4.钻石总代理 5.客服
	/**
	 * machineType, speedCash and crashT1Type are ints, so unset values read 0; for crashT1Type, 0
	 * matches none of the listed codes.
	 */
	private int machineType; // 机具类型：1服务器 2 T1
	// 开关
	private int speedCash; // 即时提现 1 打开 0 关闭
	private int crashT1Type; // 1 t1 2 d0 3d1

	private String mobile;// 电话
	private String bankCard;// 银行卡号
	private String identityCard;// 身份证
	private String openingBank;// 开户行
	/**
	 * dPIStatus holds its codes as a String, so comparing it against a code needs equals rather
	 * than ==, and it is null when unset.
	 */
	private String dPIStatus;// (身份验证状态)记录用户实名认证的状态,1认证失败,2认证成功,3认证中,
	private String dPIErrorMsg;// (身份验证失败原因) 如果认证失败,返回失败的原因
	private String cardholder; // 持卡人
	/**
	 * bankStatus is also a String code and is null until set.
	 */
	private String bankStatus; // 1 成功2失败3验证中
	private String branchesBank; // 支行名称
	private String bBankProvince;// 开户营业执照省份
	private String bBankCity;// 开户营业执照城市

	/**
	 * Both rates are strings; nothing here parses them, so number format and rounding are left to
	 * whoever fills and reads them.
	 */
	private String discountRate; // 费率
	private String feeRate;// 分润费率

	/**
	 * The two message lists have no initializer, so unlike ShareUserVO's child list they stay null
	 * until their setters run.
	 */
	private ArrayList<UserLoginResultMsg> loginSystemMsg; // 登陆后的控制信息(系统消息)
	private ArrayList<UserLoginResultMsg> loginPersonalMsg; // 登陆后的控制信息(个人消息)
	/**
	 * sessionId and uuId are separate fields; nothing in this class ties one to the other.
	 */
	private String sessionId;// 清算用到的token
	private String uuId;
	private String shopNickname;//昵称

	public String getShopNickname() {
		return shopNickname;
	}
	public void setShopNickname(String shopNickname) {
		this.shopNickname = shopNickname;
	}
	public String getFeeRate() {
		return feeRate;
	}

	public void setFeeRate(String feeRate) {
		this.feeRate = feeRate;
	}

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public int getSpeedCash() {
		return speedCash;
	}

	public void setSpeedCash(int speedCash) {
		this.speedCash = speedCash;
	}

	/**
	 * getUuId and setUuId sit apart, with the crashT1Type pair between them, but both act on the
	 * same uuId field.
	 */
	public String getUuId() {
		return uuId;
	}

	public int getCrashT1Type() {
		return crashT1Type;
	}

	public void setCrashT1Type(int crashT1Type) {
		this.crashT1Type = crashT1Type;
	}

	public void setUuId(String uuId) {
		this.uuId = uuId;
	}

	public int getMachineType() {
		return machineType;
	}

	public void setMachineType(int machineType) {
		this.machineType = machineType;
	}

	public String getdPIErrorMsg() {
		return dPIErrorMsg;
	}

	public void setdPIErrorMsg(String dPIErrorMsg) {
		this.dPIErrorMsg = dPIErrorMsg;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public ArrayList<UserLoginResultMsg> getLoginSystemMsg() {
		return loginSystemMsg;
	}

	public void setLoginSystemMsg(ArrayList<UserLoginResultMsg> loginSystemMsg) {
		this.loginSystemMsg = loginSystemMsg;
	}

	public ArrayList<UserLoginResultMsg> getLoginPersonalMsg() {
		return loginPersonalMsg;
	}

	public void setLoginPersonalMsg(ArrayList<UserLoginResultMsg> loginPersonalMsg) {
		this.loginPersonalMsg = loginPersonalMsg;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getIdentityCard() {
		return identityCard;
	}

	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}

	public String getOpeningBank() {
		return openingBank;
	}

	public void setOpeningBank(String openingBank) {
		this.openingBank = openingBank;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getdPIStatus() {
		return dPIStatus;
	}

	public void setdPIStatus(String dPIStatus) {
		this.dPIStatus = dPIStatus;
	}

	public String getCardholder() {
		return cardholder;
	}

	public void setCardholder(String cardholder) {
		this.cardholder = cardholder;
	}

	public String getDiscountRate() {
		return discountRate;
	}

	public void setDiscountRate(String discountRate) {
		this.discountRate = discountRate;
	}

	public String getBranchesBank() {
		return branchesBank;
	}

	public void setBranchesBank(String branchesBank) {
		this.branchesBank = branchesBank;
	}
	
	public String getbBankProvince() {
		return bBankProvince;
	}

	public void setbBankProvince(String bBankProvince) {
		this.bBankProvince = bBankProvince;
	}

	public String getbBankCity() {
		return bBankCity;
	}

	public void setbBankCity(String bBankCity) {
		this.bBankCity = bBankCity;
	}

	public String getBankStatus() {
		return bankStatus;
	}

	public void setBankStatus(String bankStatus) {
		this.bankStatus = bankStatus;
	}


}
