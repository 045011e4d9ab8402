/*
 * Pins down parsing rules shared by several pages: how a search type changes the URL, that
 * protected accounts drop their timeline, that a suspended account makes getUser throw, how links
 * in message text are rewritten, and that absent counters read as zero. Each test seeds markup
 * under the URL the page is expected to build and then reads the parsed result. The cache is
 * cleared after every test so that a document seeded for one test never answers another test's
 * fetch.
 */
package com.belravo.twitterscrapeapi;

import static com.belravo.twitterscrapeapi.Html.fetch;
import static com.belravo.twitterscrapeapi.Html.mobileTweet;
import static com.belravo.twitterscrapeapi.Html.pcTweet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belravo.twitterscrapeapi.exceptions.AccountSuspendedException;
import com.belravo.twitterscrapeapi.jsoup.DocumentCache;
import com.belravo.twitterscrapeapi.pages.search.pc.tweets.TweetsSearchPage;
import com.belravo.twitterscrapeapi.pages.user.UserPage;
import com.belravo.twitterscrapeapi.pages.user.mobile.MobileProfilePage;
import com.belravo.twitterscrapeapi.pages.user.pc.intent.id.IdIntentPage;
import com.belravo.twitterscrapeapi.pages.user.pc.profile.tweets.TweetsProfilePage;
import com.belravo.twitterscrapeapi.search.SearchType;
import com.belravo.twitterscrapeapi.tweet.ProfileTweet;
import com.belravo.twitterscrapeapi.tweet.Tweet;
import com.belravo.twitterscrapeapi.user.IntentUser;
import com.belravo.twitterscrapeapi.user.MobileUser;
import com.belravo.twitterscrapeapi.user.ProfileUser;

import org.jsoup.Jsoup;
import org.junit.After;
import org.junit.Test;

/**
 * The parsing rules that the pages rest on.
 */
public class ParsingRulesTest {

    /**
     * The smallest desktop profile header: user id 7 and screen name ann, with no counter links,
     * which missingCountersGiveZero relies on.
     */
    private static final String PROFILE_HEADER = "<div class=ProfileNav data-user-id=7></div>"
            + "<b class=ProfileHeaderCard-screenname>@ann</b>";
    /**
     * Three statnum blocks in order; the mobile protected test expects the first one, 3, as the
     * tweet count, so their order matters.
     */
    private static final String MOBILE_HEADER = "<div class=avatar></div><div class=statnum>3</div>"
            + "<div class=statnum>2</div><div class=statnum>1</div>";

    @After
    public void clearCache() {
        DocumentCache.clearCache();
    }

    @Test
    public void hashtagsSearchTypeUsesTheHashtagUrl() throws Exception {
        // HASHTAGS with query java must lead to the hashtag path rather than the search path.
        // Markup is seeded only under that hashtag URL, so finding the one tweet shows the URL was
        // right.
        final TweetsSearchPage page = new TweetsSearchPage("java", SearchType.HASHTAGS);
        fetch(page, "https://twitter.com/hashtag/java?f=tweets&lang=en",
                pcTweet("data-component-context=tweet", 1, "ann", "Hi", 0, 0));
        assertEquals(1, page.getSearchResult().size());
    }

    @Test
    public void protectedAccountsKeepAnEmptyTimeline() throws Exception {
        final TweetsProfilePage profile = new TweetsProfilePage("ann");
        // The tweet after ProtectedTimeline is still present in the markup, so an empty timeline
        // proves it was dropped and not merely absent.
        fetch(profile, "https://twitter.com/ann/tweets?lang=en", PROFILE_HEADER + "<div class=ProtectedTimeline></div>"
                + pcTweet("class=original-tweet", 1, "ann", "Hidden", 0, 0));
        final ProfileUser profileUser = profile.getUser();
        assertTrue(profileUser.isProtected());
        assertTrue(profileUser.getTimeline().isEmpty());

        final IdIntentPage intent = new IdIntentPage(7);
        // The intent page marks protection with protected-box and still holds a tweet that must be
        // ignored.
        fetch(intent, "https://twitter.com/intent/user?user_id=7&lang=en", "<div class=protected-box></div>"
                + "<div class=tweet><a class=tweet-timestamp href=/ann/status/1></a><b class=tweet-full-name>@ann</b></div>");
        final IntentUser intentUser = intent.getUser();
        assertTrue(intentUser.isProtected());
        assertTrue(intentUser.getTimeline().isEmpty());

        final MobileProfilePage mobile = new MobileProfilePage("ann");
        // On the mobile page the marker is the protected class, again with a tweet present that
        // must be skipped.
        fetch(mobile, "https://mobile.twitter.com/ann?lang=en", MOBILE_HEADER + "<div class=protected></div>"
                + mobileTweet("tweet", 1, "ann", "Hidden"));
        final MobileUser mobileUser = mobile.getUser();
        assertTrue(mobileUser.isProtected());
        assertTrue(mobileUser.getTimeline().isEmpty());
        // The tweet count still comes from the header (3, the first statnum) even though the
        // timeline is empty.
        assertEquals(3, mobileUser.getTweets());
    }

    @Test
    public void suspendedAccountsMakeGetUserThrow() throws Exception {
        // Only the page title marks suspension; the same markup serves both page kinds.
        final String suspended = "<title>Twitter / Account Suspended</title>";
        final UserPage<?> intent = new IdIntentPage(7);
        fetch(intent, "https://twitter.com/intent/user?user_id=7&lang=en", suspended);
        final UserPage<?> mobile = new MobileProfilePage("ann");
        fetch(mobile, "https://mobile.twitter.com/ann?lang=en", suspended);
        // fetch already ran for both pages above without throwing, so the exception must come from
        // getUser, with this exact message, for each page kind.
        for (final UserPage<?> page : new UserPage<?>[]{intent, mobile}) {
            try {
                page.getUser();
                fail("no AccountSuspendedException");
            } catch (AccountSuspendedException expected) {
                assertEquals("This account is suspended!", expected.getMessage());
            }
        }
    }

    @Test
    public void linksAreAppendedToMobileTweetMessagesOnce() {
        // The anchor carries the expanded URL in data-expanded-url and also as href; the assert
        // below checks it is added in brackets after the link text exactly once.
        final Tweet linked = Tweet.getByElement(Jsoup.parse(mobileTweet("tweet", 1, "ann",
                "Look <a class=twitter-timeline-link data-expanded-url=https://ann.example href=https://ann.example>"
                        + "ann.example</a>")).body(), null);
        assertEquals("Look ann.example (https://ann.example)", linked.getMessage());
        // A message with no link gets no bracketed suffix.
        final Tweet plain = Tweet.getByElement(Jsoup.parse(mobileTweet("tweet", 2, "ann", "Plain")).body(), null);
        assertEquals("Plain", plain.getMessage());
    }

    @Test
    public void shortLinksGetHttpsOnce() {
        // child(0) is the outer tweet div, since it is the body's first child. Bare short-link and
        // picture hosts gain an https prefix, and those that already have one are not prefixed a
        // second time.
        final ProfileTweet tweet = ProfileTweet.getFromElement(Jsoup.parse(pcTweet("class=t", 1, "ann",
                "See t.co/a https://t.co/b pic.twitter.com/c https://pic.twitter.com/d", 0, 0)).body().child(0), null);
        assertEquals("See https://t.co/a https://t.co/b https://pic.twitter.com/c https://pic.twitter.com/d",
                tweet.getMessage());
    }

    @Test
    public void missingCountersGiveZero() throws Exception {
        final TweetsProfilePage profile = new TweetsProfilePage("ann");
        // Only the header is seeded, with no counter links at all, so every count must default to
        // 0 rather than fail.
        fetch(profile, "https://twitter.com/ann/tweets?lang=en", PROFILE_HEADER);
        final ProfileUser profileUser = profile.getUser();
        assertEquals(0, profileUser.getFollowers());
        assertEquals(0, profileUser.getFollowing());
        assertEquals(0, profileUser.getTweets());
        assertEquals(0, profileUser.getLikes());
        assertEquals(0, profileUser.getLists());

        final IdIntentPage intent = new IdIntentPage(7);
        // A title alone, with no follower or following links, must give zero counts on the intent
        // page too.
        fetch(intent, "https://twitter.com/intent/user?user_id=7&lang=en", "<title>Ann</title>");
        assertEquals(0, intent.getUser().getFollowers());
        assertEquals(0, intent.getUser().getFollowing());
    }
}
