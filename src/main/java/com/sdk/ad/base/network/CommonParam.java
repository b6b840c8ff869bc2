/*
 * Builds the query string and AES key shared by every request to the ad server, and uses that key
 * to encrypt outgoing values and decrypt replies. genParam must run before any other use: it fills
 * both the query string that the URL getters append and the key that encrypt and decrypt read.
 * Request bodies are assembled through PostData, whose encryptPut calls back into the singleton
 * for the key. The response classes decrypt with the same singleton, so one appKey governs both
 * directions.
 */
package com.sdk.ad.base.network;

import android.net.Uri;
import android.text.TextUtils;

import com.sdk.ad.AdConstant;
import com.sdk.ad.base.util.ContextUtils;
import com.sdk.ad.base.util.DeviceUtils;
import com.sdk.ad.base.util.EncodeUtils;
import com.sdk.ad.base.util.IdentifierHelper;
import com.sdk.ad.base.util.Md5Utils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParam {
    public HashMap<String, Integer> mRmMap = new HashMap<>();
    public HashMap<String, Integer> mClMap = new HashMap<>();
    public static final String HOST_RELEASE = "http://api.adserver.example";
    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final String PATH_INIT_CONFIG = "/init";
    private static final String PATH_START_CONFIG = "/start";
    private static final String PATH_UPLOAD_CONFIG = "/upload";
    private static final String PATH_TEAM_CONFIG = "/team";
    private static final String PATH_BIDDING_CONFIG = "/bid";
    /**
     * volatile so the double-checked lazy creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile CommonParam sInstance = null;

    private String mParam;
    /**
     * Lowercased MD5 of the appKey passed to genParam; null until then, which makes encrypt return
     * the empty string and decrypt throw.
     */
    private String mKey;

    // 构造函数
    private CommonParam() {
    }

    public static CommonParam getInstance() {
        if (sInstance == null) {
            synchronized (CommonParam.class) {
                if (sInstance == null) {
                    sInstance = new CommonParam();
                }
            }
        }
        return sInstance;
    }

    /**
     * Base64, key and padding failures propagate to the caller; the response classes turn them
     * into code 1.
     */
    public String decrypt(String str) throws Exception {
        byte[] result = EncodeUtils.base64DecUrlSafe(str);

        Cipher clear = Cipher.getInstance(ALGORITHM);
        // Cipher.init rejects a key whose UTF-8 byte length is not 16, 24 or 32.
        SecretKeySpec key = new SecretKeySpec(mKey.getBytes(StandardCharsets.UTF_8), "AES");
        clear.init(Cipher.DECRYPT_MODE, key);
        byte[] decryptedText = clear.doFinal(result);
        String data = new String(decryptedText, StandardCharsets.UTF_8);

        return data;
    }

    public String encrypt(String str) {
        String cipherText = "";
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            SecretKeySpec key = new SecretKeySpec(mKey.getBytes(StandardCharsets.UTF_8), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encrypted = cipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
            String encoded = EncodeUtils.base64EncUrlSafe(encrypted);
            // The replacements make the output URL-safe whatever alphabet EncodeUtils used, and
            // trailing '=' is removed. Example: "abc" pads to one 16-byte AES block, which is 24
            // Base64 characters ending "==", so 22 are returned.
            cipherText = encoded.replace("+", "-");
            cipherText = cipherText.replace("/", "_");
            cipherText = cipherText.replace("=", "");
        } catch (Exception e) {
        }
        return cipherText;
    }

    public void genParam(String appKey) {

        String deviceId = IdentifierHelper.getDeviceID(ContextUtils.getApplicationContext());
        StringBuffer param = new StringBuffer();
        // Only the version name, brand and model pass through Uri.encode, so a model "Pixel 7"
        // becomes "Pixel%207". The device ID, package name and appKey are appended as they are.
        param.append("?u=").append(deviceId).append("&o=1").append("&p=")
              .append(ContextUtils.getApplicationContext().getPackageName())
              .append("&v=").append("2.0.1").append("&vc=").append(AdConstant.VERSION_CODE)
              .append("&va=").append(Uri.encode(DeviceUtils.getHostVersionName()))
              .append("&b=").append(Uri.encode(android.os.Build.BRAND))
              .append("&m=").append(Uri.encode(android.os.Build.MODEL))
              .append("&ap=").append(appKey);
        mParam = param.toString();

        mKey = Md5Utils.md5(appKey).toLowerCase();
    }

    public String getInitConfigUrl() {
        return HOST_RELEASE + PATH_INIT_CONFIG + getParams();
    }

    public String getStartConfigUrl() {
        return HOST_RELEASE + PATH_START_CONFIG + getParams();
    }

    public String getUploadUrl() {
        return HOST_RELEASE + PATH_UPLOAD_CONFIG + getParams();
    }

    public String getTeamConfigUrl() {
        return HOST_RELEASE + PATH_TEAM_CONFIG + getParams();
    }

    public String getBiddingConfigUrl() {
        return HOST_RELEASE + PATH_BIDDING_CONFIG + getParams();
    }

    public String getParams() {
        // Before genParam the URL getters get no query string, so getInitConfigUrl returns just
        // the host plus "/init".
        if (TextUtils.isEmpty(mParam)) {
            return "";
        }

        return mParam;
    }

    public PostData genPostBody() {
        return new PostData();
    }

    public static class PostData {
        private JSONObject jsonObject;

        public PostData() {
            jsonObject = new JSONObject();
        }

        /**
         * Stores the encrypted value. If encryption fails the key is still added, holding the
         * empty string from encrypt.
         */
        public PostData encryptPut(String key, String value) {
            try {
                jsonObject.put(key, CommonParam.getInstance().encrypt(value));
            } catch (Exception e) {
            }
            return this;
        }

        public PostData put(String key, int value) {
            try {
                // A JSONException, for example from a null key, is dropped, so chaining continues
                // without that entry.
                jsonObject.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public PostData put(String key, String value) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public String toJsonStr() {
            return jsonObject.toString();
        }
    }
}
