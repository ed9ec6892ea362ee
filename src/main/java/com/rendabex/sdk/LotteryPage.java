/*
 * Builds and shows the prize page. A single shared instance is rebound by getInstance to the
 * current context and flipper. render turns a LotteryInfo into a scrolling view tree: each prize
 * gets draw and exchange buttons tagged with the prize and wired to DrawClickListener or
 * ExchangeClickListener, followed by a gift-card row, an optional bonus panel and a my-ticket
 * button. The panel is then pushed onto the flipper, and a phone-binding dialog follows when
 * needed. The page itself handles the four Integer-tagged buttons, dispatching each to runTask
 * with its task and callback pair.
 */
package com.rendabex.sdk;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LotteryPage extends BasePage implements View.OnClickListener {

    /**
     * Created eagerly, with one object for the whole process; every field below therefore survives
     * between renders.
     */
    private static LotteryPage instance = new LotteryPage();
    /**
     * 奖品列表中邮乐卡一行的序号（奖品数 + 1）
     */
    private int rowCount;
    /**
     * Set by render and read again inside it; it is package-visible.
     */
    LotteryInfo lotteryInfo;
    /**
     * Replaced by render with the response's winner list, which may be null; buildWinnersText
     * copes with null and empty lists.
     */
    private List winners = new ArrayList();
    /**
     * Replaced by render with the response's bonus list; only its first entry is ever displayed.
     */
    private List bonusList = new ArrayList();

    /**
     * The four tags only need to differ from each other: render boxes them into Integer tags and
     * onClick switches on them.
     */
    private static final int TAG_EXCHANGE = -1711276031;
    private static final int TAG_DETAIL = -1711276030;
    private static final int TAG_MY_TICKET = -1711276029;
    private static final int TAG_PREVIOUS_WINNERS = -1711276028;
    /**
     * Null until the first render. DrawResultCallback rewrites its text after a successful draw,
     * which is why it is package-visible.
     */
    TextView goldLabel;

    /**
     * Private, so the only instance is the static one handed out by getInstance.
     */
    private LotteryPage() {

    }

    /**
     * Synchronized. Each call overwrites game and flipper on the shared instance, so the page
     * always uses the context and container passed most recently.
     */
    public static synchronized LotteryPage getInstance(RendaBex game, ViewFlipper pageContainer) {
        instance.game = game;
        instance.flipper = pageContainer;
        return instance;
    }

    /**
     * 生成大奖名称的列表.
     */
    private String buildWinnersText() {
        // Null or empty gives the placeholder text. Otherwise each prize name is followed by a
        // newline, for example prizes A and B give "A\nB\n". The result is embedded in the
        // phone-binding message.
        if (winners == null || winners.size() == 0) {
            return "暂无相应数据.";
        } else {
            StringBuffer sb = new StringBuffer();
            for (Iterator it = winners.iterator(); it.hasNext();) {
                LotteryPrize prize = (LotteryPrize) it.next();
                sb.append(prize.name).append("\n");
            }
            return sb.toString();
        }
    }

    /**
     * Builds the whole page from pLotteryInfo. pLotteryInfo.response must be non-null, since its
     * period is read before any null check, and exchangeInfo must contain a ':' whenever winners
     * is non-null. Sections go into rootPanel in this order: previous-winners button, period
     * title, prize list, bonus panel, my-ticket button.
     */
    public final void render(LotteryInfo pLotteryInfo) {
        this.lotteryInfo = pLotteryInfo;
        // This one LayoutParams object is shared by many panels below, so the center-vertical
        // gravity set on it a few lines down applies to all of them.
        LinearLayout.LayoutParams wrapContentFullLength = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Header panel
        View header = createTitleView("奖品专区");

        // Without a player, the label shows a placeholder name with 0 gold.
        PlayerInfo myself = Apis.MYSELF;
        if (myself != null) {
            // The same format is used by DrawResultCallback when it refreshes the label, so both
            // must change together.
            goldLabel = (TextView) createLabel(String.format("  %s: %d 块金牌", myself.nickname, myself.gold));
        } else {
            goldLabel = (TextView) createLabel(String.format("  %s: %d 块金牌", "无名英雄", 0));
        }

        LinearLayout contentPanel = createPageLayout(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.VERTICAL);
        // ---------- content panel -----------
        wrapContentFullLength.gravity = Gravity.CENTER_VERTICAL;
        // A ScrollView takes a single direct child, so every section goes into rootPanel and only
        // rootPanel is added to the scroll view.
        ScrollView scrollView = createScrollView();
        LinearLayout rootPanel = new LinearLayout(game);
        rootPanel.setOrientation(LinearLayout.VERTICAL);
        rootPanel.setLayoutParams(wrapContentFullLength);
        rootPanel.setPadding(0, 0, 0, 0);
        // For example, period 12 makes the title read "*第12期金牌大奖".
        int period = pLotteryInfo.response.period;
        // --------- "第 N 期金牌大奖" panel -----------
        LinearLayout goldenPrize = new LinearLayout(game);
        goldenPrize.setLayoutParams(wrapContentFullLength);
        goldenPrize.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(game);
        title.setText(String.format("*第%d期金牌大奖", period));
        title.setBackgroundColor(UiConstants.headerColor);
        title.setTextSize(18);
        title.getPaint().setFakeBoldText(true);
        title.setPadding(UiConstants.padding, UiConstants.padding, 0, UiConstants.padding);

        goldenPrize.addView(title);

        // ---------- prize list panel ----------
        LinearLayout listPanel = new LinearLayout(game);
        listPanel.setLayoutParams(wrapContentFullLength);
        listPanel.setOrientation(LinearLayout.VERTICAL);

        // The list returned here is also what buildWinnersText lists later in the phone-binding
        // message.
        winners = lotteryInfo.response.winners; // the data
        if (winners != null) {
            // The gift-card row is numbered after the prizes: with 3 prizes the rows are 1 to 3
            // and the gift card is 4. An empty list gives 1.
            rowCount = winners.size() + 1;
            if (winners != null && winners.size() > 0) {
                // i is advanced in the loop's update clause, so numbering starts at 1 and follows
                // the list order.
                int i = 1;
                for (Iterator it = winners.iterator(); it.hasNext(); i++) {
                    LotteryPrize prize = (LotteryPrize) it.next();
                    TextView textView = new TextView(game);
                    textView.setText(String.format("%d. %s", i, prize.name));
                    textView.setBackgroundColor(UiConstants.backgroundColor);
                    textView.setTextSize(18);
                    textView.setPadding(UiConstants.padding, UiConstants.padding, 0, UiConstants.padding);

                    // the draw linear layout.
                    LinearLayout drawArea = new LinearLayout(game);
                    drawArea.setLayoutParams(wrapContentFullLength);
                    drawArea.setOrientation(LinearLayout.HORIZONTAL);
                    drawArea.setBackgroundColor(UiConstants.headerColor);
                    // The vertical padding is a quarter of the standard padding using integer
                    // division; a padding of 10 would give 2.
                    drawArea.setPadding(UiConstants.padding, UiConstants.padding/4, UiConstants.padding, UiConstants.padding/4);

                    // the draw cost text view.
                    TextView drawText = new TextView(game);
                    drawText.setText(String.format("抽奖需要%d块金牌", prize.drawCost));
                    drawText.setTextSize(18);
                    // Width WRAP_CONTENT with weight 1 lets the text take the remaining width,
                    // pushing the button to the row's right end.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    drawText.setLayoutParams(params);
                    drawArea.addView(drawText);

                    // the draw button.
                    Button drawButton = new Button(game);
                    // DrawClickListener reads the prize back from this tag, which is how each
                    // button knows which prize it belongs to.
                    drawButton.setTag(prize);
                    drawButton.setText("抽奖");
                    drawButton.setTextSize(16);
                    // A new listener is created per button; it holds this page so its dialogs can
                    // use game and, later, goldLabel and runTask.
                    drawButton.setOnClickListener(new DrawClickListener(this));
                    drawArea.addView(drawButton);

                    // the exchage linear layout.
                    LinearLayout exchangeArea = new LinearLayout(game);
                    exchangeArea.setLayoutParams(wrapContentFullLength);
                    exchangeArea.setOrientation(LinearLayout.HORIZONTAL);
                    exchangeArea.setBackgroundColor(UiConstants.headerColor);
                    exchangeArea.setPadding(UiConstants.padding, UiConstants.padding/4, UiConstants.padding, UiConstants.padding/4);

                    // the exchange cost text view.
                    TextView exchangeText = new TextView(game);
                    exchangeText.setText(String.format("兑奖需要%d块金牌", prize.exchangeCost));
                    exchangeText.setTextSize(18);
                    params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    exchangeText.setLayoutParams(params);
                    exchangeArea.addView(exchangeText);

                    // the exchange button.
                    Button exchangeButton = new Button(game);
                    // ExchangeClickListener reads the prize back from this tag.
                    exchangeButton.setTag(prize);
                    exchangeButton.setText("兑奖");
                    exchangeButton.setTextSize(16);
                    exchangeButton.setOnClickListener(new ExchangeClickListener(this));
                    exchangeArea.addView(exchangeButton);

                    // Each prize contributes three rows in this order: numbered name, draw row,
                    // exchange row.
                    listPanel.addView(textView);
                    listPanel.addView(drawArea);
                    listPanel.addView(exchangeArea);
                }
            }

            // the gift card exchange row.
            TextView textView = new TextView(game);
            // rowCount was set above from the list size, so this label always follows the last
            // prize number.
            textView.setText(String.format("%d. 邮乐卡", rowCount));
            textView.setBackgroundColor(UiConstants.backgroundColor);
            textView.setTextSize(18);
            textView.setPadding(UiConstants.padding, UiConstants.padding, 0, UiConstants.padding);

            LinearLayout exchangeMailArea = new LinearLayout(game);
            exchangeMailArea.setLayoutParams(wrapContentFullLength);
            exchangeMailArea.setOrientation(LinearLayout.HORIZONTAL);
            exchangeMailArea.setBackgroundColor(UiConstants.headerColor);
            exchangeMailArea.setPadding(UiConstants.padding, UiConstants.padding/4, UiConstants.padding, UiConstants.padding/4);

            // the exchange rate text view, exchangeInfo is "gold:yuan".
            TextView exchangeMailText = new TextView(game);
            // exchangeInfo is split on ':'. For "100:5" the text shows 100 gold for 5 yuan.
            // Without a ':', index 1 throws ArrayIndexOutOfBoundsException.
            exchangeMailText.setText(String.format("今日%s块金牌兑换%s元邮乐卡", lotteryInfo.exchangeInfo.split(":")[0],
                    lotteryInfo.exchangeInfo.split(":")[1]));
            exchangeMailText.setTextSize(18);

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            exchangeMailText.setLayoutParams(param);
            exchangeMailArea.addView(exchangeMailText);

            // the exchange button.
            Button exchangeMailButton = new Button(game);
            exchangeMailButton.setText("兑换");
            exchangeMailButton.setTextSize(16);
            // The page is the listener here. The int tag is autoboxed to Integer, which is what
            // onClick casts back.
            exchangeMailButton.setOnClickListener(this);
            exchangeMailButton.setTag(TAG_EXCHANGE);
            exchangeMailArea.addView(exchangeMailButton);

            listPanel.addView(textView);
            listPanel.addView(exchangeMailArea);
        } else {
            // With a null winner list, only this placeholder is shown: no prize rows and no
            // gift-card row.
            TextView textView = new TextView(game);
            textView.setText("数据暂无");
            textView.setBackgroundColor(UiConstants.backgroundColor);
            textView.setTextSize(18);
            textView.setPadding(UiConstants.padding, UiConstants.padding, 0, UiConstants.padding);
            listPanel.addView(textView);
        }

        // Added before the title, so the previous-winners button sits at the top of the scrolling
        // content.
        if (lotteryInfo.response != null) {
            int currentPeriod = lotteryInfo.response.period;
            LinearLayout previousWinnersPanel = new LinearLayout(game);
            previousWinnersPanel.setLayoutParams(wrapContentFullLength);
            previousWinnersPanel.setOrientation(LinearLayout.HORIZONTAL);
            previousWinnersPanel.setBackgroundColor(UiConstants.backgroundColor);
            previousWinnersPanel.setPadding(UiConstants.padding, UiConstants.padding/4, UiConstants.padding, UiConstants.padding/4);

            Button previousWinners = new Button(game);
            previousWinners.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            // Period 5 labels the button "第4期中奖名单". Period 1 gives 0, which hides the whole panel
            // with GONE even though the button is still built and wired.
            int previousPeriod = currentPeriod - 1;
            if (previousPeriod <= 0) {
                previousWinners.setText("上期中奖名单");
                previousWinnersPanel.setVisibility(LinearLayout.GONE);
            } else {
                previousWinners.setText(String.format("第%d期中奖名单", previousPeriod));
            }
            previousWinners.setTextSize(16);
            previousWinners.setOnClickListener(this);
            // onClick answers this tag by calling loadPreviousWinners(1), whatever previousPeriod
            // is.
            previousWinners.setTag(TAG_PREVIOUS_WINNERS);

            previousWinnersPanel.addView(previousWinners);

            rootPanel.addView(previousWinnersPanel);
        }

        // Title and list follow the previous-winners panel, in that order.
        rootPanel.addView(goldenPrize);
        rootPanel.addView(listPanel);

        if (lotteryInfo.response != null) {
            // The response's bonus list replaces the field. Only a non-null first element produces
            // a panel, and an empty or null list adds nothing.
            bonusList = lotteryInfo.response.bonusList;
            if (bonusList != null && bonusList.size() > 0) {
                LotteryPrize bonusPrize = (LotteryPrize) bonusList.get(0);
                if (bonusPrize != null) {
                    // the bonus panel
                    LinearLayout bounsPanel = new LinearLayout(game);
                    bounsPanel.setLayoutParams(wrapContentFullLength);
                    bounsPanel.setOrientation(LinearLayout.VERTICAL);

                    // the title part on the panel.
                    LinearLayout titlePanel = new LinearLayout(game);
                    titlePanel.setLayoutParams(wrapContentFullLength);
                    titlePanel.setOrientation(LinearLayout.HORIZONTAL);
                    titlePanel.setBackgroundColor(UiConstants.backgroundColor);
                    titlePanel.setPadding(0, UiConstants.padding / 4, UiConstants.padding, UiConstants.padding / 4);

                    TextView bonusTitleText = new TextView(game);
                    bonusTitleText.setText("*" + bonusPrize.name);
                    bonusTitleText.setBackgroundColor(UiConstants.backgroundColor);
                    bonusTitleText.setTextSize(18);
                    bonusTitleText.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    bonusTitleText.getPaint().setFakeBoldText(true);
                    bonusTitleText.setPadding(UiConstants.padding, UiConstants.padding, 0, UiConstants.padding);

                    Button bonusDetailButton = new Button(game);
                    bonusDetailButton.setText("查看详情");
                    bonusDetailButton.setTextSize(16);
                    bonusDetailButton.setOnClickListener(this);
                    bonusDetailButton.setTag(TAG_DETAIL);
                    // The detail button stays visible only when the bonus name contains the
                    // gift-card text; otherwise it stays in the tree but is hidden with GONE.
                    if (!bonusPrize.name.contains("邮乐卡")) {
                        bonusDetailButton.setVisibility(LinearLayout.GONE);
                    }

                    titlePanel.addView(bonusTitleText);
                    titlePanel.addView(bonusDetailButton);

                    // the description part, which description the rule and info
                    TextView desc = new TextView(game);
                    // The description is shown as given by the bonus prize, below the title row.
                    desc.setText(bonusPrize.description);
                    desc.setBackgroundColor(UiConstants.headerColor);
                    desc.setTextSize(18);
                    desc.setPadding(UiConstants.padding, UiConstants.padding, UiConstants.padding, UiConstants.padding);

                    bounsPanel.addView(titlePanel);
                    bounsPanel.addView(desc);

                    rootPanel.addView(bounsPanel);
                }
            }
        }

        // Read again from the response, so this is the same period as the title's.
        int currentPeriod = lotteryInfo.response.period;

        LinearLayout ticketsPanel = new LinearLayout(game);
        ticketsPanel.setLayoutParams(wrapContentFullLength);
        ticketsPanel.setOrientation(LinearLayout.VERTICAL);

        LinearLayout myTicketPanel = new LinearLayout(game);
        myTicketPanel.setLayoutParams(wrapContentFullLength);
        myTicketPanel.setOrientation(LinearLayout.HORIZONTAL);
        myTicketPanel.setBackgroundColor(UiConstants.backgroundColor);
        myTicketPanel.setPadding(UiConstants.padding, UiConstants.padding/4, UiConstants.padding, UiConstants.padding/4);

        // An empty weighted text view fills the left of the row so that the ticket button sits at
        // the right.
        TextView txt = new TextView(game);
        txt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        myTicketPanel.addView(txt);
        Button myTicket = new Button(game);
        // For example, period 12 gives "第12期我的抽奖券".
        myTicket.setText(String.format("第%d期我的抽奖券", currentPeriod));
        myTicket.setTextSize(16);
        myTicket.setOnClickListener(this);
        myTicket.setTag(TAG_MY_TICKET);
        myTicketPanel.addView(myTicket);

        ticketsPanel.addView(myTicketPanel);

        rootPanel.addView(ticketsPanel);

        // The scroll view's single child; everything built above is inside rootPanel.
        scrollView.addView(rootPanel);

        // ---------- content panel ------------
        contentPanel.addView(header);
        // The header, gold label and scroll view are stacked vertically in contentPanel, with only
        // the scroll view scrolling.
        contentPanel.addView(goldLabel);
        contentPanel.addView(scrollView);
        // Each render appends another panel to the flipper, and earlier panels stay. showNext
        // advances one child, which is this panel when the flipper was showing its last child.
        flipper.addView(contentPanel);
        flipper.showNext();

        // # bind the phone when the user has no 11-digit mobile number.
        if (Apis.MYSELF == null || Apis.MYSELF.phone == null || Apis.MYSELF.phone.trim().length() != 11) {
            // Triggered when there is no player, no phone, or a trimmed phone whose length is not
            // 11; for example a trimmed length of 10 triggers it. It runs after the page is shown,
            // and its message embeds buildWinnersText. The remaining numeric and flag arguments
            // are passed as given.
            Apis.getInstance().getGamehallService().showBindPhoneDialog(game, "正在绑定手机号", 2, 1,
                    new BindPhoneCallback(this), null, true, "用户提示",
                    "您需要绑定手机号, 才能参加金牌抽奖活动!\n" + "本期金牌大奖：" + buildWinnersText()
                            + "\n需要发送一条短信，短信费0.15元.\n\n\n询：01000000000", "确定",
                    "直接进入");
        }
    }

    @Override
    public void onClick(View v) {

        // The tag is cast to Integer and unboxed. Prize buttons carry LotteryPrize tags but have
        // their own listeners, so only the four Integer-tagged buttons reach here, and an unknown
        // value falls to the default and does nothing.
        switch ((Integer) v.getTag()) {
        case TAG_EXCHANGE:
            // Gift-card exchange: the task and callback are paired and given to runTask with a
            // progress message.
            runTask("正在获取邮乐卡", new GiftCardTask(this), new GiftCardCallback(this));
            break;

        case TAG_DETAIL:
            // Reached only from the bonus panel's detail button, which is visible only for
            // gift-card bonuses.
            runTask("正在获取邮乐卡信息", new GiftCardInfoTask(this), new GiftCardInfoCallback(this));
            break;

        case TAG_MY_TICKET:
            // The my-ticket button uses the same task and callback as the previous-winners button
            // and differs only in the argument, 0 here against 1 there; both results are shown by
            // PreviousWinnersCallback.
            runTask("正在获取我的抽奖券", new PreviousWinnersTask(this, 0),
                    new PreviousWinnersCallback(this));
            break;

        case TAG_PREVIOUS_WINNERS:
            loadPreviousWinners(1);
            break;

        default:
            break;
        }

    }

    /**
     * Wraps the previous-winners request; period is handed unchanged to PreviousWinnersTask and
     * from there to getWinnerList.
     */
    private void loadPreviousWinners(int period) {
        runTask("正在获取上期中奖名单", new PreviousWinnersTask(this, period),
                new PreviousWinnersCallback(this));
    }
}
