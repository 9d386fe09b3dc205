package com.zenbevio.secure.model;

import java.io.Serializable;

/**
 * Payment session data of an order.
 */
public class PayInfo implements Serializable {
	public String token;
}
