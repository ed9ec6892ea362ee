package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.GameHallService;

import java.util.List;

public final class GameHallImpl implements GameHallService {
    private GameInfo info;
    private String userId;
    private GameStats stats;
    final Context context;

    public GameHallImpl(Context paramContext) {
        this.context = paramContext;
        this.stats = new GameStats();
    }

    final BattleResponse sendBattleRequest(String paramString1, String paramString2, String paramString3) {
        BattleResponse localBattleResponse = new BattleResponse(paramString1, paramString2, paramString3);
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", localBattleResponse);
        } catch (MessageException localMessageException) {
            Log.w("rendabex", localMessageException.toString());
        }
        return localBattleResponse;
    }

    final ChargeResponse prepareBattle(int paramInt1, int paramInt2) {
        ChargeResponse localChargeResponse = new ChargeResponse(paramInt1, paramInt2);

        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", localChargeResponse);
        } catch (MessageException localMessageException) {
            Log.w("gamehallserviceImpl_submitchallengeresult", localMessageException.toString());
            localChargeResponse.setSuccess(false);
        }
        return localChargeResponse;
    }

    static ChallengeResult requestChallenge(GameHallImpl impl, String[] paramArrayOfString, String paramString,
                                            Activity paramActivity) {
        return impl.sendChallenge(paramArrayOfString, paramString);
    }

    private ChallengeResult sendChallenge(String[] paramArrayOfString, String paramString) {
        ChallengeResult localChallengeResult = new ChallengeResult();
        ChallengeRequest localChallengeRequest = new ChallengeRequest("1", "1",
                new StringBuilder(String.valueOf(Apis.getInstance().getChargeService().getAmount(2))).toString(),
                "", paramArrayOfString, paramString);

        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", localChallengeRequest);
        } catch (MessageException localMessageException) {
            Log.w("gamehallserviceImpl_submitchallengeresult", localMessageException.toString());
            localChallengeResult.success = false;
        }
        localChallengeResult.code = localChallengeRequest.code;
        localChallengeResult.message = localChallengeRequest.message;
        localChallengeResult.data = localChallengeRequest.data;
        localChallengeResult.success = localChallengeRequest.isSuccess();
        localChallengeResult.count = localChallengeRequest.getCount();
        return localChallengeResult;
    }

    final void startGame() {
        Apis.getInstance().getGameListener().onStartGame(new SubmitScoreListener(this));
    }

    static void enterSingleGame(GameHallImpl impl, Activity paramActivity) {
        impl.startGame();
    }

    static void submitScore(GameHallImpl impl, Activity paramActivity, int paramInt, String paramString) {
        impl.runWithProgress(paramActivity, "正在上传积分...", new ScoreSubmitTask(impl, paramInt, paramString, paramActivity),
                new ScoreResultHandler(impl, paramActivity, paramInt, paramString), true);
    }

    static void handleBattleResponse(GameHallImpl impl, Activity paramActivity, BattleResponse paramBattleResponse,
                                     String paramString) {
        if (paramBattleResponse.isSuccess()) {
            paramActivity.finish();
            Apis.getInstance().getGameListener()
                    .onStartGame(new ScoreSubmitter(impl, paramBattleResponse, paramString));
        } else {
            Toast.makeText(paramActivity, paramBattleResponse.getMessage(), 0).show();
        }
    }

    static void restartBattle(GameHallImpl impl, Activity paramActivity, String paramString,
                              FinishCallback paramFinishCallback) {
        paramActivity.finish();
        paramFinishCallback.onFinish();
        Apis.getInstance().getGameListener().onStartGame(new GameEndCallback(impl, paramString));
    }

    static void showNotice(GameHallImpl impl, Activity paramActivity, String paramString1, String paramString2) {
        AlertDialog localAlertDialog = new AlertDialog.Builder(paramActivity).create();
        localAlertDialog.setTitle(paramString1);
        localAlertDialog.setMessage(paramString2);
        localAlertDialog.setButton("确定", new EmptyDismissListener(impl));
        localAlertDialog.show();
    }

    static void sendChallengeBook(GameHallImpl impl, Activity paramActivity, String paramString, List paramList,
                                  FinishCallback paramFinishCallback) {
        impl.runWithProgress(paramActivity, "正在发送战书...", new BattleListAction(impl, paramList),
                new BattleSendAction(impl, paramActivity, paramString, paramList, paramFinishCallback), false);
    }

    public static boolean checkSimState(Activity paramActivity) {
        int i = ((TelephonyManager) paramActivity.getSystemService("phone")).getSimState();
        if (i == 1) {
            Toast.makeText(paramActivity, "未检测到SIM卡", 0).show();
        } else if (i == 0) {
            Toast.makeText(paramActivity, "SIM卡异常, 请检查", 0).show();
        } else if (i == 2) {
            Toast.makeText(paramActivity, "SIM卡被锁, 请输入PIN码解锁", 0).show();
        } else if (i == 3) {
            Toast.makeText(paramActivity, "SIM卡被锁, 请输入PUK码解锁", 0).show();
        } else if (i == 4) {
            Toast.makeText(paramActivity, "SIM卡被锁, 请输入网络PIN码解锁", 0).show();
        } else if (i == 5) {
            return true;
        }
        return false;
    }

    static void submitScoreNow(GameHallImpl impl, Activity paramActivity, int paramInt, String paramString) {
        impl.runWithProgress(paramActivity, "正在上传积分...", new ScoreOnlyTask(impl, paramInt, paramString, paramActivity),
                new ScoreSubmitResultHandler(impl, paramActivity), true);
    }

    static void postChallengeBook(GameHallImpl impl, Activity paramActivity, String paramString, List paramList,
                                  FinishCallback paramFinishCallback) {
        impl.runWithProgress(paramActivity, "正在发送战书...", new BattleListAction(impl, paramList),
                new BattleSendAction(impl, paramActivity, paramString, paramList, paramFinishCallback), false);
    }

    @Override
    public final int reportData(String paramString1, String paramString2, String paramString3) {
        PaymentRequest localReportRequest = new PaymentRequest(paramString1, paramString2, paramString3);
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", localReportRequest);
        } catch (MessageException localMessageException) {
            localMessageException.printStackTrace();
        }
        return 0;
    }

    public final PaymentRequest submitPayment(String paramString1, String paramString2, String paramString3) {
        PaymentRequest localPaymentRequest = new PaymentRequest(paramString1, paramString2, paramString3);
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", localPaymentRequest);
        } catch (MessageException localMessageException) {
            localMessageException.printStackTrace();
        }
        return localPaymentRequest;
    }

    @Override
    public final RankRequest queryRank(String paramString, int paramInt) {
        RankRequest localRankRequest = new RankRequest(paramString, paramInt);
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", localRankRequest);
        } catch (MessageException localMessageException) {
            localMessageException.printStackTrace();
        }
        return localRankRequest;
    }

    @Override
    public final DrawResult requestLottery(String paramString1, String paramString2, int paramInt1, int paramInt2) {
        DrawResult localDrawResult = new DrawResult(paramString1, paramString2, paramInt1, paramInt2);
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", localDrawResult);
            if (localDrawResult.isSuccess())
                Apis.MYSELF.gold = localDrawResult.gold;
        } catch (MessageException localMessageException) {
            localMessageException.printStackTrace();
        }
        return localDrawResult;
    }

    @Override
    public final MeritInfo getMeritInfo() {
        MeritInfo localMeritInfo = new MeritInfo();
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", localMeritInfo);
        } catch (MessageException localMessageException) {
            localMessageException.printStackTrace();
            localMeritInfo = null;
        }
        return localMeritInfo;
    }

    @Override
    public final GameList getGameList(int paramInt1, int paramInt2) {
        GameList localGameList = new GameList(paramInt1, paramInt2);

        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", localGameList);
        } catch (MessageException localMessageException) {
            localMessageException.printStackTrace();
        }
        return localGameList;
    }

    @Override
    public final BattleBookList getBattleList(int paramInt) {
        BattleBookList localBattleBookList = new BattleBookList(paramInt);
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", localBattleBookList);
        } catch (MessageException localMessageException) {
            localMessageException.printStackTrace();
        }
        return localBattleBookList;
    }

    @Override
    public final BalanceRequest fetchBalance() {
        BalanceRequest localBalanceRequest = new BalanceRequest();
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", localBalanceRequest);
        } catch (MessageException localMessageException) {
            localMessageException.printStackTrace();
        }
        return localBalanceRequest;
    }

    @Override
    public final LotteryResponse getWinnerList(int paramInt) {
        LotteryResponse localLotteryResponse = new LotteryResponse(paramInt);
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", localLotteryResponse);
        } catch (MessageException localMessageException) {
            localMessageException.printStackTrace();
        }
        return localLotteryResponse;
    }

    @Override
    public final LotteryInfo getPrizeInfo(String paramString) {
        LotteryInfo localLotteryInfo = new LotteryInfo(paramString);
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", localLotteryInfo);
        } catch (MessageException localMessageException) {
            localMessageException.printStackTrace();
        }
        return localLotteryInfo;
    }

    @Override
    public final ServerTimeRequest fetchServerTime() {
        ServerTimeRequest localServerTimeRequest = new ServerTimeRequest();
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", localServerTimeRequest);
        } catch (MessageException localMessageException) {
            localMessageException.printStackTrace();
        }
        return localServerTimeRequest;
    }

    @Override
    public final MessageRequest fetchMessage(String paramString) {
        MessageRequest localMessageRequest = new MessageRequest(paramString);
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", localMessageRequest);
        } catch (MessageException localMessageException) {
            localMessageException.printStackTrace();
        }
        return localMessageRequest;
    }

    @Override
    public final Battle fetchBattleTemplate(String paramString) {
        TemplateRequest localTemplateRequest = new TemplateRequest(paramString);

        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", localTemplateRequest);
            if (localTemplateRequest.templates == null || localTemplateRequest.templates.isEmpty())
                return null;
            Battle localBattle = (Battle) localTemplateRequest.templates.get(0);
            return localBattle;
        } catch (MessageException localMessageException) {
            localMessageException.printStackTrace();
        }
        return null;
    }

    @Override
    public final GameInfo getConfig() {
        if (this.info == null)
            this.info = new GameInfo();
        return this.info;
    }

    @Override
    public final UpdateInfo getHallInfo() {
        UserDataRequest localUserDataRequest = new UserDataRequest();
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", localUserDataRequest);
        } catch (MessageException localMessageException) {
            localMessageException.printStackTrace();
            return null;
        }
        UpdateInfo localUpdateInfo = localUserDataRequest.info;
        if (localUserDataRequest.gamesRaw != null)
            localUpdateInfo.games = localUserDataRequest.games;
        if (localUserDataRequest.balanceRaw != null)
            localUpdateInfo.balance = localUserDataRequest.balance;
        if ((localUserDataRequest.profile != null) && (localUserDataRequest.profile.freeCount > 0))
            getConfig().freeCount = ValueParser.toInt(Integer.valueOf(localUserDataRequest.profile.freeCount), 0);
        if (localUserDataRequest.profile != null)
            Apis.MYSELF = localUserDataRequest.profile;
        localUpdateInfo.userId = localUserDataRequest.userId;
        localUpdateInfo.nickname = localUserDataRequest.nickname;
        localUpdateInfo.level = localUserDataRequest.level;
        localUpdateInfo.rank = localUserDataRequest.rank;
        localUpdateInfo.version = localUserDataRequest.version;
        this.userId = localUserDataRequest.userId;
        return localUpdateInfo;
    }

    @Override
    public final GameStats getStats() {
        return this.stats;
    }

    @Override
    public final String getUserId() {
        return this.userId;
    }

    public final String fetchRemoteText(int i) {
        TextRequest localTextRequest = new TextRequest(i);
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", localTextRequest);
        } catch (MessageException localMessageException) {
            localMessageException.printStackTrace();
        }
        return localTextRequest.text;
    }

    @Override
    public final String getWeeklyPrizeInfo() {
        return fetchRemoteText(2);
    }

    @Override
    public final String getGiftCardInfo() {
        return fetchRemoteText(3);
    }

    @Override
    public final ExchangeRequest exchange(int paramInt, String paramString) {
        ExchangeRequest localExchangeRequest = new ExchangeRequest(paramInt, paramString);
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", localExchangeRequest);
            if (localExchangeRequest.isSuccess())
                Apis.MYSELF.gold = localExchangeRequest.gold;
        } catch (MessageException localMessageException) {
            localMessageException.printStackTrace();
        }
        return localExchangeRequest;
    }

    @Override
    public final void startBattle(Activity paramActivity, Battle paramBattle) {
        runWithProgress(paramActivity, "正在应战...", new PreBattleTask(this),
                new PreBattleResultHandler(this, paramActivity, paramBattle), false);
    }

    @Override
    public final void showRechargeDialog(Activity paramActivity,
                                         String paramString, int paramInt1, int paramInt2,
                                         ActionCallback paramActionCallback1, ActionCallback paramActionCallback2,
                                         boolean paramBoolean) {
        String str;
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramActivity);
        AlertDialog localAlertDialog = localBuilder.create();
        if (paramInt1 == 0)
            str = "激活游戏";
        else if (paramInt1 == 1)
            str = "充值游戏";
        else if (paramInt1 == 2)
            str = "查取游戏豆";
        else
            str = "";
        localAlertDialog.setTitle(str);
        if (paramInt1 == 2) {
            localAlertDialog.setMessage("查取账号的游戏豆数量, 需要发送一条短信, 短信费0.15元. \n\n\n询: 01055550100");
        } else {
            StringBuilder localStringBuilder = new StringBuilder("您将选择由示例网络提供的个性空间业务, 资费").append(
                    Apis.getInstance().getChargeService().getAmount(paramInt1 == 0 ? 8 : 9)).append("元, 需发送").append(paramInt2)
                    .append("条, ").append("点击确认发送短信, 返回则不扣费. 询: 01055550100");
            localAlertDialog.setMessage(localStringBuilder.toString());
        }
        localAlertDialog.setButton("确认", new RechargeGuardListener(this, paramActivity, paramString, paramInt2,
                paramInt1, paramBoolean, paramActionCallback1, paramActionCallback2));
        localAlertDialog.setButton2("返回", new DismissCancelListener(this));
        localAlertDialog.show();
    }

    @Override
    public final void showBindPhoneDialog(Activity paramActivity, String paramString1, int paramInt1, int paramInt2, ActionCallback paramActionCallback1, ActionCallback paramActionCallback2, boolean paramBoolean, String paramString2, String paramString3, String paramString4, String paramString5) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramActivity).setTitle(paramString2).setMessage(paramString3);
        AlertDialog localAlertDialog = localBuilder.create();
        localAlertDialog.setButton(paramString4,
                new RechargeGuardListener(this, paramActivity, paramString1, paramInt2, paramInt1, paramBoolean, paramActionCallback1, paramActionCallback2));
        localAlertDialog.setButton2(paramString5, new DismissCancelListener(this));
        localAlertDialog.show();
    }

    public final void runWithProgress(Activity paramActivity, String paramString, BackgroundJob paramBackgroundJob, ResultCallback paramResultCallback, boolean paramBoolean) {
        ProgressDialog localProgressDialog = new ProgressDialog(paramActivity);
        localProgressDialog.setMessage(paramString);
        SubmitTask localSubmitTask = new SubmitTask(this, paramBackgroundJob, paramActivity, localProgressDialog, paramResultCallback);
        localProgressDialog.setOnCancelListener(new CancelTaskListener(this, paramBoolean, localSubmitTask));
        localSubmitTask.execute();
        localProgressDialog.show();
    }

    public final void runBattleWithProgress(Activity paramActivity, String paramString1, String paramString2,
                                            String paramString3) {
        runWithProgress(paramActivity, "正在应战...", new BattleRequestTask(this, paramString1, paramString2, paramString3),
                new BattleResultHandler(this, paramActivity), false);
    }

    @Override
    public final void showBattleConfirm(Activity paramActivity, String paramString, List paramList,
                                        FinishCallback paramFinishCallback) {
        AlertDialog localAlertDialog = new AlertDialog.Builder(paramActivity).create();
        localAlertDialog.setTitle("下战书");
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append("战胜").append(paramList.size()).append("个玩家, 可获得");
        localStringBuffer.append((1 + paramList.size())
                * Apis.getInstance().getChargeService().getAmount(25)
                + Apis.getInstance().getChargeService().getAmount(20));
        localStringBuffer.append("块金牌.").append("\n");
        long l = ValueParser.toInt(Integer.valueOf(Apis.MYSELF.tomBeans), 0);
        long i = Apis.getInstance().getChargeService().getAmount(2);
        localStringBuffer.append("下战书需要消耗").append(i).append("豆, 您目前的游戏豆为").append(l + ".");
        // Without a valid 11-digit phone number the player is also offered the balance query.
        if ((Apis.MYSELF.phone == null) || (Apis.MYSELF.phone.trim().length() != 11)) {
            localStringBuffer.append("\n").append("如果您已经获得游戏豆, 请点击查取.");
            localAlertDialog.setMessage(localStringBuffer.toString());

            localAlertDialog.setButton("查取游戏豆", new QueryCoinListener(this, paramActivity));
            localAlertDialog
                    .setButton2("确认", new ChallengeConfirmListener(this, paramActivity, paramString, paramList,
                            paramFinishCallback));
            localAlertDialog.setButton3("取消", new DismissCancelListener(this));
        } else {
            localAlertDialog.setMessage(localStringBuffer.toString());
            localAlertDialog.setButton("确认", new ChallengeConfirmListener(this, paramActivity, paramString,
                    paramList, paramFinishCallback));
            localAlertDialog.setButton2("取消", new DismissCancelListener(this));
        }

        localAlertDialog.show();
    }

    @Override
    public final boolean isActivated(String paramString) {
        ActivationRequest localActivationRequest = new ActivationRequest(paramString);
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", localActivationRequest);
        } catch (MessageException localMessageException) {
            localMessageException.printStackTrace();
        }
        return localActivationRequest.isSuccess();
    }

    @Override
    public final void startSingleGame(Activity activity) {
        Logger.log("服务器返回的可免费玩的次数(-1：免费)为:" + Apis.getInstance().getGamehallService().getConfig().freeCount);
        if (Apis.getInstance().getGamehallService().getConfig().freeCount == -1) {
            startGame();
        } else {
            int count = context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).getInt("free_count", 0);
            if (count < Apis.getInstance().getGamehallService().getConfig().freeCount) {
                count++;
                Logger.log("第" + count + "次免费玩");
                context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).edit()
                        .putInt("free_count", count).commit();
                startGame();
            } else {
                boolean activited = context.getSharedPreferences("rendabex", Context.MODE_PRIVATE)
                        .getBoolean("activited", false);
                Logger.log("该UID的activ(是否激活)=" + activited);
                if (!activited) {
                    showRechargeDialog(activity, "正在激活游戏, 请稍候...",
                            0, 1,
                            new SuccessDialogCallback(this, activity), null, true);
                } else {
                    startGame();
                }
            }
        }
    }
}
