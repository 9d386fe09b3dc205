// Plain stand-in for the Newland mtype SDK's EmvTransInfo (vendor jar not available):
// a holder of the EMV transaction fields, filled through the setters.
package com.newland.mtype.module.common.emv;

public class EmvTransInfo {
	private byte[] additionalTerminalCapabilities;
	private byte[] aid_card;
	private byte[] appCryptogram;
	private byte[] applicationInterchangeProfile;
	private byte[] appTransactionCounter;
	private byte[] appVersionNumberTerminal;
	private byte[] cardProductIdatification;
	private byte[] chipSerialNo;
	private byte[] cvmRslt;
	private byte[] dedicatedFileName;
	private byte[] ecIssuerAuthorizationCode;
	private byte[] errorcode;
	private byte[] inner_transaction_type;
	private byte[] issuerApplicationData;
	private byte[] issuerAuthenticationData;
	private byte[] issuerScriptTemplate1;
	private byte[] issuerScriptTemplate2;
	private byte[] ksn;
	private byte[] onLinePin;
	private byte[] scriptExecuteRslt;
	private byte[] sessionKeyData;
	private byte[] terminal_capabilities;
	private byte[] terminalVerificationResults;
	private byte[] track_2_eqv_data;
	private byte[] transaction_status_information;
	private byte[] transactionSequenceCounter;
	private byte[] unpredictableNumber;
	private String amountAuthorisedNumeric;
	private String amountOtherNumeric;
	private String app_preferred_name;
	private String application_label;
	private String authorisationResponseCode;
	private String cardExpirationDate;
	private String cardNo;
	private String cardSequenceNumber;
	private String interface_device_serial_number;
	private String pbocCardFunds;
	private String point_of_service_entry_mode;
	private String qpbocCardFunds;
	private String terminalCountryCode;
	private String terminalReadingTime;
	private String terminalType;
	private String transaction_time;
	private String transactionCurrencyCode;
	private String transactionDate;
	private String transactionType;
	private int cryptogramInformationData;
	private Integer executeRslt;

	public byte[] getAdditionalTerminalCapabilities() {
		return additionalTerminalCapabilities;
	}

	public void setAdditionalTerminalCapabilities(byte[] additionalTerminalCapabilities) {
		this.additionalTerminalCapabilities = additionalTerminalCapabilities;
	}

	public byte[] getAid_card() {
		return aid_card;
	}

	public void setAid_card(byte[] aid_card) {
		this.aid_card = aid_card;
	}

	public byte[] getAppCryptogram() {
		return appCryptogram;
	}

	public void setAppCryptogram(byte[] appCryptogram) {
		this.appCryptogram = appCryptogram;
	}

	public byte[] getApplicationInterchangeProfile() {
		return applicationInterchangeProfile;
	}

	public void setApplicationInterchangeProfile(byte[] applicationInterchangeProfile) {
		this.applicationInterchangeProfile = applicationInterchangeProfile;
	}

	public byte[] getAppTransactionCounter() {
		return appTransactionCounter;
	}

	public void setAppTransactionCounter(byte[] appTransactionCounter) {
		this.appTransactionCounter = appTransactionCounter;
	}

	public byte[] getAppVersionNumberTerminal() {
		return appVersionNumberTerminal;
	}

	public void setAppVersionNumberTerminal(byte[] appVersionNumberTerminal) {
		this.appVersionNumberTerminal = appVersionNumberTerminal;
	}

	public byte[] getCardProductIdatification() {
		return cardProductIdatification;
	}

	public void setCardProductIdatification(byte[] cardProductIdatification) {
		this.cardProductIdatification = cardProductIdatification;
	}

	public byte[] getChipSerialNo() {
		return chipSerialNo;
	}

	public void setChipSerialNo(byte[] chipSerialNo) {
		this.chipSerialNo = chipSerialNo;
	}

	public byte[] getCvmRslt() {
		return cvmRslt;
	}

	public void setCvmRslt(byte[] cvmRslt) {
		this.cvmRslt = cvmRslt;
	}

	public byte[] getDedicatedFileName() {
		return dedicatedFileName;
	}

	public void setDedicatedFileName(byte[] dedicatedFileName) {
		this.dedicatedFileName = dedicatedFileName;
	}

	public byte[] getEcIssuerAuthorizationCode() {
		return ecIssuerAuthorizationCode;
	}

	public void setEcIssuerAuthorizationCode(byte[] ecIssuerAuthorizationCode) {
		this.ecIssuerAuthorizationCode = ecIssuerAuthorizationCode;
	}

	public byte[] getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(byte[] errorcode) {
		this.errorcode = errorcode;
	}

	public byte[] getInner_transaction_type() {
		return inner_transaction_type;
	}

	public void setInner_transaction_type(byte[] inner_transaction_type) {
		this.inner_transaction_type = inner_transaction_type;
	}

	public byte[] getIssuerApplicationData() {
		return issuerApplicationData;
	}

	public void setIssuerApplicationData(byte[] issuerApplicationData) {
		this.issuerApplicationData = issuerApplicationData;
	}

	public byte[] getIssuerAuthenticationData() {
		return issuerAuthenticationData;
	}

	public void setIssuerAuthenticationData(byte[] issuerAuthenticationData) {
		this.issuerAuthenticationData = issuerAuthenticationData;
	}

	public byte[] getIssuerScriptTemplate1() {
		return issuerScriptTemplate1;
	}

	public void setIssuerScriptTemplate1(byte[] issuerScriptTemplate1) {
		this.issuerScriptTemplate1 = issuerScriptTemplate1;
	}

	public byte[] getIssuerScriptTemplate2() {
		return issuerScriptTemplate2;
	}

	public void setIssuerScriptTemplate2(byte[] issuerScriptTemplate2) {
		this.issuerScriptTemplate2 = issuerScriptTemplate2;
	}

	public byte[] getKsn() {
		return ksn;
	}

	public void setKsn(byte[] ksn) {
		this.ksn = ksn;
	}

	public byte[] getOnLinePin() {
		return onLinePin;
	}

	public void setOnLinePin(byte[] onLinePin) {
		this.onLinePin = onLinePin;
	}

	public byte[] getScriptExecuteRslt() {
		return scriptExecuteRslt;
	}

	public void setScriptExecuteRslt(byte[] scriptExecuteRslt) {
		this.scriptExecuteRslt = scriptExecuteRslt;
	}

	public byte[] getSessionKeyData() {
		return sessionKeyData;
	}

	public void setSessionKeyData(byte[] sessionKeyData) {
		this.sessionKeyData = sessionKeyData;
	}

	public byte[] getTerminal_capabilities() {
		return terminal_capabilities;
	}

	public void setTerminal_capabilities(byte[] terminal_capabilities) {
		this.terminal_capabilities = terminal_capabilities;
	}

	public byte[] getTerminalVerificationResults() {
		return terminalVerificationResults;
	}

	public void setTerminalVerificationResults(byte[] terminalVerificationResults) {
		this.terminalVerificationResults = terminalVerificationResults;
	}

	public byte[] getTrack_2_eqv_data() {
		return track_2_eqv_data;
	}

	public void setTrack_2_eqv_data(byte[] track_2_eqv_data) {
		this.track_2_eqv_data = track_2_eqv_data;
	}

	public byte[] getTransaction_status_information() {
		return transaction_status_information;
	}

	public void setTransaction_status_information(byte[] transaction_status_information) {
		this.transaction_status_information = transaction_status_information;
	}

	public byte[] getTransactionSequenceCounter() {
		return transactionSequenceCounter;
	}

	public void setTransactionSequenceCounter(byte[] transactionSequenceCounter) {
		this.transactionSequenceCounter = transactionSequenceCounter;
	}

	public byte[] getUnpredictableNumber() {
		return unpredictableNumber;
	}

	public void setUnpredictableNumber(byte[] unpredictableNumber) {
		this.unpredictableNumber = unpredictableNumber;
	}

	public String getAmountAuthorisedNumeric() {
		return amountAuthorisedNumeric;
	}

	public void setAmountAuthorisedNumeric(String amountAuthorisedNumeric) {
		this.amountAuthorisedNumeric = amountAuthorisedNumeric;
	}

	public String getAmountOtherNumeric() {
		return amountOtherNumeric;
	}

	public void setAmountOtherNumeric(String amountOtherNumeric) {
		this.amountOtherNumeric = amountOtherNumeric;
	}

	public String getApp_preferred_name() {
		return app_preferred_name;
	}

	public void setApp_preferred_name(String app_preferred_name) {
		this.app_preferred_name = app_preferred_name;
	}

	public String getApplication_label() {
		return application_label;
	}

	public void setApplication_label(String application_label) {
		this.application_label = application_label;
	}

	public String getAuthorisationResponseCode() {
		return authorisationResponseCode;
	}

	public void setAuthorisationResponseCode(String authorisationResponseCode) {
		this.authorisationResponseCode = authorisationResponseCode;
	}

	public String getCardExpirationDate() {
		return cardExpirationDate;
	}

	public void setCardExpirationDate(String cardExpirationDate) {
		this.cardExpirationDate = cardExpirationDate;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardSequenceNumber() {
		return cardSequenceNumber;
	}

	public void setCardSequenceNumber(String cardSequenceNumber) {
		this.cardSequenceNumber = cardSequenceNumber;
	}

	public String getInterface_device_serial_number() {
		return interface_device_serial_number;
	}

	public void setInterface_device_serial_number(String interface_device_serial_number) {
		this.interface_device_serial_number = interface_device_serial_number;
	}

	public String getPbocCardFunds() {
		return pbocCardFunds;
	}

	public void setPbocCardFunds(String pbocCardFunds) {
		this.pbocCardFunds = pbocCardFunds;
	}

	public String getPoint_of_service_entry_mode() {
		return point_of_service_entry_mode;
	}

	public void setPoint_of_service_entry_mode(String point_of_service_entry_mode) {
		this.point_of_service_entry_mode = point_of_service_entry_mode;
	}

	public String getQpbocCardFunds() {
		return qpbocCardFunds;
	}

	public void setQpbocCardFunds(String qpbocCardFunds) {
		this.qpbocCardFunds = qpbocCardFunds;
	}

	public String getTerminalCountryCode() {
		return terminalCountryCode;
	}

	public void setTerminalCountryCode(String terminalCountryCode) {
		this.terminalCountryCode = terminalCountryCode;
	}

	public String getTerminalReadingTime() {
		return terminalReadingTime;
	}

	public void setTerminalReadingTime(String terminalReadingTime) {
		this.terminalReadingTime = terminalReadingTime;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public String getTransaction_time() {
		return transaction_time;
	}

	public void setTransaction_time(String transaction_time) {
		this.transaction_time = transaction_time;
	}

	public String getTransactionCurrencyCode() {
		return transactionCurrencyCode;
	}

	public void setTransactionCurrencyCode(String transactionCurrencyCode) {
		this.transactionCurrencyCode = transactionCurrencyCode;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public int getCryptogramInformationData() {
		return cryptogramInformationData;
	}

	public void setCryptogramInformationData(int cryptogramInformationData) {
		this.cryptogramInformationData = cryptogramInformationData;
	}

	public Integer getExecuteRslt() {
		return executeRslt;
	}

	public void setExecuteRslt(Integer executeRslt) {
		this.executeRslt = executeRslt;
	}
}
