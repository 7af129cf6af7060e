/*
 * 替身：推送服务器（stand-in for the push server that com.fenvatro.push.PushService talks to）。
 * TCP，协议与 PushService 一致：客户端发来的请求是 DES 加密（DES/ECB/PKCS5Padding，Base64 一行）的 JSON，不带换行。
 * {"method":"GetServer"}：回复加密的服务器列表 {"data":[{"host":..,"port":..}]} 加换行，这里就是本服务器自己的地址；
 * {"method":"GetMsg",..}：在保持的连接上发送该设备（imei）还没有确认的消息，每条一段：加密的 {"data":[消息]} 加 Ψ；
 * 客户端用 [{"id":".."},..] 确认收到的消息，"a" 为心跳。
 * 消息来自 classpath 上的 pushserver/messages.jsonl（一行一条 JSON，同一 id 重复出现表示服务器重发）。
 * 启动：mvn -q compile && java -cp target/classes pushserver.PushServer 9900
 */
package pushserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 推送服务器替身
 */
public class PushServer {
	/** 与客户端约定的密钥 */
	private static final String KEY = "YOUR_KEY";
	private static final Pattern METHOD = Pattern.compile("\"method\"\\s*:\\s*\"(\\w+)\"");
	private static final Pattern IMEI = Pattern.compile("\"imei\"\\s*:\\s*\"([^\"]*)\"");
	private static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*\"([^\"]*)\"");

	private final ServerSocket server;
	/** 消息（一行一条 JSON） */
	private final List<String> messages = new ArrayList<>();
	/** 每台设备已确认的消息 id */
	private final Map<String, Set<String>> confirmed = new HashMap<>();
	private final List<Socket> clients = new ArrayList<>();
	private final List<Thread> threads = new ArrayList<>();

	public PushServer(int port) {
		try (InputStream in = PushServer.class.getResourceAsStream("/pushserver/messages.jsonl")) {
			for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n"))
				if (!line.isBlank())
					messages.add(line.trim());
			server = new ServerSocket(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void start() {
		Thread accept = new Thread(() -> {
			try {
				while (true) {
					Socket client = server.accept();
					Thread t = new Thread(() -> serve(client), "push-client");
					synchronized (this) {
						clients.add(client);
						threads.add(t);
					}
					t.start();
				}
			} catch (IOException e) {
				// 服务器已关闭
			}
		}, "push-accept");
		synchronized (this) {
			threads.add(accept);
		}
		accept.start();
	}

	/** 关闭服务器和所有连接，等待各线程结束 */
	public void stop() {
		List<Thread> all;
		synchronized (this) {
			try {
				server.close();
				for (Socket s : clients)
					s.close();
			} catch (IOException e) {
				// 忽略
			}
			all = new ArrayList<>(threads);
		}
		for (Thread t : all) {
			try {
				t.join(5000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** 所有设备确认过的消息 id */
	public synchronized Set<String> getConfirmed() {
		Set<String> all = new HashSet<>();
		for (Set<String> ids : confirmed.values())
			all.addAll(ids);
		return all;
	}

	/** 一个连接：每次读到的数据是客户端的一次发送 */
	private void serve(Socket client) {
		String imei = "";
		try {
			Reader in = new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8);
			OutputStream out = client.getOutputStream();
			char[] buf = new char[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				String data = new String(buf, 0, n);
				String plain = decrypt(data);
				if (plain == null) {
					if (data.startsWith("[")) {
						Matcher m = ID.matcher(data);
						synchronized (this) {
							while (m.find())
								confirmed.computeIfAbsent(imei, k -> new HashSet<>()).add(m.group(1));
						}
						log("确认：" + data);
					} else {
						log("心跳：" + data);
					}
					continue;
				}
				log("请求：" + plain);
				Matcher method = METHOD.matcher(plain);
				String name = method.find() ? method.group(1) : "";
				if (name.equals("GetServer")) {
					String list = "{\"data\":[{\"host\":\"" + client.getLocalAddress().getHostAddress()
							+ "\",\"port\":" + server.getLocalPort() + "}]}";
					out.write((encrypt(list) + "\n").getBytes(StandardCharsets.UTF_8));
				} else if (name.equals("GetMsg")) {
					Matcher m = IMEI.matcher(plain);
					imei = m.find() ? m.group(1) : "";
					StringBuilder chunks = new StringBuilder();
					synchronized (this) {
						Set<String> got = confirmed.getOrDefault(imei, new HashSet<>());
						for (String msg : messages) {
							Matcher id = ID.matcher(msg);
							if (id.find() && !got.contains(id.group(1)))
								chunks.append(encrypt("{\"data\":[" + msg + "]}")).append('\u03a8');
						}
					}
					if (chunks.length() > 0)
						out.write(chunks.toString().getBytes(StandardCharsets.UTF_8));
				}
				out.flush();
			}
		} catch (Exception e) {
			// 连接断开
		} finally {
			try {
				client.close();
			} catch (IOException e) {
				// 忽略
			}
		}
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		c.init(mode, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
		return c;
	}

	private static String encrypt(String s) throws Exception {
		return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE)
				.doFinal(s.getBytes(StandardCharsets.UTF_8)));
	}

	/** 解密一次发送；不是密文（心跳、确认）时返回 null */
	private static String decrypt(String s) {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(s)),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private static void log(String s) {
		System.out.println("[push] " + s);
	}

	public static void main(String[] args) {
		PushServer server = new PushServer(Integer.parseInt(args[0]));
		server.start();
		System.out.println("推送服务器已启动，端口 " + server.server.getLocalPort());
	}
}
