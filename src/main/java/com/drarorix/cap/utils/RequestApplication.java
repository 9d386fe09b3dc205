/*
 * Builds and sends the JSON requests of a card-payment client, one static method per server
 * action. Each method starts from getBaseJSONObject, adds an "action" key naming the server
 * operation and that operation's fields, then passes the serialized text with
 * ConstantsUtil.HTTP_URL and the caller's desStrg to EncryPtionUtils.requestService, returning
 * whatever string that call gives back. No state is kept between calls; every request object is
 * built fresh, so overriding a base key such as muuid affects only that request. Most methods
 * catch every Exception, print it and return null; the registration, login and first lookup
 * methods declare throws Exception and let failures reach the caller instead. The card-transaction
 * builders embed the icCardYu text as a nested JSON object when it is non-empty.
 */
package com.drarorix.cap.utils;

import android.util.Log;

import com.drarorix.cap.vo.BindBankReqVO;
import com.drarorix.cap.vo.CreditCardRepayReqVO;
import com.drarorix.cap.vo.FixedMobileReqVO;
import com.drarorix.cap.vo.IllegalInfoReqVO;
import com.drarorix.cap.vo.RealNameAuthenticationReqVO;
import com.drarorix.cap.vo.ReceiveMoneyReqVO;
import com.drarorix.cap.vo.RemainSearchReqVO;
import com.drarorix.cap.vo.SaveIllegalInfoReqVO;
import com.drarorix.cap.vo.TransferMoneyReqVO;
import com.drarorix.cap.vo.UploadUserCarryReqVO;
import com.drarorix.cap.vo.UserRegisterReqVO;
import com.drarorix.cap.vo.WaterPayReqVO;
import com.drarorix.cap.vo.WaterSearchReqVO;

import org.json.JSONObject;

/**
 * 请求接口封装
 */
public class RequestApplication {
	
	/**
	 * 每次请求的基础json
	 */
	public static JSONObject getBaseJSONObject() throws Exception{
		// Every request in this class starts from this object, so these four keys travel with
		// every action. A new object is returned on each call, so a method that overwrites a key
		// here changes only its own request. JSONObject.put replaces an existing key rather than
		// adding a second one; that is what lets the registration and bank-card update methods
		// swap muuid for a real value later without producing duplicate keys.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("clientType", 2); //客户端类型
		jsonObject.put("terminalTypeId", ConstantsUtil.TERMINAL_ID);
		jsonObject.put("infoVersion", "1.2");
		// muuid starts as the literal text "muuid". Only registerData, registerBasicData and
		// modifyBankCardInfo replace it, with ConstantsUtil.onlyUuID; every other action sends
		// this literal unchanged.
		jsonObject.put("muuid", "muuid");
		return jsonObject;
	}
	
	//获取经营范围列表
	public static String rangeData(String desStrg)throws Exception{
		/* {
		    "action":"userAction_getBusinessRangeList"
		} */
            JSONObject jsonObject  = getBaseJSONObject();
		    // Only the base keys and the action are sent. Because this method declares throws
		    // Exception and has no try block, a failure while building the JSON or inside
		    // requestService reaches the caller, unlike the later methods that turn failures into
		    // a null return.
		    jsonObject.put("action", "userAction_getBusinessRangeList");
		    Log.i("info", "获取经营范围客户端发送的数据为:"+jsonObject.toString());
		    // desStrg is handed to requestService unchanged; no method in this class reads, checks
		    // or alters it, so its contents are entirely the caller's concern.
		    String responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		    return responseString;
	}
	
	//获取银行信息
	public static String bankData(String desStrg)throws Exception{
		/* {
		    "action":"bankAction_searchBankList"
		} */
            JSONObject jsonObject  = getBaseJSONObject();
		    // Same shape as rangeData: base keys plus the bank-list action, with failures
		    // propagating to the caller. getPreciseBank sends this same action with a bankName
		    // filter added, and returns null on failure instead of throwing.
		    jsonObject.put("action", "bankAction_searchBankList");
		    Log.i("info", "获取银行信息客户端发送的数据为:"+jsonObject.toString());
		    String responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		    return responseString;
	}
	public void checkReg(String desStrg)throws Exception{
		/* {
		    "action":"bankAction_searchBankList"
		} */
		
            JSONObject jsonObject  = getBaseJSONObject();
		    // This is the only instance method in the class, so calling it needs a
		    // RequestApplication object. It sends the same action and keys as bankData, but the
		    // reply from requestService is not kept, so the caller learns only whether an
		    // exception was thrown.
		    jsonObject.put("action", "bankAction_searchBankList");
		    Log.i("info", "注册校验数据时客户端发送的数据为:"+jsonObject.toString());
		    EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
	}
	
	public static String registerData(UserRegisterReqVO userRegisterReqVO,String desStrg,String onlyUuID,String codeOrPswd,String verifiType)throws Exception{
		/* {
		    "action":"userAction_register",
			"activationCode": ,"mobile": ,"password": , "businessRangeId": ,"businessAddress":
		} */
            JSONObject jsonObject  = getBaseJSONObject();
		    // Fields are copied one to one from the value object; note the getter
		    // getBusinessRangedId feeds the businessRangeId key, so renaming either side must keep
		    // that pairing.
		    jsonObject.put("action", "userAction_register");
		    jsonObject.put("activationCode", userRegisterReqVO.getActivationCode());
		    jsonObject.put("mobile", userRegisterReqVO.getMobile());
		    jsonObject.put("password", userRegisterReqVO.getPassword());
		    jsonObject.put("businessRangeId", userRegisterReqVO.getBusinessRangedId());
		    jsonObject.put("businessAddress", userRegisterReqVO.getBusinessAddress());
		    // The log line runs before muuid, codeOrPswd and verifiType are added, but it prints
		    // only the action name, so the order of these steps does not change what is logged.
		    Log.i("info", "注册时客户端发送的数据为:"+jsonObject.optString("action"));
		    // Replaces the base literal with the shared ConstantsUtil.onlyUuID. Example: after
		    // getBaseJSONObject the object holds muuid "muuid"; after this put it holds a single
		    // muuid key whose value is onlyUuID, because put overwrites.
		    jsonObject.put("muuid", ConstantsUtil.onlyUuID);
		    jsonObject.put("codeOrPswd", codeOrPswd);
		    // verifiType is put as the JSON number 1 for this request, alongside the caller's
		    // codeOrPswd.
		    jsonObject.put("verifiType", 1);
		    String responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		    return responseString;
	}
	
	public static String registerBasicData(String activationCode,String mobile,String password,String registerAddress,String codeOrPswd,String desString,int registerProvince ,int registerCity,int verifiType)throws Exception{
		/* {
		    "action":"userAction_register",
			"activationCode": ,"mobile": ,"password": ,"registerProvince": ,"registerCity": ,"verifiType": ,"registerAddress": ,"codeOrPswd":
		} */
            JSONObject jsonObject  = getBaseJSONObject();
		    // Unlike registerData this variant takes every field as a separate argument and sends
		    // registerProvince and registerCity as JSON numbers, with registerAddress in place of
		    // a business range and address.
		    jsonObject.put("action", "userAction_register");
		    jsonObject.put("activationCode", activationCode);
		    jsonObject.put("mobile", mobile);
		    jsonObject.put("password", password);
		    jsonObject.put("registerProvince", registerProvince);
		    jsonObject.put("registerCity", registerCity);
		    jsonObject.put("verifiType", verifiType);
		    jsonObject.put("registerAddress", registerAddress);
		    jsonObject.put("codeOrPswd", codeOrPswd);
		    Log.i("info", "注册时客户端发送的数据为1.2:"+jsonObject.optString("action"));
		    // codeOrPswd and verifiType were already put above with these same arguments, so
		    // putting them again leaves their values as they were; muuid is the only key whose
		    // value actually changes at this step.
		    jsonObject.put("muuid", ConstantsUtil.onlyUuID);
		    jsonObject.put("codeOrPswd", codeOrPswd);
		    jsonObject.put("verifiType", verifiType);
		    String responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desString);
		    return responseString;
	}
	
	//用户登陆

	public static String userLogin(String userName,String password,int loginType,String mobile,String desStrg)throws Exception{
            JSONObject jsonObject  = getBaseJSONObject();
            // uniqueId is the literal "android" in both login builders, userLogin and
            // userLoginType.
            jsonObject.put("action", "userAction_login");
            jsonObject.put("uniqueId", "android");
		    // loginType decides what userName holds. Example: loginType 1 with userName U sends
		    // loginType 1 and mobile U. loginType 2 with userName U and mobile M sends loginType
		    // 2, bankCard U and mobile M. Any other value, such as 3, adds no loginType and no
		    // identifier at all, so only the base keys, action, uniqueId and password go out.
		    if (loginType == 1) {
		    	jsonObject.put("loginType", 1);
			    jsonObject.put("mobile", userName);
			}else if (loginType == 2) {
		    	jsonObject.put("loginType", 2);
		    	jsonObject.put("bankCard", userName);
		    	jsonObject.put("mobile", mobile);
		    	Log.i("info", mobile+"mobile--->");
			}
		    Log.i("info", loginType+"loginType--->");
		    // password is put after the branch, so it is present whatever loginType was passed.
		    jsonObject.put("password", password);
		    Log.i("info", "用户登录客户端发送的数据为:"+jsonObject.optString("action"));
		    String responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		    return responseString;
	}
	
	public static String userLoginType(String userName,String password,int loginType,String desStrg)throws Exception{
            JSONObject jsonObject  = getBaseJSONObject();
            // Sends loginType straight from the argument and always puts userName under mobile,
            // with no bankCard branch; a loginType of 2 here still carries the identifier as
            // mobile, unlike userLogin.
            jsonObject.put("action", "userAction_login");
            jsonObject.put("uniqueId", "android");
		    jsonObject.put("loginType", loginType);
		    jsonObject.put("mobile", userName);
		    jsonObject.put("password", password);
		    Log.i("info", "用户登录客户端发送的数据为:"+jsonObject.optString("action"));
		    String responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		    return responseString;
	}
	
	//根据卡号查询用户名
	public static String searchUserName(String bankCard,String desStrg){
		/* {
		    "action":"userAction_searchMobileByBankCard",
			"bankCard": ,
		} */
		String responseString = null;
		try {
			// From here on most methods wrap building and sending in one try block: any exception,
			// from a JSONObject.put or from requestService, is printed and the method returns the
			// initial null. Callers must therefore check for null before parsing the reply.
			JSONObject jsonObject  = getBaseJSONObject();
			jsonObject.put("action", "userAction_searchMobileByBankCard");
			jsonObject.put("bankCard", bankCard);
			Log.i("info", "查询用户名客户端发送的数据为:"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null when an exception was caught above; otherwise the exact string
		// requestService produced.
		return responseString;
	}
	
	//用户注销登陆
	public static String userLoginOut(String userId,String desStrg){
		/* {
		    "action":"userAction_userLogout",
			"userId": ,
		} */ 
		String responseString = null;
		try {
			JSONObject jsonObject  = getBaseJSONObject();
			// userId is the only identifying field for logout; apart from the base keys nothing
			// else is added.
			jsonObject.put("action", "userAction_userLogout");
			jsonObject.put("userId", userId);
			Log.i("info", "注销用户客户端发送的数据为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return responseString;
	}
	
	//修改密码
	public static String modifyPwd(String userId,String yuanPwd,String newPwd,String desStrg){
		/* {
		    "action":"userAction_updateUserPasseword"
		} */
		String responseString = null;
		try {
			JSONObject jsonObject  = getBaseJSONObject();
			// yuanPwd goes out as oldPassword and newPwd as password; the two arguments have the
			// same type, so swapping them at a call site would compile and silently swap the keys.
			jsonObject.put("action", "userAction_updateUserPasseword");
			jsonObject.put("userId", userId);
			jsonObject.put("oldPassword", yuanPwd);
			jsonObject.put("password", newPwd);
			Log.i("info", "修改密码客户端发送的数据为:"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return responseString;
	}
	
	//金额信息
	public static String accountMoneyInfo(String userId,String desStrg){
		/* {
		    "action":"userMoneyAction_searchUserMoney"
		} */
		String responseString = null;
		try {
			JSONObject jsonObject  = getBaseJSONObject();
			// Only userId is sent; the reply string is returned as is for the caller to parse.
			jsonObject.put("action", "userMoneyAction_searchUserMoney");
			jsonObject.put("userId", userId);
			Log.i("info", "账户金额信息客户端发送的数据为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return responseString;
	}
	
	//绑定银行卡
	public static String bindBankCardInfo(BindBankReqVO bindBankReqVO,String desStrg){
		/* {
		    "action":"userAction_bindingBankCard",
		    "userId": ,
			"bankCard": ,
			"userName": ,
			"openingBank": ,
			"bBankProvince": ,
			"bBankCity": ,
			"branchesBankId":,
		} */
		String responseString = null;
		try {
			JSONObject jsonObject  = getBaseJSONObject();
			// Seven fields are copied from BindBankReqVO. The lowercase-b getters getbBankProvince
			// and getbBankCity feed bBankProvince and bBankCity. modifyBankCardInfo builds the
			// same core without userName, adding oldBankCard and verification keys.
			jsonObject.put("action", "userAction_bindingBankCard");
			jsonObject.put("userId", bindBankReqVO.getUserId());
			jsonObject.put("bankCard", bindBankReqVO.getBankCard());
			jsonObject.put("userName", bindBankReqVO.getUserName());
			jsonObject.put("openingBank", bindBankReqVO.getOpeningBank());
			jsonObject.put("bBankProvince", bindBankReqVO.getbBankProvince());
			jsonObject.put("bBankCity", bindBankReqVO.getbBankCity());
			jsonObject.put("branchesBankId", bindBankReqVO.getBranchesBankId());
			Log.i("info", "绑定银行卡发送数据:"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	//实名认证提交
	public static String realNameInfo(String idCard,String userName,String bankCard,String userId,String openingBank,String desStrg){
		/* {
		    "action":"userDPIAction_userDPI",
		    "userId": ,
			"identityCard": ,
			"userName": ,
			"bankCard": ,
			"openingBank": ,
		} */
		String responseString = null;
		try {
			JSONObject jsonObject  = getBaseJSONObject();
			// The argument idCard is sent under identityCard, not idCard as in the card-package
			// and withdrawal methods, so the key name depends on which action is being built. The
			// reply is logged after the call as well as returned.
			jsonObject.put("action", "userDPIAction_userDPI");
			jsonObject.put("userId", userId);
			jsonObject.put("identityCard", idCard);
			jsonObject.put("userName", userName);
			jsonObject.put("bankCard", bankCard);
			jsonObject.put("openingBank", openingBank);
			Log.i("info", "客户端发送的信息为:---->"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
			Log.i("info", "服务器端返回的信息为:---->"+responseString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	//添加卡片包
	public static String addCardPackageInfo(String userId,String userName,String idCard,String bankName,String cardStrg,String billDate,String repayDate,String mobile,String track2Data,String track3Data,int verifiType,String codeOrPswd,String desString){
		/* {
		    "action":"cardPAction_addCardP",
		    	userId varchar(32) 用户ID, 系统用到的用户关联ID
			userName varchar(32) 真实姓名, 银行卡、信用卡 真实姓名
			idCard varchar(20) 身份证, 银行卡、信用卡 身份证
			bankCard varchar(20) 银行卡号, 银行卡、信用卡 银行卡号
			openingBank int 银行Id, 银行Id
			billDate varchar(5) 账单日, 信用卡需要传入, 用户填写，存在多种格式
			repayDate int 还款日, 信用卡需要传入
			mobile varchar(15) 手机号码, 系统和银行卡，信用卡共用
			track2Data varchar(200) 二磁道, 银行卡二磁道
			track3Data varchar(200) 三磁道, 银行卡三磁道
			verifiType 
			codeOrPswd 
		} */
		String responseString = null;
		try {
			JSONObject jsonObject  = getBaseJSONObject();
			// Argument names differ from keys: cardStrg becomes bankCard and bankName becomes
			// openingBank. repayDate arrives as a String and is put as a string, while verifiType
			// is an int and is put as a JSON number.
			jsonObject.put("action", "cardPAction_addCardP");
			jsonObject.put("userId", userId);
			jsonObject.put("idCard", idCard);
			jsonObject.put("userName", userName);
			jsonObject.put("bankCard", cardStrg);
			jsonObject.put("openingBank", bankName);
			jsonObject.put("billDate", billDate);
			jsonObject.put("repayDate", repayDate);
			jsonObject.put("mobile", mobile);
			jsonObject.put("track2Data", track2Data);
			jsonObject.put("track3Data", track3Data);
			jsonObject.put("verifiType", verifiType);
			jsonObject.put("codeOrPswd", codeOrPswd);
			Log.i("info", "客户端添加银行卡发送的信息为:---->"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desString);
			Log.i("info", "服务器端返回的信息为:---->"+responseString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	//编辑卡片包信息
	public static String addCardPackageEditInfo(String userId,int cardPId,String userName,String bankName,String phone,String desString){
		/* {
		    "action":"cardPAction_updateCardP",
		    	userId varchar(32) 用户ID, 系统用到的用户关联ID
		    	cardPId int 卡包Id
			userName varchar(32) 真实姓名
			idCard varchar(20) 身份证
			bankCard varchar(20) 银行卡号
			openingBank int 银行Id, 银行Id
			billDate varchar(5) 账单日
			repayDate int 还款日
			mobile varchar(15) 手机号码
			track2Data varchar(200) 二磁道
			track3Data varchar(200) 三磁道
			verifiType 
			codeOrPswd 
		} */
		String responseString = null;
		try {
			JSONObject jsonObject  = getBaseJSONObject();
			// Uses the same key set as addCardPackageInfo so every field is present, but only
			// userId, cardPId, userName, openingBank (from bankName) and mobile (from phone) carry
			// values. The remaining keys are empty strings, and verifiType is the string "0"
			// rather than a number.
			jsonObject.put("action", "cardPAction_updateCardP");
			jsonObject.put("userId", userId);
			jsonObject.put("cardPId", cardPId);
			jsonObject.put("idCard", "");
			jsonObject.put("userName", userName);
			jsonObject.put("bankCard", "");
			jsonObject.put("openingBank", bankName);
			jsonObject.put("billDate", "");
			jsonObject.put("repayDate", "");
			jsonObject.put("mobile", phone);
			jsonObject.put("track2Data", "");
			jsonObject.put("track3Data", "");
			jsonObject.put("verifiType", "0");
			jsonObject.put("codeOrPswd", "");
			Log.i("info", "客户端编辑银行卡发送的信息为:---->"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desString);
			Log.i("info", "服务器端返回的信息为:---->"+responseString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
		
	//得到支行信息
	public static String getBranchesInfo(long bank_ID,long provinceID,long cityID,String desStrg,int start,int stop,String bBankName){
		/* {
		    "action":"bankAction_searchBranchesBankList",
		    "bankId":xx,
			"bBankProvince":xx,
			"bBankCity":xx,
			"bBankName":xx,
			"start":xx,
			"stop":xx
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// bank_ID, provinceID and cityID are longs and go out as JSON numbers; bBankName
			// narrows the branch search, and start and stop are sent exactly as given, with no
			// check in this method that start is below stop.
			jsonObject.put("action", "bankAction_searchBranchesBankList");
			jsonObject.put("bankId", bank_ID);
			jsonObject.put("bBankProvince", provinceID);
			jsonObject.put("bBankCity", cityID);
			jsonObject.put("bBankName", bBankName);
			jsonObject.put("start", start);
			jsonObject.put("stop", stop);
			Log.i("info", "客户端发送的数据是:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	//检测手机是否可以充值
	public static String checkIsPhone(String  mobile,String amount,String faceValue,String desStrg){
		/* {
		    "action":"recharge_telcheck",
		    "mobile":xx,
		    "amount":xx,
		    "faceValue":xx,
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// mobile, amount and faceValue are all strings, sent exactly as the caller formatted
			// them; no numeric conversion happens in this class.
			jsonObject.put("action", "recharge_telcheck");
			jsonObject.put("mobile", mobile);
			jsonObject.put("amount", amount);
			jsonObject.put("faceValue", faceValue);
			Log.i("info", "检查手机是否可以充值客户端发送的数据是:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 收款，手机充值
	 * */
	public static String getReceiverInfo(ReceiveMoneyReqVO receiverVo,int cardType,String desStrg){
		/* {
		    "action":"purchase_receivablesToCard",
		    "userId":xx,
		    "merchantOrderId":xx, 订单号
		    "merchantOrderTime":xx, 商户请求时间，格式 YYYYMMDDHHMMSS
		    "transAmt":xx,
		    "accountNumber":xx, 信用卡、借记卡卡号
		    "pin":xx, 密码
		    "track2Data":xx, 二磁道数据
		    "track3Data":xx, 三磁道数据
		    "functionKey":xx, 
		    "encryType":xx, 分散加密因子
		    "icCardYu":xx(json), 
		    "transTerminalId":xx,
		    "purchaseType":xx,
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			//表示手机充值
			if (receiverVo.getFlag()==1) {
				jsonObject.put("action", "recharge_onlinetelorder");
				jsonObject.put("mobile", receiverVo.getPhoneNum());
				jsonObject.put("faceValue", receiverVo.getFaceValue());
				jsonObject.put("functionKey", "PHONERECHARGE");
				jsonObject.put("amount", receiverVo.getTransAmt());
			}else{
				jsonObject.put("action", "purchase_receivablesToCard");
				jsonObject.put("functionKey", "RECEIVABLES");
				jsonObject.put("transAmt", receiverVo.getTransAmt());
				jsonObject.put("purchaseType", cardType);
			}
			// These keys are added in both branches, so a top-up and a receipt alike carry the
			// terminal id, user, order id and time, card number, signature path, PIN, track data
			// and encryType.
			jsonObject.put("transTerminalId", receiverVo.getTransTerminalId());
			jsonObject.put("userId", receiverVo.getUserId());
			jsonObject.put("merchantOrderId", receiverVo.getMerchantOrderId());
			jsonObject.put("merchantOrderTime", receiverVo.getMerchantOrderTime());
			jsonObject.put("accountNumber", receiverVo.getAccountNumber());
			jsonObject.put("signaturePath", receiverVo.getSignaturePath());
			jsonObject.put("pin", receiverVo.getPin());
			jsonObject.put("track2Data", receiverVo.getTrack2Data());
			jsonObject.put("track3Data", receiverVo.getTrack3Data());
			jsonObject.put("encryType", receiverVo.getEncryType());
			
			// icCardYu holds JSON text. When it is not the empty string it is parsed and embedded
			// as a nested object, so the server receives an object rather than a quoted string;
			// for example text {"a":1} is sent as "icCardYu":{"a":1}. If the text is not valid
			// JSON the JSONObject constructor throws JSONException, the catch below prints it, and
			// the method returns null without calling requestService.
			if(!"".equals(receiverVo.getIcCardYu())){
				jsonObject.put("icCardYu", new JSONObject(receiverVo.getIcCardYu()));
			}else{
				// An empty value is sent as an empty string, so the icCardYu key is present in
				// both cases.
				jsonObject.put("icCardYu", "");
			}
			
			Log.i("info", "收款客户端发送数据:"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 转账
	 */
	public static String getTransMoneyInfo(TransferMoneyReqVO transferMoneyReqVO,String desStrg){
		/* {
		    "action":"transfer_transfer",
		    "userId":xx,
			"functionKey":xx, 交易key
		    "merchantOrderId":xx, 订单号
		    "merchantOrderTime":xx, 商户请求时间，格式 YYYYMMDDHHMMSS
		    "transAmt":xx, 交易金额
		    "accountNumber":xx, 借记卡卡号
		    "pin":xx, 密码
		    "track2Data":xx, 二磁道数据
		    "track3Data":xx, 三磁道数据
		    "accountNumber2":xx, 卡卡转账目的账号
		    "accountName":xx, 卡卡储蓄卡账户名称
		    "encryType":xx, 分散加密因子
		    "icCardYu":xx(json), 
		    "isNeedNameId": 是否需要姓名和身份证
		    "isNew": isNew
		    "idCard":idCard,
		    "purchaseName":purchaseName,
		    "trackOData":trackOData
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// functionKey is fixed to CARD2CARDTRANSFER; accountNumber and accountNumber2 both
			// come from the same TransferMoneyReqVO, the second being the other card of the
			// transfer.
			jsonObject.put("action", "transfer_transfer");
			jsonObject.put("userId", transferMoneyReqVO.getUserId());
			jsonObject.put("functionKey", "CARD2CARDTRANSFER");
			jsonObject.put("merchantOrderId", transferMoneyReqVO.getMerchantOrderId());
			jsonObject.put("merchantOrderTime", transferMoneyReqVO.getMerchantOrderTime());
			jsonObject.put("transAmt", transferMoneyReqVO.getTransAmt());
			jsonObject.put("accountNumber", transferMoneyReqVO.getAccountNumber());
			jsonObject.put("pin", transferMoneyReqVO.getPin());
			jsonObject.put("track2Data", transferMoneyReqVO.getTrack2Data());
			jsonObject.put("track3Data", transferMoneyReqVO.getTrack3Data());
			jsonObject.put("accountNumber2", transferMoneyReqVO.getAccountNumber2());
			jsonObject.put("accountName", transferMoneyReqVO.getAccountName());
			jsonObject.put("encryType", transferMoneyReqVO.getEncryType());
			// isNew, isNeedNameId, idCard, purchaseName and trackOData are sent as the value
			// object returns them. getTransInfo uses the same action and functionKey but omits
			// these five keys along with encryType and icCardYu.
			jsonObject.put("isNew", transferMoneyReqVO.getIsNew());
			jsonObject.put("isNeedNameId", transferMoneyReqVO.getIsNeedNameId());
			jsonObject.put("idCard", transferMoneyReqVO.getIdCard());
			jsonObject.put("purchaseName", transferMoneyReqVO.getPurchaseName());
			jsonObject.put("trackOData", transferMoneyReqVO.getTrackOData());
			
			// Same icCardYu handling as getReceiverInfo: non-empty text is parsed into a nested
			// object, invalid text makes the method return null before sending.
			if(!"".equals(transferMoneyReqVO.getIcCardYu())){
				jsonObject.put("icCardYu", new JSONObject(transferMoneyReqVO.getIcCardYu()));
			}else{
				jsonObject.put("icCardYu", "");
			}
			
			Log.i("info", "卡卡转账客户端发送的数据为:"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;

	}
	
	/**
	 * 余额查询
	 */
	public static String getRemainInfo(RemainSearchReqVO remainSearchReqVO,String desStrg){
		/* {
		    "action":"balance_balanceEnquiry",
		    "userId":xx,
			"functionKey":xx,
		    "merchantOrderId":xx,
		    "merchantOrderTime":xx, 格式 YYYYMMDDHHMMSS
		    "accountNumber":xx, 借记卡卡号
		    "pin":xx, 密码
		    "track2Data":xx, 二磁道数据
		    "track3Data":xx, 三磁道数据
		    "encryType":xx, 分散加密因子
		    "icCardYu":xx(json), 
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			jsonObject.put("action", "balance_balanceEnquiry");
			jsonObject.put("userId", remainSearchReqVO.getUserId());
			// A balance inquiry carries no amount; otherwise its card, PIN, track, order and
			// encryType keys match the transfer builders, with functionKey BALANCEINQUIRY.
			jsonObject.put("functionKey", "BALANCEINQUIRY");
			jsonObject.put("merchantOrderId", remainSearchReqVO.getMerchantOrderId());
			jsonObject.put("merchantOrderTime", remainSearchReqVO.getMerchantOrderTime());
			jsonObject.put("accountNumber", remainSearchReqVO.getAccountNumber());
			jsonObject.put("pin", remainSearchReqVO.getPin());
			jsonObject.put("track2Data", remainSearchReqVO.getTrack2Data());
			jsonObject.put("track3Data", remainSearchReqVO.getTrack3Data());
			jsonObject.put("encryType", remainSearchReqVO.getEncryType());
			
			// Same icCardYu rule as the other card builders: parsed when non-empty, empty string
			// otherwise.
			if(!"".equals(remainSearchReqVO.getIcCardYu())){
				jsonObject.put("icCardYu", new JSONObject(remainSearchReqVO.getIcCardYu()));
			}else{
				jsonObject.put("icCardYu", "");
			}
		
			
			Log.i("info", "余额查询客户端发送的数据为："+"==="+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 上传签名
	 */
	public static String getSignatureInfo(String picBuffer,String userId,String desStrg){
		/* {
			  "action":"purchase_picUpload",
			  "userId":"",
			  "picBuffer":""
			} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			jsonObject.put("action", "purchase_picUpload");
			jsonObject.put("userId", userId);
			// picBuffer must already be a string; this method does no encoding or resizing of
			// image data, it only places the text under picBuffer.
			jsonObject.put("picBuffer", picBuffer);
			Log.i("info", "上传签名客户端发送数据:"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;

	}
	
	/**
	 * 信用卡还款
	 */
	public static String getCreditPay(CreditCardRepayReqVO creditCardRepayReqVO,String desStrg){
		/* {
		    "action":"creditRepayment_creditRepayment",
		    "userId":xx,
			"functionKey":xx,
		    "merchantOrderId":xx, 订单号
		    "merchantOrderTime":xx, 商户请求时间，格式 YYYYMMDDHHMMSS
		    "transAmt":xx, 交易金额
		    "accountNumber":xx, 借记卡卡号
		    "pin":xx, 密码
		    "track2Data":xx, 二磁道数据
		    "track3Data":xx, 三磁道数据
		    "creditNumber":xx, 信用卡
		    "encryType":xx, 分散加密因子
		    "icCardYu":xx(json), 
		    "isNeedNameId": 是否需要姓名和身份证
		    "isNew": isNew
		    "idCard":idCard,
		    "purchaseName":purchaseName,	
		    "trackOData":trackOData
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			jsonObject.put("action", "creditRepayment_creditRepayment");
			jsonObject.put("userId", creditCardRepayReqVO.getUserId());
			// Carries both the paying card in accountNumber and the card being repaid in
			// creditNumber. The block from isNew to trackOData is the same five keys as
			// getTransMoneyInfo, each taken from the getter of the same name.
			jsonObject.put("functionKey", "CREDITCARDREPAYMENT");
			jsonObject.put("merchantOrderId", creditCardRepayReqVO.getMerchantOrderId());
			jsonObject.put("merchantOrderTime", creditCardRepayReqVO.getMerchantOrderTime());
			jsonObject.put("transAmt", creditCardRepayReqVO.getTransAmt());
			jsonObject.put("accountNumber", creditCardRepayReqVO.getAccountNumber());
			jsonObject.put("pin", creditCardRepayReqVO.getPin());
			jsonObject.put("track2Data", creditCardRepayReqVO.getTrack2Data());
			jsonObject.put("track3Data", creditCardRepayReqVO.getTrack3Data());
			jsonObject.put("creditNumber", creditCardRepayReqVO.getCreditNumber());
			jsonObject.put("encryType", creditCardRepayReqVO.getEncryType());
			jsonObject.put("isNew", creditCardRepayReqVO.getIsNew());
			jsonObject.put("isNeedNameId", creditCardRepayReqVO.getIsNeedNameId());
			jsonObject.put("idCard", creditCardRepayReqVO.getIdCard());
			jsonObject.put("purchaseName", creditCardRepayReqVO.getPurchaseName());
			jsonObject.put("trackOData", creditCardRepayReqVO.getTrackOData());
			
			// Same icCardYu rule as the other card builders; a parse failure aborts the request
			// and the method returns null.
			if(!"".equals(creditCardRepayReqVO.getIcCardYu())){
				jsonObject.put("icCardYu", new JSONObject(creditCardRepayReqVO.getIcCardYu()));
			}else{
				jsonObject.put("icCardYu", "");
			}
			
			Log.i("info", "信用卡还款客户端发送的数据 ====>:"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 转账主接口
	 */
	public static String getTransInfo(TransferMoneyReqVO transferMoneyReqVO,String desStrg){
		/* {
		    "action":"transfer_transfer",
		    "userId":xx,
			"functionKey":xx, 交易key
		    "merchantOrderId":xx, 订单号 
		    "merchantOrderTime":xx, 商户请求时间，格式 YYYYMMDDHHMMSS
		    "transAmt":xx, 交易金额
		    "accountNumber":xx, 借记卡号
		    "pin":xx, 密码
		    "track2Data":xx, 磁道2数据
		    "track3Data":xx, 磁道3数据
		    "accountNumber2":xx, 卡卡转账目的账号
		    "accountName":xx, 卡卡储蓄卡账户名称
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Same action and functionKey as getTransMoneyInfo but a smaller key set: track3Data
			// is always the empty string, and encryType, icCardYu, isNew, isNeedNameId, idCard,
			// purchaseName and trackOData are not sent.
			jsonObject.put("action", "transfer_transfer");
			jsonObject.put("userId", transferMoneyReqVO.getUserId());
			jsonObject.put("functionKey", "CARD2CARDTRANSFER");
			jsonObject.put("merchantOrderId", transferMoneyReqVO.getMerchantOrderId());
			jsonObject.put("merchantOrderTime", transferMoneyReqVO.getMerchantOrderTime());
			jsonObject.put("transAmt", transferMoneyReqVO.getTransAmt());
			jsonObject.put("accountNumber", transferMoneyReqVO.getAccountNumber());
			jsonObject.put("pin", transferMoneyReqVO.getPin());
			jsonObject.put("track2Data", transferMoneyReqVO.getTrack2Data());
			jsonObject.put("track3Data", "");
			jsonObject.put("accountNumber2", transferMoneyReqVO.getAccountNumber2());
			jsonObject.put("accountName", transferMoneyReqVO.getAccountName());
			Log.i("info", "转账客户端发送的数据为:"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 交易撤销接口
	 */
	public static String getBackOutInfo(ReceiveMoneyReqVO backOutReqVO,String desStrg){
		/* {
		    "action":"revocation_revocation",
		    "userId":xx,
		    "orgMerchantOrderId":xx, 原订单号 
		    "merchantOrderId":xx, 订单号 
		    "merchantOrderTime":xx, 商户请求时间，格式 YYYYMMDDHHMMSS
		    "transAmt":xx, 交易金额
		} */
		String responseString = null;
		
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Takes a ReceiveMoneyReqVO; orgMerchantOrderId comes from getOrgMerchantOrderId and
			// merchantOrderId from getMerchantOrderId, so the value object supplies both the
			// earlier order id and the id of this reversal request, plus the amount.
			jsonObject.put("action", "revocation_revocation");
			jsonObject.put("userId", backOutReqVO.getUserId());
			jsonObject.put("orgMerchantOrderId", backOutReqVO.getOrgMerchantOrderId());
			jsonObject.put("merchantOrderId", backOutReqVO.getMerchantOrderId());
			jsonObject.put("merchantOrderTime", backOutReqVO.getMerchantOrderTime());
			jsonObject.put("transAmt", backOutReqVO.getTransAmt());
			Log.i("info", "撤销时候发送的数据 :"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 意见反馈
	 */
	public static String getFeedBackInfo(String userId,String content,String desStrg){
		/* {
		    "action":"feedbackAction_userFeedback",
		    "userId":"",
		    "text":"意见反馈内容"
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// The feedback content argument is sent under the key text.
			jsonObject.put("action", "feedbackAction_userFeedback");
			jsonObject.put("userId", userId);
			jsonObject.put("text", content);
			Log.i("info", "客户端发送的数据为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;

	}
	
	/**
	 * 获取交易记录接口
	 */
	public static String getUsetTradeInfo(String userId,String startDate,String endDate,String desStrg,
			int start,int stop,int transactionType,String orderTypeId,String status){
		

		/* {
		    "action":"transAction_transORAddOrderList",
		    "userId":"",
		    "start":"0",
		    "stop":"10",
		    "startDate":"",
		    "endDate":"",
		    "businessType":"0"
		    "orderTypeId": xx,
		    "status": xx
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// transactionType is sent under businessType; start, stop and the dates go through
			// unchanged. orderTypeId and status are strings passed as given, and no filtering
			// happens on the client side.
			jsonObject.put("action", "transAction_transORAddOrderList");
			jsonObject.put("userId", userId);
			jsonObject.put("start", start);
			jsonObject.put("stop", stop);
			jsonObject.put("startDate", startDate);
			jsonObject.put("endDate", endDate);
			jsonObject.put("businessType", transactionType);
			jsonObject.put("orderTypeId", orderTypeId);
			jsonObject.put("status", status);
			Log.i("info", "客户端发送的数据为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;

	}
	
	public static String transCanCashList(String userId,String desStrg,int start,int stop){
		/* {
		    "action":"transAction_canCashList",
		    "userId":"",
		    "start":"0",
		    "stop":"10"
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Pages the list with start and stop exactly as given; no dates are sent, unlike
			// getUsetTradeInfo.
			jsonObject.put("action", "transAction_canCashList");
			jsonObject.put("userId", userId);
			jsonObject.put("start", start);
			jsonObject.put("stop", stop);
			Log.i("info", "客户端发送的数据为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;

	}
	
	//查询卡包信息
	public static String cardPackageList(String userId,int isClearCard,String desStrg)
	{
		//		action：cardPAction_getCardPList
//		userId ：用户ID userId
//		isClearCard	是否查询自己的清算银行卡
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// isClearCard is an int flag passed through unchanged; this method does not interpret
			// it.
			jsonObject.put("action", "cardPAction_getCardPList");
			jsonObject.put("userId", userId);
			jsonObject.put("isClearCard", isClearCard);
			Log.i("info", "客户端发送的查询卡包信息数据为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	public static String SendAppInfoReq(String userId,String desStrg){
//		"action": "aboutAction_about"
//		userId ：用户ID
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Only userId is added to the base keys for this action.
			jsonObject.put("action", "aboutAction_about");
			jsonObject.put("userId", userId);
			Log.i("info", "客户端发送的查询APP信息数据为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
		
	}
	
	/**
	 * 删除卡包
	 * @param userId 用户id
	 * @param cardPId 卡包id 
	 * @return
	 */
	public static String deleteCardPackage(String userId,int cardPId,String desStrg)
	{
//		action
//		cardPAction_removeClearCard
//		userId
//		用户ID
//		cardPId
//		int
//		卡包ID
		
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// The action is cardPAction_removeClearCard; cardPId is an int, so it goes out as a
			// JSON number, matching setJsuanCard and addCardPackageEditInfo.
			jsonObject.put("action", "cardPAction_removeClearCard");
			jsonObject.put("userId", userId);
			jsonObject.put("cardPId", cardPId);
			Log.i("info", "客户端发送的删除绑定银行卡的数据为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	//扫码绑定银行卡
	public static String yunCardPackage(String userId,int operationType,String openingBank,String bankCard,int bBankProvince,int bBankCity,String bindingBankCardPhone,int isClearCard,String desStrg, int cardPId)
	{
//		operationType	int	操作类型
//		openingBank	int	开户行id
//		bankCard	varchar20	 	银行卡号
//		bBankProvince	int	开户行省
//		mobile	varchar15	 	绑定手机
//		bBankCity	int	开户行市
//		branchesBankId	int	开户支行
//		isClearCard	int	是否结算卡
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// cardPId is put before the action; JSONObject keys are looked up by name, so this
			// position changes nothing in what the server reads. bindingBankCardPhone goes out as
			// mobile, and branchesBankId is always the empty string rather than an argument.
			jsonObject.put("cardPId", cardPId);
			jsonObject.put("action", "cardPAction_bindingBankCard");
			jsonObject.put("userId", userId);
			jsonObject.put("operationType", operationType);
			jsonObject.put("isClearCard", isClearCard);
			jsonObject.put("openingBank", openingBank);
			jsonObject.put("bankCard", bankCard);
			jsonObject.put("bBankProvince", bBankProvince);
			jsonObject.put("mobile", bindingBankCardPhone);
			jsonObject.put("bBankCity", bBankCity);
			jsonObject.put("branchesBankId", "");
			Log.i("info", "客户端发送的扫码绑定银行卡的数据为:"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	//设置结算卡
	public static String setJsuanCard(String userId,int CardPId,String desStrg)
	{
//		action	String	cardPAction_setClearCard
//		userId	int	用户Id
//		cardPId	int	卡包id
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// The capitalised parameter CardPId is sent under cardPId as a JSON number.
			jsonObject.put("action", "cardPAction_setClearCard");
			jsonObject.put("userId", userId);
			jsonObject.put("cardPId", CardPId);
			Log.i("info", "客户端发送的设置结算银行卡的数据为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return responseString;
	}

	/**
	 * 客户端获取帮助信息
	 */
	public static String getHelpInfo(String version,String desStrg){
		/* {
		    "action":"helpAction_searchHelpList",
		    "version":""
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// version is sent as the caller's string; the same key name is used by getVersionInfo
			// with a different action.
			jsonObject.put("action", "helpAction_searchHelpList");
			jsonObject.put("version", version);
			Log.i("info", "帮助客户端发送的数据为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;

	}
	
	/**
	 * 获取交易详情接口
	 */
	@SuppressWarnings("unused")
	public static String getTradeDetailInfo(int businessType,String userId,String orderNum,String desStrg,int flag){
		/* {
		    "action":"transAction_transORAddOrderDetail",
		    "orderNum":"",
		    "userId":"",
		    "businessType":xx
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Unlike most methods the log line comes after requestService, so when that call
			// throws nothing is logged for this request except the printed stack trace.
			jsonObject.put("action", "transAction_transORAddOrderDetail");
			jsonObject.put("orderNum", orderNum);
			jsonObject.put("userId", userId);
			jsonObject.put("businessType", businessType);
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
			Log.i("info", "获取交易详情客户端发送的数据:"+jsonObject.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 获取版本信息接口
	 */
	public static String getVersionInfo(String version,String desStrg){
		/* {
		    "action":"terminalVersionAction_checkVersion",
		    "version":xx
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// version is passed as a string exactly as the caller supplies it; no comparison
			// happens here.
			jsonObject.put("action", "terminalVersionAction_checkVersion");
			jsonObject.put("version", version);
			Log.i("info", "版本检测客户端发送的数据为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;

	}
	
	/**
	 * 提现测试
	 */
	public static String getTestCashInfo(String userId,String desStrg){
		/* {
		    "action":"cashMoney_checkCashMoney",
		    "userId":"",
		    "functionKey":"CASHMONEY"
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Shares functionKey CASHMONEY with getCashInfo but sends cashMoney_checkCashMoney and
			// no amount key, so only userId identifies what is checked.
			jsonObject.put("action", "cashMoney_checkCashMoney");
			jsonObject.put("userId", userId);
			jsonObject.put("functionKey", "CASHMONEY");
			Log.i("info", "客户端发送的提现测试数据为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;

	}
	
	/**
	 * 提现 
	 */
	public static String getCashInfo(String userId,double money,String desStrg){
		/* {
		    "action":"cashMoney_cashMoney",
		    "userId":"",
		    "money":"",
		    "functionKey":"CASHMONEY"
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			jsonObject.put("action", "cashMoney_cashMoney");
			jsonObject.put("userId", userId);
			// money is a double and is written as a JSON number rather than a string, unlike the
			// string transAmt of the payment builders.
			jsonObject.put("money", money);
			jsonObject.put("functionKey", "CASHMONEY");
			Log.i("info", "客户端发送的提现数据为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;

	}
	
	/**
	 * 检测是否可以提现
	 * @param desStrg 
	 */
	public static String checkCarryInfo(String userId,String orderNum,String desStrg){
		/* {
		    "action":"cashMoneySafe_checkCashMoney",
		    "functionKey":"CASHMONEY",
		    "userId":"",
		    "orderNum":"",提现订单ID
			} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Starts the cashMoneySafe action family. The orderNum sent here is also sent by
			// upCarryInfo, upCarryXinxiInfo, upCarryXinxiZHInfo, upSuCarryInfo and
			// upUserCarryInfo, so the same value ties those requests together.
			jsonObject.put("action", "cashMoneySafe_checkCashMoney");
			jsonObject.put("functionKey", "CASHMONEY");
			jsonObject.put("userId", userId);
			jsonObject.put("orderNum", orderNum);
			Log.i("info", "测试提现客户端发送的信息为1.6.3:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	    
	/**
	 * 提交提现数据到服务器
	 */
	public static String upCarryInfo(String userId, double cashMoney,
			double cashMoneyFee, String orderNum, String desStrg, String cardCerdId) {
		/*
		 * { "action":"cashMoneySafe_cashMoney",
		 * "functionKey":"CASHMONEY","cashMoney":"",
		 * "userId":"","cashMoneyFee":"","orderNum":"","cardCerId":"" }
		 */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// cashMoney and cashMoneyFee are doubles sent as JSON numbers; the argument cardCerdId
			// goes out under cardCerId. upSuCarryInfo builds an identical key set and values; only
			// its log text differs.
			jsonObject.put("action", "cashMoneySafe_cashMoney");
			jsonObject.put("functionKey", "CASHMONEY");
			jsonObject.put("userId", userId);
			jsonObject.put("cashMoney", cashMoney);
			jsonObject.put("cashMoneyFee", cashMoneyFee);
			jsonObject.put("orderNum", orderNum);
			jsonObject.put("cardCerId", cardCerdId);
			Log.i("info", "测试提现客户端发送的信息为2:" + jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject
					.toString(), ConstantsUtil.HTTP_URL, desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	/**
	 * 新入录入信息
	 * @param userId 
	 * @param orderNum
	 * @param desStrg
	 * @param cardCerdId
	 * @param purName 姓名
	 * @param idCard 身份证
	 * @param phone 手机号码
	 * @return
	 */
	public static String upCarryXinxiInfo(String userId,String orderNum,String desStrg,String cardCerdId,String purName,String idCard,String phone){
		/* {   "action": "cashMoneySafe_cardholderInfoVerify",
		 	"functionKey": "CASHMONEY",
			 "userId": "",
			 "orderNum": "",
			 "cardCerId": "",
			 "purchaseName": "",
			 "idCard": "",
			 "mobile": ""
			}*/
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Sends cardholder details under the withdrawal order: purName as purchaseName, idCard
			// as idCard, and phone as mobile, together with orderNum and cardCerId.
			jsonObject.put("action", "cashMoneySafe_cardholderInfoVerify");
			jsonObject.put("functionKey", "CASHMONEY");
			jsonObject.put("userId", userId);
			jsonObject.put("orderNum", orderNum);
			jsonObject.put("cardCerId", cardCerdId);
			jsonObject.put("purchaseName", purName);
			jsonObject.put("idCard", idCard);
			jsonObject.put("mobile", phone);
			Log.i("info", "测试提现客户端发送的信息为3:"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;

	}
	
	/**
	 * Combines the withdrawal fields of upCarryInfo with the cardholder fields of upCarryXinxiInfo
	 * and a verification code in one cashMoneySafe_cashMoney request; verifiType is the JSON
	 * number 1 and codeOrPswd comes from the caller.
	 */
	public static String upCarryXinxiZHInfo(String userId, double cashMoney,
			double cashMoneyFee, String orderNum, String desStrg,
			String cardCerdId, String purName, String idCard, String phone,
			String codeOrPswd) {
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			jsonObject.put("action", "cashMoneySafe_cashMoney");
			jsonObject.put("functionKey", "CASHMONEY");
			jsonObject.put("userId", userId);
			jsonObject.put("cashMoney", cashMoney);
			jsonObject.put("cashMoneyFee", cashMoneyFee);
			jsonObject.put("orderNum", orderNum);
			jsonObject.put("cardCerId", cardCerdId);
			jsonObject.put("purchaseName", purName);
			jsonObject.put("idCard", idCard);
			jsonObject.put("mobile", phone);
			jsonObject.put("verifiType", 1);
			jsonObject.put("codeOrPswd", codeOrPswd);
			Log.i("info", "测试提现客户端发送的信息为2:" + jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject
					.toString(), ConstantsUtil.HTTP_URL, desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 提现 增加验证
	 */
	public static String upSuCarryInfo(String userId, double cashMoney,
			double cashMoneyFee, String orderNum, String desStrg, String cardCerdId) {
		/*
		 * { "action":"cashMoneySafe_cashMoney", "functionKey":"CASHMONEY",
		 * "cashMoney":"", "userId":"",
		 * "cashMoneyFee":"", "orderNum":"", "cardCerId":"", }
		 */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Produces the same request as upCarryInfo: same action, functionKey, keys and
			// argument mapping, including cardCerdId under cardCerId.
			jsonObject.put("action", "cashMoneySafe_cashMoney");
			jsonObject.put("functionKey", "CASHMONEY");
			jsonObject.put("userId", userId);
			jsonObject.put("cashMoney", cashMoney);
			jsonObject.put("cashMoneyFee", cashMoneyFee);
			jsonObject.put("orderNum", orderNum);
			jsonObject.put("cardCerId", cardCerdId);
			Log.i("info", "测试提现客户端发送的信息为1.6.4:" + jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject
					.toString(), ConstantsUtil.HTTP_URL, desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;

	}
	
	/**
	 * 上传验证信息接口
	 */
	public static String upUserCarryInfo(UploadUserCarryReqVO uploadUserCarryReqVO,String desStrg){
		/* {
		    "action":"cashMoneySafe_uploadCardCerd",
		    "functionKey":"CASHMONEY",    
		    "userId":"",
		    "orderNum":"",
		    "idPositive":"",
		    "idBack":"",    
		    "cardPositive":"",            
		    "cardBack":"",
		    "head":"",   
		    "cardCerId":""
			}*/
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// The five image fields idPositive, idBack, cardPositive, cardBack and head are put as
			// the value object returns them; the getter getCardCerdId feeds cardCerId, and that id
			// is also logged on its own.
			jsonObject.put("action", "cashMoneySafe_uploadCardCerd");
			jsonObject.put("functionKey", "CASHMONEY");
			jsonObject.put("userId", uploadUserCarryReqVO.getUserId());
			jsonObject.put("orderNum", uploadUserCarryReqVO.getOrderNum());
			jsonObject.put("idPositive", uploadUserCarryReqVO.getIdPositive());
			jsonObject.put("idBack", uploadUserCarryReqVO.getIdBack());
			jsonObject.put("cardPositive", uploadUserCarryReqVO.getCardPositive());
			jsonObject.put("cardBack", uploadUserCarryReqVO.getCardBack());
			jsonObject.put("head", uploadUserCarryReqVO.getHead());
			jsonObject.put("cardCerId", uploadUserCarryReqVO.getCardCerdId());
			Log.i("info", "cardCerId:"+uploadUserCarryReqVO.getCardCerdId());
			Log.i("info", "上传提现用户证件客户端发送的信息为:"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;

	}
	/**
	 * 上传实名认证接口
	 */
	public static String upUserRealInfo(RealNameAuthenticationReqVO upUserRealVO,String desStrg){
		/* {
		    "action": "userDPIAction_perfectInfo",
		    "functionKey":"CASHMONEY",
		    "userId":"",
		    "idPositive":"",
		    "idBack":"",
		    "head":"",
		    "creditPositive":""
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Uses functionKey CASHMONEY like the withdrawal calls, and sends creditPositive in
			// place of the card-front and card-back fields of upUserCarryInfo.
			jsonObject.put("action", "userDPIAction_perfectInfo");
			jsonObject.put("functionKey", "CASHMONEY");
			jsonObject.put("userId", upUserRealVO.getUserId());
			jsonObject.put("idPositive", upUserRealVO.getIdPositive());
			jsonObject.put("idBack", upUserRealVO.getIdBack());
			jsonObject.put("head", upUserRealVO.getHead());
			jsonObject.put("creditPositive", upUserRealVO.getCreditPositive());
			Log.i("info", "上传实名认证证件客户端发送的信息为:"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;

	}
	
	//缴费用=======================================================
	/**
	 * 获取水电煤省份
	 */
	public static String getWaterEleCoalProInfo(String userId,String desStrg,String item){
		/* {
		    "action":"wiolation_getProvince",
		    "functionKey":"WATER_ELECTRICITY_PAYMENT",    
		    "userId":"",
		    "item":"item"
			}*/
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// The utility-bill methods all send functionKey WATER_ELECTRICITY_PAYMENT and the
			// caller's item string, and their actions use the wiolation_ prefix, distinct from the
			// violation_ prefix of the traffic methods below.
			jsonObject.put("action", "wiolation_getProvince");
			jsonObject.put("functionKey", "WATER_ELECTRICITY_PAYMENT");
			jsonObject.put("userId", userId);
			jsonObject.put("item", item);
			Log.i("info", "客户端请求水电煤省份的信息为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;

	}
	
	/**
	 * 获取水电煤单位
	 */
	
	public static String getWaterEleCoalDepartmentInfo(String userId,String desStrg,String item,String provinceId,String cityId){
		/* {
		    "action":"wiolation_getInstList",
		    "functionKey":"WATER_ELECTRICITY_PAYMENT",    
		    "userId":"",
		    "item":"item",
		    "provinceId":"440000",
		    "cityId":"440100"
			}*/
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// provinceId and cityId are strings passed as given; with item they select the payment
			// units listed in the reply.
			jsonObject.put("action", "wiolation_getInstList");
			jsonObject.put("functionKey", "WATER_ELECTRICITY_PAYMENT");
			jsonObject.put("userId", userId);
			jsonObject.put("item", item);
			jsonObject.put("provinceId", provinceId);
			jsonObject.put("cityId", cityId);
			Log.i("info", "客户端请求缴费单位的信息为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 获取水电煤城市
	 */
	
	public static String getWaterEleCoalCityInfo(String userId,String desStrg,String item,String provinceId){
		/* {
		    "action":"wiolation_getCity",
		    "functionKey":"WATER_ELECTRICITY_PAYMENT",    
		    "userId":"",
		    "item":"item",
		    "provinceId":"440000"
			}*/
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Takes provinceId alone, so it sits between the province list and the unit list in
			// the key set it needs.
			jsonObject.put("action", "wiolation_getCity");
			jsonObject.put("functionKey", "WATER_ELECTRICITY_PAYMENT");
			jsonObject.put("userId", userId);
			jsonObject.put("item", item);
			jsonObject.put("provinceId", provinceId);
			Log.i("info", "客户端请求水电煤城市的信息为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 水电煤待缴费查询
	 */
	public static String getWaterWaitPayInfo(WaterSearchReqVO reqVO,String desStrg){
		/* {
		    "action": "wiolation_queryNotify",
		    "functionKey":"WATER_ELECTRICITY_PAYMENT",
		    "userId":"",
		    "item":"",
		    "provinceId":"",
		    "cityId":"",
		    "wiliCode":"",
		    "billTypeCode":"",
		    "userNo":"",
		    "mobileNo":"",
		    "channelId":"",
		    "channelKind":"",
		    "wltiId":"",
		    "isHaveBillDate":"",
		    "isHavePayAmount":"",
		    "isPrePay":"",
		    "billDate":"",
		    "amount":""
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// All sixteen fields after functionKey come straight from WaterSearchReqVO getters of
			// the same names; the method computes nothing.
			jsonObject.put("action", "wiolation_queryNotify");
			jsonObject.put("functionKey", "WATER_ELECTRICITY_PAYMENT");
			jsonObject.put("userId", reqVO.getUserId());
			jsonObject.put("item", reqVO.getItem());
			jsonObject.put("provinceId", reqVO.getProvinceId());
			jsonObject.put("cityId", reqVO.getCityId());
			jsonObject.put("wiliCode", reqVO.getWiliCode());
			jsonObject.put("billTypeCode", reqVO.getBillTypeCode());
			jsonObject.put("userNo", reqVO.getUserNo());
			jsonObject.put("mobileNo", reqVO.getMobileNo());
			jsonObject.put("channelId", reqVO.getChannelId());
			jsonObject.put("channelKind", reqVO.getChannelKind());
			jsonObject.put("wltiId", reqVO.getWltiId());
			jsonObject.put("isHaveBillDate", reqVO.getIsHaveBillDate());
			jsonObject.put("isHavePayAmount", reqVO.getIsHavePayAmount());
			jsonObject.put("isPrePay", reqVO.getIsPrePay());
			jsonObject.put("billDate", reqVO.getBillDate());
			jsonObject.put("amount", reqVO.getAmount());
			Log.i("info", "客户端请求水电煤待缴费查询信息为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 支付水电煤缴费
	 */
	public static String getWaterPayInfo(WaterPayReqVO waterPayReqVO,String desStrg){
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// The first group of keys repeats the bill details of the query request and adds
			// extTypeCode, payAmount, leePayAmount, balanceAmount, twqtcId and contractNo; the
			// second group from merchantOrderId on is the card payment data, plus customerName and
			// wiliName.
			jsonObject.put("action", "wiolation_gotoNotify");
			jsonObject.put("functionKey", "WATER_ELECTRICITY_PAYMENT");
			jsonObject.put("userId", waterPayReqVO.getUserId());
			jsonObject.put("item", waterPayReqVO.getItem());
			jsonObject.put("provinceId", waterPayReqVO.getProvinceId());
			jsonObject.put("cityId", waterPayReqVO.getCityId());
			jsonObject.put("wiliCode", waterPayReqVO.getWiliCode());
			jsonObject.put("extTypeCode", waterPayReqVO.getExtTypeCode());
			jsonObject.put("billTypeCode", waterPayReqVO.getBillTypeCode());
			jsonObject.put("wltiId", waterPayReqVO.getWltiId());
			jsonObject.put("userNo", waterPayReqVO.getUserNo());
			jsonObject.put("mobileNo", waterPayReqVO.getMobileNo());
			jsonObject.put("isPrePay", waterPayReqVO.getIsPrePay());
			jsonObject.put("amount", waterPayReqVO.getAmount());
			jsonObject.put("payAmount", waterPayReqVO.getPayAmount());
			jsonObject.put("leePayAmount", waterPayReqVO.getLeePayAmount());
			jsonObject.put("balanceAmount", waterPayReqVO.getBalanceAmount());
			jsonObject.put("twqtcId", waterPayReqVO.getTwqtcId());
			jsonObject.put("billDate", waterPayReqVO.getBillDate());
			jsonObject.put("contractNo", waterPayReqVO.getContractNo());
			
			jsonObject.put("merchantOrderId", waterPayReqVO.getMerchantOrderId());
			jsonObject.put("merchantOrderTime", waterPayReqVO.getMerchantOrderTime());
			jsonObject.put("accountNumber", waterPayReqVO.getAccountNumber());//卡号
			jsonObject.put("pin", waterPayReqVO.getPin());//刷卡密码
			jsonObject.put("track2Data", waterPayReqVO.getTrack2Data());
			jsonObject.put("track3Data", waterPayReqVO.getTrack3Data());
			// signaturePath comes from getSignaturePathString here, not getSignaturePath as in the
			// other payment builders.
			jsonObject.put("signaturePath", waterPayReqVO.getSignaturePathString());
			jsonObject.put("customerName", waterPayReqVO.getCustomerName());
			jsonObject.put("wiliName", waterPayReqVO.getWiliName());
			jsonObject.put("transTerminalId", waterPayReqVO.getTransTerminalId());
			jsonObject.put("encryType", waterPayReqVO.getEncryType());
			
			// Same icCardYu rule as the other card builders; invalid JSON text stops the request
			// and the method returns null.
			if(!"".equals(waterPayReqVO.getIcCardYu())){
				jsonObject.put("icCardYu", new JSONObject(waterPayReqVO.getIcCardYu()));
			}else{
				jsonObject.put("icCardYu", "");
			}
			
			Log.i("info", "客户端请求水电煤缴费信息为:"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
//新增违章
	/**
	 * 获取车辆类型
	 */
	public static String getMotorInfo(int userId,String desStrg){
		/* {
		    "action": "violation_getVoitureType",
		    "functionKey": "ADDED_ILLEGAL_AGENT",
		    "userId": ""
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// The traffic methods take userId as an int, so it goes out as a JSON number, whereas
			// most other methods send userId as a string; the server receives different JSON types
			// for the same key depending on the action.
			jsonObject.put("action", "violation_getVoitureType");
			jsonObject.put("functionKey", "ADDED_ILLEGAL_AGENT");
			jsonObject.put("userId", userId);
			Log.i("info", "客户端请求机动车型信息为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	/**
	 * 获取查询规则
	 */
	public static String getIlegalRoute(int userId,String desStrg,String provinceId,String cityId,String vioType){
		/* {
		    "action": "violation_getVoitureRules",
		    "functionKey": "ADDED_ILLEGAL_AGENT",
		    "userId": "",
		    "provinceId": "110000",
		    "cityId": "110000",
		    "pShortTitle": ""
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// provinceId and cityId are strings; the vioType argument is sent under the key
			// pShortTitle.
			jsonObject.put("action", "violation_getVoitureRules");
			jsonObject.put("functionKey", "ADDED_ILLEGAL_AGENT");
			jsonObject.put("userId", userId);
			jsonObject.put("provinceId", provinceId);
			jsonObject.put("cityId", cityId);
			jsonObject.put("pShortTitle", vioType);
			Log.i("info", "客户端请求获取违章查询规则信息为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 获取违章查询省
	 */
	public static String getIlegalProvince(int userId,String desStrg){
//		"action": "violation_getRuleProvince",
//		"functionKey": "ADDED_ILLEGAL_AGENT",
//		"userId": ""
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Differs from getMailProvince only in the action name; both send functionKey
			// ADDED_ILLEGAL_AGENT and an int userId.
			jsonObject.put("action", "violation_getRuleProvince");
			jsonObject.put("functionKey", "ADDED_ILLEGAL_AGENT");
			jsonObject.put("userId", userId);
			Log.i("info", "客户端请求获取违章省信息信息为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 获取邮寄省
	 */
	public static String getMailProvince(int userId,String desStrg){
//		"action": "violation_getProvince",
//		"functionKey": "ADDED_ILLEGAL_AGENT",
//		"userId": ""
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Only userId and the fixed functionKey are sent; the rule-province action is the one
			// in getIlegalProvince.
			jsonObject.put("action", "violation_getProvince");
			jsonObject.put("functionKey", "ADDED_ILLEGAL_AGENT");
			jsonObject.put("userId", userId);
			Log.i("info", "客户端请求获取邮寄省信息为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 获取邮寄市
	 */
	public static String getMailCity(int userId,String desStrg,String provinceId){
		/*
		 * { 
		 * "action": "violation_getCity", 
		 * "functionKey": "ADDED_ILLEGAL_AGENT", 
		 * "userId": "", 
		 * "provinceId":"110000" }
		 */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Same keys as getIlegalCity; only the action differs.
			jsonObject.put("action", "violation_getCity");
			jsonObject.put("functionKey", "ADDED_ILLEGAL_AGENT");
			jsonObject.put("userId", userId);
			jsonObject.put("provinceId", provinceId);
			Log.i("info", "客户端请求获取邮寄市信息为:" + jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 获取查询规则市
	 */
	public static String getIlegalCity(int userId,String desStrg,String provinceId){
//		"action": "violation_getRuleCity",
//		"functionKey": "ADDED_ILLEGAL_AGENT",
//		"userId": "",
//		"provinceId":"110000"
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// provinceId is passed as a string exactly as given.
			jsonObject.put("action", "violation_getRuleCity");
			jsonObject.put("functionKey", "ADDED_ILLEGAL_AGENT");
			jsonObject.put("userId", userId);
			jsonObject.put("provinceId", provinceId);
			Log.i("info", "客户端请求获取违章市信息信息为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	/**
	 * 获取查询违章信息
	 * @return
	 */
	public static String getIlegalInfo(IllegalInfoReqVO illeagalReqVO,String desStrg){
		/* {
		    "action": "violation_getVoitureInfo",
		    "functionKey": "ADDED_ILLEGAL_AGENT",
		    "userId": "",
		    "shopSign": "",
		    "ownerCar": "",
		    "voitureNo": "",
		    "engineNo": "",
		    "carType": "",
		    "provinceName": "",
		    "cityName":""
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			jsonObject.put("action", "violation_getVoitureInfo");
			jsonObject.put("functionKey", "ADDED_ILLEGAL_AGENT");
			// Vehicle fields are copied from IllegalInfoReqVO getters with matching names;
			// provinceName and cityName carry names from the value object rather than the province
			// and city ids used by the rule methods.
			jsonObject.put("userId", illeagalReqVO.getUserId());
			jsonObject.put("shopSign", illeagalReqVO.getShopSign());
			jsonObject.put("ownerCar", illeagalReqVO.getOwnerCar());
			jsonObject.put("voitureNo", illeagalReqVO.getVoitureNo());
			jsonObject.put("engineNo", illeagalReqVO.getEngineNo());
			jsonObject.put("carType", illeagalReqVO.getCarType());
			
			jsonObject.put("provinceName", illeagalReqVO.getProvinceName());
			jsonObject.put("cityName", illeagalReqVO.getCityName());
			Log.i("info", "客户端请求获取获取违章信息信息为:"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	
	//话费与流量===========================================================

	/**
	 * 固话宽带是否可以充值
	 */
	public static String getIsFixed(FixedMobileReqVO fixedMobileReqVO,String desStrg){
		/* {
		    "action": "recharge_fixtelquery",
		    "functionKey":"FIXED_BROADBAND",
		    "userId":"",
		    "mobile":"",
		    "amount":"",
		    "faceValue":"",
		    "teltype":"",
		    "chargeType":"",
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Follows the shape of checkIsPhone with functionKey FIXED_BROADBAND, and adds userId,
			// teltype and chargeType from FixedMobileReqVO.
			jsonObject.put("action", "recharge_fixtelquery");
			jsonObject.put("functionKey", "FIXED_BROADBAND");
			jsonObject.put("userId", fixedMobileReqVO.getUserId());
			jsonObject.put("mobile", fixedMobileReqVO.getMobile());
			jsonObject.put("amount", fixedMobileReqVO.getAmount());
			jsonObject.put("faceValue", fixedMobileReqVO.getFaceValue());
			jsonObject.put("teltype", fixedMobileReqVO.getTeltype());
			jsonObject.put("chargeType", fixedMobileReqVO.getChargeType());
			Log.i("info", "客户端请求获取固话宽带充值信息为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 固话充值
	 */
	public static String getFixedPayInfo(ReceiveMoneyReqVO receiverVo,String desStrg){
		/* {
		    "action":"recharge_fixtelorder",
		    "mobile": "",
		    "functionKey": "FIXED_BROADBAND",
		    "amount": "",
		    "faceValue": "",
		    "teltype": "",
		    "chargeType": "",
		    "userId": "",
		    "transTerminalId": "",
		    "encryType": "",
		    "track2Data": "",
		    "track3Data": "",
		    "icCardYu": "",
		    "accountNumber": "",
		    "merchantOrderId": "",
		    "pin": "",
		    "signaturePath": "",
		    "merchantOrderTime": ""
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			jsonObject.put("action", "recharge_fixtelorder");
			// Reuses ReceiveMoneyReqVO: getPhoneNum becomes mobile and getTransAmt becomes amount,
			// as in the top-up branch of getReceiverInfo, with teltype and chargeType added from
			// the same object.
			jsonObject.put("mobile", receiverVo.getPhoneNum());
			jsonObject.put("functionKey", "FIXED_BROADBAND");
			jsonObject.put("amount", receiverVo.getTransAmt());
			jsonObject.put("faceValue", receiverVo.getFaceValue());
			jsonObject.put("teltype", receiverVo.getTeltype());
			jsonObject.put("chargeType", receiverVo.getChargeType());
			jsonObject.put("userId", receiverVo.getUserId());
			jsonObject.put("merchantOrderId", receiverVo.getMerchantOrderId());
			jsonObject.put("merchantOrderTime", receiverVo.getMerchantOrderTime());
			jsonObject.put("accountNumber", receiverVo.getAccountNumber());
			jsonObject.put("signaturePath", receiverVo.getSignaturePath());
			jsonObject.put("pin", receiverVo.getPin());
			jsonObject.put("track2Data", receiverVo.getTrack2Data());
			jsonObject.put("track3Data", receiverVo.getTrack3Data());
			jsonObject.put("encryType", receiverVo.getEncryType());
			
			// Same icCardYu rule as the other card builders; invalid JSON text means
			// transTerminalId is never added and nothing is sent.
			if(!"".equals(receiverVo.getIcCardYu())){
				jsonObject.put("icCardYu", new JSONObject(receiverVo.getIcCardYu()));
			}else{
				jsonObject.put("icCardYu", "");
			}
			
			jsonObject.put("transTerminalId", receiverVo.getTransTerminalId());
			Log.i("info", "固话充值客户端发送数据:"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}

	
	
	/**
	 * 保存邮寄信息
	 */
	public static String saveIllegalOrderInfo(SaveIllegalInfoReqVO saveIllegalInfoReqVO,String desStrg){
		
		/* {
		    "action": "violation_violationsOrderSave",
		    "userId": "",
		    "functionKey": "ADDED_ILLEGAL_AGENT",
		    "details":"",
		    "isNeedPenaltyReceipts":"",
		    "isNeedMailInvoice":"",
		    "mailTypeId":"",
		    "custName":"",
		    "gender":"",
		    "mobilePhone":"",
		    "email":"",
		    "password":"",
		    "partnerCustNO":"",
		    "linkMan":"",
		    "telePhone":"",
		    "cityName":"",
		    "streetAddress":"",
		    "postalCode":"",
		    "invoiceTitle":"",
		    "amount":"",
		    "merchantOrderId":"",
		    "merchantOrderTime":"",
		    "accountNumber":"",
		    "signaturePath":"",
		    "pin":"",
		    "track2Data":"",
		    "track3Data":"",
		    "encryType":"",
		    "icCardYu":"",
		    "transTerminalId":"",
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Builds the largest request in the class: order, contact and mailing fields from
			// SaveIllegalInfoReqVO followed by the card payment keys. Every field other than
			// action and functionKey comes from the getter of the same name.
			jsonObject.put("action", "violation_violationsOrderSave");
			jsonObject.put("userId", saveIllegalInfoReqVO.getUserId());
			jsonObject.put("functionKey", "ADDED_ILLEGAL_AGENT");
			jsonObject.put("details", saveIllegalInfoReqVO.getDetails());
			jsonObject.put("isNeedPenaltyReceipts", saveIllegalInfoReqVO.getIsNeedPenaltyReceipts());
			jsonObject.put("isNeedMailInvoice", saveIllegalInfoReqVO.getIsNeedMailInvoice());
			jsonObject.put("mailTypeId", saveIllegalInfoReqVO.getMailTypeId());
			jsonObject.put("custName", saveIllegalInfoReqVO.getCustName());
			jsonObject.put("gender", saveIllegalInfoReqVO.getGender());
			jsonObject.put("mobilePhone", saveIllegalInfoReqVO.getMobilePhone());
			jsonObject.put("email", saveIllegalInfoReqVO.getEmail());
			jsonObject.put("password", saveIllegalInfoReqVO.getPassword());
			jsonObject.put("partnerCustNO", saveIllegalInfoReqVO.getPartnerCustNO());
			jsonObject.put("linkMan", saveIllegalInfoReqVO.getLinkMan());
			jsonObject.put("telePhone", saveIllegalInfoReqVO.getTelePhone());
			jsonObject.put("cityName", saveIllegalInfoReqVO.getCityName());
			jsonObject.put("streetAddress", saveIllegalInfoReqVO.getStreetAddress());
			jsonObject.put("postalCode", saveIllegalInfoReqVO.getPostalCode());
			jsonObject.put("invoiceTitle", saveIllegalInfoReqVO.getInvoiceTitle());
			jsonObject.put("amount", saveIllegalInfoReqVO.getAmount());
			jsonObject.put("merchantOrderId", saveIllegalInfoReqVO.getMerchantOrderId());
			jsonObject.put("merchantOrderTime", saveIllegalInfoReqVO.getMerchantOrderTime());
			jsonObject.put("accountNumber", saveIllegalInfoReqVO.getAccountNumber());
			jsonObject.put("signaturePath", saveIllegalInfoReqVO.getSignaturePath());
			jsonObject.put("pin", saveIllegalInfoReqVO.getPin());
			jsonObject.put("track2Data", saveIllegalInfoReqVO.getTrack2Data());
			jsonObject.put("track3Data", saveIllegalInfoReqVO.getTrack3Data());
			jsonObject.put("encryType", saveIllegalInfoReqVO.getEncryType());
			
			// Same icCardYu rule as the other card builders; a parse failure returns null before
			// requestService is called.
			if(!"".equals(saveIllegalInfoReqVO.getIcCardYu())){
				jsonObject.put("icCardYu", new JSONObject(saveIllegalInfoReqVO.getIcCardYu()));
			}else{
				jsonObject.put("icCardYu", "");
			}
			
			jsonObject.put("transTerminalId", saveIllegalInfoReqVO.getTransTerminalId());
			
			Log.i("info", "保存违章信息客户端发送数据:"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	/**
	 * 检测没有开通的功能是否可以使用
	 * @return
	 */
	public static String checkFunctionInfo(String userId,String functionKey,String desStrg){
		/* {
		    "action":"checkFunction_check",
		    "userId" : "",
		    "functionKey":""
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// functionKey comes from the caller instead of being fixed, so any key used elsewhere
			// in this class, such as CASHMONEY or FIXED_BROADBAND, can be checked with the same
			// action.
			jsonObject.put("action", "checkFunction_check");
			jsonObject.put("userId", userId);
			jsonObject.put("functionKey", functionKey);
			Log.i("info", "客户端发送的测试功能是否可用的数据为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 获取手续费
	 * @return
	 */
	public static String handFeeInfo(String userId,int purchaseType,int roleId,String transAmt,int arrivalMode,String desStrg){
//		{
//		    "action":"purchase_calculateOrderFee",
//		    "userId" :"",
//		    "roleId":"",
//		    "channelType":" ",
//		    "purchaseType":" ",
//		    "transAmt":" ",
//		    "arrivalMode":
//		}
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// channelType is fixed at the number 1; roleId, purchaseType and arrivalMode are ints
			// sent as numbers, while transAmt is a string passed unchanged.
			jsonObject.put("action", "purchase_calculateOrderFee");
			jsonObject.put("roleId", roleId);
			jsonObject.put("channelType", 1);
			jsonObject.put("userId", userId);
			jsonObject.put("purchaseType", purchaseType);
			jsonObject.put("transAmt", transAmt);
			jsonObject.put("arrivalMode", arrivalMode);
			Log.i("info", "客户端发送的金额手续费数据为1.3.11:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 获取面值信息
	 * @return
	 */
	public static String getFaceInfo(String userId,int type,int telType,String desStrg){
		/* {
		    "action":"addedFaceValue_getFace",
		    "userId" : "",
		    "type" : "0",
		    "teltype":"0"
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// The telType argument is sent as teltype with a lowercase t, matching the key used by
			// the fixed-line builders.
			jsonObject.put("action", "addedFaceValue_getFace");
			jsonObject.put("userId", userId);
			jsonObject.put("type", type);
			jsonObject.put("teltype",telType);
			Log.i("info", "客户端发送的获取面值的数据为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 增值业务交易记录查询
	 * @return
	 */
	public static String getValueAddedServiceInfo(String userId,String startDate,String endDate,
			String desStrg,int start,int stop){
		/* {

		    "action":"addedOrder_transactionList",
		    "userId" : "",
		    "start" : "0",
		    "stop":"10",
		    "startDate":"",
		    "endDate":""
		    
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Pages value-added records with start and stop and filters by the two date strings,
			// all passed as given.
			jsonObject.put("action", "addedOrder_transactionList");
			jsonObject.put("userId", userId);
			jsonObject.put("start", start);
			jsonObject.put("stop", stop);
			jsonObject.put("startDate", startDate);
			jsonObject.put("endDate", endDate);
			Log.i("info", "增值业务交易记录客户端发送的数据为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 获取信用卡信息，
	 * @return
	 */
	public static String getCreditUseredInfo(String userId,String creditNumber,String desStrg){
		/* {
		    "action":"creditRepayment_checkCreditBankCard",
		    "userId" : "",
		    "functionKey":"CREDITCARDREPAYMENT",
		    "creditNumber":"",
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Two overloads share this action; this one sends only userId, functionKey and
			// creditNumber, the five-argument overload adds isNew and transAmt.
			jsonObject.put("action", "creditRepayment_checkCreditBankCard");
			jsonObject.put("userId", userId);
			jsonObject.put("functionKey", "CREDITCARDREPAYMENT");
			jsonObject.put("creditNumber", creditNumber);
			Log.i("info", "客户端发送的检测信用卡卡号的数据为:"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	
	/**
	 * 获取刷卡器类型,绑定或解绑刷卡器
	 * @return
	 */
	public static String getSwipeType(int userId,int machineType,String desStrg,String uuid){
		/* {
		    "action": "userAction_bindingMachine",
		    "userId": ,
		    "machineType": ,
		    "uuId":""
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// uuid goes out under uuId with a capital I; the base muuid key still holds its
			// literal value.
			jsonObject.put("action", "userAction_bindingMachine");
			jsonObject.put("userId", userId);
			jsonObject.put("machineType", machineType);
			jsonObject.put("uuId",uuid);
			Log.i("info", "客户端发送的检测刷卡器类型的数据为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	
	/**
	 * 获取信用卡信息，
	 * @return
	 */
	public static String getCreditUseredInfo(String userId,String creditNumber,String desStrg,int isNew,int transAmt){
		/* {
		    "action":"creditRepayment_checkCreditBankCard",
		    "userId" : "",
		    "functionKey":"CREDITCARDREPAYMENT",
		    "creditNumber":"",
		    "isNew":"",
		    "transAmt":""
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// This overload adds isNew and transAmt, both ints, so transAmt is a JSON number here
			// while the payment builders send it as a string.
			jsonObject.put("action", "creditRepayment_checkCreditBankCard");
			jsonObject.put("userId", userId);
			jsonObject.put("functionKey", "CREDITCARDREPAYMENT");
			jsonObject.put("creditNumber", creditNumber);
			jsonObject.put("isNew", isNew);
			jsonObject.put("transAmt", transAmt);
			Log.i("info", "客户端发送的检测信用卡卡号的数据为:"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 检测刷卡的卡是否在该版本是否能用,卡卡转账
	 * @return
	 */
	public static String checkCardIsUse(int userId,String bankCard,int isNew,int transAmt,String desStrg){
		/* {
		    "action": "transfer_checkTransfer",
		    "userId": "",
		    "functionKey":"CARD2CARDTRANSFER",
		    "accountNumber2":"",
		    "isNew":"",
		    "transAmt":""
		} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// bankCard is sent as accountNumber2, the key the transfer builders use for the second
			// card, and userId is an int sent as a number.
			jsonObject.put("action", "transfer_checkTransfer");
			jsonObject.put("userId", userId);
			jsonObject.put("accountNumber2", bankCard);
			jsonObject.put("functionKey", "CARD2CARDTRANSFER");
			jsonObject.put("isNew", isNew);
			jsonObject.put("transAmt", transAmt);
			Log.i("info", "检查卡卡转账接口是否能用:"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	/**
	 * 修改绑定银行卡
	 */
	public static String modifyBankCardInfo(BindBankReqVO bindBankReqVO,String desStrg,String codeOrPswd){
		/**
		 * {
			  "action":"userAction_updateBindingBankCard",
			  "userId": "",
			   "bankCard": "",
			   "openingBank": ,
			   "oldBankCard": "",
			   "bBankProvince":"",
			   "bBankCity":"",
			   "branchesBankId":""
			}
		 */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Core bank fields match bindBankCardInfo without userName, plus oldBankCard taken
			// from getOldBankCard on the same value object.
			jsonObject.put("action", "userAction_updateBindingBankCard");
			jsonObject.put("userId", bindBankReqVO.getUserId());
			jsonObject.put("bankCard", bindBankReqVO.getBankCard());
			jsonObject.put("openingBank", bindBankReqVO.getOpeningBank());
			jsonObject.put("bBankProvince", bindBankReqVO.getbBankProvince());
			jsonObject.put("bBankCity", bindBankReqVO.getbBankCity());
			jsonObject.put("oldBankCard", bindBankReqVO.getOldBankCard());
			jsonObject.put("branchesBankId", bindBankReqVO.getBranchesBankId());
			
			Log.i("info", "修改绑定银行卡发送数据:"+jsonObject.optString("action"));
			// As in registerData, muuid is replaced by ConstantsUtil.onlyUuID and verifiType is
			// the number 1, sent with the caller's codeOrPswd; the log line before it prints only
			// the action.
			jsonObject.put("muuid", ConstantsUtil.onlyUuID); 
			jsonObject.put("codeOrPswd", codeOrPswd);
			jsonObject.put("verifiType", 1);
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 检测验证类型
	 * @return
	 */
	public static String checkCarryType(String userId,String uuid,String desStrg,int codeType){
		/*{
			  "action":"verifiAction_checkVerifi",
			  "userId": "",
			  "uuid": "",
			   "codeType":"",
			}*/
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// uuid is sent under lowercase uuid; codeType is an int passed unchanged.
			// sendVerfiCode sends these same keys plus mobile.
			jsonObject.put("action", "verifiAction_checkVerifi");
			jsonObject.put("userId", userId);
			jsonObject.put("uuid", uuid);
			jsonObject.put("codeType", codeType);
			Log.i("info", "检测验证类型客户端发送的信息为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	/**
	 * 发送验证码
	 * @return
	 */
	public static String sendVerfiCode(String userId,String uuid,String desStrg,int codeType,String mobile){
		/*{

		  "action":"verifiAction_mobileCode",
		  "userId": "",
		  "mobile": "",
		  "uuid": "",
		   "codeType":"",
		}*/
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// The mobile argument is the number the code is requested for; codeType is sent as an
			// int.
			jsonObject.put("action", "verifiAction_mobileCode");
			jsonObject.put("userId", userId);
			jsonObject.put("mobile", mobile);
			jsonObject.put("uuid", uuid);
			jsonObject.put("codeType", codeType);
			Log.i("info", "发送验证码客户端发送的信息为:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 修改提现类型
	 * @param desStrg
	 * @return
	 */
	public static String modifyCarryCash(String userId,int verifType,String desStrg,String codeOrPswd,int crashT1Type){
		/*
		 * {       "action":"userAction_updateCrashT1Type",
					"userId": "",
					 "crashT1Type": "",
					  "verifiType": ,
					 "codeOrPswd": "",
					}*/
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// The verifType argument goes out as verifiType, and crashT1Type is an int sent as a
			// number.
			jsonObject.put("action", "userAction_updateCrashT1Type");
			jsonObject.put("userId", userId);
			jsonObject.put("crashT1Type", crashT1Type);
			jsonObject.put("verifiType", verifType);
			jsonObject.put("codeOrPswd", codeOrPswd);
			Log.i("info", "修改提现类型客户端发送的信息为:"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 检测手机号码是否实名认证
	 * @param desStrg
	 * @return
	 */
	public static String phoneRetrieve(String mobile,String desStrg){
		/*
		 * {
			  "action": "userAction_retrievePasswordCheck",
			  "mobile": ""
			} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Only mobile is added to the base keys; no userId is sent for this action.
			jsonObject.put("action", "userAction_retrievePasswordCheck");
			jsonObject.put("mobile", mobile);
			Log.i("info", "发送找回密码检验号码是否实名认证:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 发送找回密码
	 * @param desStrg
	 * @return
	 */
	public static String sendRetrievePswd(String password,int verifType,String mobile,
			String idCard,String userName,String codeOrPswd,String desStrg){
		/* {
			  "action":"userAction_retrievePassword",
			  "mobile":"",
			   "codeOrPswd":"",
			   "verifiType":"",
			   "password":"",
			   "identityCard":"",
			   "userName":""
			} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// idCard goes out as identityCard, as in realNameInfo, and verifType as verifiType;
			// password is the new password from the caller.
			jsonObject.put("action", "userAction_retrievePassword");
			jsonObject.put("mobile", mobile);
			jsonObject.put("codeOrPswd", codeOrPswd);
			jsonObject.put("verifiType", verifType);
			jsonObject.put("password", password);
			jsonObject.put("identityCard", idCard);
			jsonObject.put("userName", userName);
			Log.i("info", "发送找回密码发送信息数据:"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * 返回银行卡信息
	 * @param desStrg
	 * @return
	 */
	public static String reqBankStrgInfo(String userId,String bankCard,String desStrg){
		/* {
			  "action":"cardPAction_searchCardType",
			  "userId":"",
			  "bankCard":""
			} */
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Sends userId and bankCard with the card-type action; the log text is shared with
			// phoneRetrieve.
			jsonObject.put("action", "cardPAction_searchCardType");
			jsonObject.put("userId", userId);
			jsonObject.put("bankCard", bankCard);
			Log.i("info", "发送找回密码检验号码是否实名认证:"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 *  检测扫码支付
	 * @param desStrg
	 * @return
	 */
	public static String scanCodeInfo(String userId,String desStrg)throws Exception{
		/* {"action":"scanCodeUserAction_checkUser","userId":"",}	*/	
		String responseString = null;
		try {
			// Although the signature declares throws Exception, every exception is caught inside,
			// so callers get null on failure rather than an exception.
			JSONObject jsonObject = getBaseJSONObject();
			jsonObject.put("action", "scanCodeUserAction_checkUser");
			jsonObject.put("userId", userId);
			Log.i("info", "检测扫码支付发送的数据为1.8.1:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return responseString;
	}
	
	/**
	 *  检测是否有签名协议
	 * @param desStrg
	 * @return
	 */
	public static String scanCodeSignInfo(String userId,String desStrg)throws Exception{
//			{
//			    "action":"scanCodeUserAction_userSig",
//			    "userId":"",
//			}
		String responseString = null;
		try {
			// Same failure behaviour as scanCodeInfo: the declared throws clause is never used
			// because the catch handles every Exception.
			JSONObject jsonObject = getBaseJSONObject();
			jsonObject.put("action", "scanCodeUserAction_userSig");
			jsonObject.put("userId", userId);
			Log.i("info","检测扫码支付发送的数据为1.8.2:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return responseString;
	}
	/**
	 *  微信生成二维码
	 * @param desStrg
	 * @return
	 */
	/*{
		
		"action":"scanCodePayAction_pay",
		"userId":"",
		"transAmt":"",
		"merchantOrderId":"",
		"merchantOrderTime":"",
		"orderTypeId":"",
		"payChannelType":""
		}
*/	
	public static String wechatPaymentInfo(String userId,String orderTypeId,String transAmt,String merchantOrderId,String merchantOrderTime,String payChannelType,String desStrg){
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Every value, including transAmt and payChannelType, is a string sent exactly as the
			// caller formatted it.
			jsonObject.put("action", "scanCodePayAction_pay");
			jsonObject.put("userId", userId);
			jsonObject.put("transAmt", transAmt);
			jsonObject.put("merchantOrderId", merchantOrderId);
			jsonObject.put("merchantOrderTime",merchantOrderTime);
			jsonObject.put("orderTypeId",orderTypeId);
			jsonObject.put("payChannelType",payChannelType);
			Log.i("info", "客户端发送的生成二维码数据为1.8.4:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return responseString;
	}
	
	/**
	 *  微信客户级别
	 * @param desStrg
	 * @return
	 */
//			"action":"scanCodeUserAction_smaGrade",
//		    "userId" : ""}
	public static String userGradleInfo(String userId,String desStrg){
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Only userId is added; the reply is returned unparsed.
			jsonObject.put("action", "scanCodeUserAction_smaGrade");
			jsonObject.put("userId", userId);
			Log.i("info", "客户端发送的生成二维码数据为1.8.12:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return responseString;
	}
	
	/**
	 *  微信用户推荐人接口
	 * @param desStrg
	 * @return
	 */
//			  "action":"scanCodeUserAction_recommend",
//			  "userId":""
	public static String wechatUserRecomInfo(String userId,String desStrg){
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Only userId is added; the reply is returned unparsed.
			jsonObject.put("action", "scanCodeUserAction_recommend");
			jsonObject.put("userId", userId);
			Log.i("info", "客户端发送的生成二维码数据为1.8.13:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return responseString;
	}
	/**
	 *  佣金列表
	 * @param desStrg
	 * @return
	 */
//			  "action":"brokCashAction_brokOrderList",
//			  "userId":"",
//			  "start":"0",
//			  "stop":"20",
//			  "startDate":"",
//			  "endDate":""
	public static String getCommListInfo(String userId,String startDate,String endDate,int start,int stop,String desStrg){	
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Dates and the start and stop window are passed unchanged. getshareuserDevote sends
			// this same action with an extra sonUserId key.
			jsonObject.put("action", "brokCashAction_brokOrderList");
			jsonObject.put("userId", userId);
			jsonObject.put("start",start);
			jsonObject.put("stop", stop);
			jsonObject.put("startDate", startDate);
			jsonObject.put("endDate", endDate);
			Log.i("info", "客户端发送的请求佣金列表数据为1.8.8:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return responseString;
	}
	
	//分润详情点击
	public static String getshareuserDevote(String userId,String startDate,String endDate,int start,int stop,String desStrg,String sonUserId){	
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Same request as getCommListInfo plus sonUserId, so the server receives the same
			// listing narrowed by that id.
			jsonObject.put("action", "brokCashAction_brokOrderList");
			jsonObject.put("userId", userId);
			jsonObject.put("start",start);
			jsonObject.put("stop", stop);
			jsonObject.put("startDate", startDate);
			jsonObject.put("endDate", endDate);
			jsonObject.put("sonUserId", sonUserId);
			Log.i("info", "客户端发送的请求佣金列表数据为1.8.8:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return responseString;
	}
	
	/**
	 *  佣金列表详情
	 * @param desStrg
	 * @return
	 */
//			  "action":"brokCashAction_brokOrderDetail",
//			  "userId":"",
//			  "orderNum":""
	public static String getCommListDetailInfo(String userId,String orderNum,String desStrg){	
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// orderNum is a string passed as given.
			jsonObject.put("action", "brokCashAction_brokOrderDetail");
			jsonObject.put("userId", userId);
			jsonObject.put("orderNum", orderNum);
			Log.i("info", "客户端发送的请求佣金列表数据为1.8.9:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return responseString;
	}
	
	/**
	 *  用户交易详情
	 * @param desStrg
	 * @return
	 */
	//			  "action":"scanCodeTransAction_transOrderDetail",
	//			  "userId":"",
	//			  "orderNum":""
	//			  }
	public static String getTransListDetailInfo(String userId,String orderNum,String desStrg){	
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// No log line here; failures are still printed by the catch and yield null.
			jsonObject.put("action", "scanCodeTransAction_transOrderDetail");
			jsonObject.put("userId", userId);
			jsonObject.put("orderNum", orderNum);
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return responseString;
	}
	
	/**
	 *  申请佣金提现
	 * @param desStrg
	 * @return
	 */
//			  "action":"brokCashAction_brokCash",
//			  "userId" : ""
//			  "transAmt":""
//			  "merchantOrderId" : ""
//			  "merchantOrderTime" : ""
//			  }
	public static String getCommCashInfo(String userId,String transAmt,String merchantOrderId,String merchantOrderTime,String desStrg){	
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// transAmt and the order id and time are strings from the caller; nothing is computed.
			jsonObject.put("action", "brokCashAction_brokCash");
			jsonObject.put("userId", userId);
			jsonObject.put("transAmt", transAmt);
			jsonObject.put("merchantOrderId",merchantOrderId);
			jsonObject.put("merchantOrderTime", merchantOrderTime);
			Log.i("info", "客户端发送的请求佣金提现数据为1.8.7:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return responseString;
	}
	/**
	 * 佣金交易查询
	 */
//			  {
//			    "action":"brokCashAction_brokCashOrderList",
//			    "userId" : "",
//			    "start" : "0",
//			    "stop": "10",
//			    "startDate": "",
//			    "endDate": "",
//			    "orderTypeId":""
//			}
	public static String getDeatilCommListInfo(String userId,String orderTypeId,String startDate,String endDate,int start,int stop,String desStrg){	
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// orderTypeId is a string filter; start and stop are ints sent as numbers.
			jsonObject.put("action", "brokCashAction_brokCashOrderList");
			jsonObject.put("userId", userId);
			jsonObject.put("orderTypeId",orderTypeId);
			jsonObject.put("start", start);
			jsonObject.put("stop", stop);
			jsonObject.put("startDate", startDate);
			jsonObject.put("endDate", endDate);
			Log.i("info", "客户端发送的请求佣金列表数据为1.8.10:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return responseString;
	}
	/**
	 * Lists scan-code transactions for the date range and start and stop window; the argument
	 * payChannelTypey is sent under payChannelType, the key wechatPaymentInfo also uses.
	 */
	public static String getScanUserTransInfo(String userId,String startDate,String endDate,int start,int stop,String payChannelTypey,String desStrg){	
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			jsonObject.put("action", "scanCodeTransAction_transOrderList");
			jsonObject.put("userId", userId);
			jsonObject.put("start",start);
			jsonObject.put("stop", stop);
			jsonObject.put("startDate", startDate);
			jsonObject.put("endDate", endDate);
			jsonObject.put("payChannelType", payChannelTypey);
			Log.i("info", "客户端发送的微信扫码支付交易列表数据为1.8.5:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return responseString;
	}

	/**
	 *  用户分润信息汇总
	 * @param desStrg
	 * @return
	 */
//			  "action":"userMoneyAction_searchTotalTransBroMoney",
//			  "userId":"",
//			  }
	public static String getUserAmountInfo(String userId,String desStrg){	
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Only userId is sent, and this method writes no log line before the request.
			jsonObject.put("action", "userMoneyAction_searchTotalTransBroMoney");
			jsonObject.put("userId", userId);
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return responseString;
	}
	/**
	 *  用户分润跳转
	 * @param desStrg
	 * @return
	 */
//			 "action":"brokCashAction_shareProfit",
//			  "userId":"",
//			  }
	public static String getshareInTheInfo(String userId,String desStrg){	
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Only userId is added to the base keys.
			jsonObject.put("action", "brokCashAction_shareProfit");
			jsonObject.put("userId", userId);
			Log.i("info", "客户端发送的数据为1.8.17:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return responseString;
	}
	/**
	 *  用户分润列表数据
	 * @param desStrg
	 * @return
	 */
//				"action":"scanCodeUserAction_getUserList",
//				"userId":"",
//				"isDirect":""
//				"grade":""
//				}
	public static String getshareUserList(String userId,int isDirect,int grade,String desStrg){	
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// isDirect and grade are ints sent as JSON numbers.
			jsonObject.put("action", "scanCodeUserAction_getUserList");
			jsonObject.put("userId", userId);
			jsonObject.put("isDirect", isDirect);
			jsonObject.put("grade", grade);
			Log.i("info", "客户端发送的数据为1.8.21:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return responseString;
	}
	/**
	 * 设置商户昵称
	 * @param userId
	 * @param shopNickname
	 * @param desStrg
	 * @return
	 */
//			  "action":"scanCodeUserAction_updateShopNickname",
//			  "userId":"",
//			  "shopNickname":""
//			  }
	public static String setUserShopName(String userId,String shopNickname,String desStrg){	
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// shopNickname is sent exactly as given.
			jsonObject.put("action", "scanCodeUserAction_updateShopNickname");
			jsonObject.put("userId", userId);
			jsonObject.put("shopNickname", shopNickname);
			Log.i("info", "客户端发送的数据为1.8.22:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return responseString;
	}
	/**
	 * 获取商户列表
	 * @param userId
	 * @param isBinding
	 * @param desStrg
	 * @return
	 */
//			  "action":"userShopAction_getUserShopList",
//			  "userId":"",
//			  "isBinding":
//			  }
	public static String getUserShopList(String userId,int isBinding,String desStrg){	
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// isBinding is an int here, while addUserShop sends a string value under the same key.
			jsonObject.put("action", "userShopAction_getUserShopList");
			jsonObject.put("userId", userId);
			jsonObject.put("isBinding", isBinding);
			Log.i("info", "客户端发送的数据为1.8.18:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return responseString;
	}
	
	/**
	 * 模糊查询银行接口
	 * @param bankName
	 * @param desStrg
	 * @return
	 */
//			  "action":"bankAction_searchBankList",
//			  "bankName":
//			  }
	public static String getPreciseBank(String bankName,String desStrg){	
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Same action as bankData with bankName added; unlike bankData it catches failures and
			// returns null.
			jsonObject.put("action", "bankAction_searchBankList");
			jsonObject.put("bankName", bankName);
			Log.i("info", "客户端发送的数据为1.1.1:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return responseString;
	}
	
	/**
	 *  查询商户详情接口
	 * @param desStrg
	 * @return
	 */
//			  "action":"userShopAction_getUserShop",
//			  "userId":"",
//			  "shopId":""
//			  }
	public static String getUserShop(String userId,String shopId,String desStrg){	
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// shopId is a string passed as given.
			jsonObject.put("action", "userShopAction_getUserShop");
			jsonObject.put("userId", userId);
			jsonObject.put("shopId", shopId);
			Log.i("info", "客户端发送的数据为1.8.19:"+jsonObject.toString());
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return responseString;
	}
	
	/**
	 *  新增或修改商户接口
	 * @param desStrg
	 * @return
	 */
//			  "action":"userShopAction_addUpdateUserShop",
//			  "operationType":"";
//			  "isBinding":"";
//			  "shopId":"";
//			  "userId":"",
//			  "shopName":"",
//			  "shopAddress":"",		  
//			  "mobile":"",
//			  "identityCard":"",
//			  "openingBank":"",		
//			  "bankCard":"",
//			  "cardholder":"",
//			  "clearUserType":"",
//			  "crashT1Type":"",
//			  "headerImg":"",
//			  "officeImg":"",
//			  "cashierImg":"",
//			  "idPositive":"",
//			  "idBack":"",
//			  "licenseImg":""
//			 }
	public static String addUserShop(String userId,String operationType,String shopName,String isBinding,String shopId,
			String shopAddress,String mobile,String identityCard,String openingBank,String bankCard,String cardholder,String clearUserType
			,String crashT1Type,String idPositive,String idBack,String shopFontImg,String shopInImg,String shouyintaiImg,String licenseImg,String desStrg){	
		String responseString = null;
		try {
			JSONObject jsonObject = getBaseJSONObject();
			// Parameters are positional and their order differs from the key order. Three image
			// arguments are renamed on the way: shopFontImg goes to headerImg, shopInImg to
			// officeImg and shouyintaiImg to cashierImg. All values, including operationType and
			// isBinding, are strings.
			jsonObject.put("action", "userShopAction_addUpdateUserShop");
			jsonObject.put("operationType", operationType);
			jsonObject.put("isBinding", isBinding);
			jsonObject.put("shopId", shopId);
			jsonObject.put("userId", userId);
			jsonObject.put("shopName", shopName);
			jsonObject.put("shopAddress", shopAddress);
			jsonObject.put("mobile", mobile);
			jsonObject.put("identityCard", identityCard);
			jsonObject.put("openingBank", openingBank);
			jsonObject.put("bankCard", bankCard);
			jsonObject.put("cardholder", cardholder);
			jsonObject.put("clearUserType", clearUserType);
			jsonObject.put("crashT1Type", crashT1Type);
			jsonObject.put("headerImg", shopFontImg);
			jsonObject.put("officeImg", shopInImg);
			jsonObject.put("cashierImg", shouyintaiImg);
			jsonObject.put("idPositive", idPositive);
			jsonObject.put("idBack", idBack);
			jsonObject.put("licenseImg", licenseImg);
			Log.i("info", "客户端发送的数据为1.8.20:"+jsonObject.optString("action"));
			responseString = EncryPtionUtils.requestService(jsonObject.toString(), ConstantsUtil.HTTP_URL,desStrg);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return responseString;
	}
}
