/*
 * Extends HotWord's name and value with a list of related industries, each carrying emotion and
 * influence percentages and a count.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class IndEffect: HotWord() {
    /**
     * Typed as a read-only List but starts as an empty list, so it is empty rather than null when
     * IndList is absent.
     */
    @JSONField(name = "IndList")
    var indList: List<IndList> = mutableListOf()

    class IndList {
        @JSONField(name = "IndId")
        var indId: Int = 0
        @JSONField(name = "IndName")
        var indName: String = ""
        /** 情感占比 */
        @JSONField(name = "EmotionPercent")
        var emotionPercent: Int = 0
        /** 影响力占比 */
        @JSONField(name = "EffectScorePercent")
        var effectScorePercent: Int = 0
        @JSONField(name = "Count")
        var count: Int = 0
    }
}
