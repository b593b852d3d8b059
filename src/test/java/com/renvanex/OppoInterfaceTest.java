/*
 * Checks the channel plug-in against a GameCenterSDK whose failures, age and paid state each test
 * sets through setFailure, setAge and setPaid. Results arrive as "code msg data" strings.
 * submitUserInfo is checked through the OppoInterface log instead.
 */
package com.renvanex;

import android.content.Intent;
import android.os.Looper;

import com.nearme.game.sdk.GameCenterSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OppoInterfaceTest extends HostFixture {
    /**
     * Host.call turns these key=value strings into a Map. Because later puts overwrite earlier
     * ones, a key appended by with(), such as total_price=0.29, overrides the base value.
     */
    private static final String[] ROLE = {"roleid=r1", "rolename=Hero", "zoneid=3", "zonename=East"};
    private static final String[] ORDER = {"order_id=o1", "total_price=6.5", "product_id=gems", "product_name=Gems"};

    private static GameCenterSDK sdk() {
        return GameCenterSDK.getInstance();
    }

    private static String[] with(String[] base, String... more) {
        List<String> all = new ArrayList<>(asList(base));
        all.addAll(asList(more));
        return all.toArray(new String[0]);
    }

    private List<String> reports() {
        List<String> reports = new ArrayList<>();
        ShadowLog.getLogsForTag("OppoInterface").forEach(log -> reports.add(log.msg));
        return reports;
    }

    @Test
    public void initReportsAndInitialisesTheGameCenter() {
        // Setup already ran onInit once. A second onInit reports 100 and 205 at once, and after
        // idle a different SDK instance is in place.
        GameCenterSDK before = sdk();
        results.clear();
        channel.onInit(game);
        assertEquals(asList("100 null null", "205 null null"), results);
        idle();
        assertNotSame(before, sdk());
    }

    @Test
    public void loginSendsTheAccountAndItsToken() throws Exception {
        List<String> login = call(channel, "onLogin");
        assertEquals(1, login.size());
        // The session only has to be 36 hex digits or dashes, so the generated token need not be
        // predicted.
        assertTrue(login.get(0), login.get(0).matches("102 \\{\"uid\":\"1000001\",\"uname\":\"\",\"session\":\"[-0-9a-f]{36}\"} null"));
    }

    @Test
    public void tokenRetriedOn1010SixRequestsInAllAndCancelIs106() throws Exception {
        // With 1010, nothing arrives through 4999 ms of looper time. Exactly one 105 result
        // carrying 1010 arrives at 5000 ms.
        sdk().setFailure("doGetTokenAndSsoid", 1010);
        assertEquals(Collections.emptyList(), call(channel, "onLogin"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertEquals(Collections.emptyList(), results);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(results.toString(), results.size() == 1 && results.get(0).startsWith("105 1010 | failed: "));

        // 30001004 from either the token call or the login call gives 106. Any other login failure
        // code, such as 7, gives 105 with that code.
        sdk().setFailure("doGetTokenAndSsoid", 30001004);
        assertEquals(asList("106 用户取消 null"), call(channel, "onLogin"));
        sdk().setFailure("doLogin", 30001004);
        assertEquals(asList("106 用户取消 null"), call(channel, "onLogin"));
        sdk().setFailure("doLogin", 7);
        assertEquals(asList("105 7 | failed: 1000001 null"), call(channel, "onLogin"));
    }

    @Test
    public void adIdAndLoginMessageAreWhatTheLastLoginStored() throws Exception {
        // Both queries report what the latest onLogin stored: the ad id ad-1000001, and a JSON of
        // token, ssoid and ad id.
        call(channel, "onLogin");
        assertEquals(asList("100300 ad-1000001 null"), call(channel, "Oppo_Get_Adid"));
        assertTrue(call(channel, "Oppo_Get_login_msg").get(0).matches(
                "10030001 \\{\"token\":\"[-0-9a-f]{36}\",\"ssoid\":\"1000001\",\"adId\":\"ad-1000001\"} null"));
    }

    @Test
    public void submitUserInfoReportsTheRoleAndExt() throws Exception {
        // Level, chapter and ext come from the Map. ext arrives as a JSON string and is logged as
        // a map.
        call(channel, "submitUserInfo", with(ROLE, "rolelevel=12", "chapter=5", "ext={\"vip\":2,\"power\":\"300\"}"));
        assertEquals(asList("submit data success role r1 Hero level 12, zone 3 East, chapter 5, ext {power=300, vip=2}"), reports());
    }

    @Test
    public void submitUserInfoWithBadExtStillReportsButNotWithABadLevel() throws Exception {
        // Three submits give only two reports. Text ext logs an empty map; a missing chapter logs
        // 0; a non-numeric level logs nothing at all; a fractional power is left out of ext while
        // vip stays.
        call(channel, "submitUserInfo", with(ROLE, "rolelevel=12", "ext=not json"));
        call(channel, "submitUserInfo", with(ROLE, "rolelevel=high", "chapter=5"));
        call(channel, "submitUserInfo", with(ROLE, "rolelevel=12", "ext={\"vip\":2,\"power\":2.5}"));
        assertEquals(asList("submit data success role r1 Hero level 12, zone 3 East, chapter 0, ext {}",
                "submit data success role r1 Hero level 12, zone 3 East, chapter 0, ext {vip=2}"), reports());
    }

    @Test
    public void payReportsThePaidOrder() throws Exception {
        // After setPaid the payment succeeds, and 200 carries the order id.
        sdk().setPaid();
        assertEquals(asList("200 o1 null"), call(channel, "pay", ORDER));
    }

    @Test
    public void payAsksForCentsAndTellsCode1004Apart() throws Exception {
        // Without setPaid, pay fails with 1001 and the message gives the price in cents: 6.5
        // becomes 650 and 0.29 becomes 29. A 1004 failure is reported as 202 rather than 201.
        assertEquals(asList("201 1001|failed: order o1, 650 cents null"), call(channel, "pay", ORDER));
        assertEquals(asList("201 1001|failed: order o1, 29 cents null"), call(channel, "pay", with(ORDER, "total_price=0.29")));
        sdk().setFailure("doPay", 1004);
        assertEquals(asList("202 1004|failed: order o1, 650 cents null"), call(channel, "pay", ORDER));
    }

    @Test
    public void exitReportsThenEndsTheGame() throws Exception {
        // exit reports 112 and finishes the game activity.
        assertEquals(asList("112 null null"), call(channel, "exit"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void forumUrlOrItsFailure() throws Exception {
        // The forum URL comes back as msg. On failure, code 9 comes first, joined by '|'.
        assertEquals(asList("208 https://forum.invalid/com.renvanex.oppoad null"), call(channel, "Oppo_Get_ForumUrl"));
        sdk().setFailure("doGetForumUrl", 9);
        assertEquals(asList("209 9|failed: https://forum.invalid/com.renvanex.oppoad null"), call(channel, "Oppo_Get_ForumUrl"));
    }

    @Test
    public void verifiedInfoTellsAnAdult() throws Exception {
        assertEquals(asList("210 30 null"), call(channel, "Oppo_Verified_Info"));
    }

    @Test
    public void verifiedInfoAt17And18AndOnItsFailures() throws Exception {
        // Age picks the code: 18 and 30 give 210, and 17 gives 211. Failures 1012 and 1013 each
        // get their own code, while 1014 gives no result at all.
        sdk().setAge(17);
        assertEquals(asList("211 17 null"), call(channel, "Oppo_Verified_Info"));
        sdk().setAge(18);
        assertEquals(asList("210 18 null"), call(channel, "Oppo_Verified_Info"));
        sdk().setFailure("doGetVerifiedInfo", 1012);
        assertEquals(asList("212 1012|failed: 18 null"), call(channel, "Oppo_Verified_Info"));
        sdk().setFailure("doGetVerifiedInfo", 1013);
        assertEquals(asList("213 1013|failed: 18 null"), call(channel, "Oppo_Verified_Info"));
        sdk().setFailure("doGetVerifiedInfo", 1014);
        assertEquals(Collections.emptyList(), call(channel, "Oppo_Verified_Info"));
    }

    @Test
    public void realNameVerification() throws Exception {
        // Real-name verification uses its own codes for an adult and for 17, and unlike the
        // verified-info query it does report 1014.
        assertEquals(asList("999900013 30 null"), call(channel, "get_show_verify_realname"));
        sdk().setAge(17);
        assertEquals(asList("999900014 17 null"), call(channel, "get_show_verify_realname"));
        sdk().setFailure("doGetVerifiedInfo", 1014);
        assertEquals(asList("999900016 1014|failed: 17 null"), call(channel, "get_show_verify_realname"));
    }

    @Test
    public void gameRecommendationOpensThatGame() throws Exception {
        // The package and activity arguments become the component of the intent the game starts.
        call(channel, "Oppo_Jump_Game_Recommend", "com.other.game", "com.other.game.Main");
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals("com.other.game/com.other.game.Main", started.getComponent().flattenToString());
    }
}
