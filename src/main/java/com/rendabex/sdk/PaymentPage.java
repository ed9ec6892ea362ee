/*
 * Shows a page that holds only a "payment" title header. The shared instance must first be bound
 * to a host and flipper through getInstance.
 */
package com.rendabex.sdk;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

public class PaymentPage extends BasePage {
	private static PaymentPage instance = new PaymentPage();

	private PaymentPage() {
	}

	/**
	 * 得到当前对象
	 * 
	 * @param pk
	 *            PK游戏的对象
	 * @param vf
	 *            与Activity关联的ViewFlipper
	 */
	public static synchronized PaymentPage getInstance(RendaBex pk, ViewFlipper vf) {
		// Each call overwrites the host and flipper on the shared instance.
		instance.game = pk;
		instance.flipper = vf;
		return instance;
	}

	/**
	 * Each call adds a new page to the flipper and moves to it, leaving earlier pages in place.
	 */
	public final void showPayment() {
		// 创建标题
		View header = createTitleView("payment");
		// 创建一个线性布局
		LinearLayout mainLayout = createPageLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, 1);
		mainLayout.addView(header);
		// 跳转
		flipper.addView(mainLayout);
		flipper.showNext();
	}
}
