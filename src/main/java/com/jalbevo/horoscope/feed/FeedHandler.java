/*
 * An empty abstract base: RssFeedParser only stores it, and HoroscopeRSSService passes null.
 */
package com.jalbevo.horoscope.feed;

public abstract class FeedHandler
{
}
