/*
 * Holds an app update notice: device type, download URL, current and forced version strings, a
 * force flag and the change text. Each field is private and exposed through a plain getter and
 * setter pair, so bean-based serializers map it by property name.
 */
package com.jy.t11.core.bean;

public class UpdateInfoBean extends Bean{
    private String deviceType;
    private String fileUrl;
    private String fileVersion;
    /**
     * Both version values are plain strings, and this class does no comparison; ordering versions
     * is left to whoever reads them.
     */
    private String forceFileVersion;
    /**
     * An int rather than a boolean, so it defaults to 0. Its property name, taken from getIsForce
     * and setIsForce, is "isForce".
     */
    private int isForce;
    private String updateContent;

    public String getDeviceType() {
        return deviceType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileVersion() {
        return fileVersion;
    }

    public String getForceFileVersion() {
        return forceFileVersion;
    }

    public int getIsForce() {
        return isForce;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFileVersion(String fileVersion) {
        this.fileVersion = fileVersion;
    }

    public void setForceFileVersion(String forceFileVersion) {
        this.forceFileVersion = forceFileVersion;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }
}
