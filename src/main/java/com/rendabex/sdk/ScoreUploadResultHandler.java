package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;

public class ScoreUploadResultHandler implements ResultCallback {
    private Activity activity;

    public ScoreUploadResultHandler() {

    }

    public static boolean isEmpty(String paramString) {
        return (paramString == null) || ("".equals(paramString));
    }

    ScoreUploadResultHandler(GameEndCallback gameEndCallback, Activity paramActivity) {
        this.activity = paramActivity;
    }

    @Override
    public final void onResult(Object paramObject) {
        ScoreDialogInfo localScoreDialogInfo = new ScoreDialogInfo("积分上传成功! 请稍候在我的战功中查看对战结果! ", 3);
        AlertDialog localAlertDialog = new AlertDialog.Builder(activity).create();
        localAlertDialog.setMessage(localScoreDialogInfo.message);
        ScoreDialogCallback localScoreDialogCallback = new ScoreDialogCallback(this, activity);
        localAlertDialog.setOnCancelListener(new ScoreCancelListener(localScoreDialogInfo,

                localScoreDialogCallback));
        localAlertDialog.show();
        localAlertDialog.setCancelable(false);
        new ScoreDialogTask(localScoreDialogInfo, localAlertDialog).execute((Void[]) null);
    }
}
