/*
 * Seeds the document cache with hand-written markup and builds tweet markup in the two layouts the
 * parsers read, desktop and mobile. Tests call fetch first and only then the page getters.
 * Attribute values are left unquoted wherever they hold no spaces, which HTML parsing as done by
 * Jsoup accepts.
 */
package com.belravo.twitterscrapeapi;

import com.belravo.twitterscrapeapi.jsoup.DocumentCache;
import com.belravo.twitterscrapeapi.pages.Page;

import org.jsoup.Jsoup;

/**
 * Test helper: puts a page into the cache under its URL, and writes tweets in the markup the library reads.
 */
final class Html {

    private Html() {
    }

    /**
     * Caches the html under the url, then fetches the page, which must build that url.
     */
    static void fetch(Page page, String url, String html) throws Exception {
        // The document has to be in the cache before fetchData runs, so that the page finds this
        // markup under the URL it builds.
        DocumentCache.addToCache(url, Jsoup.parse(html));
        page.fetchData();
    }

    /**
     * A tweet as ProfileTweet.getFromElement reads it; its user id is ten times its id.
     */
    static String pcTweet(String attributes, long id, String screenName, String text, long retweets, long likes) {
        // The user id is derived from the tweet id: tweet 1 gives data-user-id=10, and tweet 3
        // gives 30. The screen name is reused as the avatar file and the name prefix, so ann gives
        // /ann.png and 'ann Name'. attributes is pasted raw into the opening tag, so callers pass
        // a context attribute or a class to choose which selector matches the tweet.
        return "<div " + attributes + " data-tweet-id=" + id + " data-user-id=" + id * 10
                + " data-screen-name=" + screenName + " data-name='" + screenName + " Name'>"
                + "<img class=avatar src=/" + screenName + ".png><a class=tweet-timestamp title='1 Jan'></a>"
                + "<p class=tweet-text>" + text + "</p>"
                + "<div class=ProfileTweet-action--retweet><span class=ProfileTweet-actionCount data-tweet-stat-count="
                + retweets + "></span></div><div class=ProfileTweet-action--favorite>"
                + "<span class=ProfileTweet-actionCount data-tweet-stat-count=" + likes + "></span></div></div>";
    }

    /**
     * A tweet as Tweet.getByElement reads it.
     */
    static String mobileTweet(String cssClass, long id, String screenName, String text) {
        // cssClass sets the tweet's role, such as tweet or main-tweet. The id sits on the inner
        // tweet-text div, not on the outer div, and no user id is written at all, so mobile tests
        // expect 0 for it.
        return "<div class=" + cssClass + "><img alt='" + screenName + " Name' src=/" + screenName + ".png>"
                + "<b class=fullname>" + screenName + " Name</b><span class=username>@" + screenName + "</span>"
                + "<span class=timestamp>2h</span><div class=tweet-text data-id=" + id + ">" + text + "</div></div>";
    }
}
