/*
 * A named, non-generic list class of XwVoAds, for example for Gson.
 */
package com.lorratix.adfactory.internal.db.data.voarr

import com.lorratix.adfactory.internal.db.data.vo.XwVoAds

class XwAdsArray : ArrayList<XwVoAds>()
