package app.core

/*
 * Row kinds of the app's multi-type lists. Each list adapter picks a row's view type by testing the
 * row's class (TypeCheckPredicate, ItemTypeMatcher), so a row model implements the kind it is shown
 * as.
 */

/* A section heading row is HeaderItem (LocationRowHolders.kt). */

/** The last row of a list; a tap runs [onClick] (e.g. load more or retry). */
class FooterItem(val onClick: () -> Unit)

/** A row shown while the next page loads. */
interface LoadingItem

/** A section title inside a feed. */
interface SectionTitleItem

/** A section of a feed page, shown as one block. */
interface SectionItem

/** The row kind of ItemTypeMatcher kind 4: the location page's section labels ([HeaderItem]). */
interface AdItem

/** A card row (a highlighted news or topic card). */
interface CardItem

/** A banner row. */
interface BannerItem

/** A topic row, with its header and footer rows. */
interface TopicItem

interface TopicHeaderItem

interface TopicFooterItem

/** Rows of a comment list around the comments: heading, footer, the empty notice, and a reply. */
interface CommentHeaderItem

interface CommentFooterItem

interface CommentEmptyItem

interface ReplyItem

/** Feed rows by the media they show. */
interface FeedTextItem

interface FeedImageItem

interface FeedVideoItem

interface VideoItem

/** A link row, a place row, a weather alert row, a notice row and the weather row of a feed. */
interface LinkItem

interface PlaceItem

interface AlertItem

interface NoticeItem

interface WeatherItem

/** A news shown as a card, and a bookmarked news. */
interface NewsCardItem

interface BookmarkItem
