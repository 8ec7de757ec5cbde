/*
 * Keeps one repository, one list-item loader and one total-reward use case for each distinct
 * FeedConfig, keyed by a string built from the config's serialized bytes. The loader and the use
 * case both reach the repository through getFeedItemRepository, so all three objects built for the
 * same key share one repository. reset drops the three entries for a key, and the next getter call
 * builds new ones. The companion holds a single instance, which is created on the first
 * getInstance call.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.util.Base64

import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.CacheFeedItemDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.RemoteFeedItemDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.repository.FeedItemRepositoryImpl
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedListItemLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedItemRepository

import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

class FeedItemLoaderManager private constructor(private val unitManager: UnitManager) {
    private val feedListItemLoaders: HashMap<String, FeedListItemLoader> = hashMapOf()
    private val feedItemRepositories: HashMap<String, FeedItemRepository> = hashMapOf()
    private val totalRewardUseCases: HashMap<String, TotalRewardUseCase> = hashMapOf()
    /**
     * Returns the repository cached under the config's key. On a miss it builds one that pairs a
     * CacheFeedItemDataSource with a RemoteFeedItemDataSource bound to this config and the
     * manager's UnitManager, then stores it.
     */
    fun getFeedItemRepository(feedConfig: FeedConfig): FeedItemRepository {
        val key = serializeFeedConfig(feedConfig)
        var feedItemRepository = feedItemRepositories[key]
        if (feedItemRepository == null) {
            feedItemRepository = FeedItemRepositoryImpl(
                CacheFeedItemDataSource(),
                RemoteFeedItemDataSource(
                    feedConfig = feedConfig,
                    unitManager = unitManager,
                )
            )
            feedItemRepositories[key] = feedItemRepository
        }
        return feedItemRepository
    }

    fun getFeedListItemLoader(feedConfig: FeedConfig): FeedListItemLoader {
        val key = serializeFeedConfig(feedConfig)
        var feedListItemLoader = feedListItemLoaders[key]
        if (feedListItemLoader == null) {
            // The loader is built over getFeedItemRepository, so it reuses the repository already
            // cached for the same key, or creates and caches that repository first.
            feedListItemLoader = FeedListItemLoader(
                feedItemRepository = getFeedItemRepository(feedConfig)
            )
            feedListItemLoaders[key] = feedListItemLoader
        }
        return feedListItemLoader
    }

    fun getTotalRewardUseCase(feedConfig: FeedConfig): TotalRewardUseCase {
        val key = serializeFeedConfig(feedConfig)
        var totalRewardUseCase = totalRewardUseCases[key]
        if (totalRewardUseCase == null) {
            // The use case gets a callback instead of the repository itself. Each loadRepository
            // call looks up the key again, so a call made after reset gets a newly built
            // repository.
            totalRewardUseCase = TotalRewardUseCase(object : TotalRewardUseCase.FeedItemRepositoryLoader {
                override fun loadRepository(): FeedItemRepository {
                    return getFeedItemRepository(feedConfig)
                }
            })
            totalRewardUseCases[key] = totalRewardUseCase
        }
        return totalRewardUseCase
    }

    /**
     * Only the map entries go away. Anyone still holding an earlier loader or repository keeps
     * using that old object.
     */
    fun reset(feedConfig: FeedConfig) {
        val key = serializeFeedConfig(feedConfig)
        feedListItemLoaders.remove(key)
        feedItemRepositories.remove(key)
        totalRewardUseCases.remove(key)
    }

    /**
     * Configs whose fields serialize to identical bytes get the same key and so share cached
     * objects. If writeObject throws, for instance with a NotSerializableException, the key falls
     * back to the config's hashCode written as decimal text.
     */
    private fun serializeFeedConfig(feedConfig: FeedConfig): String {
        return try {
            ByteArrayOutputStream().use { byteArrayOutputStream ->
                ObjectOutputStream(byteArrayOutputStream).use {
                    it.writeObject(feedConfig)
                    Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
                }
            }
        } catch (e: Exception) {
            feedConfig.hashCode().toString()
        }
    }

    companion object {
        private var instance: FeedItemLoaderManager? = null

        /**
         * Only the first call's UnitManager is used. Later calls return the existing instance and
         * ignore their argument.
         */
        fun getInstance(unitManager: UnitManager): FeedItemLoaderManager {
            var manager = instance
            if (manager == null) {
                manager = FeedItemLoaderManager(unitManager)
                instance = manager
            }
            return manager
        }

        /**
         * Does nothing if getInstance has never been called.
         */
        fun reset(feedConfig: FeedConfig) {
            instance?.reset(feedConfig)
        }
    }
}
