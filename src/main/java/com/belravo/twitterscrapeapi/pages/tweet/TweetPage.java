package com.belravo.twitterscrapeapi.pages.tweet;

import com.belravo.twitterscrapeapi.pages.Page;
import com.belravo.twitterscrapeapi.tweet.Tweet;

/**
 * Base for pages that parse a single tweet. Subclasses assign tweet while fetching.
 */
public abstract class TweetPage<E extends Tweet> extends Page {
    protected E tweet;

    /**
     * @param link The link of this page.
     */
    public TweetPage(final String link) {
        super(link);
    }

    /**
     * @return The fetched tweet information.
     */
    public final E getTweet() {
        // Null until a subclass has assigned it.
        return tweet;
    }
}
