package com.rendabex.sdk;

/**
 * Called once the bind-phone SMS went out.
 */
final class BindPhoneCallback implements ActionCallback {

	private LotteryPage page;

	BindPhoneCallback(LotteryPage page) {
		this.page = page;
	}

	@Override
	public final void execute() {
		page.showMessage("绑定手机号的短信已发送, 请稍候查看!");
	}
}
