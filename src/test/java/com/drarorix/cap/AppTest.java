package com.drarorix.cap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarorix.cap.acty.PeanutsHomeActy;
import com.drarorix.cap.acty.UserLoginActy;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PayServer;

/** 测试基类: 替身服务器、启动器、登录和等待应答。 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	public static final String MOBILE = "13800138000";
	public static final String PASSWORD = "abc123";
	protected PayServer server;

	/** 本测试建过的页面 */
	private final List<Activity> created = new ArrayList<Activity>();

	@Before
	public void startServer() throws Exception {
		server = PayServer.start();
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle state) {
				created.add(a);
			}
			public void onActivityStarted(Activity a) {}
			public void onActivityResumed(Activity a) {}
			public void onActivityPaused(Activity a) {}
			public void onActivityStopped(Activity a) {}
			public void onActivitySaveInstanceState(Activity a, Bundle state) {}
			public void onActivityDestroyed(Activity a) {}
		});
	}

	/**
	 * 测试结束前等 app 的请求线程结束, 并取消页面的倒计时 Timer, 免得它们的应答和计时消息落到下一个测试的
	 * 主线程上
	 */
	@After
	public void settleRequests() throws IllegalAccessException {
		settle();
		for (Activity a : created) {
			for (Field f : a.getClass().getDeclaredFields()) {
				if (f.getType() == Timer.class) {
					f.setAccessible(true);
					Timer timer = (Timer) f.get(a);
					if (timer != null) {
						timer.cancel();
					}
				}
			}
		}
	}

	/** 主线程处理消息, 直到条件成立(请求在后台线程, 应答经 Handler 回到主线程) */
	public static void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** 等待 app 的请求线程都已结束, 并处理完它们送回主线程的应答 */
	public static void settle() {
		Thread self = Thread.currentThread();
		waitUntil(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(e -> e.getKey() != self
				&& java.util.Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith("com.drarorix.cap."))));
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** 打开 from 启动的下一个页面(须为 type) */
	public static <T extends Activity> T open(Activity from, Class<T> type) {
		Intent intent = next(from);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** 启动器意图打开的登录页 */
	public static UserLoginActy launch() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.drarorix.cap");
		return Robolectric.buildActivity(UserLoginActy.class, launch).setup().get();
	}

	/** 在登录页输入并点登录 */
	public static void typeAndLogin(UserLoginActy login, String mobile, String password) {
		((EditText) login.findViewById(R.id.user_telephone_edtv)).setText(mobile);
		((EditText) login.findViewById(R.id.user_pwd_edtv)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
	}

	/** 等待登录页打开的下一个页面 */
	public static Intent next(Activity from) {
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	/** 登录并打开首页 */
	public static PeanutsHomeActy login() {
		UserLoginActy login = launch();
		typeAndLogin(login, MOBILE, PASSWORD);
		Intent home = next(login);
		assertEquals(PeanutsHomeActy.class.getName(), home.getComponent().getClassName());
		return Robolectric.buildActivity(PeanutsHomeActy.class, home).setup().get();
	}
}
