/*
 * Runs the game's activity under Robolectric with the stub UC SDKs and checks the Java side of the
 * game. Each test starts a fresh activity through Launcher. It drives the static entry points the
 * native game calls, such as TryToBuyGoods, GetChannelID and CloseActivity. Results are read from
 * the dialogs that are shown and from Robolectric's captured log.
 */
package com.bellalio.paoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.uc.paysdk.face.commons.Response;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private ActivityController<? extends Activity> app;

	@Before
	public void start() throws Exception {
		// The static flag is set back so that every test starts as a first launch; the first test
		// then expects start to have cleared it.
		AppActivity.firstTime = true;
		app = Launcher.start();
	}

	private static boolean logged(String tag, String text) {
		// Matches on a substring of any message captured for the tag, so the extra text around a
		// message does not matter.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
	}

	@Test
	public void startLoadsThePayTableAndInitsTheSdk() {
		assertEquals("5万金币", AppActivity.getPayInfo("Pay_Gold_1").Name);
		assertEquals(800, AppActivity.getPayInfo("Pay_Gold_1").price);
		assertEquals("Pay_Pkg_1001", AppActivity.getPayItemKeyFrom("P1510147R0"));
		assertEquals("Pay_Jewel_2", AppActivity.getPayItemKeyFrom("P151014WJ5"));
		assertFalse(AppActivity.firstTime);
	}

	@Test
	public void pauseAndResumeTellTheSdk() {
		app.pause().resume();
		// setup gives create and resume, then pause and resume follow, so AppActivity must forward
		// exactly these three steps to the SDK, in this order.
		assertEquals(Arrays.asList("LIFE_ON_CREATE AppActivity", "LIFE_ON_RESUME AppActivity", "LIFE_ON_PAUSE AppActivity", "LIFE_ON_RESUME AppActivity"),
				ShadowLog.getLogsForTag("UCGameSdk").stream().map(log -> log.msg).collect(Collectors.toList()));
	}

	@Test
	public void unpaidPurchaseShowsTheErrorAndTellsTheGame() throws Exception {
		AppActivity.TryToBuyGoods("Pay_Gold_1");
		// The stub pay always fails, building this text from the name and the amount it is sent,
		// so the 800 price must reach it as 8.
		assertEquals("未支付：5万金币 (8元)", Launcher.messageOf(Launcher.awaitDialog()).toString());
		assertEquals("Pay_Gold_1", AppActivity.currentInfo.payType);
		assertTrue(logged("cocos2dcpp", "OnBuyFailed 支付失败"));
	}

	@Test
	public void paidAnswerTellsTheGameWhatWasBought() throws Exception {
		AppActivity.TryToBuyGoods("Pay_Gold_1");
		Launcher.awaitDialog();
		// The stub never succeeds, so the success path is driven by building the callback by hand
		// over the activity's handler.
		new PayCallback((MessageHandler) AppActivity.handler).onSuccessful(200, new Response(101, 200, null));
		assertTrue(logged("cocos2dcpp", "OnBuySucceed Pay_Gold_1"));
	}

	@Test
	public void unknownItemAsksForNoPayment() throws Exception {
		AppActivity.TryToBuyGoods("nosuch");
		assertTrue(logged("AppActivity", "Can't get the PayInfo!"));
		// The lookup fails before any payment, so awaitDialog finds nothing within its two
		// seconds.
		assertNull(Launcher.awaitDialog());
	}

	@Test
	public void emptyKeyAsksThePlayerToExit() throws Exception {
		AppActivity.TryToBuyGoods("");
		// An empty key reaches the stub SDK's exit, which asks this question.
		assertEquals("退出游戏？", Launcher.messageOf(Launcher.awaitDialog()).toString());
	}

	@Test
	public void channelAndDeviceId() {
		assertEquals("uc", AppActivity.GetChannelID());
		assertEquals("debug", AppActivity.GetDeviceID());
	}

	@Test
	public void closeActivityFinishesIt() throws Exception {
		Launcher.closeActivity();
		assertTrue(app.get().isFinishing());
	}
}
