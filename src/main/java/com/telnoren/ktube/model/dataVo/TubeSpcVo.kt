/*
 * A plain record of ids, a type and a rank, all defaulting to zero.
 */
package com.telnoren.ktube.model.dataVo

data class TubeSpcVo(
        var nSpcId : Int=0,
        var nAppLinkId : Int=0,
        var nLinkId : Int=0,
        var nSpcType : Int=0,
        var nRank : Int=0)
