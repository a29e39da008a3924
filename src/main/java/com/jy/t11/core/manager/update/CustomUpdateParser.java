/*
 * Turns the update-check response into the update library's UpdateEntity. It compares the server's
 * file version, read as an integer, with the installed app's version code. Subclasses learn the
 * plain yes/no result through onHasUpdate before the entity is built.
 */
package com.jy.t11.core.manager.update;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jy.t11.core.APP;
import com.jy.t11.core.bean.UpdateInfoBean;
import com.jy.t11.core.util.AndroidUtils;
import com.jy.t11.core.util.LogUtils;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

public abstract class CustomUpdateParser implements IUpdateParser {

    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        UpdateInfoBean updateInfoBean = JSON.parseObject(json, UpdateInfoBean.class);
        LogUtils.logVerbose("start:" + updateInfoBean.getFileVersion());
        // fileVersion must be a plain integer string. Anything else, including a missing value,
        // makes parseInt throw, and that exception leaves parseJson.
        int versionCode = Integer.parseInt(updateInfoBean.getFileVersion());
        int curCode = AndroidUtils.getVersionCode(APP.getApp());
        boolean hasUpdate = versionCode > curCode;
        boolean forceFileVersion = false;
        // This is called before the forced-version check, so the callback only sees whether there
        // is an update, not whether it is forced.
        onHasUpdate(hasUpdate);
        String forceUpdateContent = updateInfoBean.getForceFileVersion();
        if (!TextUtils.isEmpty(forceUpdateContent)) {
            // Example: with installed code 118, a forceFileVersion of "119" gives true, so the
            // update is forced even when isForce is not 1. A value of "118" leaves it optional.
            forceFileVersion = Integer.parseInt(forceUpdateContent) > curCode;
        }
        LogUtils.logVerbose("versionCode:" + versionCode + ", curCode:" + curCode + ", hasUpdate:" + hasUpdate);
        // The version name reuses the same fileVersion string as the code. The entity can't be
        // ignored, has size 0 and installs itself once downloaded.
        return new UpdateEntity()
                .setHasUpdate(hasUpdate)
                .setForce((updateInfoBean.getIsForce() == 1) || forceFileVersion)
                .setIsIgnorable(false)
                .setVersionCode(versionCode)
                .setVersionName(updateInfoBean.getFileVersion())
                .setUpdateContent(updateInfoBean.getUpdateContent())
                .setDownloadUrl(updateInfoBean.getFileUrl())
                .setSize(0)
                .setIsAutoInstall(true);
    }

    public abstract void onHasUpdate(boolean hasUpdate);
}
