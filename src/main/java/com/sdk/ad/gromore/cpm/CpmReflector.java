/*
 * Finds an inner ad object in an ad's object graph by class name and reads its CPM through public
 * no-argument getters. findPangleAdInstance does a breadth-first walk over field values, following
 * only values whose class names contain the fragment expected at each depth. It records the
 * winning field path in the caller's list. getCpmFromAd either runs that search or, when the list
 * already holds a path, walks the path directly. The search therefore runs once per caller list.
 */
package com.sdk.ad.gromore.cpm;

import com.sdk.ad.base.util.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class CpmReflector {

    /**
     * targets gives one class-name fragment per depth, and the last one is the goal. With targets
     * ("com.bytedance.msdk.core", "PangleNativeExpressedAd"), a field under the start whose
     * value's class name contains the goal returns at once with path [field]. One matching the
     * first fragment is queued with path [field] and expanded at depth 1. Objects at depth
     * targets.length are not expanded, so paths hold at most targets.length names. The method
     * returns null when the queue empties.
     */
    public static Object findPangleAdInstance(Object startObject, List<String> attributePath,String... targets) {
        // Keyed by the discovered objects, so lookups use their equals and hashCode. An object
        // reached twice keeps the later path.
        Map<Object, List<String>> ancestor = new HashMap<>();// 当前广告对象，及它的反射路径
        Queue<Object> typeQueue = new LinkedList<>();
        typeQueue.add(startObject);
        // targets must be non-empty, or this throws ArrayIndexOutOfBoundsException.
        String targetNativeName = targets[targets.length - 1];
        while (!typeQueue.isEmpty()) { // 广度优先遍历
            Object current = typeQueue.poll();
            if (current == null) {
                continue;
            }
            List<String> deList = ancestor.get(current);
            // Used only in the log line below.
            String currentTargetName = deList == null ? startObject.getClass().getName() :
                    deList.get(deList.size() - 1);
            int currentFieldDepth = deList == null ? 0 : deList.size();
            LogUtils.d("[CPM]findPangleAdInstance current.getClass().getName()=" + current.getClass().getName() + ",depth=" + currentFieldDepth + ",attributeName=" + currentTargetName);
            if (currentFieldDepth < targets.length) {
                List<Field> allFields = new ArrayList<>();
                // 获取当前class所有Field，包括父类型
                ReflectHelper.collectFields(current.getClass(), allFields);
                for (int j = 0; j < allFields.size(); j++) {
                    Field field = allFields.get(j);
                    // Only IllegalAccessException is caught per field. Any other exception from
                    // setAccessible or get leaves the method and reaches getCpmFromAd.
                    field.setAccessible(true);
                    try {
                        // 挨个获取field内容
                        Object targetObject = field.get(current);
                        if (targetObject != null) {
                            // 内容是List时，直接取内部第一个看类名
                            if (targetObject instanceof List<?>) {
                                List<?> targetList = (List<?>) targetObject;
                                if (!targetList.isEmpty()) {
                                    targetObject = targetList.get(0);
                                } else {
                                    continue;
                                }
                            }
                            String currentTargetClsName = targets[currentFieldDepth];
                            // 如果内容对象类名包含最终目标类名，则找到了目标对象
                            if (targetObject.getClass().getName().contains(targetNativeName)) {
                                List<String> returnObjPath = new ArrayList<>();
                                if (deList != null) {
                                    returnObjPath.addAll(deList);
                                }
                                returnObjPath.add(field.getName()); // 找到后的指定属性住路径
                                // Names are appended to the caller's list. getCpmFromAd calls this
                                // only when that list is empty, so the list ends up holding
                                // exactly this path.
                                if (attributePath != null) {
                                    attributePath.addAll(returnObjPath);
                                }
                                LogUtils.d("[CPM]findPangleAdInstance success depth=" + currentFieldDepth + " field value.getClass().getName()=" + targetObject.getClass().getName());
                                return targetObject;
                            } else if (targetObject.getClass().getName().contains(currentTargetClsName)) {
                                // depth是递增的，一层递一层，path的长度也是递增的
                                // attributePath得到次层的值
                                LogUtils.d("[CPM]findPangleAdInstance continue field value.getClass().getName()=" + targetObject.getClass().getName());
                                typeQueue.add(targetObject);
                                List<String> returnObjPath = new ArrayList<>();
                                if (deList != null) {
                                    returnObjPath.addAll(deList);
                                }
                                returnObjPath.add(field.getName());
                                // Each child path is a fresh copy of its parent's plus this field,
                                // so sibling paths never share a list.
                                ancestor.put(targetObject, returnObjPath);
                            }
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;
    }

    public static float getCpmFromAd(Object ad, ArrayList<String> attributePath, String... targets) {
        try {
            // Walking always starts from the ad's pf field.
            Object fieldValue = ReflectHelper.getFieldValue(ad, "pf");
            Object feedAdObj = null;
            if (attributePath.isEmpty()) {
                try {
                    feedAdObj = CpmReflector.findPangleAdInstance(fieldValue, attributePath, targets);
                } catch (Exception e) {
                    // A throwing search clears the shared path so the next call searches again,
                    // then rethrows to the outer catch, which returns 0.
                    attributePath.clear();
                    throw e;
                }
            } else {
                for (String attribute : attributePath) {
                    fieldValue = ReflectHelper.getFieldValue(fieldValue, attribute);
                    // On a cached path a List step takes its first element. An empty list throws,
                    // which is caught and gives 0.
                    feedAdObj = fieldValue instanceof List ?
                            ((List<?>)fieldValue).get(0) : fieldValue;
                    fieldValue = feedAdObj;
                }
            }
            // A null feedAdObj makes each of these calls return null, and the name check then
            // gives 0.
            Object cpm = invokeNoArgMethod(feedAdObj, "getCpm");
            // Read only for the log line.
            Object cpmServer = invokeNoArgMethod(feedAdObj, "getServerBiddingShowCpm");
            Object adNetWorkName = invokeNoArgMethod(feedAdObj, "getAdNetWorkName");
            LogUtils.d("[CPM] getCsjBestCPM=" + cpm + ",serverBiddingCpm=" + cpmServer + " adnName=" + adNetWorkName);
            if ("pangle".equals(adNetWorkName)) {
                // Parses through toString, so a Double 12.5 gives 12.5f. A null cpm throws, is
                // caught, and gives 0.
                return (float)Double.parseDouble(cpm.toString());
            }
        } catch (Exception e) {
            LogUtils.d("[CPM] getCsjBestCPM error", e);
        }
        return 0;
    }

    // 调用无参方法
    public static Object invokeNoArgMethod(Object object, String methodName) {
        // getMethod finds public methods, inherited ones included. A missing method, a null
        // object, or an exception from the method itself ends in the catch and returns null.
        try {
            Class<?> objectClass = object.getClass();
            Method method = objectClass.getMethod(methodName);
            if (null == method) {
                Class<?> superclass = objectClass.getSuperclass();
                method = superclass.getMethod(methodName);
            }
            if (method != null) {
                // 调用方法并获取结果
                Object result = method.invoke(object);
                System.out.println("Result of findName: " + result);
                return result;
            } else {
                System.out.println("Method " + methodName + " not found.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    
}
