/*
 * Checks the desktop and mobile single-tweet pages: the opened tweet, the conversation before and
 * after it and, on desktop, the likers preview. Each test then clears the cache, seeds the same
 * URL again with one reply changed and fetches a new page. It asserts that the two tweets differ,
 * so tweet equality must take the later conversation into account.
 */
package com.belravo.twitterscrapeapi;

import static com.belravo.twitterscrapeapi.Html.fetch;
import static com.belravo.twitterscrapeapi.Html.mobileTweet;
import static com.belravo.twitterscrapeapi.Html.pcTweet;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.belravo.twitterscrapeapi.jsoup.DocumentCache;
import com.belravo.twitterscrapeapi.pages.tweet.mobile.MobileTweetPage;
import com.belravo.twitterscrapeapi.pages.tweet.pc.PcTweetPage;
import com.belravo.twitterscrapeapi.tweet.FullTweet;
import com.belravo.twitterscrapeapi.tweet.MobileTweet;
import com.belravo.twitterscrapeapi.user.UserPreview;

import java.util.HashSet;

import org.junit.After;
import org.junit.Test;

/**
 * The tweet pages.
 */
public class TweetPagesTest {

    @After
    public void clearCache() {
        DocumentCache.clearCache();
    }

    @Test
    public void pcTweetPageReadsCountsConversationAndLikers() throws Exception {
        final PcTweetPage page = new PcTweetPage(42);
        // The context div with no tweet inside must add nothing, so the earlier conversation still
        // has one entry. The opened-tweet class marks the main tweet, and the replies context
        // marks later ones. Each liker pairs an anchor (data-user-id, href without the slash,
        // title) with the img after it, which gives the avatar.
        final String html = pcTweet("data-component-context=conversation", 41, "bob", "Question", 0, 1)
                + "<div data-component-context=conversation></div>"
                + pcTweet("class=opened-tweet", 42, "ann", "Answer", 7, 9)
                + pcTweet("data-component-context=replies", 43, "cat", "Thanks", 0, 0)
                + "<div class='avatar-row js-face-pile'><a data-user-id=8 href=/dog title=Dog></a>"
                + "<img src=/dog.png><a data-user-id=9 href=/eel title=Eel></a><img src=/eel.png></div>";
        // The status URL puts _ where a screen name would go, so the page needs only the tweet id.
        fetch(page, "https://twitter.com/_/status/42?lang=en", html);
        final FullTweet tweet = page.getTweet();
        assertEquals(42, tweet.getId());
        assertEquals("ann", tweet.getTweeter().getScreenName());
        assertEquals("Answer", tweet.getMessage());
        assertEquals(7, tweet.getRetweets());
        assertEquals(9, tweet.getLikes());
        assertEquals(1, tweet.getConversationEarlier().size());
        assertEquals("Question", tweet.getConversationEarlier().get(0).getMessage());
        assertEquals(43, tweet.getConversationLater().get(0).getId());
        // Compared as sets, so the order of the likers is not asserted.
        assertEquals(new HashSet<>(asList(new UserPreview(8, "dog", "Dog", "/dog.png"),
                new UserPreview(9, "eel", "Eel", "/eel.png"))), tweet.getLikersPreview());
        // A reply that reads differently makes the tweet differ.
        DocumentCache.clearCache();
        // With the cache cleared first, the edited markup is the only document under this URL.
        final PcTweetPage edited = new PcTweetPage(42);
        fetch(edited, "https://twitter.com/_/status/42?lang=en", html.replace("Thanks", "Thank you"));
        assertNotEquals(tweet, edited.getTweet());
    }

    @Test
    public void mobileTweetPageReadsTheConversation() throws Exception {
        final MobileTweetPage page = new MobileTweetPage(42);
        // inreplytos holds the earlier tweets, the main-tweet class marks the opened one, and
        // replies holds the later ones in page order.
        final String html = "<div class=inreplytos>" + mobileTweet("tweet", 41, "bob", "Question") + "</div>"
                + mobileTweet("main-tweet", 42, "ann", "Answer")
                + "<div class=replies>" + mobileTweet("tweet", 43, "cat", "Thanks")
                + mobileTweet("tweet", 44, "dog", "Agreed") + "</div>";
        fetch(page, "https://mobile.twitter.com/_/status/42?lang=en", html);
        final MobileTweet tweet = page.getTweet();
        assertEquals(42, tweet.getId());
        assertEquals("ann", tweet.getTweeter().getScreenName());
        assertEquals("Answer", tweet.getMessage());
        assertEquals(41, tweet.getConversationEarlier().get(0).getId());
        assertEquals(2, tweet.getConversationLater().size());
        // Index 1 is the second reply, which shows that reply order is kept.
        assertEquals("Agreed", tweet.getConversationLater().get(1).getMessage());
        // A reply that reads differently makes the tweet differ.
        DocumentCache.clearCache();
        final MobileTweetPage edited = new MobileTweetPage(42);
        fetch(edited, "https://mobile.twitter.com/_/status/42?lang=en", html.replace("Agreed", "Disagreed"));
        assertNotEquals(tweet, edited.getTweet());
    }
}
