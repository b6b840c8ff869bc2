/*
 * Runs actions through three static caches, for database, network and file work, so each action
 * class gets at most one instance per cache, reused on later calls. Each post method looks the
 * action up by class name, creates it reflectively on a miss, stores it, then calls execute with
 * the caller's arguments and returns the instance. Posting one class through both postDB and
 * postWeb yields two distinct instances.
 */
package com.brirozo.controller;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ActionController {

    /**
     * Keyed by fully qualified class name; nothing here removes entries, so a cached action lives
     * as long as this class does.
     */
    private static Map<String, BaseAction> actionDBMap   = new HashMap<String, BaseAction>();

    private static Map<String, BaseAction> actionNetMap  = new HashMap<String, BaseAction>();

    private static Map<String, BaseAction> actionFileMap = new HashMap<String, BaseAction>();

    public static BaseAction postDB(Context context,
                                    Class<? extends BaseAction> mClass,
                                    Map<String, Object> params,
                                    IResultListener resultListener) {

        BaseAction action;
        String actionName = mClass.getName();
        action = actionDBMap.get(actionName);
        // A miss creates the action with newInstance, which needs an accessible no-argument
        // constructor; reflection failures are rethrown wrapped in RuntimeException.
        if (action == null) {
            try {
                action = mClass.newInstance();
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            }
            // Cached only after construction succeeds, so a failed creation leaves no entry and is
            // tried again on the next call.
            actionDBMap.put(actionName, action);
        }
        // Fields an action sets during one call remain on the reused instance for the next call.
        action.execute(context, params, resultListener);
        return action;
    }

    /**
     * Same steps as postDB, but cached in actionNetMap.
     */
    public static BaseAction postWeb(Context context,
                                     Class<? extends BaseAction> mClass,
                                     Map<String, Object> params,
                                     IResultListener resultListener) {

        BaseAction action;
        String actionName = mClass.getName();
        action = actionNetMap.get(actionName);
        if (action == null) {
            try {
                action = mClass.newInstance();
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            }
            actionNetMap.put(actionName, action);
        }
        action.execute(context, params, resultListener);
        return action;
    }

    /**
     * Same steps as postDB, but cached in actionFileMap.
     */
    public static BaseAction postFile(Context context,
                                      Class<? extends BaseAction> mClass,
                                      Map<String, Object> params,
                                      IResultListener resultListener) {

        BaseAction action;
        String actionName = mClass.getName();
        action = actionFileMap.get(actionName);
        if (action == null) {
            try {
                action = mClass.newInstance();
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            }
            actionFileMap.put(actionName, action);
        }
        action.execute(context, params, resultListener);
        return action;
    }
}
