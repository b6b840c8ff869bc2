package coti.com.adsdklibrary;

/**
 * One ad as the ad server answers it: result "1" when there is an ad, content (the image URL or
 * the text), the token that impressions and clicks carry, two third-party tracking URLs and
 * ad_pos_sign ("1" shows the ad sign).
 */
public class AD {

    private String result;
    private String content;
    private String token;
    private String tpm_url1;
    private String tpm_url2;
    private String ad_pos_sign;

    public String getResult() {
        return result;
    }

    public String getContent() {
        return content;
    }

    public String getToken() {
        return token;
    }

    public String getTpm_url1() {
        return tpm_url1;
    }

    public String getTpm_url2() {
        return tpm_url2;
    }

    public String getAd_pos_sign() {
        return ad_pos_sign;
    }
}
