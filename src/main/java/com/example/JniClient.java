/*
 * Declares static native entry points, implemented outside Java, that take only String arguments
 * and return raw byte arrays. Callers must load the matching native library first, or each call
 * fails with UnsatisfiedLinkError.
 */
package com.example;

public class JniClient {

    /**
     * Apart from Test, this is the only entry point that does not take a session key. Its result
     * is not decoded here, so callers parse the returned bytes themselves.
     */
    public static native byte[] GetAuthCode(String szAppKey);

    /**
     * The timeout is passed as a String, like every other argument, so callers format numbers as
     * text before the call.
     */
    public static native byte[] VerifyFirm(String szSessionKey, String szAuthCode, String nTimeOut,
            String szConnDevname);

    public static native byte[] GetParam(String szSessionKey, String szType, String nTimeOut);

    public static native byte[] SignIn(String szSessionKey, String szSn, String szOpId,
            String szAuthCode, String szTransNo, String szCardType, String szLLLL,
            String szSJF, String szDEF);

    public static native byte[] Settlement(String szSessionKey, String szSn, String szOpId, String szTransNo);

    public static native byte[] Sale(String szSessionKey, String szSn, String szOperId,
            String szAuthCode, String szCardData, String szTrackData, String szTransPWD,
            String szTranAmt, String szOrgTransNo, String szRemark);

    /**
     * Takes the same first ten arguments as Sale, in the same order, followed by eight more.
     */
    public static native byte[] SaleSDK(String szSessionKey, String szSn, String szOperId,
            String szAuthCode, String szCardData, String szTrackData, String szTransPWD,
            String szTranAmt, String szOrgTransNo, String szRemark, String szCardNo,
            String szExpDate, String szIcData, String szCardSeqNo, String szPosEntryMode,
            String szKsn, String szMac, String szDeviceSn);

    public static native byte[] SaleRever(String szSessionKey);

    /**
     * SaleRever takes only the session key, while this variant also takes szSn and szOrgTransNo.
     */
    public static native byte[] SaleReverSDK(String szSessionKey, String szSn, String szOrgTransNo);

    public static native byte[] CancelSale(String szSessionKey, String szSN, String szOperaID, String szAuthCode,
            String szCardData, String szTrackData, String szTransPWD, String szTransAmt,
            String szDate, String szLLLL, String szOrgTransaNo, String szOrgLLLL, String szRemark);

    public static native byte[] ReturnGoods(String szSessionKey, String szSN, String szOperaID,
            String szAuthCode, String szCardData, String szTrackData, String szTransPWD,
            String szTransAmt, String szOrgTransDate, String szOrgLLLL, String szOrgRRN,
            String szOrgAuthCode, String szOrgAmt, String szRemark);

    public static native byte[] Pay(String szSessionKey);

    public static native byte[] BalanceInquiry(String szSessionKey, String szSN,
            String szMerRandom, String szTransNo, String szAmt, String szQRcodeHead,
            String szPayDdata, String szPayTime, String szRemark);

    public static native byte[] VerifyCard(String szSessionKey);

    public static native byte[] UnbindCard(String szSessionKey);

    public static native byte[] DataValid(String szSessionKey, String szSN, String szOpId, String szTime,
            String szTransID, String szM2, String szKeyIndex);

    public static native byte[] EncodeData(String szSessionKey, String szSN, String szInfoFlag, String szData);

    public static native byte[] UpdateKey(String szSessionKey, String szSuccrate);

    /**
     * Takes no arguments and, like every method here, returns bytes whose layout is set by the
     * native side.
     */
    public static native byte[] Test();
}
