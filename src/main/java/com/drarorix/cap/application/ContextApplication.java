/*
 * Holds process-wide state that the app's screens share: login results, card-reader and PIN-entry
 * flags and counters, the transaction amount, the last swipe result, IC-card slot states and
 * cached list data. Each field is plain in-memory state behind a getter/setter pair, with no
 * validation or synchronization. Whatever one screen sets is what the next one reads, until it is
 * overwritten or the process ends. onCreate starts the log helper and then initializes the JPush
 * SDK once per process start.
 */
package com.drarorix.cap.application;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardSlotState;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.drarorix.cap.log.LogcatHelper;
import com.drarorix.cap.vo.CarryCashResVO;
import com.drarorix.cap.vo.ReceiverMoneyResVO;
import com.drarorix.cap.vo.UserLoginResVO;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * As the Application subclass, this object lives as long as the process, so values set here
 * survive moving between activities but are lost on a process restart; nothing in this class
 * persists them.
 */
public class ContextApplication extends Application {
    private boolean isClose = false; // 是否关闭程序close 用作退出系统用
    private boolean isSecond = false; // 是否第二次键入退出 用作退出系统用
    private boolean backHome = false; // 密码输入框中输入错误交易密码使用
    private boolean isTouch = false; // 交易密码和登录密码使用
    private boolean loginCount = false; // 密码错误输入过6次登录密码时使用
    private int isFlagId = 0; // 用来标识手机签名输入密码支付和重新登录login密码输入错误次数
    /**
     * Starts at -1 rather than 0 (unlike isFlagId), so readers must treat -1 as the
     * not-yet-counted value.
     */
    private int swipeId = -1; // 用来标识开启刷卡器和闪付密码输入错误次数
    private boolean isDestroyFlag; // 刷卡器响应到输入密码使用
    private byte[] result; // 线路密钥种子

    private int Ic_pinInput_flag = 0;//Ic卡联机回来pin键盘开启标志 用来处理如果输入错误密码，需要根据是否关闭判断标志
    private int Open_card_reader_flag = 0;//开启刷卡器标志 用来处理如果开启失败，需要关闭刷卡器然后再次打开 swipersuccess 也在用着
    /**
     * Also starts at -1, so a loop counter read before any setCountLength call is -1, not 0.
     */
    private int countLength = -1;//判断输入交易密码中循环次数

    /**
     * Null until setAmt is called, so a reader that runs before an amount is entered gets null
     * rather than zero.
     */
    private BigDecimal amt;// 金额元
    private SwipResult mCswipResult;
    /**
     * Created with the object, so getMap returns a usable empty map before anyone calls setMap.
     */
    private Map<ICCardSlot, ICCardSlotState> map = new HashMap<ICCardSlot, ICCardSlotState>();
    /**
     * Defaults to "10000" until setChannelId replaces it.
     */
    private String channelId = "10000";//极光推送中判断会用
    private String openingName; // 营业部名称
    private String branchesId; // 营业部id 注册的时候使用
    private String helpStrg; // 忘记密码的document类型和注册时候默认值
    private ReceiverMoneyResVO receiverMoneyResVO; // 获取信息的转账使用
    private UserLoginResVO userVO; // 获取基本信息但是没有营业部的时候使用
    private CarryCashResVO carryCashResVO; // 登录使用 此类包含了基本信息和营业部数据对象
    private boolean isClickFlag;//是否获取过店长列表数据
    /**
     * Defaults to 0, which is neither of the two roles listed, until setRoleId is called.
     */
    private int roleId;//当前角色 1是收款店长 2是转账店长
    private String anjOrderNum;
    private String addOrderNum;//增加了员工订单号
    private String storeList;//收款列表数据
    private String mShow_list;//用来判断是否获取店长列表信息
    private String catList;//手持设备流水数据
    private boolean savePwd = false;





    public boolean isLoginCount() {
        return loginCount;
    }

    public void setLoginCount(boolean loginCount) {
        this.loginCount = loginCount;
    }

    public boolean getSavePwd() {
        return savePwd;
    }

    public void setSavePwd(boolean savePwd) {
        this.savePwd = savePwd;
    }

    public String getCatList() {
        return catList;
    }

    public void setCatList(String catList) {
        this.catList = catList;
    }

    public String getMShow_list() {
        return mShow_list;
    }

    public void setMShow_list(String mShow_list) {
        this.mShow_list = mShow_list;
    }

    public String getStoreList() {
        return storeList;
    }

    public void setStoreList(String storeList) {
        this.storeList = storeList;
    }

    public String getAddOrderNum() {
        return addOrderNum;
    }

    public void setAddOrderNum(String addOrderNum) {
        this.addOrderNum = addOrderNum;
    }

    public String getAnjOrderNum() {
        return anjOrderNum;
    }

    public void setAnjOrderNum(String anjOrderNum) {
        this.anjOrderNum = anjOrderNum;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }


    public int getCountLength() {
        return countLength;
    }

    public void setCountLength(int countLength) {
        this.countLength = countLength;
    }


    public boolean isClickFlag() {
        return isClickFlag;
    }

    public void setClickFlag(boolean isClickFlag) {
        this.isClickFlag = isClickFlag;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public SwipResult getSwipResult() {
        return mCswipResult;
    }

    public void setSwipResult(SwipResult swipResult) {
        this.mCswipResult = swipResult;
    }

    public int getIc_pinInput_flag() {
        return Ic_pinInput_flag;
    }

    public void setIc_pinInput_flag(int ic_pinInput_flag) {
        Ic_pinInput_flag = ic_pinInput_flag;
    }

    public int getOpen_card_reader_flag() {
        return Open_card_reader_flag;
    }

    public void setOpen_card_reader_flag(int open_card_reader_flag) {
        Open_card_reader_flag = open_card_reader_flag;
    }


    public BigDecimal getAmt() {
        return amt;
    }

    public void setAmt(BigDecimal amt) {
        this.amt = amt;
    }


    /**
     * Returns the stored array itself, and setResult keeps the caller's array, so changing its
     * contents anywhere changes the seed seen by every other reader.
     */
    public byte[] getResult() {
        return result;
    }

    public void setResult(byte[] result) {
        this.result = result;
    }

    /**
     * Hands out the live shared map, so callers that put slot states into it change what every
     * later getMap caller sees.
     */
    public Map<ICCardSlot, ICCardSlotState> getMap() {
        return map;

    }

    /**
     * Replaces the whole map rather than merging into it; passing null makes later getMap calls
     * return null.
     */
    public void setMap(Map<ICCardSlot, ICCardSlotState> map) {
        this.map = map;
    }

    /**
     * Read and written from different screens with no locking; the flag simply holds whatever was
     * set last.
     */
    public boolean isDestroyFlag() {
        return isDestroyFlag;
    }

    public void setDestroyFlag(boolean isDestroyFlag) {
        this.isDestroyFlag = isDestroyFlag;
    }

    public int getSwipeId() {
        return swipeId;
    }

    public void setSwipeId(int swipeId) {
        this.swipeId = swipeId;
    }

    public int getIsFlagId() {
        return isFlagId;
    }

    public void setIsFlagId(int isFlagId) {
        this.isFlagId = isFlagId;
    }

    public boolean isTouch() {
        return isTouch;
    }

    public void setTouch(boolean isTouch) {
        this.isTouch = isTouch;
    }

    public boolean isSecond() {
        return isSecond;
    }

    public void setSecond(boolean isSecond) {
        this.isSecond = isSecond;
    }

    public boolean isBackHome() {
        return backHome;
    }

    public void setBackHome(boolean backHome) {
        this.backHome = backHome;
    }

    public String getHelpStrg() {
        return helpStrg;
    }

    public void setHelpStrg(String helpStrg) {
        this.helpStrg = helpStrg;
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean isClose) {
        this.isClose = isClose;
    }

    public String getOpeningName() {
        return openingName;
    }

    public void setOpeningName(String openingName) {
        this.openingName = openingName;
    }

    public String getBranchesId() {
        return branchesId;
    }

    public void setBranchesId(String branchesId) {
        this.branchesId = branchesId;
    }

    public ReceiverMoneyResVO getReceiverMoneyResVO() {
        return receiverMoneyResVO;
    }

    public void setReceiverMoneyResVO(ReceiverMoneyResVO receiverMoneyResVO) {
        this.receiverMoneyResVO = receiverMoneyResVO;
    }

    public UserLoginResVO getUserVO() {
        return userVO;
    }

    public void setUserVO(UserLoginResVO userVO) {
        this.userVO = userVO;
    }

    public CarryCashResVO getCarryCashResVO() {
        return carryCashResVO;
    }

    public void setCarryCashResVO(CarryCashResVO carryCashResVO) {
        this.carryCashResVO = carryCashResVO;
    }

    /**
     * Runs once per process before any activity is created, so the field defaults above are what
     * the first screen sees.
     */
    @Override
    public void onCreate() {
        // The framework's own setup must run before this class starts logging or the push SDK.
        super.onCreate();

        // 启动日志记录
        LogcatHelper.getInstance(this).start();


        //极光推送初始化
        JPushInterface.setDebugMode(true);
        // Init receives this application object rather than an activity, so the push SDK is tied
        // to the process lifetime instead of to one screen; debug mode is switched on just before
        // it.
        JPushInterface.init(this);
    }
}
