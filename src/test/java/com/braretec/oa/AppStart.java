package com.braretec.oa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import com.braretec.oa.activity.MainActivity;

/**
 * 启动：在 Robolectric 中创建应用（清单中的 JXApplication）与 MainActivity，
 * 让主线程与后台的应答运行，然后打印屏幕上可见的文字。
 * mvn -q test -Dtest=AppStart -Doa.backend=http://127.0.0.1:8090
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// This test never calls TestBackend.start, so the backend address comes from the
		// oa.backend property given on the command line.
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestBackend.settle();
		System.out.print(TestBackend.screenText(activity));
	}
}
