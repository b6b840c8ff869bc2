/*
 * Converts JSON text into plain Java maps and lists, reads the device's IP address, and turns a
 * map back into a JSON-like string. parse builds a JSONObject through the NBS instrumentation
 * wrapper and hands it to toMap. toMap, toList and toJavaObject then recurse through nested
 * objects and arrays. All methods are static and keep no state.
 */
package coti.com.adsdklibrary;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class AdUtils {
    /**
     * Turns a JSONArray into a List and a JSONObject into a Map, recursively. Strings, Booleans
     * and Integers pass through unchanged. Any other value, such as a Long, a Double or
     * JSONObject.NULL, comes back as null.
     */
    private static Object toJavaObject(Object json) throws JSONException {
        Object value = null;
        if (json == null) {
            return null;
        }
            if (json instanceof JSONArray) {
                return toList((JSONArray) json);
            } else if (json instanceof JSONObject) {
                return toMap((JSONObject) json);
            } else if (json instanceof String || json instanceof Boolean || json instanceof Integer) {
                return json;
            }


        return value;
    }

    private static List<Object> toList(JSONArray json) throws JSONException {
        List<Object> list = null;
        if (json != null) {
            list = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) {
                Object o = json.get(i);
                // Elements that toJavaObject maps to null, such as a Double, are still added as
                // null. The list therefore keeps the array's length and indexes.
                if (o != null)
                    list.add(toJavaObject(o));
            }
        }
        return list;
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> result = null;
        if (json != null) {
            result = new HashMap<>();
            Iterator<String> jsonIt = json.keys();
            while (jsonIt.hasNext()) {
                String key = jsonIt.next();
                // A key whose value converts to null, e.g. 1.5, is still stored with a null value,
                // which HashMap permits.
                Object value = json.opt(key);
                if (value != null)
                    result.put(key, toJavaObject(value));
            }
        }
        return result;
    }

    /**
     * Walks the network interfaces and returns the first non-loopback address found, which may be
     * IPv4 or IPv6 depending on enumeration order. It returns null when no such address exists or
     * when a SocketException occurs.
     */
    public static String getMobileIP () {
        String result = null;
        try {
            Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces();
            while(e.hasMoreElements()) {
                NetworkInterface intf = e.nextElement();
                Enumeration<InetAddress> enumIp = intf.getInetAddresses();
                while (enumIp.hasMoreElements()) {
                    InetAddress inetAddress = enumIp.nextElement();
                    if(!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return result;
    }

    /**
     * Reads the address only while WiFi is switched on and returns null otherwise.
     */
    public static String getWifiIP(Context context) {
        String result = null;

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        // 判断wifi是否开启
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            // The int stores the first octet in its lowest byte, so the octets are printed from
            // low byte to high. For example, 0x0100A8C0 gives 192.168.0.1.
            result = (ipAddress & 0xFF) + "." +
                    ((ipAddress >> 8) & 0xFF) + "." +
                    ((ipAddress >> 16) & 0xFF) + "." +
                    (ipAddress >> 24 & 0xFF);
        }

        return result;
    }

    /**
     * Returns the map for a JSON object text. It returns null for null input and for text that is
     * not a JSON object, such as a top-level array, because the JSONException is swallowed.
     */
    public static Map<String, Object> parse(String jsonData) {
        Map<String, Object> result = null;
        if (jsonData != null) {
            try {
                JSONObject json = NBSJSONObjectInstrumentation.init(jsonData);
                result = toMap(json);
            } catch (JSONException e) {
            }
        }
        return result;
    }

    /**
     * Writes each entry as "key":"value" in the map's iteration order, quoting every value as a
     * string through toString.
     */
    public static String transMapToString(Map map){
        Map.Entry entry;
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        for(Iterator iterator = map.entrySet().iterator(); iterator.hasNext();)
        {
            entry = (Map.Entry)iterator.next();
            // A null value becomes an empty quoted string, so {a=1, b=null} yields
            // {"a":"1","b":""}. A comma is appended only while another entry follows.
            sb.append("\""+entry.getKey().toString()).append("\"").append(":").append(entry.getValue()==null?"\"":"\""+entry.getValue().toString()).append("\"").append(iterator.hasNext() ? "," : "");
        }

        sb.append("}");
        return sb.toString();
    }
}
