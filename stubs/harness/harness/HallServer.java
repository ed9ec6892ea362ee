// Stands in for the battle hall's server (the op.jsp the hall's HttpConnector posts to): an HTTP
// server on 127.0.0.1 at a free port, state in memory, one handler per op. It answers a form POST
// (op, uid and the op's fields) with JSON {st, code, msg, count, data}. An SMS credits nothing here;
// only a test's own call (setBeans, setGold) gives a player beans or gold.
package harness;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class HallServer {
	/** The system property HttpConnector takes scheme, host and port from. */
	public static final String SETTING = "rendabex.server";
	static final int BEANS_PER_SMS = 10, CARD_GOLD = 100, CARD_YUAN = 10;
	/** Price table (chargeKey): 1 upload, 2 battle book, 7 accept (beans); 8 activation, 9 per SMS (yuan); 20 + 25 per player (medals). */
	final int[] prices = new int[26];
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAADAAAAAwAQMAAABtzGvEAAAAA1BMVEUeiOWS+LcUAAAADUlEQVR42mNgGAXUBAABUAABNLg62QAAAABJRU5ErkJggg==");

	public String greeting = "欢迎来到对战大厅, 下战书赢金牌!";
	public String announcement = "";
	public boolean forceUpdate;
	public String updateMessage = "";
	public int freeCount = 3;
	public boolean moreGames = true;
	/** A download's connection drops halfway through the file. */
	public boolean dropDownloads;

	static class Player {
		String uid, nickname, phone = "";
		int gold, beans, uploads, wins;
	}

	static class Fight {
		String id, title, creator;
		int medals;
		boolean ended;
		String winner = "";
		final List<String> players = new ArrayList<>();
		final Map<String, String> tokens = new HashMap<>();
		final Map<String, Integer> scores = new HashMap<>();
	}

	final Map<String, Player> players = new LinkedHashMap<>();
	final Map<String, Fight> fights = new LinkedHashMap<>();
	final List<JSONObject> prizes = new ArrayList<>();
	final List<JSONObject> bonus = new ArrayList<>();
	/** Drawn periods, newest last: issueNo, drawDate, prizes, winning ticket owner/number. */
	final List<JSONObject> issues = new ArrayList<>();
	/** Tickets per period: period -> uid -> numbers. */
	final Map<Integer, Map<String, List<String>>> tickets = new HashMap<>();
	final Map<String, Integer> downloads = new LinkedHashMap<>();
	final Queue<String> messages = new ArrayDeque<>();
	int period = 1, nextTicket = 1, nextId = 1;
	HttpServer server;

	public HallServer() {
		prices[1] = 2;
		prices[2] = 5;
		prices[7] = 3;
		prices[8] = 4;
		prices[9] = 2;
		prices[20] = 10;
		prices[25] = 5;
		prizes.add(prize(1, "MP3播放器", "金牌大奖: MP3播放器一台", "200元", 10, 200));
		prizes.add(prize(2, "充值卡", "金牌大奖: 50元充值卡", "50元", 5, 60));
		bonus.add(prize(3, "10元邮乐卡", "用金牌兑换邮乐卡, 在邮乐网购物", "10元", 0, CARD_GOLD));
		downloads.put("快乐赛车", 0);
		downloads.put("勇者斗恶龙", 0);
		drawLottery();
	}

	static JSONObject prize(int id, String name, String desc, String value, int drawCost, int exchangeCost) {
		try {
			return new JSONObject().put("id", id).put("name", name).put("description", desc).put("value", value)
					.put("drawCost", drawCost).put("exchangeCost", exchangeCost);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts at a free port on 127.0.0.1 and points the setting at it. */
	public HallServer start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty(SETTING, url());
		return this;
	}

	/** Stops; the setting keeps pointing at the closed port, so requests fail. */
	public void stop() {
		server.stop(0);
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public synchronized void setBeans(String uid, int n) {
		players.get(uid).beans = n;
	}

	public synchronized void setGold(String uid, int n) {
		players.get(uid).gold = n;
	}

	public synchronized int beans(String uid) {
		return players.get(uid).beans;
	}

	public synchronized int gold(String uid) {
		return players.get(uid).gold;
	}

	public synchronized void queueMessage(String text) {
		messages.add(text);
	}

	/** Another player, as if they had logged in from their phone; returns the uid. */
	public synchronized String addPlayer(String nickname) {
		Player p = new Player();
		p.uid = "u" + nextId++;
		p.nickname = nickname;
		players.put(p.uid, p);
		return p.uid;
	}

	/** A battle book sent by from to the others, as the "challenge" op makes it; returns its id. */
	public synchronized String sendChallenge(String from, String title, String... to) {
		Fight f = new Fight();
		f.id = "b" + nextId++;
		f.creator = from;
		f.title = title.length() > 0 ? title : players.get(from).nickname + "的战书";
		f.players.add(from);
		for (String uid : to) {
			f.players.add(uid);
			f.tokens.put(uid, Long.toHexString(Double.doubleToLongBits(Math.random())));
		}
		f.medals = f.players.size() * prices[25] + prices[20];
		fights.put(f.id, f);
		return f.id;
	}

	/** Closes the current period: its first ticket wins the first prize. */
	public synchronized void drawLottery() {
		try {
			Map<String, List<String>> sold = tickets.getOrDefault(period, new HashMap<>());
			JSONObject issue = new JSONObject().put("issueNo", period).put("drawDate", today())
					.put("prizes", new JSONArray(prizes)).put("winner", "").put("number", "");
			for (Map.Entry<String, List<String>> e : sold.entrySet()) {
				for (String n : e.getValue()) {
					if (issue.getString("number").length() == 0 || n.compareTo(issue.getString("number")) < 0) {
						issue.put("winner", e.getKey()).put("number", n);
					}
				}
			}
			issues.add(issue);
			period++;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	void handle(HttpExchange ex) throws IOException {
		byte[] out;
		String path = ex.getRequestURI().getPath();
		if (path.startsWith("/files/")) {
			String name = path.substring(7);
			synchronized (this) {
				int i = 0;
				for (String game : downloads.keySet()) {
					if (name.equals("g" + i++ + ".apk")) {
						downloads.put(game, downloads.get(game) + 1);
					}
				}
			}
			out = PNG;
			if (dropDownloads) {
				ex.sendResponseHeaders(200, 0);
				ex.getResponseBody().write(out, 0, out.length / 2);
				ex.getResponseBody().flush();
				throw new IOException("connection dropped");
			}
		} else {
			Map<String, String> q = new HashMap<>();
			for (String kv : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) {
					q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
				}
			}
			JSONObject reply = new JSONObject();
			try {
				reply.put("st", 1).put("code", 0).put("msg", "").put("count", 0);
				synchronized (this) {
					answer(q.getOrDefault("op", ""), q, reply);
				}
			} catch (JSONException e) {
				throw new IOException(e);
			}
			out = reply.toString().getBytes(StandardCharsets.UTF_8);
		}
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	JSONObject fail(JSONObject reply, int code, String msg) throws JSONException {
		return reply.put("st", 0).put("code", code).put("msg", msg);
	}

	void answer(String op, Map<String, String> q, JSONObject r) throws JSONException {
		Player me = players.get(q.getOrDefault("uid", ""));
		if (op.equals("login")) {
			login(me, r);
		} else if (me == null) {
			fail(r, 1, "请先登录");
		} else if (op.equals("profile")) {
			r.put("data", player(me));
		} else if (op.equals("hall")) {
			hall(me, r);
		} else if (op.equals("battlebooks")) {
			battleBooks(me, q, r);
		} else if (op.equals("charge")) {
			charge(me, q, r);
		} else if (op.equals("accept")) {
			accept(me, q, r);
		} else if (op.equals("challenge")) {
			challenge(me, q, r);
		} else if (op.equals("battlescore")) {
			battleScore(me, q, r);
		} else if (op.equals("merit")) {
			merit(me, r);
		} else if (op.equals("battle")) {
			Fight f = fights.get(q.get("battleid"));
			if (f == null) {
				fail(r, 2, "没有该战书");
			} else {
				r.put("data", new JSONObject().put("templates", new JSONArray().put(fight(f, me.uid))));
			}
		} else if (op.equals("prizezone")) {
			r.put("data", new JSONObject().put("exchangeInfo", CARD_GOLD + ":" + CARD_YUAN).put("response",
					new JSONObject().put("period", period).put("winners", new JSONArray(prizes)).put("bonusList", new JSONArray(bonus))));
		} else if (op.equals("draw")) {
			draw(me, q, r);
		} else if (op.equals("exchange")) {
			exchange(me, q, r);
		} else if (op.equals("winners")) {
			winners(me, q, r);
		} else if (op.equals("text")) {
			String[] texts = {"", "服务条款: 积分和金牌只用于本游戏的抽奖和兑奖.",
					prizes.get(0).getString("name"), bonus.get(0).getString("description")};
			r.put("data", new JSONObject().put("text", texts[Integer.parseInt(q.get("type"))]));
		} else if (op.equals("score")) {
			score(me, q, r);
		} else if (op.equals("games")) {
			games(r);
		} else if (op.equals("message")) {
			r.put("data", new JSONObject().put("text", messages.isEmpty() ? "" : messages.poll()));
		} else {
			fail(r, 9, "unknown op " + op);
		}
	}

	JSONObject player(Player p) throws JSONException {
		return new JSONObject().put("userId", p.uid).put("nickname", p.nickname).put("phone", p.phone)
				.put("gold", p.gold).put("beans", p.beans).put("freeCount", freeCount);
	}

	void login(Player me, JSONObject r) throws JSONException {
		if (me == null) {
			me = players.get(addPlayer("玩家" + nextId));
		}
		StringBuilder key = new StringBuilder();
		for (int price : prices) {
			key.append(key.length() > 0 ? "," : "").append(price);
		}
		r.put("data", player(me).put("greeting", greeting).put("chargeKey", key.toString()).put("moreGames", moreGames ? 1 : 0)
				.put("sid", "s" + me.uid));
	}

	void hall(Player me, JSONObject r) throws JSONException {
		int books = 0;
		for (Fight f : fights.values()) {
			books += pending(f, me.uid) ? 1 : 0;
		}
		JSONObject d = new JSONObject().put("games", downloads.size()).put("balance", me.beans).put("profile", player(me))
				.put("userId", me.uid).put("nickname", me.nickname).put("level", me.wins / 5 + 1).put("rank", me.wins)
				.put("version", "3").put("warBookCount", books).put("playerCount", players.size()).put("announcement", announcement)
				.put("forceUpdate", forceUpdate ? 1 : 0).put("message", updateMessage).put("downloadUrl", url() + "/files/update.apk");
		r.put("data", d);
	}

	void battleBooks(Player me, Map<String, String> q, JSONObject r) throws JSONException {
		JSONArray list = new JSONArray();
		if (q.get("type").equals("1")) {
			for (Fight f : fights.values()) {
				if (pending(f, me.uid)) {
					list.put(fight(f, me.uid));
				}
			}
			r.put("data", new JSONObject().put("battles", list));
		} else {
			for (Player p : players.values()) {
				if (p != me) {
					list.put(player(p));
				}
			}
			r.put("data", new JSONObject().put("players", list));
		}
		r.put("count", list.length());
	}

	/** Whether uid was sent the book and has still to play it. */
	static boolean pending(Fight f, String uid) {
		return f.tokens.containsKey(uid) && !f.ended && !f.scores.containsKey(uid);
	}

	JSONObject fight(Fight f, String uid) throws JSONException {
		JSONArray scores = new JSONArray();
		for (String p : f.players) {
			scores.put(new JSONObject().put("userId", p).put("userName", players.get(p).nickname)
					.put("score", f.scores.getOrDefault(p, 0)).put("finished", f.scores.containsKey(p) ? 1 : 0));
		}
		return new JSONObject().put("battleId", f.id).put("playerId", uid).put("sessionToken", f.tokens.getOrDefault(uid, ""))
				.put("title", f.title).put("creatorId", f.creator).put("creatorName", players.get(f.creator).nickname)
				.put("playerCount", f.players.size()).put("ended", f.ended ? 1 : 0).put("winnerId", f.winner)
				.put("winnerName", f.winner.length() > 0 ? players.get(f.winner).nickname : "").put("winTokens", f.medals)
				.put("scores", scores);
	}

	/** Beans an op costs: type 2 accepting a battle book, 5 uploading a single-game score (the first is free). */
	int cost(Player me, int type) {
		return type == 2 ? prices[7] : type == 5 && me.uploads > 0 ? prices[1] : 0;
	}

	void charge(Player me, Map<String, String> q, JSONObject r) throws JSONException {
		int cost = cost(me, Integer.parseInt(q.get("type"))) * Integer.parseInt(q.get("count"));
		int owe = Math.max(0, cost - me.beans);
		r.put("data", new JSONObject().put("beanCost", cost).put("smsNeeded", (owe + BEANS_PER_SMS - 1) / BEANS_PER_SMS));
	}

	void accept(Player me, Map<String, String> q, JSONObject r) throws JSONException {
		Fight f = fights.get(q.get("battleid"));
		if (f == null || f.ended || !q.get("token").equals(f.tokens.get(me.uid)) || f.scores.containsKey(me.uid)) {
			fail(r, 2, "该战书已失效");
		} else if (me.beans < prices[7]) {
			fail(r, 3, "游戏豆不足").put("data", new JSONObject().put("name", f.id).put("score", prices[7] - me.beans));
		} else {
			me.beans -= prices[7];
			r.put("data", new JSONObject().put("name", f.id).put("score", 0));
		}
	}

	void challenge(Player me, Map<String, String> q, JSONObject r) throws JSONException {
		String[] to = q.getOrDefault("players", "").split(",");
		for (String uid : to) {
			if (!players.containsKey(uid) || uid.equals(me.uid)) {
				fail(r, 2, "没有该玩家");
				return;
			}
		}
		if (me.beans < prices[2]) {
			fail(r, 3, "游戏豆不足");
			return;
		}
		me.beans -= prices[2];
		r.put("data", sendChallenge(me.uid, q.getOrDefault("title", ""), to)).put("count", to.length);
	}

	void battleScore(Player me, Map<String, String> q, JSONObject r) throws JSONException {
		Fight f = fights.get(q.get("battleid"));
		if (f == null || f.ended || !f.players.contains(me.uid) || f.scores.containsKey(me.uid)) {
			fail(r, 2, "该战书已失效");
			return;
		}
		record(f, me.uid, Integer.parseInt(q.get("score")));
		r.put("data", new JSONObject().put("battles", new JSONArray().put(fight(f, me.uid))));
	}

	/** Another player's score for a battle book, as the "battlescore" op records it. */
	public synchronized void postScore(String battleId, String uid, int score) {
		record(fights.get(battleId), uid, score);
	}

	/** Records a score; with every player's score in, the best wins the medals. */
	void record(Fight f, String uid, int score) {
		f.scores.put(uid, score);
		if (f.scores.size() == f.players.size()) {
			f.ended = true;
			for (String p : f.players) {
				if (f.winner.length() == 0 || f.scores.get(p) > f.scores.get(f.winner)) {
					f.winner = p;
				}
			}
			players.get(f.winner).gold += f.medals;
			players.get(f.winner).wins++;
		}
	}

	void merit(Player me, JSONObject r) throws JSONException {
		JSONArray received = new JSONArray(), sent = new JSONArray();
		for (Fight f : fights.values()) {
			if (f.creator.equals(me.uid)) {
				sent.put(fight(f, me.uid));
			} else if (f.players.contains(me.uid)) {
				received.put(fight(f, me.uid));
			}
		}
		r.put("data", new JSONObject().put("playerName", me.nickname).put("winCount", me.wins)
				.put("receivedBattles", received).put("sentBattles", sent));
	}

	String ticket(Player me) {
		String n = String.format("%06d", nextTicket++);
		tickets.computeIfAbsent(period, k -> new HashMap<>()).computeIfAbsent(me.uid, k -> new ArrayList<>()).add(n);
		return n;
	}

	/** The prize with the given id, or null. */
	JSONObject prize(String id) throws JSONException {
		for (JSONObject p : prizes) {
			if (String.valueOf(p.getInt("id")).equals(id)) {
				return p;
			}
		}
		return null;
	}

	void draw(Player me, Map<String, String> q, JSONObject r) throws JSONException {
		JSONObject prize = prize(q.get("prize"));
		if (prize == null) {
			fail(r, 2, "没有该奖品");
		} else if (me.gold < prize.getInt("drawCost")) {
			fail(r, 3, "金牌不足");
		} else {
			me.gold -= prize.getInt("drawCost");
			r.put("data", new JSONObject().put("ticketNumber", ticket(me)).put("drawTime", "第" + period + "期开奖日")
					.put("gold", me.gold));
		}
	}

	void exchange(Player me, Map<String, String> q, JSONObject r) throws JSONException {
		int cost = CARD_GOLD;
		String what = bonus.get(0).getString("name");
		if (q.get("kind").equals("1")) {
			JSONObject prize = prize(q.get("prize"));
			if (prize == null) {
				fail(r, 2, "没有该奖品");
				return;
			}
			cost = prize.getInt("exchangeCost");
			what = prize.getString("name");
		}
		if (me.gold < cost) {
			fail(r, 3, "金牌不足");
			return;
		}
		me.gold -= cost;
		r.put("msg", "兑换成功: " + what).put("data", new JSONObject().put("gold", me.gold));
	}

	void winners(Player me, Map<String, String> q, JSONObject r) throws JSONException {
		int n = Integer.parseInt(q.get("period"));
		JSONArray list = new JSONArray();
		if (n == 0) {
			list.put(issue(me, new JSONObject().put("issueNo", period).put("drawDate", "")));
		}
		for (int i = issues.size() - 1; i >= 0 && i >= issues.size() - n; i--) {
			list.put(issue(me, issues.get(i)));
		}
		r.put("data", new JSONObject().put("issues", list)).put("count", list.length());
	}

	JSONObject issue(Player me, JSONObject drawn) throws JSONException {
		int no = drawn.getInt("issueNo");
		JSONArray mine = new JSONArray();
		for (String t : tickets.getOrDefault(no, new HashMap<>()).getOrDefault(me.uid, new ArrayList<>())) {
			boolean won = t.equals(drawn.optString("number"));
			mine.put(new JSONObject().put("numbers", t).put("won", won ? 1 : 0).put("prize", won ? prizes.get(0).getString("name") : "")
					.put("multiplier", 1));
		}
		String winner = drawn.optString("winner");
		return new JSONObject().put("issueNo", no).put("drawDate", drawn.getString("drawDate"))
				.put("prizes", drawn.optJSONArray("prizes")).put("standardPrizes", new JSONArray()).put("tickets", mine)
				.put("summary", winner.length() > 0 ? players.get(winner).nickname + "中了" + prizes.get(0).getString("name") : "");
	}

	void score(Player me, Map<String, String> q, JSONObject r) throws JSONException {
		int cost = cost(me, 5);
		if (me.beans < cost) {
			fail(r, 3, "游戏豆不足");
			return;
		}
		me.beans -= cost;
		me.uploads++;
		r.put("data", new JSONObject().put("ticketCount", ticket(me)).put("gameScore", Integer.parseInt(q.get("score"))));
	}

	void games(JSONObject r) throws JSONException {
		JSONArray games = new JSONArray();
		for (Map.Entry<String, Integer> g : downloads.entrySet()) {
			String file = url() + "/files/g" + games.length();
			games.put(new JSONObject().put("name", g.getKey()).put("iconUrl", file + ".png")
					.put("downloadCount", g.getValue()).put("downloadUrl", file + ".apk"));
		}
		r.put("data", new JSONObject().put("categories", new JSONArray().put(new JSONObject().put("name", "推荐游戏").put("games", games))));
	}
}
