/*
 * Room row of table tb_ads_banner for an own ad shown in a banner; XwMobileAds.loadBanner stores
 * the type 2 ads of a fetched list here. ad_seq is the primary key, so the table keeps at most one
 * row per ad. Every text column is a non-null String, unlike the nullable fields of XwVoAds.
 */
package com.lorratix.adfactory.internal.db.data.vo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Room row of an own banner ad, keyed by ad_seq; same columns as XwVoAdsPopup.
 */
@Entity(tableName = "tb_ads_banner")
data class XwVoAdsBanner(
    @SerializedName("ad_seq")    @PrimaryKey var ad_seq: Int = -1,
    @SerializedName("title")     @ColumnInfo(name = "title") var title: String = "",
    @SerializedName("stitle")    @ColumnInfo(name = "stitle") var stitle: String = "",
    @SerializedName("ad_type")   @ColumnInfo(name = "ad_type") var ad_type: Int = -1,
    @SerializedName("action")    @ColumnInfo(name = "action") var action: Int = -1,
    @SerializedName("size_type") @ColumnInfo(name = "size_type") var size_type: Int = -1,
    @SerializedName("weight")    @ColumnInfo(name = "weight") var weight: Int = -1,
    @SerializedName("icon_url")  @ColumnInfo(name = "icon_url") var icon_url: String = "",
    @SerializedName("image_url") @ColumnInfo(name = "image_url") var image_url: String = "",
    @SerializedName("click_url") @ColumnInfo(name = "click_url") var click_url: String = "",
    @SerializedName("package")   @ColumnInfo(name = "package") var strPackage: String = "",
    @SerializedName("min_os") @ColumnInfo(name = "min_os") var min_os: Int = -1,
    @SerializedName("max_os") @ColumnInfo(name = "max_os") var max_os: Int = -1,
    @SerializedName("min_ver") @ColumnInfo(name = "min_ver") var min_ver: Int = -1,
    @SerializedName("max_ver") @ColumnInfo(name = "max_ver") var max_ver: Int = -1
) {
    /**
     * Copies a fetched XwVoAds field by field in column order. Null text becomes an empty string,
     * so an ad with a null icon_url gives a row whose icon_url is "". The Int fields, -1 defaults
     * included, pass through unchanged.
     */
    constructor(ads: XwVoAds) : this(ads.ad_seq, ads.title ?: "", ads.stitle ?: "", ads.ad_type, ads.action,
        ads.size_type, ads.weight, ads.icon_url ?: "", ads.image_url ?: "", ads.click_url, ads.strPackage,
        ads.min_os, ads.max_os, ads.min_ver, ads.max_ver)
}
