// Stand-in for UC's game SDK, written from this plug-in's calls: not UC's code. No sign-in or
// billing happens; the player's answers are events delivered at once to the registered receivers.
package cn.uc.gamesdk;

import android.app.Activity;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

public class UCGameSdk {
    private static final UCGameSdk sdk = new UCGameSdk();
    private static final String[] roleKeys =
            {"roleId", "roleName", "roleLevel", "roleCTime", "zoneId", "zoneName"};
    private final Set<SDKEventReceiver> receivers = new CopyOnWriteArraySet<>();
    private String sid;
    private boolean playerCancelsLogin;
    private boolean playerPays;

    public static UCGameSdk defaultSdk() {
        return sdk;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    /** For tests: the player cancels each login from now on (event 5). */
    public void setPlayerCancelsLogin(boolean cancels) {
        playerCancelsLogin = cancels;
    }

    /** For tests: the player pays each order from now on (event 7); by default they leave (8). */
    public void setPlayerPays(boolean pays) {
        playerPays = pays;
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("initSdk needs an activity");
        }
        if (params.get("gameParams") == null) {
            deliver(2, "gameParams missing");
        } else {
            deliver(1);
        }
    }

    public void login(Activity activity, SDKParams params) {
        if (playerCancelsLogin) {
            deliver(5, "login cancelled");
        } else {
            sid = UUID.randomUUID().toString();
            deliver(4, sid);
        }
    }

    public void logout(Activity activity, SDKParams params) {
        if (sid == null) {
            deliver(14);
        } else {
            sid = null;
            deliver(13);
        }
    }

    public void pay(Activity activity, SDKParams params) {
        OrderInfo order = new OrderInfo(UUID.randomUUID().toString(), (String) params.get("amount"));
        deliver(playerPays ? 7 : 8, order);
    }

    public void exit(Activity activity, SDKParams params) {
        deliver(15, "exit confirmed");
    }

    public void submitRoleData(Activity activity, SDKParams params) {
        for (String key : roleKeys) {
            if (params.get(key) == null) {
                throw new IllegalArgumentException(key + " is missing");
            }
        }
    }

    /**
     * Calls each registered receiver's method whose @Subscribe event matches, with the event's
     * arguments. What UC's own UI raises, such as the account switch asked from its menu (event
     * 23), is raised with this call.
     */
    public void deliver(int event, Object... args) {
        for (SDKEventReceiver receiver : receivers) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null && subscribe.event() == event) {
                    method.setAccessible(true);
                    try {
                        method.invoke(receiver, args);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new IllegalStateException(e.getCause());
                    }
                }
            }
        }
    }
}
