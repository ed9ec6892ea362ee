/*
 * Shows the notice after a battle score upload. onResult ignores the job's result and opens a
 * dialog with the upload-success text. It wires a ScoreCancelListener and starts a
 * ScoreDialogTask, both sharing one ScoreDialogInfo.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;

public class ScoreUploadResultHandler implements ResultCallback {
    private Activity activity;

    public ScoreUploadResultHandler() {

    }

    /**
     * True for null or "", and false for anything else, including " ".
     */
    public static boolean isEmpty(String str) {
        return (str == null) || ("".equals(str));
    }

    ScoreUploadResultHandler(GameEndCallback gameEndCallback, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        ScoreDialogInfo info = new ScoreDialogInfo("积分上传成功! 请稍候在我的战功中查看对战结果! ", 3);
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setMessage(info.message);
        ScoreDialogCallback callback = new ScoreDialogCallback(this, activity);
        dialog.setOnCancelListener(new ScoreCancelListener(info,

                callback));
        dialog.show();
        dialog.setCancelable(false);
        // The task receives the same info object and the dialog that was just shown.
        new ScoreDialogTask(info, dialog).execute((Void[]) null);
    }
}
