/*
 * Marks which kind of content a feed list's loading state refers to.
 */
package feedloading

/** What a feed list is loading: its items, the ad networks' ads, their banners, an HTML ad. */
enum class LoadingType {
    FEED_LIST_ITEM,
    SDK,
    SDK_BANNER,
    HTML,
}
