/*
 * Holds descriptive strings for one app. Every field except pack starts with a non-null default:
 * an empty string, or "1.0.0" for vers. Getters return whatever is stored, so these defaults
 * remain until a setter replaces them, and any setter can store null.
 */
package com.sdk.ad.yuedong.adx.yuedong.response.bean;

public class ResApp {
    private String name = "";
    /**
     * The only field with no initializer, so getPack returns null until setPack is called.
     */
    private String pack;
    /**
     * Has a non-empty default, so a check for empty text cannot tell whether a version was ever
     * set.
     */
    private String vers = "1.0.0";
    private String icon = "";
    private String size = "";
    private String md5 = "";
    private String author = "";
    private String permissionsUrl = "";
    private String privacyAgreement = "";
    private String descriptionUrl = "";

    public String getAuthor() {
        return author;
    }

    public String getDescriptionUrl() {
        return descriptionUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public String getPack() {
        return pack;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    public String getSize() {
        return size;
    }

    public String getVers() {
        return vers;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDescriptionUrl(String descriptionUrl) {
        this.descriptionUrl = descriptionUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Accepts null, which replaces the "1.0.0" default rather than falling back to it.
     */
    public void setVers(String vers) {
        this.vers = vers;
    }

    @Override
    public String toString() {
        // author, permissionsUrl, privacyAgreement and descriptionUrl are left out, and an unset
        // pack prints as 'null' inside the quotes.
        return "ResApp{" +
                "name='" + name + '\'' +
                ", pack='" + pack + '\'' +
                ", vers='" + vers + '\'' +
                ", icon='" + icon + '\'' +
                ", size='" + size + '\'' +
                ", md5='" + md5 + '\'' +
                '}';
    }
}
