package server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 替身服务器的内存数据: seed.json 的各张表(商户、银行卡、店铺、订单……), 之后只随 app 的请求变化。
 */
public class Store {
	private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** 下发过的短信验证码: 手机号 -> 验证码 */
	public final Map<String, String> smsCodes = new HashMap<String, String>();

	Store(File seed) throws Exception {
		JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		for (Entry<String, JsonElement> e : root.entrySet()) {
			if ("files".equals(e.getKey())) {
				for (Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
					files.put(f.getKey(), f.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
				}
				continue;
			}
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonElement row : e.getValue().getAsJsonArray()) {
				rows.add(row.getAsJsonObject());
			}
			tables.put(e.getKey(), rows);
		}
	}

	public synchronized List<JsonObject> table(String name) {
		List<JsonObject> rows = tables.get(name);
		if (rows == null) {
			tables.put(name, rows = new ArrayList<JsonObject>());
		}
		return rows;
	}

	/** 表中 key 等于 value 的行 */
	public synchronized List<JsonObject> where(String name, String key, String value) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject row : table(name)) {
			if (row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsString().equals(value)) {
				found.add(row);
			}
		}
		return found;
	}

	/** 第一行 key 等于 value 的记录, 没有则为 null */
	public JsonObject one(String name, String key, String value) {
		List<JsonObject> found = where(name, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	public synchronized void add(String name, JsonObject row) {
		table(name).add(row);
	}

	/** 表中数字键 key 的下一个值 */
	public synchronized long nextId(String name, String key) {
		long max = 0;
		for (JsonObject row : table(name)) {
			max = Math.max(max, row.get(key).getAsLong());
		}
		return max + 1;
	}

	/** 可下载的文件(图片、安装包), 按请求路径 */
	public synchronized byte[] file(String path) {
		return files.get(path.replaceAll("/+", "/"));
	}

	public synchronized void putFile(String path, byte[] data) {
		files.put(path.replaceAll("/+", "/"), data);
	}
}
