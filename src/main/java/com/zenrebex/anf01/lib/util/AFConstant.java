package com.zenrebex.anf01.lib.util;

/**
 * Shared constants and static settings for the card reader SDK; the public non-final fields are
 * mutable globals visible to every caller.
 */
public class AFConstant {

	/**
	 * Preference file name used to keep audio state settings.
	 */
	public static final String AUDIOSTATEPREFERENCES ="com.zenrebex.cswiperapi.audiopreferences"; 

	/*-********************SDK状态mState********************-*/
	// 向设备发送指令过程中
	public static final int STATE_SEND_ORDER = 1005;
	// 连接成功
	public static final int STATE_CONNECT_SUCCESS = 1001;
	// 连接失败或扫描不到设备
	public static final int STATE_CONNECT_FAIL = 1002;
	// 初始化状态
	public static final int STATE_NO_CONNECTED = 1003;
	// 已经断开
	public static final int STATE_DISCONNECTED = 1004;
	// 接收外设消息过程中
	public static final int STATE_RECEIVE_MSG = 1006;
	// 硬件加密
	public static final int STATE_ENC_DATA = 1007;
	/**
	 * Each command state is followed by its result state, one number higher, so 1007 pairs with
	 * 1008; keep that pairing when adding new codes.
	 */
	public static final int STATE_ENC_RESULT = 1008;
	// 硬件解密
	public static final int STATE_DEC_DATA = 1009;
	public static final int STATE_DEC_RESULT = 1010;
	// 获取设备信息
	public static final int STATE_GET_DEVICEINFO = 1011;
	public static final int STATE_GET_DEVICEINFO_RESULT = 1012;
	// 请求打开IC或UP
	public static final int STATE_OPEN_DEVICE_ICORUP = 1013;
	// 获取此状态说明IC和UP都打开了，如果超时则说明没打开
	public static final int STATE_OPEN_DEVICE_ICORUP_RESULT = 1014;
	// 获取IC卡状态
	public static final int STATE_OPEN_DEVICE_IC = 1015;
	public static final int STATE_OPEN_DEVICE_IC_RESULT = 1016;
	// 获取UP卡状态
	public static final int STATE_OPEN_DEVICE_UP = 1017;
	public static final int STATE_OPEN_DEVICE_UP_RESULT = 1018;
	// 获取卡号
	public static final int STATE_GET_ICCARD_NUMBER = 1019;
	public static final int STATE_GET_ICCARD_NUMBER_RESULT = 1020;

	/**
	 * Same request and result pairing as the IC card number codes, here for the UP card number.
	 */
	public static final int STATE_GET_UPCARD_NUMBER = 1021;
	public static final int STATE_GET_UPCARD_NUMBER_RESULT = 1022;
	
	// 中止交易
	public static final int STATE_CANCLE_OPER = 1023;
	public static final int STATE_CANCLE_OPER_RESULT = 1024;
	// PBOC交易
    public static final int STATE_DEAL_PBOC_TRANSMIT = 1025;
    public static final int STATE_DEAL_PBOC_TRANSMIT_RESULT = 1026;
	// PBOC二次交易	 
    public static final int STATE_DEAL_PBOC_TWO_TRANSMIT = 1027;
    public static final int STATE_DEAL_PBOC_TWO_TRANSMIT_RESULT = 1028;
	//  删除PBOC初始数据
    public static final int STATE_DELETE_INITDATA_TRANSMIT =1029;
    public static final int STATE_DELETE_INITDATA_TRANSMIT_RESULT =1030;
    //   加密pin
    public static final int STATE_ENC_PINBLOCK_TRANSMIT = 1031;
    public static final int STATE_ENC_PINBLOCK_TRANSMIT_RESULT = 1032;
    // PBOC结束
    public static final int STATE_PBOC_END_TRANSMIT = 1033;
    public static final int STATE_PBOC_END_TRANSMIT_RESULT = 1034;
    //   获取冲正
    public static final int STATE_GET_REVERSAL_TRANSMIT = 1035;
    public static final int STATE_GET_REVERSAL_TRANSMIT_RESULT = 1036;
    //  删除冲正
    public static final int STATE_DEL_REVERSAL_TRANSMIT =1037;
    public static final int STATE_DEL_REVERSAL_TRANSMIT_RESULT =1038;
    //   待銷賬
    public static final int STATE_SET_TAC_TRANSMIT=1039;
    public static final int STATE_SET_TAC_TRANSMIT_RESULT=1040;
    //    设置交易信息
    public static final int STATE_SET_TRADEINFO_TRANSMIT=1041;
    public static final int STATE_SET_TRADEINFO_TRANSMIT_RESULT=1042;
    //    获取pin状态
    public static final int STATE_GET_PIN_STATE_TRANSMIT=1043;
    public static final int STATE_GET_PIN_STATE_TRANSMIT_RESULT=1044;
    //   加载主密钥
    public static final int STATE_LOAD_MAINKEY_TRANSMIT = 1045;
    public static final int STATE_LOAD_MAINKEY_TRANSMIT_RESULT = 1046;
    //    加载工作密钥
    public static final int STATE_LOAD_WORKKEY_TRANSMIT=1047;
    public static final int STATE_LOAD_WORKKEY_TRANSMIT_RESULT=1048;
    // MAC计算
    public static final int STATE_CALCMAC_TRANSMIT=1049;
    public static final int STATE_CALCMAC_TRANSMIT_RESULT=1050;
   //MAC校验
    public static final int STATE_VERIFYMAC_TRANSMIT=1051;
    public static final int STATE_VERIFYMAC_TRANSMIT_RESULT=1052;
    //写用户信息
    public static final int STATE_WRITE_USERINFO = 1053;
    public static final int STATE_WRITE_USERINFO_RESULT = 1054;
   //读取用户信息
    public static final int STATE_READ_USERINFO = 1055;
    public static final int STATE_READ_USERINFO_RESULT = 1056;
    //获取IC卡序列号
    public static final int STATE_GET_IC_CARDNUM = 1057;
    public static final int STATE_GET_IC_CARDNUM_RESULT = 1058;
     //写设备信息
    public static final int STATE_WRITE_DEVICEINFO = 1059;
    public static final int STATE_WRITE_DEVICEINFO_RESULT = 1060;
   
    // 更新
    public static final int STATE_UPDATE_HARDWARE = 1061;
    public static final int STATE_UPDATE_HARDWARE_RESULT = 1062;
    // 扫描
    public static final int STATE_SCAN_SUCCESS = 1063;
    /**
     * The state codes run from 1001 to 1064 without gaps; new states should not reuse a number
     * already taken here or by the MSG codes.
     */
    public static final int STATE_SCAN_OVER = 1064;
    
    /**
     * Length of a partial packet, 256; larger data has to be split into pieces of this size.
     */
    public static final int PARTPAKAGELEN = 256;
	/**
	 * 交易成功
	 */
	public static final String TRADE_VALUE_SUCCESS = "0000";
	/**
	 * 交易失败
	 */
	public static final String TRADE_VALUE_EXCEPTION_ERROR = "0001";
	/**
	 * 寻卡超时
	 */


	public static final String TRADE_VALUE_EXCEPTION_OUTTIME = "0002";
	/**
	 * 更换IC卡
	 */
	public static final String TRADE_VALUE_EXCEPTION_CARD = "0003";
	/**
	 * 终端为连接到读卡器，无法执行此交易
	 */
	public static final String TRADE_VALUE_EXCEPTION_NOCONNECT = "0004";
	/** **************取消** */
	public static final int MSG_CANCLE_OPER =1065;
	/****************仅发送终止处理************/
	public static final int MSG_CANCLE_OPER_ONLYSEND =1066;
	/****************取消返回************/
	public static final int MSG_CANCLE_OPER_RESULT =1067;

	/**
	 * Trade result codes are four character strings, so compare them with equals and not by
	 * reference.
	 */
	public static final String TRADE_VALUE_EXCEPTION_SWIPER_IC = "0005";
	/**
	 * 程序开始2F
	 */
	public static final char IndicatingBit_2F = 0x2F;
	/**
	 * 程序开始3F
	 */
	public static final char IndicatingBit_3F = 0x3F;
	/**
	 * 结束标志
	 */
	public static final char OrderEndTAG = 0x03;

	/**
	 * APDU状态字
	 */
	public static final char APDU_SW1_62 = 0x62;
	/**
	 * Status word first bytes, compared against the first status byte a card returns; 0x90
	 * together with 0x00 is the normal success pair.
	 */
	public static final char APDU_SW1_63 = 0x63;
	public static final char APDU_SW1_65 = 0x65;
	public static final char APDU_SW1_67 = 0x67;
	public static final char APDU_SW1_69 = 0x69;
	public static final char APDU_SW1_6D = 0x6D;
	public static final char APDU_SW1_6E = 0x6E;
	public static final char APDU_SW1_6F = 0x6F;
	public static final char APDU_SW1_6A = 0x6A;
	public static final char APDU_SW1_90 = 0x90;
	public static final char APDU_SW1_94 = 0x94;
	public static final char APDU_SW1_93 = 0x93;
	
	/**
	 * Second status byte values, to be read together with one of the first byte values above.
	 */
	public static final char APDU_SW2_00 = 0x00;
	public static final char APDU_SW2_81 = 0x81;
	public static final char APDU_SW2_82 = 0x82;
	public static final char APDU_SW2_83 = 0x83;
	public static final char APDU_SW2_85 = 0x85;
	public static final char APDU_SW2_86 = 0x86;
	public static final char APDU_SW2_03 = 0x03;
	public static final char APDU_SW2_87 = 0x87;
	
	
	/**
	 *   IC卡状态函数指令集
	 */

	/**
	 * IC卡状态,复位,CPU卡专用
	 */
	public static final char OrderId_1_1A = 0x1A;
	/**
	 * IC卡状态,卡下电，CPU卡专用
	 */
	public static final char OrderId_1_1C = 0x1C;
	/**
	 * IC卡状态,无卡自动复位,CPU卡专用
	 */
	public static final char OrderId_1_1D = 0x1D;
	/**
	 * IC卡状态,检测有无卡,CPU卡专用
	 */
	public static final char OrderId_1_1E = 0x1E;
	/**
	 * IC卡状态,获取卡状态
	 */
	public static final char OrderId_1_D1 = 0xD1;
	/**
	 * IC卡状态,发送APDU指令
	 */
	public static final char OrderId_1_F1 = 0xF1;
	
	/**
	 * 起始字符1 ('A')
	 */
	public static final char START_CHAR_1_4C = 0x41;
	
	
	
	
	
	
	/**
	 *  *   IC卡状态函数指令集
	 */

	/**
	 * IC卡状态,关闭读卡器
	 */
	public static final char OrderId_2_00 = 0X00;
	/**
	 * IC卡状态,初始化主密钥管理区
	 */
	public static final char OrderId_2_01 = 0X01;
	/**
	 * IC卡状态,加载主密钥
	 */
	public static final char OrderId_2_02 = 0X02;
	/**
	 * IC卡状态,:加载工作密钥
	 */
	public static final char OrderId_2_03 = 0X03;
	/**
	 * IC卡状态,：	计算MAC
	 */
	public static final char OrderId_2_04 = 0X04;
	/**
	 * IC卡状态,：	密文pin加密为pinblock
	 */
	public static final char OrderId_2_05 = 0X05;
	/**
	 * IC卡状态,磁条卡信息串显示
	 */
	public static final char OrderId_2_06 = 0X06;
	/**
	 * 磁条卡信息读取,磁条卡磁道信息读取
	 */
	public static final char OrderId_2_07 = 0X07;
	
	/**
	 * 磁条卡订单读取,二磁道有效数据
	 */
	public static final char OrderId_2_08 = 0X08;
	
	/**
	 * 磁条卡信息读取,磁条卡三磁道信息读取
	 */
	public static final char OrderId_2_09 = 0X09;
	
	/**
	 *  密钥管理,
	 */
	public static final char OrderId_2_10 = 0X10;
	/**
	 *  控制DLL状态灯,
	 */
	public static final char OrderId_2_12 = 0X12;
	/**
	 *  通信测试,
	 */
	public static final char OrderId_2_1A = 0X1A;
	/**
	 *  删除密钥,
	 */
	public static final char OrderId_2_21 = 0X21;
	
	/**
	 * This order id has no description; 0x22 must stay distinct from the other group 2 ids.
	 */
	public static final char OrderId_2_22 = 0X22;
	
	/**
	 * 用户写入信息更新
	 */
	public static final char OrderId_2_5A = 0X5A;
	/**
	 * //设备开始标志F
	 */
	public static final char START_CHAR_2_4B = 0x46;
	
	
    /**
     * Another indicating bit value beside 0x2F and 0x3F.
     */
    public static final char IndicatingBit_4F = 0x4F;

    /**
	 *  IC卡状态  执行结果的返回
	 */
	public static final char TAG_DEAL_PSW=0X40;
	
	/**
	 * The cast is needed because 0x80 is an int literal; as a char it keeps the value 128.
	 */
	public static final char TAG_DEAL_MAC=(char)0X80;

	
	// 机型列表
	private static final String rValue1Str = ",HUAWEI D2-2010,ZTE U950,HUAWEI A199,HUAWEI P6-U06,";
	// 机型列表
	private static final String playNeedStop = ",ZTE N881E,CoolPad8020+,HUAWEI D2-2010,";
	// 机型列表
	private static final String rValue0Str = ",GT-N7000,SCH-I699,GT-S5831i,HUAWEI G700-T00,HTC T329t,Lenovo K860i,ZTE N5,8720,Lenovo S898t,K-Touch U86,8150D,HTC 606w,GT-I9308,SCH-N719,SM-N9008V,";
	
	/**
	 * Debug output is on by default; since the field is not final, it can be switched at runtime.
	 */
	public static boolean isDebug=true;//调试信息开关
	
	/**
	 * Log writing is off by default and can be switched at runtime.
	 */
	public static boolean isWriterLog=false;//是否写日志
	
	/**
	 * Mutable global key string that callers may overwrite.
	 */
	public static String MACKey="12345678";
	
	/**
	 * The hex string becomes 16 bytes and then a 16 char String through the AFCharUtils
	 * conversions; this runs once when the class loads.
	 */
	public static String REGION_55_ENCKey= new String(AFCharUtils.ByteToCharArray(AFCharUtils.hexString2ByteArray("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA")));
	
	/**
	 * Built the same way as the region 55 key, giving a separate 16 char String.
	 */
	public static String PIN_ENCKey= new String(AFCharUtils.ByteToCharArray(AFCharUtils.hexString2ByteArray("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA")));
	
	/**
	 * Preference file name for system settings, with the keys that follow stored in it.
	 */
	public static String SYSPREFERENCE="com.zenrebex.anf01";
	public static String SYSPREFERENCE_TIME="signtime";//签到时间
	
	public static String SYSPREFERENCE_60_2="region_60_2";
	/**
	 * Global flag that is false by default and can be changed by any caller.
	 */
	public static boolean PosIsNotInit=false;
	
	/**
	 * Possible POS init state values; they are not final, so comparisons depend on nobody
	 * reassigning them.
	 */
	public static  char PosInitStateFF=0xFF;
	public static  char PosInitState00=0x00;
	public static  char PosInitState01=0x01;
	/**
	 * Interval of the timeout timer; the unit is not shown.
	 */
	public static final int TOTime=30;//超时定时器间隔
	/**
	 * Shared mutable counter with no synchronization, so access from several threads can lose
	 * updates.
	 */
	public static int MESSAGE_SSC=0;
	
}
