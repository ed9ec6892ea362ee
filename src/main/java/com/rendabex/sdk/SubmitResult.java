/*
 * Holder whose constructor sets nothing, so all three fields start null.
 */
package com.rendabex.sdk;

/**
 * 上传积分的组合结果: 计费应答、上传应答和服务条款
 */
final class SubmitResult {
	ChargeResponse charge;
	ScoreResponse score;
	String ruleText;

	SubmitResult(final GameHallImpl sdk) {
	}
}
