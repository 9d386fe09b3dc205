package com.drarorix.cap;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.Button;

import com.drarorix.cap.acty.UserLoginActy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 启动器意图打开登录页,登录按钮在. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launcherOpensLogin() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.drarorix.cap");
		assertNotNull(launch);
		UserLoginActy acty = Robolectric.buildActivity(UserLoginActy.class, launch).setup().get();
		assertNotNull((Button) acty.findViewById(R.id.login_btn));
	}
}
