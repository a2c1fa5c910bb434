/*
 * Checks SDKTools' helpers under Robolectric: version comparison, yuan-to-fen conversion, lenient
 * JSON parsing into maps, lists, OrderInfo and RoleInfo, and the helpers that read the host app's
 * label and assets and log an intent. Each test uses edge inputs whose expected outputs fix the
 * helper's rules.
 */
package com.norrerio.onesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SDKToolsTest {

    @Test
    public void compareVersionComparesPartsAsNumbersAndReturnsTheGap() {
        // A missing part counts as 0, so 1.2 equals 1.2.0, and parts compare as numbers, so 10
        // beats 9.
        assertEquals(0, SDKTools.compareVersion("1.2", "1.2.0"));
        assertTrue(SDKTools.compareVersion("1.10", "1.9") > 0);
        // The result is the difference of the first unequal parts: 5 - 2 = 3, and 0 - 1 = -1 for
        // 2.0 against 2.0.1.
        assertEquals(3, SDKTools.compareVersion("1.5", "1.2"));
        assertEquals(-1, SDKTools.compareVersion("2.0", "2.0.1"));
    }

    @Test
    public void yuanToFenSafeRoundsHalfUpAndRejectsWhatIsNoIntAmount() {
        // Rounds half away from zero at the fen: 12.345 becomes 1234.5 and then 1235, and -0.005
        // becomes -0.5 and then -1. Surrounding spaces are trimmed.
        assertEquals(Integer.valueOf(1235), SDKTools.yuanToFenSafe("12.345"));
        assertEquals(Integer.valueOf(-1), SDKTools.yuanToFenSafe("-0.005"));
        assertEquals(Integer.valueOf(600), SDKTools.yuanToFenSafe(" 6 "));
        // 21474836.47 yuan is exactly Integer.MAX_VALUE fen, 2147483647. One fen more, or
        // -21474836.49 (one past Integer.MIN_VALUE), gives null, as do text and null.
        assertEquals(Integer.valueOf(Integer.MAX_VALUE), SDKTools.yuanToFenSafe("21474836.47"));
        assertNull(SDKTools.yuanToFenSafe("21474836.48"));
        assertNull(SDKTools.yuanToFenSafe("-21474836.49"));
        assertNull(SDKTools.yuanToFenSafe("six"));
        assertNull(SDKTools.yuanToFenSafe(null));
    }

    @Test
    public void oneArgumentToMapAndToListGiveEmptyForBlankNullOrMalformedJson() {
        // Null, blank text, the JSON literal null and truncated JSON all give empty collections,
        // not null or an exception.
        for (String json : Arrays.asList(null, " ", "null", "{\"a\":")) {
            assertEquals(Collections.emptyMap(), SDKTools.toMap(json));
            assertEquals(Collections.emptyList(), SDKTools.toList(json));
        }
        assertEquals("b", SDKTools.toMap("{\"a\":\"b\"}").get("a"));
        assertEquals(Arrays.asList("a", "b"), SDKTools.toList("[\"a\",\"b\"]"));
        // The three-argument form takes the key and value types, so 2 stays an Integer.
        assertEquals(Integer.valueOf(2), SDKTools.toMap("{\"a\":2}", String.class, Integer.class).get("a"));
    }

    @Test
    public void toOrderInfoAndToRoleInfoReadTheGamesJson() {
        // tempExt stays a raw JSON string and is parsed a second time with toMap.
        OrderInfo order = SDKTools.toOrderInfo("{\"orderNo\":\"O1\",\"price\":\"6.00\","
                + "\"tempExt\":\"{\\\"callbackInfo\\\":\\\"cb\\\"}\"}");
        assertEquals("O1", order.orderNo);
        assertEquals("cb", SDKTools.toMap(order.tempExt).get("callbackInfo"));
        RoleInfo role = SDKTools.toRoleInfo("{\"roleId\":\"r1\",\"roleLevel\":12,\"serverName\":\"S1\"}");
        assertEquals("r1", role.roleId);
        // The number 12 is read into the String field as "12".
        assertEquals("12", role.roleLevel);
        assertEquals("S1", role.serverName);
    }

    @Test
    public void hostHelpersReadTheAppsLabelAndAssetsAndLogAnIntent() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("OneSDK UC", SDKTools.getAppName(context));
        // The asset's lines are joined with no separator, and a missing asset gives null.
        assertEquals("first linesecond line", SDKTools.getAssetConfigs(context, "config.txt"));
        assertNull(SDKTools.getAssetConfigs(context, "absent.txt"));

        // Clears earlier logs so that index 0 is this intent's entry under the OneSDK tag.
        ShadowLog.clear();
        SDKTools.logIntent("start", new Intent(Intent.ACTION_VIEW, Uri.parse("game://pullup?from=uc")));
        String log = ShadowLog.getLogsForTag("OneSDK").get(0).msg;
        // The intent's fields are logged one per line, each indented by two spaces.
        assertTrue(log, log.contains("dataString=game://pullup?from=uc\n  scheme=game\n  host=pullup"));
    }
}
