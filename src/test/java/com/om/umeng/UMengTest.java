/*
 * Checks that UMeng starts only once. An init with a null Context is logged but not kept; the
 * first init with a Context fixes the key and channel that later calls log; a second init logs
 * nothing.
 */
package com.om.umeng;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UMengTest {

	@After
	public void tearDown() throws Exception {
		// UMeng keeps these in static fields, so they are set to null by reflection after each
		// test, letting the next test start uninitialised.
		for (String name : new String[] { "sContext", "sAppKey" }) {
			Field field = UMeng.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	@Test
	public void firstInitWithContextWinsAndOtherCallsDoNothing() {
		UMeng.init(null, "skipped", "VV_1");
		UMeng.init(RuntimeEnvironment.getApplication(), "first", "VV_1");
		UMeng.init(RuntimeEnvironment.getApplication(), "second", "VV_2");
		UMeng.updateOnlineConfig("VV_1");
		UMeng.onActivityResume(RuntimeEnvironment.getApplication(), "VV_1");
		UMeng.onActivityPause(RuntimeEnvironment.getApplication());
		UMeng.onEvent("event", "label");
		UMeng.pay(6, 60, 1);
		UMeng.flush();
		List<String> logs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UMENG")) {
			logs.add(item.msg);
		}
		// Only the first two init calls, updateOnlineConfig and onActivityResume log under UMENG;
		// the VV_2 init, pause, event, pay and flush add nothing.
		assertEquals(List.of("init: skipped, channelid:VV_1", "init: first, channelid:VV_1",
				"updateOnlineConfig: first, channelid:VV_1", "onActivityResume: first, channelid:VV_1"), logs);
		assertEquals("", UMeng.getConfigParams("key"));
	}
}
