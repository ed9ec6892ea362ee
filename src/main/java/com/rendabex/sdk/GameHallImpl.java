/*
 * Implements the game hall service. Each server operation is sent as a request object over
 * HttpConnector, and the same object carries the reply fields read after the call. It also drives
 * the dialog-based flows for single games, battles, challenge letters and recharge. Background
 * steps go through runWithProgress, which pairs a BackgroundJob with a ResultCallback behind a
 * progress dialog; accepting a battle chains PreBattleTask, PreBattleResultHandler,
 * BattleRequestTask and BattleResultHandler. Shared state is the cached GameInfo, the user id
 * saved by getHallInfo, the shared Apis.MYSELF profile that several calls read or update, and a
 * free-play counter in shared preferences.
 */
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
    /**
     * Lazily created by getConfig; getHallInfo writes the free-play count into it.
     */
    private GameInfo info;
    /**
     * Assigned only in getHallInfo from the server reply, so it is null until that method has
     * completed a request.
     */
    private String userId;
    /**
     * Created once in the constructor and returned as is by getStats.
     */
    private GameStats stats;
    final Context context;

    public GameHallImpl(Context context) {
        this.context = context;
        this.stats = new GameStats();
    }

    /**
     * Sends a battle accept. A transport failure is only logged and the response is returned
     * unchanged, so callers decide by its isSuccess.
     */
    final BattleResponse sendBattleRequest(String battleId, String playerId, String sessionToken) {
        BattleResponse response = new BattleResponse(battleId, playerId, sessionToken);
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", response);
        } catch (MessageException e) {
            Log.w("rendabex", e.toString());
        }
        return response;
    }

    /**
     * Pre-battle charge check used by PreBattleTask. Unlike sendBattleRequest, a transport failure
     * explicitly marks the response as failed before it is returned.
     */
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

    /**
     * Static entry point that forwards to the instance's sendChallenge.
     */
    static ChallengeResult requestChallenge(GameHallImpl impl, String[] players, String name,
                                            Activity activity) {
        return impl.sendChallenge(players, name);
    }

    /**
     * Sends a challenge whose amount field is getAmount(2) turned into a string. It then copies
     * code, message, data, success and count from the request object into a fresh ChallengeResult.
     */
    private ChallengeResult sendChallenge(String[] players, String name) {
        ChallengeResult result = new ChallengeResult();
        ChallengeRequest request = new ChallengeRequest("1", "1",
                new StringBuilder(String.valueOf(Apis.getInstance().getChargeService().getAmount(2))).toString(),
                "", players, name);

        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", request);
        } catch (MessageException e) {
            Log.w("gamehallserviceImpl_submitchallengeresult", e.toString());
            result.success = false;
        }
        result.code = request.code;
        result.message = request.message;
        result.data = request.data;
        result.success = request.isSuccess();
        result.count = request.getCount();
        return result;
    }

    /**
     * Starts a single game and gives the game listener a SubmitScoreListener bound to this
     * instance.
     */
    final void startGame() {
        Apis.getInstance().getGameListener().onStartGame(new SubmitScoreListener(this));
    }

    static void enterSingleGame(GameHallImpl impl, Activity activity) {
        impl.startGame();
    }

    /**
     * Uploads a finished single game's score with the cancel flag true. ScoreSubmitTask does the
     * work and ScoreResultHandler receives its result.
     */
    static void submitScore(GameHallImpl impl, Activity activity, int score, String gameData) {
        impl.runWithProgress(activity, "正在上传积分...", new ScoreSubmitTask(impl, score, gameData, activity),
                new ScoreResultHandler(impl, activity, score, gameData), true);
    }

    /**
     * Splits outcomes the same way as BattleResultHandler, except that a failure shows the server
     * message as a short toast instead of a dialog.
     */
    static void handleBattleResponse(GameHallImpl impl, Activity activity, BattleResponse response,
                                     String battleId) {
        if (response.isSuccess()) {
            activity.finish();
            Apis.getInstance().getGameListener()
                    .onStartGame(new ScoreSubmitter(impl, response, battleId));
        } else {
            Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the activity and notifies the caller's callback before starting the game. The game
     * receives a GameEndCallback for this battle, which later uploads the score.
     */
    static void restartBattle(GameHallImpl impl, Activity activity, String battleId,
                              FinishCallback callback) {
        activity.finish();
        callback.onFinish();
        Apis.getInstance().getGameListener().onStartGame(new GameEndCallback(impl, battleId));
    }

    /**
     * Plain notice with a single OK button.
     */
    static void showNotice(GameHallImpl impl, Activity activity, String title, String message) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton("确定", new EmptyDismissListener(impl));
        dialog.show();
    }

    /**
     * Sends a challenge letter with the cancel flag false. BattleListAction runs in the background
     * and BattleSendAction receives its result; postChallengeBook and ChallengeConfirmListener
     * start the identical chain.
     */
    static void sendChallengeBook(GameHallImpl impl, Activity activity, String name, List players,
                                  FinishCallback callback) {
        impl.runWithProgress(activity, "正在发送战书...", new BattleListAction(impl, players),
                new BattleSendAction(impl, activity, name, players, callback), false);
    }

    /**
     * Returns true only when TelephonyManager reports SIM_STATE_READY (5). States 0 to 4 (unknown,
     * absent, PIN, PUK and network locked) each show a short toast and return false, and any other
     * value returns false with no message.
     */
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

    /**
     * Works like submitScore, but runs ScoreOnlyTask and hands its result to
     * ScoreSubmitResultHandler.
     */
    static void submitScoreNow(GameHallImpl impl, Activity activity, int score, String gameData) {
        impl.runWithProgress(activity, "正在上传积分...", new ScoreOnlyTask(impl, score, gameData, activity),
                new ScoreSubmitResultHandler(impl, activity), true);
    }

    static void postChallengeBook(GameHallImpl impl, Activity activity, String name, List players,
                                  FinishCallback callback) {
        impl.runWithProgress(activity, "正在发送战书...", new BattleListAction(impl, players),
                new BattleSendAction(impl, activity, name, players, callback), false);
    }

    /**
     * Failures are only printed, and the return value is always 0 whatever the server answered.
     */
    @Override
    public final int reportData(String battleId, String score, String result) {
        PaymentRequest request = new PaymentRequest(battleId, score, result);
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", request);
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Sends the same request as reportData, but returns the PaymentRequest so the caller can read
     * the reply.
     */
    public final PaymentRequest submitPayment(String battleId, String score, String result) {
        PaymentRequest request = new PaymentRequest(battleId, score, result);
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", request);
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * As in getGameList, getBattleList and the similar methods below, a failed request is printed
     * and the request object is still returned. Callers therefore have to check its contents.
     */
    @Override
    public final RankRequest queryRank(String userId, int period) {
        RankRequest request = new RankRequest(userId, period);
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", request);
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * On success the shared profile's gold is replaced by the gold in the reply; on failure
     * Apis.MYSELF is left unchanged.
     */
    @Override
    public final DrawResult requestLottery(String itemId, String prizeId, int medalCount, int type) {
        DrawResult result = new DrawResult(itemId, prizeId, medalCount, type);
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", result);
            if (result.isSuccess())
                Apis.MYSELF.gold = result.gold;
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null when the request throws, rather than the request object.
     */
    @Override
    public final MeritInfo getMeritInfo() {
        MeritInfo merit = new MeritInfo();
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", merit);
        } catch (MessageException e) {
            e.printStackTrace();
            merit = null;
        }
        return merit;
    }

    @Override
    public final GameList getGameList(int page, int type) {
        GameList games = new GameList(page, type);

        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", games);
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return games;
    }

    @Override
    public final BattleBookList getBattleList(int type) {
        BattleBookList battles = new BattleBookList(type);
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", battles);
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return battles;
    }

    @Override
    public final BalanceRequest fetchBalance() {
        BalanceRequest request = new BalanceRequest();
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", request);
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return request;
    }

    @Override
    public final LotteryResponse getWinnerList(int period) {
        LotteryResponse response = new LotteryResponse(period);
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", response);
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public final LotteryInfo getPrizeInfo(String id) {
        LotteryInfo lottery = new LotteryInfo(id);
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", lottery);
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return lottery;
    }

    @Override
    public final ServerTimeRequest fetchServerTime() {
        ServerTimeRequest request = new ServerTimeRequest();
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", request);
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return request;
    }

    @Override
    public final MessageRequest fetchMessage(String id) {
        MessageRequest request = new MessageRequest(id);
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", request);
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Returns the first template in the reply. It returns null when the request fails or when the
     * list is missing or empty.
     */
    @Override
    public final Battle fetchBattleTemplate(String battleId) {
        TemplateRequest request = new TemplateRequest(battleId);

        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", request);
            if (request.templates == null || request.templates.isEmpty())
                return null;
            return (Battle) request.templates.get(0);
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lazily creates one GameInfo and returns that same object on every later call.
     */
    @Override
    public final GameInfo getConfig() {
        if (this.info == null)
            this.info = new GameInfo();
        return this.info;
    }

    /**
     * Loads the hall state and returns null if the request throws. Otherwise it fills the reply's
     * UpdateInfo with games and balance only when their raw fields came back. It then updates the
     * free-play count, replaces the shared profile and caches the user id.
     */
    @Override
    public final UpdateInfo getHallInfo() {
        UserDataRequest request = new UserDataRequest();
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", request);
        } catch (MessageException e) {
            e.printStackTrace();
            return null;
        }
        UpdateInfo updateInfo = request.info;
        if (request.gamesRaw != null)
            updateInfo.games = request.games;
        if (request.balanceRaw != null)
            updateInfo.balance = request.balance;
        // Only a positive count is copied, so a reply of 0 or -1 leaves the earlier GameInfo value
        // in place; for example, a profile with freeCount 5 sets it to 5.
        if ((request.profile != null) && (request.profile.freeCount > 0))
            getConfig().freeCount = ValueParser.toInt(Integer.valueOf(request.profile.freeCount), 0);
        // The whole shared profile is replaced, so gold, beans and phone read elsewhere come from
        // this reply.
        if (request.profile != null)
            Apis.MYSELF = request.profile;
        updateInfo.userId = request.userId;
        updateInfo.nickname = request.nickname;
        updateInfo.level = request.level;
        updateInfo.rank = request.rank;
        updateInfo.version = request.version;
        this.userId = request.userId;
        return updateInfo;
    }

    @Override
    public final GameStats getStats() {
        return this.stats;
    }

    @Override
    public final String getUserId() {
        return this.userId;
    }

    /**
     * Shared by getWeeklyPrizeInfo (type 2) and getGiftCardInfo (type 3). It returns whatever text
     * the request object holds, even after a failure.
     */
    public final String fetchRemoteText(int type) {
        TextRequest request = new TextRequest(type);
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", request);
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return request.text;
    }

    @Override
    public final String getWeeklyPrizeInfo() {
        return fetchRemoteText(2);
    }

    @Override
    public final String getGiftCardInfo() {
        return fetchRemoteText(3);
    }

    /**
     * As in requestLottery, a successful exchange replaces the shared profile's gold with the
     * server's value.
     */
    @Override
    public final ExchangeRequest exchange(int kind, String prizeId) {
        ExchangeRequest request = new ExchangeRequest(kind, prizeId);
        try {
            HttpConnector.getInstance().request(this.context, "http://service.example/cogame/v04/op.jsp", request);
            if (request.isSuccess())
                Apis.MYSELF.gold = request.gold;
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * First step of accepting a battle. PreBattleTask runs the charge check, and
     * PreBattleResultHandler then chooses between recharging, accepting and reporting failure.
     */
    @Override
    public final void startBattle(Activity activity, Battle battle) {
        runWithProgress(activity, "正在应战...", new PreBattleTask(this),
                new PreBattleResultHandler(this, activity, battle), false);
    }

    /**
     * Builds a charge dialog for type paramInt1: 0 means activation, 1 recharge and 2 balance
     * query, and any other value gets an empty title. paramInt2 is the number of text messages
     * quoted.
     */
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
        // Type 2 shows a fixed query notice. Every other type quotes getAmount(8) when the type is
        // 0 and getAmount(9) otherwise; for example, type 1 with paramInt2 3 shows the
        // getAmount(9) fee and says 3 messages are needed.
        if (paramInt1 == 2) {
            localAlertDialog.setMessage("查取账号的游戏豆数量, 需要发送一条短信, 短信费0.15元. \n\n\n询: 01055550100");
        } else {
            StringBuilder localStringBuilder = new StringBuilder("您将选择由示例网络提供的个性空间业务, 资费").append(
                    Apis.getInstance().getChargeService().getAmount(paramInt1 == 0 ? 8 : 9)).append("元, 需发送").append(paramInt2)
                    .append("条, ").append("点击确认发送短信, 返回则不扣费. 询: 01055550100");
            localAlertDialog.setMessage(localStringBuilder.toString());
        }
        // The confirm button passes both callbacks and the flag to RechargeGuardListener, with the
        // message count placed before the type in its argument list.
        localAlertDialog.setButton("确认", new RechargeGuardListener(this, paramActivity, paramString, paramInt2,
                paramInt1, paramBoolean, paramActionCallback1, paramActionCallback2));
        localAlertDialog.setButton2("返回", new DismissCancelListener(this));
        localAlertDialog.show();
    }

    /**
     * Uses the same confirm and back wiring as showRechargeDialog, but the title, message and both
     * button labels come from the caller and no fee text is built.
     */
    @Override
    public final void showBindPhoneDialog(Activity paramActivity, String paramString1, int paramInt1, int paramInt2, ActionCallback paramActionCallback1, ActionCallback paramActionCallback2, boolean paramBoolean, String paramString2, String paramString3, String paramString4, String paramString5) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramActivity).setTitle(paramString2).setMessage(paramString3);
        AlertDialog localAlertDialog = localBuilder.create();
        localAlertDialog.setButton(paramString4,
                new RechargeGuardListener(this, paramActivity, paramString1, paramInt2, paramInt1, paramBoolean, paramActionCallback1, paramActionCallback2));
        localAlertDialog.setButton2(paramString5, new DismissCancelListener(this));
        localAlertDialog.show();
    }

    /**
     * Core of the progress-backed flows. The job and callback go into a SubmitTask together with
     * the progress dialog, and the cancelable flag goes to the cancel listener rather than to the
     * dialog. The task is started before the dialog is shown.
     */
    public final void runWithProgress(Activity activity, String message, BackgroundJob job, ResultCallback callback, boolean cancelable) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        SubmitTask task = new SubmitTask(this, job, activity, progressDialog, callback);
        progressDialog.setOnCancelListener(new CancelTaskListener(this, cancelable, task));
        task.execute();
        progressDialog.show();
    }

    /**
     * Second step of accepting a battle, reached from PreBattleResultHandler after a successful
     * charge check. BattleRequestTask sends the accept and BattleResultHandler acts on the reply.
     */
    public final void runBattleWithProgress(Activity activity, String battleId, String playerId,
                                            String sessionToken) {
        runWithProgress(activity, "正在应战...", new BattleRequestTask(this, battleId, playerId, sessionToken),
                new BattleResultHandler(this, activity), false);
    }

    /**
     * Builds the challenge-letter confirm dialog. The reward shown is (1 + n) × getAmount(25) +
     * getAmount(20) for n opponents, so 3 opponents give 4 × getAmount(25) + getAmount(20). The
     * cost shown is getAmount(2) beans, set against the player's current beans.
     */
    @Override
    public final void showBattleConfirm(Activity activity, String name, List players,
                                        FinishCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle("下战书");
        StringBuffer message = new StringBuffer();
        message.append("战胜").append(players.size()).append("个玩家, 可获得");
        message.append((1 + players.size())
                * Apis.getInstance().getChargeService().getAmount(25)
                + Apis.getInstance().getChargeService().getAmount(20));
        message.append("块金牌.").append("\n");
        long beans = ValueParser.toInt(Integer.valueOf(Apis.MYSELF.tomBeans), 0);
        long cost = Apis.getInstance().getChargeService().getAmount(2);
        message.append("下战书需要消耗").append(cost).append("豆, 您目前的游戏豆为").append(beans + ".");
        // Without a valid 11-digit phone number the player is also offered the balance query.
        if ((Apis.MYSELF.phone == null) || (Apis.MYSELF.phone.trim().length() != 11)) {
            message.append("\n").append("如果您已经获得游戏豆, 请点击查取.");
            dialog.setMessage(message.toString());

            // In this branch the query button takes the first slot, so confirm moves to the second
            // button and cancel to the third.
            dialog.setButton("查取游戏豆", new QueryCoinListener(this, activity));
            dialog
                    .setButton2("确认", new ChallengeConfirmListener(this, activity, name, players,
                            callback));
            dialog.setButton3("取消", new DismissCancelListener(this));
        } else {
            dialog.setMessage(message.toString());
            dialog.setButton("确认", new ChallengeConfirmListener(this, activity, name,
                    players, callback));
            dialog.setButton2("取消", new DismissCancelListener(this));
        }

        dialog.show();
    }

    /**
     * Returns the request's success flag. A failed request is printed and the method returns
     * whatever isSuccess then reports.
     */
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

    /**
     * Decides whether a single game may start. A free count of -1 always starts the game.
     * Otherwise a counter in the "rendabex" preferences allows that many free games, after which
     * the "activited" flag is checked, and a player without it gets the activation dialog instead
     * of a game.
     */
    @Override
    public final void startSingleGame(Activity activity) {
        Logger.log("服务器返回的可免费玩的次数(-1：免费)为:" + Apis.getInstance().getGamehallService().getConfig().freeCount);
        if (Apis.getInstance().getGamehallService().getConfig().freeCount == -1) {
            startGame();
        } else {
            int count = context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).getInt("free_count", 0);
            // With freeCount 3 and a stored count of 2, the counter becomes 3, is saved with
            // commit, and the game starts. The next call finds 3, which is not below 3, and goes
            // to the activation check.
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
                    // Opens the type-0 activation dialog quoting one message.
                    // SuccessDialogCallback is passed as the first callback and the second
                    // callback is null.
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
