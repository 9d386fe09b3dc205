package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * 支付服务器的简易替身(stand-in): the app's payment server can't be had, so this plain HTTP server on
 * 127.0.0.1:8000 speaks its wire format (RSA-wrapped 3DES key, `1|C|Base64(MD5(C))` and
 * `code|errorCode|Base64(message)` envelopes, the session cookie, 9990/9991 for a lost session) and
 * answers each action from an in-memory {@link Store} that starts from seed.json and changes only
 * through the app's requests. The hosts file beside it maps the app's host names to this machine.
 */
public class PayServer {
	public static final int PORT = 8000;
	private static PayServer running;

	/** 一个业务请求的处理 */
	public interface Action {
		JsonObject run(Call call) throws Fail;
	}

	/** 业务失败:应答 `0|code|Base64(msg)` */
	public static class Fail extends Exception {
		final String code;

		public Fail(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** 一次请求:解密后的JSON和登录的商户 */
	public static class Call {
		public final JsonObject req;
		public JsonObject user;
		/** multipart 上传的文件: 表单字段名 -> 内容 */
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();
		String setCookie;

		Call(JsonObject req) {
			this.req = req;
		}

		public String str(String key) {
			return req.has(key) && !req.get(key).isJsonNull() ? req.get(key).getAsString() : "";
		}

		public int num(String key) {
			String s = str(key);
			return s.isEmpty() ? 0 : Integer.parseInt(s);
		}
	}

	public final Store store;
	private final Map<String, Action> actions = new HashMap<String, Action>();
	private final Set<String> open = new HashSet<String>();
	private final Map<String, Form> forms = new HashMap<String, Form>();
	/** 会话: sessionId -> userId */
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final PrivateKey privateKey;
	private HttpServer http;

	PayServer(File dir) throws Exception {
		store = new Store(new File(dir, "seed.json"));
		byte[] key = Base64.getDecoder().decode(new String(Files.readAllBytes(new File(dir, "rsa_private_key.txt").toPath()), "UTF-8").trim());
		privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key));
		UserActions.install(this);
		PayActions.install(this);
		MoneyActions.install(this);
		ShareActions.install(this);
		ShopActions.install(this);
		CardActions.install(this);
		RegisterActions.install(this);
		TradeActions.install(this);
		BillActions.install(this);
		CenterActions.install(this);
		ReaderActions.install(this);
	}

	/** 启动(一个进程只启动一次), dir 为 stubs/server; 监听 app 的服务器主机名解析到的地址 */
	public static synchronized PayServer start() throws Exception {
		if (running == null) {
			PayServer s = new PayServer(new File("stubs/server"));
			s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("www.payserver.example"), PORT), 50);
			s.http.createContext("/", s::handle);
			s.http.setExecutor(Executors.newCachedThreadPool());
			s.http.start();
			// 刷卡器固件的版本服务器: 应用的地址 http://update.example/... 不带端口, 即80(监听需要root权限)
			try {
				HttpServer update = HttpServer.create(new InetSocketAddress(InetAddress.getByName("update.example"), 80), 50);
				update.createContext("/", s::handle);
				update.setExecutor(Executors.newCachedThreadPool());
				update.start();
			} catch (IOException e) {
				System.err.println("update.example:80 not served: " + e);
			}
			running = s;
		}
		return running;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("pay server stand-in on 127.0.0.1:" + PORT);
	}

	/** 注册业务: needsLogin 为 false 的业务无需会话 */
	public void on(String action, boolean needsLogin, Action a) {
		actions.put(action, a);
		if (!needsLogin) {
			open.add(action);
		}
	}

	/** 表单请求(不是 app 的报文, 如安全支付插件的提交): 表单参数 -> 应答正文 */
	public interface Form {
		String run(Map<String, String> form);
	}

	public void onForm(String path, Form f) {
		forms.put(path, f);
	}

	/** 登录:新会话取代该商户的旧会话 */
	public String login(Call call, JsonObject user) {
		String sid = UUID.randomUUID().toString().replace("-", "");
		synchronized (sessions) {
			sessions.put(sid, user.get("userId").getAsString());
		}
		user.addProperty("sessionId", sid);
		call.user = user;
		call.setCookie = "SESSION_COOKIE=" + sid + "; Path=/";
		return sid;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = readAll(ex.getRequestBody());
			if (path.endsWith("/forward1_2/fcn.action")) {
				wire(ex, new String(body, StandardCharsets.UTF_8));
			} else if ("POST".equals(ex.getRequestMethod()) && path.endsWith("/user_1_2/userDPIAction_plaintextUserDPI.action")) {
				upload(ex, body);
			} else if (forms.containsKey(path)) {
				Map<String, String> form = new HashMap<String, String>();
				for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
					String[] p = kv.split("=", 2);
					form.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
				}
				send(ex, 200, forms.get(path).run(form).getBytes(StandardCharsets.UTF_8));
			} else if (store.file(path) != null) {
				send(ex, 200, store.file(path));
			} else {
				send(ex, 404, new byte[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, new byte[0]);
		} finally {
			ex.close();
		}
	}

	/** `F0|F1|F2`: F1 为RSA加密的3DES秘钥, F2 为3DES加密的JSON */
	private void wire(HttpExchange ex, String body) throws Exception {
		String[] f = body.split("\\|");
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.DECRYPT_MODE, privateKey);
		String key = new String(rsa.doFinal(Base64.getDecoder().decode(f[1])), "UTF-8");
		JsonObject req = JsonParser.parseString(Des3.decode(f[2], key)).getAsJsonObject();
		Call call = new Call(req);
		String reply;
		try {
			reply = envelope(answer(call, ex.getRequestHeaders().getFirst("Cookie")).toString(), key);
		} catch (Fail fail) {
			reply = "0|" + fail.code + "|" + b64(fail.getMessage());
		}
		if (call.setCookie != null) {
			ex.getResponseHeaders().add("Set-Cookie", call.setCookie);
		}
		send(ex, 200, reply.getBytes(StandardCharsets.UTF_8));
	}

	/** 实名照片上传: multipart/form-data 的明文字段和文件, 应答用表单的 fc_des3_key 加密 */
	private void upload(HttpExchange ex, byte[] body) throws Exception {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Call call = new Call(new JsonObject());
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9).trim()))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(part);
			if (head < 0 || !name.find() || name.start() > head) {
				continue;
			}
			byte[] data = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			if (part.substring(0, head).contains("filename=")) {
				call.files.put(name.group(1), data);
			} else {
				call.req.addProperty(name.group(1), new String(data, StandardCharsets.UTF_8));
			}
		}
		String reply;
		try {
			reply = envelope(answer(call, null).toString(), call.str("fc_des3_key"));
		} catch (Fail fail) {
			reply = "0|" + fail.code + "|" + b64(fail.getMessage());
		}
		send(ex, 200, reply.getBytes(StandardCharsets.UTF_8));
	}

	/** 只带提示信息的成功应答 */
	public static JsonObject msg(String reqMsg) {
		JsonObject reply = new JsonObject();
		reply.addProperty("reqMsg", reqMsg);
		return reply;
	}

	/** 成功应答 `1|C|Base64(MD5(C))` */
	static String envelope(String json, String key) throws Exception {
		String c = Des3.encode(json, key);
		return "1|" + c + "|" + b64(MD5.mD5ofStr(c));
	}

	private JsonObject answer(Call call, String cookie) throws Fail {
		String action = call.str("action");
		Action a = actions.get(action);
		if (a == null) {
			throw new Fail("9999", "未知的请求:" + action);
		}
		if (!open.contains(action)) {
			String sid = sessionOf(cookie);
			String userId;
			synchronized (sessions) {
				userId = sid == null ? null : sessions.get(sid);
			}
			if (userId == null) {
				throw new Fail("9990", "登录已超时,请重新登录");
			}
			call.user = store.one("merchants", "userId", userId);
			if (!sid.equals(call.user.get("sessionId").getAsString())) {
				throw new Fail("9991", "您的账号已在其他设备登录,请重新登录");
			}
		}
		JsonObject reply = a.run(call);
		if (!reply.has("reqCode")) {
			reply.addProperty("reqCode", "0000");
		}
		if (!reply.has("reqMsg")) {
			reply.addProperty("reqMsg", "操作成功");
		}
		return reply;
	}

	/** 从 Cookie 取会话: JSESSIONID 或 SESSION_COOKIE */
	private static String sessionOf(String cookie) {
		if (cookie == null) {
			return null;
		}
		String found = null;
		for (String part : cookie.split(";")) {
			String[] kv = part.trim().split("=", 2);
			if (kv.length == 2 && ("JSESSIONID".equals(kv[0]) || found == null && "SESSION_COOKIE".equals(kv[0]))) {
				found = kv[1];
			}
		}
		return found;
	}

	static String b64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, byte[] data) throws IOException {
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		if (data.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(data);
			out.close();
		}
	}
}
