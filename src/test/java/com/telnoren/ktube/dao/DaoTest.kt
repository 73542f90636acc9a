/*
 * Checks the DAO objects against the Robolectric application by writing arrays of value objects
 * through a reset or add call and reading them back through the matching get call. Each test
 * asserts order, filtering or decoding on what comes back. The last two tests cover
 * TubeArray.setAdTop and DaoPlayInfo's check on its own.
 */
package com.telnoren.ktube.dao

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.telnoren.ktube.common.ComEncrypt
import com.telnoren.ktube.model.arr.PlayListDetailArray
import com.telnoren.ktube.model.arr.PlayListMasterArray
import com.telnoren.ktube.model.arr.TubeArray
import com.telnoren.ktube.model.arr.TubeGroupArray
import com.telnoren.ktube.model.arr.TubeSpcArray
import com.telnoren.ktube.model.dataVo.PlayListDetailVo
import com.telnoren.ktube.model.dataVo.PlayListMasterVo
import com.telnoren.ktube.model.dataVo.TubeGroupVo
import com.telnoren.ktube.model.dataVo.TubeLinkVo
import com.telnoren.ktube.model.dataVo.TubeSpcVo
import com.telnoren.ktube.preference.AdPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DaoTest {
    /**
     * The one context every DAO call in this class is given.
     */
    private val ctx: Context = RuntimeEnvironment.getApplication()

    @Test
    fun playlistsSurviveSaveAndReloadWithMovedSongRenumbered() {
        val masters = PlayListMasterArray()
        masters.add(PlayListMasterVo(mid = 1, title = "Basic", total = 3, skey = 0))
        // The apostrophe in the title checks that a title holding a quote is stored and read back
        // unchanged.
        masters.add(PlayListMasterVo(mid = 2, title = "Drive 'n' go", total = 0, skey = 1))
        DaoPlayListMaster.resetPlayListMaster(ctx, masters)

        val details = PlayListDetailArray()
        // Song i gets did i, appLinkId 100 + i and skey i, so before the move the ids are 100,
        // 101, 102 with skeys 0, 1, 2.
        for (i in 0 until 3) details.add(PlayListDetailVo(did = i, mId = 1, appLinkId = 100 + i, skey = i))
        // drag the last song to the top, as the playlist screen does
        details.add(0, details.removeAt(2))
        // After the move the list is 102, 100, 101 with skeys 2, 0, 1. The read-back below expects
        // that order with skeys 0, 1, 2, so sortSkey must rewrite each skey to the item's position
        // rather than reorder by the old skeys.
        details.sortSkey()
        DaoPlayListDetail.resetPlayListDetail(ctx, details)

        val readMasters = PlayListMasterArray()
        DaoPlayListMaster.getPlayListMaster(ctx, readMasters)
        assertEquals(listOf("Basic", "Drive 'n' go"), readMasters.map { it.title })

        val readDetails = PlayListDetailArray()
        DaoPlayListDetail.getPlayListDetail(ctx, readDetails)
        // The read order follows the renumbered skeys, not did or appLinkId.
        assertEquals(listOf(102, 100, 101), readDetails.map { it.appLinkId })
        assertEquals(listOf(0, 1, 2), readDetails.map { it.skey })
    }

    @Test
    fun catalogueTablesResetAndReadBackWithRunModeFilter() {
        val groups = TubeGroupArray()
        // The group with nShowMode 0 is written but is not expected back from getGroupAll.
        groups.add(TubeGroupVo(nId = 1, strName = "Shown", strSortKey = "a", nShowMode = 1))
        groups.add(TubeGroupVo(nId = 2, strName = "Hidden", strSortKey = "b", nShowMode = 0))
        DaoGroup.resetGroup(ctx, groups)
        val readGroups = TubeGroupArray()
        DaoGroup.getGroupAll(ctx, readGroups)
        assertEquals(listOf("Shown"), readGroups.map { it.strName })

        val spcs = TubeSpcArray()
        spcs.add(TubeSpcVo(nSpcId = 1, nAppLinkId = 10, nLinkId = 10, nSpcType = 2, nRank = 1))
        DaoSpc.resetSpc(ctx, spcs)
        val readSpcs = TubeSpcArray()
        DaoSpc.getSpcAll(ctx, readSpcs)
        assertEquals(10, readSpcs.single().nAppLinkId)

        val links = TubeArray()
        // Links are stored with ComEncrypt-encoded strLink, and getGroupLink is expected to hand
        // them back decoded ("vid11").
        links.add(TubeLinkVo(nAppLinkId = 10, nGroupId = 1, strTitle = "Checked", strLink = ComEncrypt.encodeText("vid10"), nScore = 5, nCheckMode = 1))
        links.add(TubeLinkVo(nAppLinkId = 11, nGroupId = 1, strTitle = "Unchecked", strLink = ComEncrypt.encodeText("vid11"), nScore = 9, nCheckMode = 0))
        DaoLink.resetLink(ctx, links)

        val all = TubeArray()
        DaoLink.getGroupLink(ctx, all, 1)
        // The expected order 11 then 10 is descending by nScore here (9, then 5).
        assertEquals(listOf(11, 10), all.map { it.nAppLinkId })
        assertEquals("vid11", all[0].strLink)

        // With run mode 2, both getGroupLink and getLinkAll are expected to return only link 10,
        // the one with nCheckMode 1.
        AdPreference.writeRunMode(ctx, 2)
        val master = TubeArray()
        DaoLink.getGroupLink(ctx, master, 1)
        val masterAll = TubeArray()
        DaoLink.getLinkAll(ctx, masterAll)
        assertEquals(listOf(10), master.map { it.nAppLinkId })
        assertEquals(listOf(10), masterAll.map { it.nAppLinkId })
    }

    @Test
    fun playlistAndCatalogueWorkWhereTheLocaleWritesOtherDigits() {
        val links = TubeArray()
        links.add(TubeLinkVo(nAppLinkId = 21, nGroupId = 3, strTitle = "Song", strLink = ComEncrypt.encodeText("vid21"), nCheckMode = 1))
        DaoLink.resetLink(ctx, links)
        val locale = java.util.Locale.getDefault()
        // The ids used below must still reach the database as the numbers the rows were stored
        // with, whatever digits the default locale prints.
        java.util.Locale.setDefault(java.util.Locale("ar"))      // numbers print as Arabic-Indic digits
        try {
            DaoPlayListMaster.addPlayListMaster(ctx, PlayListMasterVo(mid = 5, title = "Gym", total = 0, skey = 4))
            val group = TubeArray()
            DaoLink.getGroupLink(ctx, group, 3)
            assertEquals(listOf(21), group.map { it.nAppLinkId })
            assertEquals("Song", DaoLink.getLink(ctx, 21)?.strTitle)
        } finally {
            // Restored in finally so a failed assertion does not leave later code running under
            // the Arabic locale.
            java.util.Locale.setDefault(locale)
        }
        val masters = PlayListMasterArray()
        // Read back after the locale is restored, to check that the master added under the Arabic
        // locale was stored with skey 4.
        DaoPlayListMaster.getPlayListMaster(ctx, masters)
        assertEquals("Gym", masters.single { it.skey == 4 }.title)
    }

    @Test
    fun adItemsMoveToTheFrontInTheirOrder() {
        val arr = TubeArray()
        // Each pair is id to nPlayType. The items typed 99 and 98 (ids 2, 4, 5) are expected ahead
        // of the type-0 items (1, 3), each group keeping its order.
        for ((id, type) in listOf(1 to 0, 2 to 99, 3 to 0, 4 to 98, 5 to 99)) arr.add(TubeLinkVo(nAppLinkId = id, nPlayType = type))
        arr.setAdTop()
        assertEquals(listOf(2, 4, 5, 1, 3), arr.map { it.nAppLinkId })
    }

    @Test
    fun playInfoCountsOncePerDay() {
        // Id 7 has no send time yet, so it counts as not played today. A time two days back also
        // is not today, and only the current time is.
        assertFalse(DaoPlayInfo.isTodayPlay(ctx, 7))
        DaoPlayInfo.setSendTime(ctx, 7, System.currentTimeMillis() - 2 * 24 * 3600 * 1000L)
        assertFalse(DaoPlayInfo.isTodayPlay(ctx, 7))
        DaoPlayInfo.setSendTime(ctx, 7, System.currentTimeMillis())
        assertTrue(DaoPlayInfo.isTodayPlay(ctx, 7))
    }
}
