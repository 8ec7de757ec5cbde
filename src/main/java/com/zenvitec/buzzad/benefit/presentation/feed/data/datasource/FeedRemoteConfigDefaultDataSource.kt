/*
 * Supplies a built-in feed remote config record that needs no network or cache, built in full on
 * each load call and returned as an already-completed Single. The record holds two tabs: the first
 * has five filters told apart by their code lists, and the second has twelve filters that all
 * request cps, eleven of which also narrow by a category list. Only the first filter of the first
 * tab enables contents; every other filter turns contents off. The record's unit ID is the fixed
 * string DEFAULT_UNIT_ID.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedAdQueryParamsConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedFilterConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestAdConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestContentConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestData
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedTabConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord

import io.reactivex.Single

/**
 * Takes no constructor arguments and reads no state, so every instance and every load call yield
 * equal content.
 */
class FeedRemoteConfigDefaultDataSource : FeedRemoteConfigReadOnlyDataSource {

    /**
     * The record is built when load is called, not when the Single is subscribed, and each call
     * allocates a new tree of config objects.
     */
    override fun load(): Single<FeedRemoteConfigRecord> {
        // No expiresAt is passed, unlike in the remote source, so the record carries the default
        // FeedRemoteConfigRecord declares for that field. Across the first tab's five filters the
        // code lists hold 1, 2, 5, 1 and 6 codes in turn, and no code appears in two of them.
        val configRecord = FeedRemoteConfigRecord(
            config = run {
                // FeedRemoteConfig takes true, two nulls and the tab list by position. In each
                // FeedAdQueryParamsConfig the first argument is a list of code strings, the second
                // is always null, and the third is either null or a one-element list. For example,
                // the first tab's second filter asks for cpm and cpc with no category list, while
                // the second tab's third filter asks for cps with a category list equal to its own
                // filter name. That category is a separate literal, so renaming a filter does not
                // change what it requests. Only the first tab's first filter uses the code -cps.
                FeedRemoteConfig(
                    true,
                    null,
                    null,
                    listOf(
                        FeedTabConfig(
                            name = "광고 적립",
                            filters = listOf(
                                FeedFilterConfig(
                                    name = "전체",
                                    request = FeedRequestData(
                                        ads = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf(
                                                    "-cps"
                                                ),
                                                null,
                                                null
                                            )
                                        ),
                                        contents = FeedRequestContentConfig(
                                            enabled = true,
                                        )
                                    )
                                ),
                                FeedFilterConfig(
                                    name = "클릭하기",
                                    request = FeedRequestData(
                                        ads = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf(
                                                    "cpm", "cpc"
                                                ),
                                                null,
                                                null
                                            )
                                        ),
                                        contents = FeedRequestContentConfig(
                                            enabled = false,
                                        )
                                    )
                                ),
                                FeedFilterConfig(
                                    name = "참여하기",
                                    request = FeedRequestData(
                                        ads = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf(
                                                    "cpi", "cpa", "cpq", "cpqlite", "cpe"
                                                ),
                                                null,
                                                null
                                            )
                                        ),
                                        contents = FeedRequestContentConfig(
                                            enabled = false,
                                        )
                                    )
                                ),
                                FeedFilterConfig(
                                    name = "시청하기",
                                    request = FeedRequestData(
                                        ads = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf(
                                                    "cpy"
                                                ),
                                                null,
                                                null
                                            )
                                        ),
                                        contents = FeedRequestContentConfig(
                                            enabled = false,
                                        )
                                    )
                                ),
                                FeedFilterConfig(
                                    name = "SNS하기",
                                    request = FeedRequestData(
                                        ads = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf(
                                                    "cpk", "cpl", "cpinsta", "cpyoutube",
                                                    "cptiktok", "cpnstore"
                                                ),
                                                null,
                                                null
                                            )
                                        ),
                                        contents = FeedRequestContentConfig(
                                            enabled = false,
                                        )
                                    )
                                )
                            )
                        ),
                        FeedTabConfig(
                            name = "쇼핑 적립",
                            filters = listOf(
                                FeedFilterConfig(
                                    name = "전체",
                                    request = FeedRequestData(
                                        ads = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf(
                                                    "cps"
                                                ),
                                                null,
                                                null
                                            )
                                        ),
                                        contents = FeedRequestContentConfig(
                                            enabled = false,
                                        )
                                    )
                                ),
                                FeedFilterConfig(
                                    name = "이벤트 / 기획전",
                                    request = FeedRequestData(
                                        ads = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf(
                                                    "cps"
                                                ),
                                                null,
                                                listOf("이벤트 / 기획전")
                                            )
                                        ),
                                        contents = FeedRequestContentConfig(
                                            enabled = false,
                                        )
                                    )
                                ),
                                FeedFilterConfig(
                                    name = "뷰티 / 패션",
                                    request = FeedRequestData(
                                        ads = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf(
                                                    "cps"
                                                ),
                                                null,
                                                listOf("뷰티 / 패션")
                                            )
                                        ),
                                        contents = FeedRequestContentConfig(
                                            enabled = false,
                                        )
                                    )
                                ),
                                FeedFilterConfig(
                                    name = "생활용품",
                                    request = FeedRequestData(
                                        ads = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf(
                                                    "cps"
                                                ),
                                                null,
                                                listOf("생활용품")
                                            )
                                        ),
                                        contents = FeedRequestContentConfig(
                                            enabled = false,
                                        )
                                    )
                                ),
                                FeedFilterConfig(
                                    name = "식품",
                                    request = FeedRequestData(
                                        ads = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf(
                                                    "cps"
                                                ),
                                                null,
                                                listOf("식품")
                                            )
                                        ),
                                        contents = FeedRequestContentConfig(
                                            enabled = false,
                                        )
                                    )
                                ),
                                FeedFilterConfig(
                                    name = "가전 / 디지털",
                                    request = FeedRequestData(
                                        ads = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf(
                                                    "cps"
                                                ),
                                                null,
                                                listOf("가전 / 디지털")
                                            )
                                        ),
                                        contents = FeedRequestContentConfig(
                                            enabled = false,
                                        )
                                    )
                                ),
                                FeedFilterConfig(
                                    name = "주방용품",
                                    request = FeedRequestData(
                                        ads = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf(
                                                    "cps"
                                                ),
                                                null,
                                                listOf("주방용품")
                                            )
                                        ),
                                        contents = FeedRequestContentConfig(
                                            enabled = false,
                                        )
                                    )
                                ),
                                FeedFilterConfig(
                                    name = "건강식품",
                                    request = FeedRequestData(
                                        ads = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf(
                                                    "cps"
                                                ),
                                                null,
                                                listOf("건강식품")
                                            )
                                        ),
                                        contents = FeedRequestContentConfig(
                                            enabled = false,
                                        )
                                    )
                                ),
                                FeedFilterConfig(
                                    name = "가구 / 인테리어",
                                    request = FeedRequestData(
                                        ads = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf(
                                                    "cps"
                                                ),
                                                null,
                                                listOf("가구 / 인테리어")
                                            )
                                        ),
                                        contents = FeedRequestContentConfig(
                                            enabled = false,
                                        )
                                    )
                                ),
                                FeedFilterConfig(
                                    name = "출산 / 유아동",
                                    request = FeedRequestData(
                                        ads = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf(
                                                    "cps"
                                                ),
                                                null,
                                                listOf("출산 / 유아동")
                                            )
                                        ),
                                        contents = FeedRequestContentConfig(
                                            enabled = false,
                                        )
                                    )
                                ),
                                FeedFilterConfig(
                                    name = "스포츠 / 레저",
                                    request = FeedRequestData(
                                        ads = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf(
                                                    "cps"
                                                ),
                                                null,
                                                listOf("스포츠 / 레저")
                                            )
                                        ),
                                        contents = FeedRequestContentConfig(
                                            enabled = false,
                                        )
                                    )
                                ),
                                FeedFilterConfig(
                                    name = "기타",
                                    request = FeedRequestData(
                                        ads = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf(
                                                    "cps"
                                                ),
                                                null,
                                                listOf("기타")
                                            )
                                        ),
                                        contents = FeedRequestContentConfig(
                                            enabled = false,
                                        )
                                    )
                                )
                            ),
                        )
                    ),
                )
            },
            unitId = "DEFAULT_UNIT_ID"
        )

        // Single.just wraps the finished value, so subscribers receive it at once on the
        // subscribing thread with no scheduler switch, unlike the remote source, which delivers on
        // the main thread.
        return Single.just(configRecord)
    }

    companion object
}
