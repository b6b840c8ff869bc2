/*
 * Runs background tasks whose class names arrive in start intents, keeping each distinct task
 * alive until it reports itself finished. sendIntent or getIntentToService targets
 * Config.newServiceClass when it is declared in the manifest and this class otherwise, passing the
 * caller's bundle plus the task class name. Each start command builds a task by reflection and
 * initialises it. If an equal task is already held, that one is restarted; otherwise the new task
 * is stored, given this service as listener and started. Finished tasks are removed and destroyed,
 * and destroying the service destroys every remaining task.
 */
package com.evlelio.sdk.base.sys;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;

import com.evlelio.sdk.base.config.Config;
import com.evlelio.sdk.base.log.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @description 下载执行服务类
 */
public class BaseService extends Service implements BaseServiceTask.ServiceTaskListener {

    /**
     * Extra holding the fully qualified BaseServiceTask subclass name.
     */
    public static final String taskKey = "taskclassname";
    public static final String dataKey = "data";
    private static final String tag = BaseService.class.getSimpleName();

    /**
     * Created on the first valid start command; it holds tasks that have been started and have not
     * yet reported finishing.
     */
    private ArrayList<BaseServiceTask> tasks;

    public BaseService() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means the service cannot be bound and is reached only through
        // startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            String className = intent.getStringExtra(taskKey);

            LogUtil.v(tag, "className:", className);

            Bundle data = intent.getExtras();

            Class<?> classz;
            classz = null;
            try {
                classz = Class.forName(className);
            } catch (Exception e) {
                LogUtil.v(tag, e);
            }

            if (classz != null) {
                Object obj = null;
                try {
                    obj = classz.newInstance();
                } catch (IllegalAccessException e) {
                    LogUtil.v(tag, e);
                } catch (InstantiationException e) {
                    LogUtil.v(tag, e);
                }
                if (obj != null && obj instanceof BaseServiceTask) {
                    BaseServiceTask task = (BaseServiceTask) obj;
                    // init runs before the duplicate check, so every request's task is initialised
                    // even when it is then set aside in favour of an existing equal one.
                    task.init(getApplicationContext(), data);

                    BaseServiceTask temp;
                    BaseServiceTask already = null;
                    boolean in = false;
                    if (tasks == null) {
                        tasks = new ArrayList<>(10);
                    }
                    if (tasks.size() > 0) {
                        // The loop does not stop at the first match; if several held tasks match,
                        // the last one found is restarted.
                        for (Iterator<BaseServiceTask> iterator = tasks.iterator(); iterator.hasNext(); ) {
                            temp = iterator.next();
                            if (temp != null && temp.equalsTask(task)) {
                                already = temp;
                                in = true;
                            }
                        }
                    }
                    if (!in) {
                        tasks.add(task);
                        task.setServiceTaskListener(this);
                        task.start();
                        LogUtil.v(tag, "add task");
                    }

                    if (already != null) {
                        // In this case the new instance is neither kept nor started. The earlier
                        // task is restarted, and the boolean that restart returns is ignored.
                        already.restart();
                    }

                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tasks != null) {
            for (Iterator<BaseServiceTask> iterator = tasks.iterator(); iterator.hasNext(); ) {
                BaseServiceTask temp = iterator.next();
                // Every held task is destroyed before the list is cleared, so no task keeps
                // running after the service goes away.
                temp.destroy();
            }
            tasks.clear();
        }
    }


    @Override
    public void taskStarted(BaseServiceTask task) {

    }

    @Override
    public void taskPaused(BaseServiceTask task) {

    }

    @Override
    public void taskFinished(BaseServiceTask task) {
        LogUtil.v(tag, "taskFinished");
        // Reports from tasks that are not in the list are ignored, so this path destroys a task at
        // most once.
        if (tasks != null && tasks.contains(task)) {
            tasks.remove(task);
            if (task != null) {
                task.destroy();
            }
        }
    }

    public static final boolean sendIntent(Context context, Bundle data, Class<?> taskClass) {
        Intent intent = getIntentToService(context, data, taskClass);

        if (intent != null) {
            context.startService(intent);
            return true;
        }
        return false;
    }

    public static final Intent getIntentToService(Context context, Bundle data, Class<?> taskClass) {
        // The replacement service class is chosen whenever it resolves in the manifest, mirroring
        // BaseActivity.
        return isServiceRegNew(context) ? getIntentToServiceNew(context, data, taskClass) : getIntentToServiceSdk(context, data, taskClass);
    }

    private static final Intent getIntentToServiceSdk(Context context, Bundle data, Class<?> taskClass) {
        if (context == null) {
            return null;
        }
        LogUtil.v(tag, taskClass.getName());
        Intent intent = new Intent();
        intent.setClassName(context, BaseService.class.getName());
        // The bundle goes in first, so a taskclassname entry inside data is overwritten by
        // taskClass.
        intent.putExtras(data);
        intent.putExtra(taskKey, taskClass.getName());

        return intent;
    }


    private static final Intent getIntentToServiceNew(Context context, Bundle data, Class<?> taskClass) {
        if (context == null) {
            return null;
        }
        LogUtil.v(tag, taskClass.getName());
        Intent intent = new Intent();
        intent.setClassName(context, Config.newServiceClass.getName());
        intent.putExtras(data);
        intent.putExtra(taskKey, taskClass.getName());

        return intent;
    }

    /**
     * True when either this class or the configured replacement resolves as a service.
     */
    public static final boolean isServiceReg(Context context) {
        return isServiceRegSdk(context) || isServiceRegNew(context);
    }

    private static final boolean isServiceRegSdk(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClassName(context, BaseService.class.getName());
            List<ResolveInfo> acts = context.getPackageManager().queryIntentServices(intent, 0);
            return acts.size() > 0;
        }
        return false;
    }


    private static final boolean isServiceRegNew(Context context) {
        if (context != null && Config.newServiceClass!=null) {
            Intent intent = new Intent();
            intent.setClassName(context, Config.newServiceClass.getName());
            List<ResolveInfo> acts = context.getPackageManager().queryIntentServices(intent, 0);
            return acts.size() > 0;
        }
        return false;
    }
}
