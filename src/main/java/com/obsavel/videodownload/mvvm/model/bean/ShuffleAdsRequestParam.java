/*
 * Holds the values for one ad-configuration request on top of what BaseRequestParam carries: the
 * app's version name and code, package name, channel and module, a few int flags, and one string
 * per ad placement. Each value sits in its own field and is read or written through a plain getter
 * and setter; the deprecated placement fields are also public. No method checks, converts or links
 * values, so a caller must set each field it needs before handing the object on. Fields left unset
 * stay null for strings and 0 for ints.
 */
package com.obsavel.videodownload.mvvm.model.bean;

import com.obsavel.videodownload.VsCommunity.entity.BaseRequestParam;

/**
 * Instances are mutable and have no synchronization, so one object should be filled and read on a
 * single thread, or handed between threads with ordering arranged outside this class.
 */
public class ShuffleAdsRequestParam extends BaseRequestParam {

    /**
     * A compile-time constant that no member of this class reads. Java copies its value 1 into any
     * class that uses it, so a change here only reaches callers after they are recompiled.
     */
    public static final int GET_NEW_REQUEST_DATA = 1;

    /**
     * The app identity fields below start as null or 0 and are stored exactly as set, with no
     * trimming or validation.
     */
    private String appVerName;
    /**
     * An int, so a version code that does not fit an int cannot be stored here; unset it reads as
     * 0.
     */
    private int appVerCode;
    private String pkgName;
    private String umengChannel;
    private String module;
    /**
     * A plain int, so the setter accepts any value, not just the 0 and 1 the note describes; an
     * object whose setter was never called reports 0.
     */
    private int isFirstOpenApp;//0非第一次启动 1 用户第一次安装APP启动
    /**
     * From here each ad placement has its own String field. None has a default, so a placement the
     * caller skips stays null rather than empty.
     */
    private String mainBannerSuportAdChannels;
    private String homeScreenSuportAdChannels;
    private String startScreenAccSuportAdChannels;//开屏广告
    private String gifIncentiveAccSuportAdChannels;//激励式视频Gif拉伸广告
    /**
     * The deprecated placement fields are public and also have getters and setters, so a direct
     * write and a setter call change the same value. The annotation only adds compiler warnings
     * for code that uses the field.
     */
    @Deprecated
    public String thematicskinAccSuportAdChannels;//主题换肤激励式视频广告
    @Deprecated
    public String mosaicIncentiveAccSuportAdChannels;//马赛克添加时激励式广告
    @Deprecated
    public String waterIncentiveAccSuportAdChannels;//水印添加时激励式广告
    @Deprecated
    public String customWaterIncentiveAccSuportAdChannels;//自定义水印添加激励式广告
    private String exitappSuportAdChannels;
    /**
     * A separate field from exitappSuportAdChannels; setting one leaves the other untouched, so
     * each must be set on its own.
     */
    private String exitappSuportedChannels;
    private String exportingSuportAdChannels;
    private String chargLockSuportAdChannels;
    @Deprecated
    public String compressAccSuportAdChannels;//压缩广告
    @Deprecated
    public String cuttingAccSuportAdChannels; //裁剪广告
    @Deprecated
    public String materialIncentiveAccSuportAdChannels; //素材激励式广告
    @Deprecated
    public String incentive1080pAccSuportAdChannels; //1080p激励式广告
    /**
     * chargLockAppFeaturedSuportAdChannels and appFeaturedSuportAdChannels are independent fields,
     * so filling one does not fill the other.
     */
    private String chargLockAppFeaturedSuportAdChannels;
    private String appFeaturedSuportAdChannels;
    @Deprecated
    public String tailoringAccSuportAdChannels; //拼图
    /**
     * The sticker and share placements use differently worded names (SuportAdChannels,
     * SupportedChannels, SuportedChannels). The accessors mirror each field's name exactly, so any
     * lookup by name must match that spelling.
     */
    private String stickerClickSuportAdChannels; //素材点击
    private String stickerSelectSupportedChannels; //素材选择
    private String shareSuportedChannels; //分享广告

    /**
     * Declared before its field, which Java allows because instance fields are in scope across the
     * whole class body.
     */
    public String getDownCompleteAccSuportAdChannels() {
        return downCompleteAccSuportAdChannels;
    }

    public void setDownCompleteAccSuportAdChannels(String downCompleteAccSuportAdChannels) {
        this.downCompleteAccSuportAdChannels = downCompleteAccSuportAdChannels;
    }

    /**
     * Like every placement field, it is only copied in and out; the getter returns the same String
     * reference the setter stored.
     */
    private String downCompleteAccSuportAdChannels;//下载完成加速广告
    private String exportResultScreenAccSuportAdChannels;//导出结果页加速广告
    /**
     * This one field backs two accessor pairs whose names differ by a single letter, so it has two
     * ways in and two ways out.
     */
    private String materialSupportedChannels;//素材插屏广告
    private String playCompleteAccSuportAdChannels;//播放完成结果页广告
    private String slotMachineAccSuportAdChannels;//老虎机广告
    private String recordCompleteAccSuportAdChannels;//录屏完成结果页广告
    private String toolNativeAccSuportAdChannels;//封面编辑器原生广告
    private String toolUnlockAccSuportAdChannels;//封面编辑器（字体壁纸蒙版）解锁广告
    private String materialDownAccSuportAdChannels;//素材点击下载广告
    private String shootMaterialIncentiveAccSuportAdChannels; //拍摄素材激励式广告
    private String mystudioSupportedChannels; //mystudio激励式广告
    private String shootResultIncentiveSuportAdChannels; //拍摄结果页激励式广告
    /**
     * A field of its own, distinct from materialSupportedChannels; the two are set and read
     * independently.
     */
    private String materiallistSupportedChannels; //背景素材列表时激励式广告

    public String getMainBannerSuportAdChannels() {
        return mainBannerSuportAdChannels;
    }

    public void setMainBannerSuportAdChannels(String mainBannerSuportAdChannels) {
        this.mainBannerSuportAdChannels = mainBannerSuportAdChannels;
    }

    public String getHomeScreenSuportAdChannels() {
        return homeScreenSuportAdChannels;
    }

    public void setHomeScreenSuportAdChannels(String homeScreenSuportAdChannels) {
        this.homeScreenSuportAdChannels = homeScreenSuportAdChannels;
    }

    public String getStartScreenAccSuportAdChannels() {
        return startScreenAccSuportAdChannels;
    }

    public void setStartScreenAccSuportAdChannels(String startScreenAccSuportAdChannels) {
        this.startScreenAccSuportAdChannels = startScreenAccSuportAdChannels;
    }

    public String getGifIncentiveAccSuportAdChannels() {
        return gifIncentiveAccSuportAdChannels;
    }

    public void setGifIncentiveAccSuportAdChannels(String gifIncentiveAccSuportAdChannels) {
        this.gifIncentiveAccSuportAdChannels = gifIncentiveAccSuportAdChannels;
    }

    public String getExitappSuportAdChannels() {
        return exitappSuportAdChannels;
    }

    public void setExitappSuportAdChannels(String exitappSuportAdChannels) {
        this.exitappSuportAdChannels = exitappSuportAdChannels;
    }

    public String getExitappSuportedChannels() {
        return exitappSuportedChannels;
    }

    public void setExitappSuportedChannels(String exitappSuportedChannels) {
        this.exitappSuportedChannels = exitappSuportedChannels;
    }

    public String getExportingSuportAdChannels() {
        return exportingSuportAdChannels;
    }

    public void setExportingSuportAdChannels(String exportingSuportAdChannels) {
        this.exportingSuportAdChannels = exportingSuportAdChannels;
    }

    public String getChargLockSuportAdChannels() {
        return chargLockSuportAdChannels;
    }

    public void setChargLockSuportAdChannels(String chargLockSuportAdChannels) {
        this.chargLockSuportAdChannels = chargLockSuportAdChannels;
    }

    /**
     * Reads the deprecated public field, so it returns whatever a direct assignment or the setter
     * last stored.
     */
    public String getCompressAccSuportAdChannels() {
        return compressAccSuportAdChannels;
    }

    public void setCompressAccSuportAdChannels(String compressAccSuportAdChannels) {
        this.compressAccSuportAdChannels = compressAccSuportAdChannels;
    }

    /**
     * An int flag with default 0. Nothing in this class reads or derives it, so its value is
     * whatever the last setter call stored.
     */
    private int isNeedZonecode;

    /**
     * Defaults to 0 until set. Only the value 1 carries the meaning in the note, and the setter
     * does not restrict other values.
     */
    private int isNotShuffle;//1 不需要调用随机接口

    public String getAppVerName() {
        return appVerName;
    }

    public void setAppVerName(String appVerName) {
        this.appVerName = appVerName;
    }

    public int getAppVerCode() {
        return appVerCode;
    }

    public void setAppVerCode(int appVerCode) {
        this.appVerCode = appVerCode;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getUmengChannel() {
        return umengChannel;
    }

    public void setUmengChannel(String umengChannel) {
        this.umengChannel = umengChannel;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }


    /**
     * Returns the raw int; a caller comparing against 1 sees false for 0 and for any other value.
     */
    public int getIsFirstOpenApp() {
        return isFirstOpenApp;
    }

    public void setIsFirstOpenApp(int isFirstOpenApp) {
        this.isFirstOpenApp = isFirstOpenApp;
    }

    public int getIsNeedZonecode() {
        return isNeedZonecode;
    }

    public void setIsNeedZonecode(int isNeedZonecode) {
        this.isNeedZonecode = isNeedZonecode;
    }

    public int getIsNotShuffle() {
        return isNotShuffle;
    }

    /**
     * No check ties this flag to isFirstOpenApp or isNeedZonecode; the three ints are stored
     * independently.
     */
    public void setIsNotShuffle(int isNotShuffle) {
        this.isNotShuffle = isNotShuffle;
    }

    public String getChargLockAppFeaturedSuportAdChannels() {
        return chargLockAppFeaturedSuportAdChannels;
    }

    public void setChargLockAppFeaturedSuportAdChannels(String chargLockAppFeaturedSuportAdChannels) {
        this.chargLockAppFeaturedSuportAdChannels = chargLockAppFeaturedSuportAdChannels;
    }

    public String getAppFeaturedSuportAdChannels() {
        return appFeaturedSuportAdChannels;
    }

    public void setAppFeaturedSuportAdChannels(String appFeaturedSuportAdChannels) {
        this.appFeaturedSuportAdChannels = appFeaturedSuportAdChannels;
    }

    public String getToolNativeAccSuportAdChannels() {
        return toolNativeAccSuportAdChannels;
    }

    public void setToolNativeAccSuportAdChannels(String toolNativeAccSuportAdChannels) {
        this.toolNativeAccSuportAdChannels = toolNativeAccSuportAdChannels;
    }

    public String getToolUnlockAccSuportAdChannels() {
        return toolUnlockAccSuportAdChannels;
    }

    public void setToolUnlockAccSuportAdChannels(String toolUnlockAccSuportAdChannels) {
        this.toolUnlockAccSuportAdChannels = toolUnlockAccSuportAdChannels;
    }

    public String getMaterialIncentiveAccSuportAdChannels() {
        return materialIncentiveAccSuportAdChannels;
    }

    public void setMaterialIncentiveAccSuportAdChannels(String materialIncentiveAccSuportAdChannels) {
        this.materialIncentiveAccSuportAdChannels = materialIncentiveAccSuportAdChannels;
    }

    public String getThematicskinAccSuportAdChannels() {
        return thematicskinAccSuportAdChannels;
    }

    public void setThematicskinAccSuportAdChannels(String thematicskinAccSuportAdChannels) {
        this.thematicskinAccSuportAdChannels = thematicskinAccSuportAdChannels;
    }

    public String getMosaicIncentiveAccSuportAdChannels() {
        return mosaicIncentiveAccSuportAdChannels;
    }

    public void setMosaicIncentiveAccSuportAdChannels(String mosaicIncentiveAccSuportAdChannels) {
        this.mosaicIncentiveAccSuportAdChannels = mosaicIncentiveAccSuportAdChannels;
    }

    public String getWaterIncentiveAccSuportAdChannels() {
        return waterIncentiveAccSuportAdChannels;
    }

    public void setWaterIncentiveAccSuportAdChannels(String waterIncentiveAccSuportAdChannels) {
        this.waterIncentiveAccSuportAdChannels = waterIncentiveAccSuportAdChannels;
    }

    public String getCustomWaterIncentiveAccSuportAdChannels() {
        return customWaterIncentiveAccSuportAdChannels;
    }

    public void setCustomWaterIncentiveAccSuportAdChannels(String customWaterIncentiveAccSuportAdChannels) {
        this.customWaterIncentiveAccSuportAdChannels = customWaterIncentiveAccSuportAdChannels;
    }

    public String getCuttingAccSuportAdChannels() {
        return cuttingAccSuportAdChannels;
    }

    public void setCuttingAccSuportAdChannels(String cuttingAccSuportAdChannels) {
        this.cuttingAccSuportAdChannels = cuttingAccSuportAdChannels;
    }

    public String getIncentive1080pAccSuportAdChannels() {
        return incentive1080pAccSuportAdChannels;
    }

    public void setIncentive1080pAccSuportAdChannels(String incentive1080pAccSuportAdChannels) {
        this.incentive1080pAccSuportAdChannels = incentive1080pAccSuportAdChannels;
    }

    public String getTailoringAccSuportAdChannels() {
        return tailoringAccSuportAdChannels;
    }

    public void setTailoringAccSuportAdChannels(String tailoringAccSuportAdChannels) {
        this.tailoringAccSuportAdChannels = tailoringAccSuportAdChannels;
    }

    public String getStickerClickSuportAdChannels() {
        return stickerClickSuportAdChannels;
    }

    public void setStickerClickSuportAdChannels(String stickerClickSuportAdChannels) {
        this.stickerClickSuportAdChannels = stickerClickSuportAdChannels;
    }

    public String getStickerSelectSupportedChannels() {
        return stickerSelectSupportedChannels;
    }

    public void setStickerSelectSupportedChannels(String stickerSelectSupportedChannels) {
        this.stickerSelectSupportedChannels = stickerSelectSupportedChannels;
    }

    public String getShareSuportedChannels() {
        return shareSuportedChannels;
    }

    public void setShareSuportedChannels(String shareSuportedChannels) {
        this.shareSuportedChannels = shareSuportedChannels;
    }

    public String getExportResultScreenAccSuportAdChannels() {
        return exportResultScreenAccSuportAdChannels;
    }

    public void setExportResultScreenAccSuportAdChannels(String exportResultScreenAccSuportAdChannels) {
        this.exportResultScreenAccSuportAdChannels = exportResultScreenAccSuportAdChannels;
    }

    /**
     * Despite the different spelling, this pair reads and writes materialSupportedChannels, the
     * same field used by getMaterialSupportedChannels and setMaterialSupportedChannels.
     */
    public String getMaterialSuportedChannels() {
        return materialSupportedChannels;
    }

    /**
     * Last write wins across both setters. For example, storing "a" here and then "b" through
     * setMaterialSupportedChannels makes both getters return "b".
     */
    public void setMaterialSuportedChannels(String materialSuportedChannels) {
        this.materialSupportedChannels = materialSuportedChannels;
    }

    public String getPlayCompleteAccSuportAdChannels() {
        return playCompleteAccSuportAdChannels;
    }

    public void setPlayCompleteAccSuportAdChannels(String playCompleteAccSuportAdChannels) {
        this.playCompleteAccSuportAdChannels = playCompleteAccSuportAdChannels;
    }

    public String getSlotMachineAccSuportAdChannels() {
        return slotMachineAccSuportAdChannels;
    }

    public void setSlotMachineAccSuportAdChannels(String slotMachineAccSuportAdChannels) {
        this.slotMachineAccSuportAdChannels = slotMachineAccSuportAdChannels;
    }

    public String getRecordCompleteAccSuportAdChannels() {
        return recordCompleteAccSuportAdChannels;
    }

    public void setRecordCompleteAccSuportAdChannels(String recordCompleteAccSuportAdChannels) {
        this.recordCompleteAccSuportAdChannels = recordCompleteAccSuportAdChannels;
    }

    public String getMaterialDownAccSuportAdChannels() {
        return materialDownAccSuportAdChannels;
    }

    public void setMaterialDownAccSuportAdChannels(String materialDownAccSuportAdChannels) {
        this.materialDownAccSuportAdChannels = materialDownAccSuportAdChannels;
    }

    public String getShootMaterialIncentiveAccSuportAdChannels() {
        return shootMaterialIncentiveAccSuportAdChannels;
    }

    public void setShootMaterialIncentiveAccSuportAdChannels(String shootMaterialIncentiveAccSuportAdChannels) {
        this.shootMaterialIncentiveAccSuportAdChannels = shootMaterialIncentiveAccSuportAdChannels;
    }

    public String getMystudioSupportedChannels() {
        return mystudioSupportedChannels;
    }

    public void setMystudioSupportedChannels(String mystudioSupportedChannels) {
        this.mystudioSupportedChannels = mystudioSupportedChannels;
    }

    public String getShootResultIncentiveSuportAdChannels() {
        return shootResultIncentiveSuportAdChannels;
    }

    public void setShootResultIncentiveSuportAdChannels(String shootResultIncentiveSuportAdChannels) {
        this.shootResultIncentiveSuportAdChannels = shootResultIncentiveSuportAdChannels;
    }

    /**
     * Same field as getMaterialSuportedChannels, so both getters return the same value at every
     * moment.
     */
    public String getMaterialSupportedChannels() {
        return materialSupportedChannels;
    }

    public void setMaterialSupportedChannels(String materialSupportedChannels) {
        this.materialSupportedChannels = materialSupportedChannels;
    }

    public String getMateriallistSupportedChannels() {
        return materiallistSupportedChannels;
    }

    public void setMateriallistSupportedChannels(String materiallistSupportedChannels) {
        this.materiallistSupportedChannels = materiallistSupportedChannels;
    }
}
