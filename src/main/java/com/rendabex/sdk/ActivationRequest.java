/*
 * Builds the "activate" request message, sending the user id under "userid".
 */
package com.rendabex.sdk;

/**
 * 是否已激活
 */
public class ActivationRequest extends Message {

	ActivationRequest(final String userId) {
		super("activate");
		put("userid", userId);
	}
}
