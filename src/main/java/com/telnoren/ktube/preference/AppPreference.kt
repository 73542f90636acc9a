/*
 * Stores the app's settings and session values as typed entries in the private SharedPreferences
 * file named "CONFIG". Four generic read helpers and four generic write helpers do the storage,
 * and every named accessor delegates to them with a fixed key and, for reads, a default that is
 * returned until the matching writer has stored a value. The login key, login type, comm and photo
 * service keys, nickname and user photo are also held as fields on the MyApp application object.
 * Their writers set that field before persisting, and their readers fall back to the field when
 * the stored value is blank or zero. Writes use apply(), so the in-memory preference value changes
 * at once and the disk write happens in the background.
 */
package com.telnoren.ktube.preference

import android.content.Context
import com.telnoren.ktube.common.ComEncrypt
import com.telnoren.ktube.global.MyApp

/**
 * The object keeps no state of its own. Every call fetches the preferences file by name again, and
 * Android hands back the same cached SharedPreferences instance for a given name within the
 * process, so the repeated lookups all see one shared store.
 */
object AppPreference {

    fun readAppVersionCode(context: Context): Int {
        // Reads 0 while nothing has been stored; writeAppVersionCode is the only writer of this
        // key.
        return readIntValue(context, "CONFIG", "AppVersionCode", 0)
    }

    fun readAppVersionName(context: Context): String? {
        return readStringValue(context, "CONFIG", "AppVersionName", "")
    }

    fun readBooleanValue(context: Context, strName: String, strKey: String, defaultValue: Boolean): Boolean {
        // SharedPreferences throws ClassCastException when the key already holds a value of
        // another type, so each key must always be read and written through the same typed helper
        // pair, as the named accessors here do.
        return context.getSharedPreferences(strName, Context.MODE_PRIVATE).getBoolean(strKey, defaultValue)
    }

    fun readCommServiceKey(context: Context): String? {
        // Any blank result counts as missing, whitespace included. For example, a stored " " makes
        // this return MyApp.commServiceKey instead. The cast requires the application class to be
        // MyApp and throws otherwise; the same holds for every fallback below.
        var strRetCode = readStringValue(context, "CONFIG", "CommServiceKey", "")

        if (strRetCode.isNullOrBlank()) {
            strRetCode =(context.applicationContext as MyApp).commServiceKey
        }

        return strRetCode
    }

    fun readDefaultPlayerType(context: Context): Int {
        // The default of 2 is what readPlayerType ends up with when neither "prtype" nor "dpmode"
        // has been stored.
        return readIntValue(context,"CONFIG" ,"dpmode" , 2)
    }

    fun readDozUrl(context: Context): String? {
        return readStringValue(context, "CONFIG", "DozUrl", "")
    }

    /**
     * Has its own "DragStateCheck" key, apart from readUsePush's "UseAlarm".
     */
    fun readDragStateCheck(context: Context): Boolean {
        return readBooleanValue(context, "CONFIG", "DragStateCheck", false)
    }

    fun readEnableReviewPopup(context: Context): Boolean {
        return readBooleanValue(context, "CONFIG", "EnableReviewPopup", false)
    }

    fun readFloatingMode(context: Context): Int {
        // Returns 12 until writeFloatingMode stores a value; the stored int is passed back
        // unchanged.
        return readIntValue(context, "CONFIG", "FloatingMode", 12)
    }

    fun readHideBroadNoticePopup(context: Context): Int {
        // This key and "HideRadioNoticePopup" are stored as ints, while "HideTubeNoticePopup" is a
        // boolean. Their writers use matching types, which keeps the type rule above intact.
        return readIntValue(context, "CONFIG", "HideBroadNoticePopup", 0)
    }

    fun readHideRadioNoticePopup(context: Context): Int {
        return readIntValue(context, "CONFIG", "HideRadioNoticePopup", 0)
    }

    fun readHideTubeNoticePopup(context: Context): Boolean {
        return readBooleanValue(context, "CONFIG", "HideTubeNoticePopup", false)
    }

    fun readHitSend(context: Context): Boolean {
        return readBooleanValue(context, "CONFIG", "HitSend", false)
    }

    fun readInitAppVersionCode(context: Context): Int {
        return readIntValue(context, "CONFIG", "InitAppVer", 0)
    }

    fun readInitExecute(context: Context): Boolean {
        // Defaults to true, so a fresh install reads true until writeInitExecute stores false.
        return readBooleanValue(context, "CONFIG", "InitExecute", true)
    }

    fun readIntValue(context: Context, strName: String, strKey: String, defaultValue: Int): Int {
        // Returns defaultValue only when the key is absent; a stored 0 is returned as 0.
        return context.getSharedPreferences(strName, Context.MODE_PRIVATE)
            .getInt(strKey, defaultValue)
    }

    fun readLastHeartbeatCheckResult(context: Context): Boolean {
        return readBooleanValue(context, "CONFIG", "LastHeartbeatCheckResult", false)
    }

    fun readLastHeartbeatCheckTime(context: Context): Long {
        return readLongValue(context, "CONFIG", "LastHeartbeatCheckTime", 0)
    }

    fun readLastHeartbeatSuccessTime(context: Context): Long {
        return readLongValue(context, "CONFIG", "LastHeartbeatSuccessTime", 0)
    }

    fun readLastNewVersionPopup(context: Context): Int {
        return readIntValue(context, "CONFIG", "LastNewVersionPopup", 0)
    }

    fun readLastNewVersionPopupTime(context: Context): Long {
        // The key is "NewVersionPopupTime", without the "Last" of the method name.
        // writeLastNewVersionPopupTime writes the same key, so the pair stays consistent.
        return readLongValue(context, "CONFIG", "NewVersionPopupTime", 0)
    }

    fun readLastRadioIdx(context: Context): Int {
        // The key is the lowercase "radioIdx"; writeLastRadioIdx uses the identical spelling.
        return readIntValue(context, "CONFIG", "radioIdx", 0)
    }

    fun readLastReviewPopupTime(context: Context): Long {
        return readLongValue(context, "CONFIG", "LastReviewPopupTime", 0)
    }

    fun readLineNoticeLink(context: Context): String? {
        return readStringValue(context, "CONFIG", "LineNoticeLink", "")
    }

    fun readLineNoticeText(context: Context): String? {
        return readStringValue(context, "CONFIG", "LineNoticeText", "")
    }

    fun readListUpdateKey(context: Context): String? {
        return readStringValue(context, "CONFIG", "ListUpdateKey", "")
    }

    fun readLiveTvUpdateKey(context: Context): String? {
        return readStringValue(context, "CONFIG", "LiveTvUpdateKey", "")
    }

    fun readLoginKey(context: Context): String? {
        // Follows the same blank-fallback rule as readCommServiceKey, here using MyApp.loginKey.
        var strRetCode = readStringValue(context, "CONFIG", "LoginKey", "")
        if(strRetCode.isNullOrBlank()){
            strRetCode =(context.applicationContext as MyApp).loginKey
        }

        return strRetCode
    }

    fun readLoginState(context: Context): Boolean {
        // A stored false is not final. For example, with "LoginState" false and MyApp.login_type
        // 2, this returns true. writeLoginState touches only the stored key, so a false result
        // needs both the stored flag false and login_type 0, which writeLoginType(0) sets.
        var isLogin = readBooleanValue(context, "CONFIG", "LoginState", false)
        if(!isLogin){
            isLogin = (context.applicationContext as MyApp).login_type != 0
        }

        return isLogin
    }

    fun readLoginType(context: Context): Int {
        // Zero is treated as unset. Because writeLoginType sets the stored value and the MyApp
        // field together, writing 0 makes both sources 0 and this returns 0.
        var nLoginType = readIntValue(context, "CONFIG", "LoginType", 0)
        if(nLoginType == 0){
            nLoginType = (context.applicationContext as MyApp).login_type
        }

        return nLoginType
    }

    fun readLongValue(context: Context, strName: String, strKey: String, defaultValue: Long): Long {
        // Long counterpart of readIntValue. The time keys default to 0 when nothing was stored.
        return context.getSharedPreferences(strName, Context.MODE_PRIVATE)
            .getLong(strKey, defaultValue)
    }

    fun readMarketUrl(context: Context): String? {
        return readStringValue(context, "CONFIG", "MarketUrl", "")
    }

    fun readMenuList(context: Context): String? {
        return readStringValue(context, "CONFIG", "MenuList", "")
    }

    fun readNoriImei(context: Context): String? {
        return readStringValue(context, "CONFIG", "NoriImei", "")
    }

    fun readNotifyReceive(context: Context): Boolean {
        // The key is "RecvNotify" and the default is true; writeNotifyReceive writes the same key.
        return readBooleanValue(context, "CONFIG", "RecvNotify", true)
    }

    /**
     * Blank falls back to MyApp.photoServiceKey, kept in step by writePhotoServiceKey.
     */
    fun readPhotoServiceKey(context: Context): String? {
        var strRetCode = readStringValue(context, "CONFIG", "PhotoServiceKey", "")
        if (strRetCode.isNullOrBlank()) {
            strRetCode = (context.applicationContext as MyApp).photoServiceKey
        }

        return strRetCode
    }

    fun readPlayRepeat(context: Context): Boolean {
        return readBooleanValue(context, "CONFIG", "PlayRepeat", false)
    }

    fun readPlayerType(context: Context): Int {
        // Zero means no explicit choice, and the result then comes from readDefaultPlayerType. For
        // example, with "prtype" absent and "dpmode" absent, the result is 0, then 2. With
        // "prtype" absent and "dpmode" 1, the result is 1.
        var prtype = readIntValue(context, "CONFIG" ,"prtype" , 0)
        if( prtype == 0 ){
            prtype = readDefaultPlayerType(context)
        }

        return prtype
    }

    fun readPopupVerCode(context: Context): Int {
        return readIntValue(context, "CONFIG", "PopupVerCode", 1)
    }

    fun readRadioPlayCheck(context: Context): Boolean {
        return readBooleanValue(context, "CONFIG", "RadioPlayCheck", false)
    }

    fun readRegGcmId(context: Context): String? {
        return readStringValue(context, "CONFIG", "RegGcmId", "")
    }

    fun readRepeatMode(context: Context): Int {
        return readIntValue(context, "CONFIG", "RepeatMode", 0)
    }

    fun readReservedStopTime(context: Context): Long {
        return readLongValue(context, "CONFIG", "ReservedStopTime", 0)
    }

    fun readReviewClicked(context: Context): Boolean {
        return readBooleanValue(context, "CONFIG", "ReviewClicked", false)
    }

    fun readShuffleMode(context: Context): Int {
        // Returns 5 until writeShuffleMode stores a value; the number passes through unchanged.
        return readIntValue(context, "CONFIG", "ShuffleMode", 5)
    }

    fun readStringValue(context: Context, strName: String, strKey: String, strDefValue: String): String? {
        // The return type is nullable because getString is declared nullable. The default is
        // returned only when the key is absent, and a stored empty string comes back as "".
        return context.getSharedPreferences(strName, Context.MODE_PRIVATE)
            .getString(strKey, strDefValue)
    }

    fun readTubeNoticeCount(context: Context): Int {
        return readIntValue(context, "CONFIG", "TubeNoticeCount", 0)
    }

    fun readTubeUrl(context: Context): String {
        // Because the default is "", an absent key yields "" here rather than null. That string
        // goes into ComEncrypt.decodeText as is.
        val tubeUrl = readStringValue(context, "CONFIG", "val1", "")!!
        // writeTubeUrl stores its argument without transforming it, while this read decodes. A
        // round trip therefore only works when callers write text already in the form decodeText
        // expects.
        return ComEncrypt.decodeText(tubeUrl)
    }

    fun readUpdateType(context: Context): Int {
        return readIntValue(context, "CONFIG", "UpdateType", 1)
    }

    fun readUseAlwaysPlay(context: Context): Boolean {
        // These boolean settings default to true, so each is on until its writer stores false.
        return readBooleanValue(context, "CONFIG", "UseAlwaysPlay", true)
    }

    fun readUseDataNetwork(context: Context): Boolean {
        return readBooleanValue(context, "CONFIG", "UseDataNetwork", true)
    }

    fun readUseExitPlay(context: Context): Boolean {
        // The key is "ExitPlay", and the LTE setting below uses "LTEPlay". Each matches the key
        // used by its writer.
        return readBooleanValue(context, "CONFIG", "ExitPlay", true)
    }

    fun readUseGroup(context: Context): Boolean {
        // The key is "UGroup" and the default is false; writeUseGroup writes the same key.
        return readBooleanValue(context, "CONFIG", "UGroup", false)
    }

    fun readUseLTEPlay(context: Context): Boolean {
        return readBooleanValue(context, "CONFIG", "LTEPlay", true)
    }

    fun readUseNotification(context: Context): Boolean {
        return readBooleanValue(context, "CONFIG", "UseNotification", true)
    }

    fun readUsePush(context: Context): Boolean {
        return readBooleanValue(context, "CONFIG", "UseAlarm", true)
    }

    fun readUseReconnection(context: Context): Boolean {
        return readBooleanValue(context, "CONFIG", "UseReconnection", true)
    }

    fun readUserKey(context: Context): String? {
        return readStringValue(context, "CONFIG", "UserKey", "")
    }

    fun readUserNickName(context: Context): String? {
        // Falls back to MyApp.nickName on a blank stored value, as the other session readers do.
        var strRetCode = readStringValue(context, "CONFIG", "NickName", "")
        if( strRetCode.isNullOrBlank()){
            strRetCode = (context.applicationContext as MyApp).nickName
        }

        return strRetCode
    }

    fun readUserPhoto(context: Context): String? {
        var strRetCode = readStringValue(context, "CONFIG", "UserPhoto", "")
        // Falls back to MyApp.userPhoto on a blank stored value; writeUserPhoto keeps both sources
        // equal.
        if( strRetCode.isNullOrBlank() ) {
            strRetCode = (context.applicationContext as MyApp).userPhoto
        }

        return strRetCode
    }

    fun readUserType(context: Context): Int {
        return readIntValue(context, "CONFIG", "UserType", 1)
    }

    fun readVolume(context: Context): Int {
        // Returns 1000 until writeVolume stores a value; no range is enforced on read or write.
        return readIntValue(context, "CONFIG", "Volume", 1000)
    }

    fun writeAppVersionCode(context: Context, value: Int) {
        writeIntValue(context, "CONFIG", "AppVersionCode", value)
    }

    fun writeAppVersionName(context: Context, versionName: String) {
        writeStringValue(context, "CONFIG", "AppVersionName", versionName)
    }

    fun writeBooleanValue(context: Context, strName: String, strKey: String, value: Boolean) {
        // Opens an editor on the named file. The change takes effect only at apply().
        val editor = context.getSharedPreferences(strName, Context.MODE_PRIVATE).edit()
        editor.putBoolean(strKey, value)
        // apply() updates the in-memory map immediately and writes to disk asynchronously. A read
        // right after this call already sees the new value, but a process killed before the disk
        // write can lose it.
        editor.apply()
    }

    fun writeCommServiceKey(context: Context, value: String) {
        (context.applicationContext as MyApp).commServiceKey = value

        // The field is set before persisting, so the fallback in readCommServiceKey and the stored
        // key end up holding the same value. Writing a blank string therefore makes the read
        // return that blank string, not an older field value.
        writeStringValue(context, "CONFIG", "CommServiceKey", value)
    }

    fun writeDefaultPlayerType(context: Context, value: Int) {
        // Only changes the fallback used by readPlayerType. It has no effect while a nonzero
        // "prtype" is stored.
        writeIntValue(context, "CONFIG","dpmode" , value)
    }

    fun writeDozUrl(context: Context, value: String) {
        writeStringValue(context, "CONFIG", "DozUrl", value)
    }

    /**
     * Writes its own "DragStateCheck" key, so the push setting ("UseAlarm") is left as it is.
     */
    fun writeDragStateCheck(context: Context, value: Boolean) {
        writeBooleanValue(context, "CONFIG", "DragStateCheck", value)
    }

    fun writeEnableReviewPopup(context: Context, value: Boolean) {
        writeBooleanValue(context, "CONFIG", "EnableReviewPopup", value)
    }

    fun writeFloatingMode(context: Context, value: Int) {
        writeIntValue(context, "CONFIG", "FloatingMode", value)
    }

    fun writeHideBroadNoticePopup(context: Context, value: Int) {
        writeIntValue(context, "CONFIG", "HideBroadNoticePopup", value)
    }

    fun writeHideRadioNoticePopup(context: Context, value: Int) {
        writeIntValue(context, "CONFIG", "HideRadioNoticePopup", value)
    }

    fun writeHideTubeNoticePopup(context: Context, value: Boolean) {
        writeBooleanValue(context, "CONFIG", "HideTubeNoticePopup", value)
    }

    fun writeHitSend(context: Context, value: Boolean) {
        writeBooleanValue(context, "CONFIG", "HitSend", value)
    }

    fun writeInitAppVersionCode(context: Context, value: Int) {
        writeIntValue(context, "CONFIG", "InitAppVer", value)
    }

    fun writeInitExecute(context: Context, value: Boolean) {
        writeBooleanValue(context, "CONFIG", "InitExecute", value)
    }

    fun writeIntValue(context: Context, strName: String, strKey: String, value: Int) {
        // Same editor-and-apply sequence as writeBooleanValue, for int values.
        val editor = context.getSharedPreferences(strName, Context.MODE_PRIVATE).edit()
        editor.putInt(strKey, value)
        editor.apply()
    }

    fun writeLastHeartbeatCheckResult(context: Context, value: Boolean) {
        writeBooleanValue(context, "CONFIG", "LastHeartbeatCheckResult", value)
    }

    fun writeLastHeartbeatCheckTime(context: Context, value: Long) {
        writeLongValue(context, "CONFIG", "LastHeartbeatCheckTime", value)
    }

    fun writeLastHeartbeatSuccessTime(context: Context, value: Long) {
        writeLongValue(context, "CONFIG", "LastHeartbeatSuccessTime", value)
    }


    fun writeLastNewVersionPopup(context: Context, value: Int) {
        writeIntValue(context, "CONFIG", "LastNewVersionPopup", value)
    }

    fun writeLastNewVersionPopupTime(context: Context, value: Long) {
        // Writes "NewVersionPopupTime", the key readLastNewVersionPopupTime reads.
        writeLongValue(context, "CONFIG", "NewVersionPopupTime", value)
    }

    fun writeLastRadioIdx(context: Context, value: Int) {
        writeIntValue(context, "CONFIG", "radioIdx", value)
    }

    fun writeLastReviewPopupTime(context: Context, value: Long) {
        writeLongValue(context, "CONFIG", "LastReviewPopupTime", value)
    }

    fun writeLineNoticeLink(context: Context, value: String) {
        writeStringValue(context, "CONFIG", "LineNoticeLink", value)
    }

    fun writeLineNoticeText(context: Context, value: String) {
        writeStringValue(context, "CONFIG", "LineNoticeText", value)
    }

    fun writeListUpdateKey(context: Context, value: String) {
        writeStringValue(context, "CONFIG", "ListUpdateKey", value)
    }

    fun writeLiveTvUpdateKey(context: Context, value: String) {
        writeStringValue(context, "CONFIG", "LiveTvUpdateKey", value)
    }

    fun writeLoginKey(context: Context, value: String) {
        (context.applicationContext as MyApp).loginKey = value

        // Persists the value after MyApp.loginKey has been updated, keeping readLoginKey's two
        // sources identical.
        writeStringValue(context, "CONFIG", "LoginKey", value)
    }

    fun writeLoginState(context: Context, value: Boolean) {
        // Only the stored flag changes here. readLoginState can still report true through
        // MyApp.login_type.
        writeBooleanValue(context, "CONFIG", "LoginState", value)
    }

    fun writeLoginType(context: Context, value: Int) {
        (context.applicationContext as MyApp).login_type = value

        // Storing the type together with the MyApp field means readLoginType's zero-fallback sees
        // the same number it stored.
        writeIntValue(context, "CONFIG", "LoginType", value)
    }

    fun writeLongValue(context: Context, strName: String, strKey: String, value: Long) {
        // Long counterpart of writeIntValue, used for the time and stop-time keys.
        val editor = context.getSharedPreferences(strName, Context.MODE_PRIVATE).edit()
        editor.putLong(strKey, value)
        editor.apply()
    }

    fun writeMarketUrl(context: Context, value: String) {
        writeStringValue(context, "CONFIG", "MarketUrl", value)
    }

    fun writeMenuList(context: Context, value: String) {
        writeStringValue(context, "CONFIG", "MenuList", value)
    }

    fun writeNoriImei(context: Context, value: String) {
        writeStringValue(context, "CONFIG", "NoriImei", value)
    }

    fun writeNotifyReceive(context: Context, value: Boolean) {
        writeBooleanValue(context, "CONFIG", "RecvNotify", value)
    }

    fun writePhotoServiceKey(context: Context, value: String) {
        (context.applicationContext as MyApp).photoServiceKey = value

        // After this, both the stored key and MyApp.photoServiceKey hold value.
        writeStringValue(context, "CONFIG", "PhotoServiceKey", value)
    }

    fun writePlayRepeat(context: Context, value: Boolean) {
        writeBooleanValue(context, "CONFIG", "PlayRepeat", value)
    }

    fun writePlayerType(context: Context, value: Int) {
        // Writing 0 here hands the choice back to the stored default player type on the next
        // readPlayerType.
        writeIntValue(context, "CONFIG" ,"prtype" , value)
    }

    fun writePopupVerCode(context: Context, value: Int) {
        writeIntValue(context, "CONFIG", "PopupVerCode", value)
    }

    fun writeRadioPlayCheck(context: Context, value: Boolean) {
        writeBooleanValue(context, "CONFIG", "RadioPlayCheck", value)
    }

    fun writeRegGcmId(context: Context, regGcmId: String) {
        writeStringValue(context, "CONFIG", "RegGcmId", regGcmId)
    }

    fun writeRepeatMode(context: Context, value: Int) {
        writeIntValue(context, "CONFIG", "RepeatMode", value)
    }

    fun writeReservedStopTime(context: Context, value: Long) {
        writeLongValue(context, "CONFIG", "ReservedStopTime", value)
    }

    fun writeReviewClicked(context: Context, value: Boolean) {
        writeBooleanValue(context, "CONFIG", "ReviewClicked", value)
    }

    fun writeShuffleMode(context: Context, value: Int) {
        writeIntValue(context, "CONFIG", "ShuffleMode", value)
    }

    fun writeStringValue(context: Context, strName: String, strKey: String, strValue: String) {
        // String values are stored as given; none of the named writers trims or encodes them.
        val editor = context.getSharedPreferences(strName, Context.MODE_PRIVATE).edit()
        editor.putString(strKey, strValue)
        editor.apply()
    }

    fun writeTubeNoticeCount(context: Context, value: Int) {
        writeIntValue(context, "CONFIG", "TubeNoticeCount", value)
    }

    fun writeTubeUrl(context: Context, value: String) {
        // Stores value verbatim under "val1". readTubeUrl is what applies ComEncrypt.decodeText.
        writeStringValue(context, "CONFIG", "val1", value)
    }

    fun writeUpdateType(context: Context, value: Int) {
        writeIntValue(context, "CONFIG", "UpdateType", value)
    }

    fun writeUseAlwaysPlay(context: Context, value: Boolean) {
        writeBooleanValue(context, "CONFIG", "UseAlwaysPlay", value)
    }

    fun writeUseDataNetwork(context: Context, value: Boolean) {
        writeBooleanValue(context, "CONFIG", "UseDataNetwork", value)
    }

    fun writeUseExitPlay(context: Context, value: Boolean) {
        writeBooleanValue(context, "CONFIG", "ExitPlay", value)
    }

    fun writeUseGroup(context: Context, value: Boolean) {
        writeBooleanValue(context, "CONFIG", "UGroup", value)
    }

    fun writeUseLTEPlay(context: Context, value: Boolean) {
        writeBooleanValue(context, "CONFIG", "LTEPlay", value)
    }

    fun writeUseNotification(context: Context, value: Boolean) {
        writeBooleanValue(context, "CONFIG", "UseNotification", value)
    }

    fun writeUsePush(context: Context, value: Boolean) {
        // Writes "UseAlarm", the key readUsePush reads, under the push name.
        writeBooleanValue(context, "CONFIG", "UseAlarm", value)
    }

    fun writeUseReconnection(context: Context, value: Boolean) {
        writeBooleanValue(context, "CONFIG", "UseReconnection", value)
    }

    fun writeUserKey(context: Context, userKey: String) {
        writeStringValue(context, "CONFIG", "UserKey", userKey)
    }

    fun writeUserNickName(context: Context, nickName: String?) {
        (context.applicationContext as MyApp).nickName = nickName?:""
        // A null nickname becomes "" in both the MyApp field and the stored key. readUserNickName
        // then finds a blank stored value, falls back to the field, and returns "".
        writeStringValue(context, "CONFIG", "NickName", nickName?:"")
    }

    fun writeUserPhoto(context: Context, value: String) {
        (context.applicationContext as MyApp).userPhoto = value

        // Both copies hold the same value, so a blank photo reads back as blank.
        writeStringValue(context, "CONFIG", "UserPhoto", value)
    }

    fun writeUserType(context: Context, value: Int) {
        writeIntValue(context, "CONFIG", "UserType", value)
    }

    fun writeVolume(context: Context, value: Int) {
        // Stores any int as given. The 1000 default applies only while the key is absent.
        writeIntValue(context, "CONFIG", "Volume", value)
    }

}
