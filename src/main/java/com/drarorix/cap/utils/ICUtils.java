/*
 * Flattens the EMV data of one card transaction, as held by an EmvTransInfo, into a JSON string
 * whose keys are EMV tag names plus "ksn". Each block reads one getter. Byte arrays go through
 * Dump.getHexDump with every space removed, strings only have their spaces removed, and a few
 * values are stored as returned. A null getter result becomes "", so the key still appears. Any
 * JSONException aborts the whole conversion and the caller gets "" rather than partial JSON.
 */
package com.drarorix.cap.utils;

import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.util.Dump;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder for the static conversion method; nothing has to be created or initialised
 * before calling it.
 */
public class ICUtils {

	/**
	 * Needs a non-null EmvTransInfo: a null argument fails with a NullPointerException on the
	 * first getter, and the JSONException handler below does not catch it. The result is a JSON
	 * object text, or "" on a JSONException.
	 */
	public static String getIcInfo(EmvTransInfo emvTransInfo) {
		JSONObject json;
		try {
			json = new JSONObject();
			if (emvTransInfo.getAdditionalTerminalCapabilities() != null) {
				// Binary fields are hex-dumped and every space in the dump is stripped, so the
				// value becomes one continuous hex string. The same pattern repeats for each
				// byte-array tag below.
				json.put("9f40",Dump.getHexDump(emvTransInfo.getAdditionalTerminalCapabilities()).replaceAll(" ", ""));
			} else {
				// Absent fields are written as "" instead of being left out, so a reader can look
				// up any of these keys without a missing-key check.
				json.put("9f40", "");
			}

			if (emvTransInfo.getAid_card() != null) {
				json.put("4f", Dump.getHexDump(emvTransInfo.getAid_card()).replaceAll(" ", ""));
			} else {
				json.put("4f", "");
			}

			if (emvTransInfo.getAmountAuthorisedNumeric() != null) {
				// Amount fields arrive as strings, so only spaces are removed and no hex
				// conversion happens. The same holds for every other string getter below.
				json.put("9f02", emvTransInfo.getAmountAuthorisedNumeric().replaceAll(" ", ""));
			} else {
				json.put("9f02", "");
			}

			if (emvTransInfo.getAmountOtherNumeric() != null) {
				json.put("9f03", emvTransInfo.getAmountOtherNumeric().replaceAll(" ", ""));
			} else {
				json.put("9f03", "");
			}

			if (emvTransInfo.getApp_preferred_name() != null) {
				json.put("9f12", emvTransInfo.getApp_preferred_name().replaceAll(" ", ""));
			} else {
				json.put("9f12", "");
			}

			if (emvTransInfo.getAppCryptogram() != null) {
				json.put("9f26", Dump.getHexDump(emvTransInfo.getAppCryptogram()).replaceAll(" ", ""));
			} else {
				json.put("9f26", "");
			}

			if (emvTransInfo.getApplication_label() != null) {
				json.put("50", emvTransInfo.getApplication_label().replaceAll(" ", ""));
			} else {
				json.put("50", "");
			}

			if (emvTransInfo.getApplicationInterchangeProfile() != null) {
				json.put("82", Dump.getHexDump(emvTransInfo.getApplicationInterchangeProfile()).replaceAll(" ", ""));
			} else {
				json.put("82", "");
			}

			if (emvTransInfo.getAppTransactionCounter() != null) {
				json.put("9f36", Dump.getHexDump(emvTransInfo.getAppTransactionCounter()).replaceAll(" ", ""));
			} else {
				json.put("9f36", "");
			}

			if (emvTransInfo.getAppVersionNumberTerminal() != null) {
				json.put("9f09", Dump.getHexDump(emvTransInfo.getAppVersionNumberTerminal()).replaceAll(" ", ""));
			} else {
				json.put("9f09", "");
			}

			if (emvTransInfo.getAuthorisationResponseCode() != null) {
				json.put("8a", emvTransInfo.getAuthorisationResponseCode().replaceAll(" ", ""));
			} else {
				json.put("8a", "");
			}

			if (emvTransInfo.getCardExpirationDate() != null) {
				json.put("5f24", emvTransInfo.getCardExpirationDate().replaceAll(" ", ""));
			} else {
				json.put("5f24", "");
			}

			if (emvTransInfo.getCardNo() != null) {
				json.put("5a", emvTransInfo.getCardNo().replaceAll(" ", ""));
			} else {
				json.put("5a", "");
			}

			if (emvTransInfo.getCardProductIdatification() != null) {
				json.put("9f63", Dump.getHexDump(emvTransInfo.getCardProductIdatification()).replaceAll(" ", ""));
			} else {
				json.put("9f63", "");
			}

			if (emvTransInfo.getCardSequenceNumber() != null) {
				// This key and DF32, 9F74, DF76, DF75, DF7C, DF36, 9F79, 9F5D, DF31 and DF33 are
				// upper case, while the other tag keys are lower case. JSONObject keys are case
				// sensitive, so readers must use exactly these spellings.
				json.put("5F34", emvTransInfo.getCardSequenceNumber().replaceAll(" ", ""));
			} else {
				json.put("5F34", "");
			}

			if (emvTransInfo.getChipSerialNo() != null) {
				json.put("DF32", Dump.getHexDump(emvTransInfo.getChipSerialNo()).replaceAll(" ", ""));
			} else {
				json.put("DF32", "");
			}

			if (emvTransInfo.getCryptogramInformationData() + "" != null) {
				json.put("9f27",emvTransInfo.getCryptogramInformationData());
			} else {
				json.put("9f27", "");
			}

			if (emvTransInfo.getCvmRslt()!= null) {
				json.put("9f34",Dump.getHexDump(emvTransInfo.getCvmRslt()).replaceAll(" ", ""));
			} else {
				json.put("9f34", "");
			}

			if (emvTransInfo.getDedicatedFileName() != null) {
				json.put("84",Dump.getHexDump(emvTransInfo.getDedicatedFileName()).replaceAll(" ", ""));
			} else {
				json.put("84", "");
			}

			if (emvTransInfo.getEcIssuerAuthorizationCode() != null) {
				json.put("9F74",Dump.getHexDump(emvTransInfo.getEcIssuerAuthorizationCode()).replaceAll(" ", ""));
			} else {
				json.put("9F74", "");
			}

			if (emvTransInfo.getErrorcode() != null) {
				json.put("DF76",Dump.getHexDump(emvTransInfo.getErrorcode()).replaceAll(" ", ""));
			} else {
				json.put("DF76", "");
			}

			if (emvTransInfo.getExecuteRslt() != null) {
				// The execution result is stored exactly as the getter returns it, with no hex
				// dump and no space stripping.
				json.put("DF75", emvTransInfo.getExecuteRslt());
			} else {
				json.put("DF75", "");
			}

			if (emvTransInfo.getInner_transaction_type() != null) {
				json.put("DF7C",Dump.getHexDump(emvTransInfo.getInner_transaction_type()).replaceAll(" ", ""));
			} else {
				json.put("DF7C", "");
			}

			if (emvTransInfo.getInterface_device_serial_number() != null) {
				json.put("9f1e", emvTransInfo.getInterface_device_serial_number().replaceAll(" ", ""));
			} else {
				json.put("9f1e", "");
			}

			if (emvTransInfo.getIssuerApplicationData() != null) {
				json.put("9f10",Dump.getHexDump(emvTransInfo.getIssuerApplicationData()).replaceAll(" ", ""));
			} else {
				json.put("9f10", "");
			}

			if (emvTransInfo.getIssuerAuthenticationData() != null) {
				json.put("91",Dump.getHexDump(emvTransInfo.getIssuerAuthenticationData()).replaceAll(" ", ""));
			} else {
				json.put("91", "");
			}

			if (emvTransInfo.getIssuerScriptTemplate1() != null) {
				json.put("71",Dump.getHexDump(emvTransInfo.getIssuerScriptTemplate1()).replaceAll(" ", ""));
			} else {
				json.put("71", "");
			}

			if (emvTransInfo.getIssuerScriptTemplate2() != null) {
				json.put("72",Dump.getHexDump(emvTransInfo.getIssuerScriptTemplate2()).replaceAll(" ", ""));
			} else {
				json.put("72", "");
			}

			if (emvTransInfo.getKsn() != null) {
				// "ksn" is not a tag name, but it is stored the same way as the binary tags, as a
				// space-free hex dump or "".
				json.put("ksn", Dump.getHexDump(emvTransInfo.getKsn()).replaceAll(" ", ""));
			} else {
				json.put("ksn", "");
			}

			if (emvTransInfo.getOnLinePin() != null) {
				// The online PIN block, and further down the session key data (DF33) and track 2
				// data (57), are hex-dumped like any other field, so the returned string carries
				// them.
				json.put("DF36", Dump.getHexDump(emvTransInfo.getOnLinePin()).replaceAll(" ", ""));
			} else {
				json.put("DF36", "");
			}

			if (emvTransInfo.getPbocCardFunds() != null) {
				json.put("9F79", emvTransInfo.getPbocCardFunds().replaceAll(" ", ""));
			} else {
				json.put("9F79", "");
			}

			if (emvTransInfo.getPoint_of_service_entry_mode() != null) {
				json.put("9f39", emvTransInfo.getPoint_of_service_entry_mode().replaceAll(" ", ""));
			} else {
				json.put("9f39", "");
			}

			if (emvTransInfo.getQpbocCardFunds() != null) {
				json.put("9F5D", emvTransInfo.getQpbocCardFunds().replaceAll(" ", ""));
			} else {
				json.put("9F5D", "");
			}

			if (emvTransInfo.getScriptExecuteRslt() != null) {
				json.put("DF31",Dump.getHexDump(emvTransInfo.getScriptExecuteRslt()).replaceAll(" ", ""));
			} else {
				json.put("DF31", "");
			}

			if (emvTransInfo.getSessionKeyData() != null) {
				json.put("DF33",Dump.getHexDump(emvTransInfo.getSessionKeyData()).replaceAll(" ", ""));
			} else {
				json.put("DF33", "");
			}

			if (emvTransInfo.getTerminal_capabilities() != null) {
				json.put("9f33",Dump.getHexDump(emvTransInfo.getTerminal_capabilities()).replaceAll(" ", ""));
			} else {
				json.put("9f33", "");
			}

			if (emvTransInfo.getTerminalCountryCode() != null) {
				json.put("9f1a",emvTransInfo.getTerminalCountryCode().replaceAll(" ", ""));
			} else {
				json.put("9f1a", "");
			}

			if (emvTransInfo.getTerminalReadingTime() != null) {
				json.put("DF34", emvTransInfo.getTerminalReadingTime().replaceAll(" ", ""));
			} else {
				json.put("DF34", "");
			}

			if (emvTransInfo.getTerminalType() != null) {
				json.put("9f35",emvTransInfo.getTerminalType().replaceAll(" ", ""));
			} else {
				json.put("9f35", "");
			}

			if (emvTransInfo.getTerminalVerificationResults() != null) {
				json.put("95",Dump.getHexDump(emvTransInfo.getTerminalVerificationResults()).replaceAll(" ", ""));
			} else {
				json.put("95", "");
			}

			if (emvTransInfo.getTrack_2_eqv_data() != null) {
				json.put("57",Dump.getHexDump(emvTransInfo.getTrack_2_eqv_data()).replaceAll(" ", ""));
			} else {
				json.put("57", "");
			}

			if (emvTransInfo.getTransaction_status_information() != null) {
				json.put("9b",Dump.getHexDump(emvTransInfo.getTransaction_status_information()).replaceAll(" ", ""));
			} else {
				json.put("9b", "");
			}

			if (emvTransInfo.getTransaction_time() != null) {
				json.put("9f21",emvTransInfo.getTransaction_time().replaceAll(" ", ""));
			} else {
				json.put("9f21", "");
			}

			if (emvTransInfo.getTransactionCurrencyCode() != null) {
				json.put("5f2a", emvTransInfo.getTransactionCurrencyCode().replaceAll(" ", ""));
			} else {
				json.put("5f2a", "");
			}

			if (emvTransInfo.getTransactionDate() != null) {
				json.put("9a", emvTransInfo.getTransactionDate().replaceAll(" ", ""));
			} else {
				json.put("9a", "");
			}

			if (emvTransInfo.getTransactionSequenceCounter() != null) {
				json.put("9f41",Dump.getHexDump(emvTransInfo.getTransactionSequenceCounter()).replaceAll(" ", ""));
			} else {
				json.put("9f41", "");
			}

			if (emvTransInfo.getTransactionType() != null) {
				// Transaction type is stored as returned, unlike most neighbouring fields, with no
				// hex dump and no space stripping.
				json.put("9c", emvTransInfo.getTransactionType());
			} else {
				json.put("9c", "");
			}

			if (emvTransInfo.getUnpredictableNumber() != null) {
				json.put("9f37",Dump.getHexDump(emvTransInfo.getUnpredictableNumber()).replaceAll(" ", ""));
			} else {
				json.put("9f37", "");
			}

		} catch (JSONException e) {
			// The stack trace is only printed. Callers see "" and must treat an empty string as a
			// failed conversion.
			e.printStackTrace();
			return "";
		}
		// On success, each key written above is present with either a hex string, a space-free
		// string, a value as returned, or "".
		return json.toString();
	}
}
