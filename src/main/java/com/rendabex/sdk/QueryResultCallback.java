/*
 * Action callback for the tom豆 query that shows an alert saying the query is running and the
 * result will appear in the hall later; its single button is handled by DismissClickListener.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;

final class QueryResultCallback implements ActionCallback {

	
	private QueryClickListener click;
	
	
	QueryResultCallback(QueryClickListener click) {
		this.click = click;
	}
	
	@Override
	public final void execute() {

		AlertDialog.Builder builder = new AlertDialog.Builder(click.hall.game);
		AlertDialog alert = builder
				.setTitle("查取tom豆")
				.setMessage(
						"系统正在查询，\n\n\n请稍候进入对战大厅查看查取结果!")
				.create();
		alert.setButton("确定", new DismissClickListener(this));

		alert.show();
		
		
	}
	
}
