/*
 * Gathers static helpers used across the SDK: reading the app's meta-data, asset text and label,
 * Gson conversions between JSON and maps, lists, OrderInfo and RoleInfo, version comparison,
 * Intent logging, yuan-to-fen conversion and null-tolerant string helpers. All methods share one
 * Gson instance and keep no other state. Most helpers turn a failure into an empty or null result
 * plus a log line. toMap(String, Class, Class), toList(String, Class), toOrderInfo, toRoleInfo and
 * compareVersion let parse exceptions reach the caller.
 */
package com.norrerio.onesdk;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SDKTools {
    /**
     * One Gson instance serves every conversion here; Gson objects can be shared across threads.
     */
    private static final Gson gson = new Gson();

    public static boolean isNullOrWhitespace(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Reads the app's own manifest meta-data; a failed package lookup or a manifest without
     * meta-data both give an empty Bundle instead of null.
     */
    public static Bundle getMetaData(final Context context) {
        try {
            ApplicationInfo applicationInfo =
                    context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                return applicationInfo.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return new Bundle();
    }

    /**
     * Reads an asset as text in the platform default charset and joins its lines without
     * separators, so lines a and b yield ab; any failure, including a missing asset, is logged and
     * returns null.
     */
    public static String getAssetConfigs(Context context, String path) {
        InputStreamReader inputStreamReader = null;
        BufferedReader bufReader = null;
        try {
            inputStreamReader = new InputStreamReader(context.getAssets().open(path));
            bufReader = new BufferedReader(inputStreamReader);
            StringBuilder result = new StringBuilder();
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                result.append(line);
            }

            return result.toString();
        } catch (Exception e) {
            Log.e("OneSDK", "getAssetConfigs failed", e);
        } finally {
            // Closing the BufferedReader also closes the wrapped reader; the second close covers
            // the case where only the InputStreamReader was created.
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    Log.e("OneSDK", "close BufferedReader failed", e);
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    Log.e("OneSDK", "close InputStreamReader failed", e);
                }
            }
        }
        return null;
    }

    /**
     * Builds the runtime type Map<K, V> so Gson can fill it; malformed JSON throws here, and the
     * JSON literal null gives null.
     */
    public static <K, V> Map<K, V> toMap(String jsonString, Class<K> k, Class<V> v) {
        Type objectType = TypeToken.getParameterized(Map.class, k, v).getType();
        return gson.fromJson(jsonString, objectType);
    }

    public static <V> List<V> toList(String jsonString, Class<V> v) {
        Type objectType = TypeToken.getParameterized(List.class, v).getType();
        return gson.fromJson(jsonString, objectType);
    }

    /**
     * Blank input, a null parse result or any thrown error all become an immutable empty map, so
     * callers may call get without null checks but cannot add entries.
     */
    public static Map<String, String> toMap(String jsonString) {
        if (isNullOrWhitespace(jsonString)) {
            return Collections.emptyMap();
        } else {
            try {
                Map<String, String> result = toMap(jsonString, String.class, String.class);
                return result == null ? Collections.<String, String>emptyMap() : result;
            } catch (Throwable e) {
                Log.w("OneSDK", "toMap: parse failed", e);
                return Collections.emptyMap();
            }
        }
    }

    /**
     * Same fallbacks as toMap(String), for a JSON array of strings.
     */
    public static List<String> toList(String jsonString) {
        if (isNullOrWhitespace(jsonString)) {
            return Collections.emptyList();
        } else {
            try {
                List<String> result = toList(jsonString, String.class);
                return result == null ? Collections.<String>emptyList() : result;
            } catch (Throwable e) {
                Log.w("OneSDK", "toList: parse failed", e);
                return Collections.emptyList();
            }
        }
    }


    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    /**
     * Unguarded parse: malformed JSON throws to the caller.
     */
    public static OrderInfo toOrderInfo(String jsonString) {
        return gson.fromJson(jsonString, OrderInfo.class);
    }

    public static RoleInfo toRoleInfo(String jsonString) {
        return gson.fromJson(jsonString, RoleInfo.class);
    }

    /**
     * Loads the label through its resource id; when the label is literal text, labelRes is 0,
     * getString throws, and the method logs and returns null.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            Log.e("OneSDK", "getAppName failed", e);
        }
        return null;
    }

    /**
     * Kills the current process at once; activities are not finished first.
     */
    public static void exitApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 比较版本号的大小, 前者大则返回一个正数, 后者大返回一个负数, 相等则返回0
     */
    public static int compareVersion(String version1, String version2) {
        // Segments are split on literal dots and compared as integers, so 1.10 against 1.9 gives
        // 10 - 9 = 1; a non-numeric or empty segment makes parseInt throw.
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");

        // Missing segments count as 0, so 1.2 and 1.2.0 are equal: at index 2 both read 0 and the
        // loop ends returning 0.
        int count = Math.max(versionArr1.length, versionArr2.length);
        for (int i = 0; i < count; i++) {
            int v1 = i<versionArr1.length? Integer.parseInt(versionArr1[i]) : 0;
            int v2 = i<versionArr2.length? Integer.parseInt(versionArr2[i]) : 0;
            if (v1 == v2) {
                continue;
            }
            // The value is the difference of the first unequal segments, so only its sign is
            // meaningful.
            return v1 - v2;
        }
        return 0;
    }

    /**
     * 打印 Intent 的完整信息
     * @param tag 日志标签前缀（可传 null）
     * @param intent 要打印的 Intent（可为 null）
     */
    public static void logIntent(String tag, Intent intent) {
        // A null tag prints as the word null, here and in the header below.
        if (intent == null) {
            Log.d("OneSDK", tag + " intent=null");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(tag).append(" Intent:\n");

        sb.append("  action=").append(intent.getAction()).append("\n");
        sb.append("  data=").append(intent.getData()).append("\n");
        sb.append("  dataString=").append(intent.getDataString()).append("\n");
        Uri uri = intent.getData();
        sb.append("  scheme=").append(uri != null ? uri.getScheme() : "null").append("\n");
        sb.append("  host=").append(uri != null ? uri.getHost() : "null").append("\n");
        sb.append("  path=").append(uri != null ? uri.getPath() : "null").append("\n");
        sb.append("  type=").append(intent.getType()).append("\n");
        sb.append("  package=").append(intent.getPackage()).append("\n");
        ComponentName cn = intent.getComponent();
        sb.append("  component=").append(cn != null ? cn.flattenToShortString() : "null").append('\n');

        // Each extra prints through String.valueOf, so null values show as null and arrays show
        // their type-and-hash text, not their contents.
        Bundle extras = intent.getExtras();
        if (extras != null && !extras.isEmpty()) {
            sb.append("  extras:\n");
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                sb.append("    ").append(key).append("=").append(String.valueOf(value)).append('\n');
            }
        } else {
            sb.append("  extras=null/empty\n");
        }

        Set<String> cats = intent.getCategories();
        sb.append("  categories=").append(cats != null ? cats.toString() : "null").append("\n");
        // Hex without zero padding, for example 268435456 prints as 0x10000000.
        sb.append("  flags=0x").append(Integer.toHexString(intent.getFlags())).append('\n');
        ClipData clipData = intent.getClipData();
        if (clipData != null) {
            sb.append("  clipData items=").append(clipData.getItemCount()).append('\n');
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                CharSequence text = item.getText();
                Uri itemUri = item.getUri();
                Intent itemIntent = item.getIntent();
                sb.append("    item[").append(i).append("] text=").append(text).append(" uri=").append(itemUri).append(" intent=").append(itemIntent).append('\n');
            }
        }

        // 输出最终日志
        Log.d("OneSDK", sb.toString());
    }

    /**
     * 将“元”换算为“分”（四舍五入）。
     *
     * @param yuanText 元 String
     * @return 分值；异常或超出 int 范围返回 null
     */
    static public Integer yuanToFenSafe(String yuanText) {
        // Null input returns null instead of throwing.
        if (yuanText == null) {
            return null;
        }
        try {
            // Trimmed text is parsed as an exact decimal, so ' 12.5 ' is accepted while an empty
            // string, '1,000' or 'abc' throw and the catch returns null.
            BigDecimal yuan = new BigDecimal(yuanText.trim());
            // HALF_UP rounds halves away from zero: 12.345 yuan becomes 1234.5 and then 1235 fen,
            // and -1.005 becomes -100.5 and then -101.
            BigDecimal fen = yuan.multiply(new BigDecimal("100")).setScale(0, RoundingMode.HALF_UP);

            // Out-of-range amounts return null; for example, 21474836.48 yuan is 2147483648 fen,
            // one above Integer.MAX_VALUE.
            if (fen.compareTo(BigDecimal.valueOf(Integer.MAX_VALUE)) > 0) {
                return null;
            }
            if (fen.compareTo(BigDecimal.valueOf(Integer.MIN_VALUE)) < 0) {
                return null;
            }

            return fen.intValueExact();
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Null-tolerant helpers: safeLen treats null as length 0, safeTrim keeps null, and safeStr
     * turns null into an empty string.
     */
    public static int safeLen(String s) {
        return s == null ? 0 : s.length();
    }

    public static String safeTrim(String s) {
        return s == null ? null : s.trim();
    }

    public static String safeStr(String s) {
        return s == null ? "" : s;
    }
}
