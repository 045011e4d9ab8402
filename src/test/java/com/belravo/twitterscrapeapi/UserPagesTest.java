/*
 * Checks the user pages in three forms: the desktop profile tabs, the desktop intent pages reached
 * by id or by screen name, and the mobile profile. Within a test the same markup is fed to every
 * page kind under its own URL. The expected owner is built as a User value and compared against
 * the tweeter of the first timeline tweet, so header fields must reach the timeline's tweets.
 * Counts written with thousands commas must read as plain numbers.
 */
package com.belravo.twitterscrapeapi;

import static com.belravo.twitterscrapeapi.Html.fetch;
import static com.belravo.twitterscrapeapi.Html.mobileTweet;
import static com.belravo.twitterscrapeapi.Html.pcTweet;
import static java.util.Collections.singleton;
import static org.junit.Assert.assertEquals;

import com.belravo.twitterscrapeapi.jsoup.DocumentCache;
import com.belravo.twitterscrapeapi.pages.user.mobile.MobileProfilePage;
import com.belravo.twitterscrapeapi.pages.user.pc.intent.IntentPage;
import com.belravo.twitterscrapeapi.pages.user.pc.intent.id.IdIntentPage;
import com.belravo.twitterscrapeapi.pages.user.pc.intent.screenname.ScreenNameIntentPage;
import com.belravo.twitterscrapeapi.pages.user.pc.profile.ProfilePage;
import com.belravo.twitterscrapeapi.pages.user.pc.profile.media.MediaProfilePage;
import com.belravo.twitterscrapeapi.pages.user.pc.profile.tweets.TweetsProfilePage;
import com.belravo.twitterscrapeapi.pages.user.pc.profile.tweetswithreplies.TweetsWithRepliesProfilePage;
import com.belravo.twitterscrapeapi.tweet.ProfileTweet;
import com.belravo.twitterscrapeapi.tweet.Tweet;
import com.belravo.twitterscrapeapi.user.IntentUser;
import com.belravo.twitterscrapeapi.user.MobileUser;
import com.belravo.twitterscrapeapi.user.ProfileUser;
import com.belravo.twitterscrapeapi.user.User;
import com.belravo.twitterscrapeapi.user.UserPreview;

import org.junit.After;
import org.junit.Test;

/**
 * The profile pages.
 */
public class UserPagesTest {

    @After
    public void clearCache() {
        DocumentCache.clearCache();
    }

    @Test
    public void profilePagesReadTheUserAndTimeline() throws Exception {
        // Counts sit in the title attributes of the data-nav links: '1,024 Tweets' reads as 1024
        // and '12,345 Followers' as 12345. The first tweet's own markup says user id 10, yet 7 is
        // expected below, so the tweeter comes from the header and not from the tweet.
        final String html = "<div class=ProfileNav data-user-id=7></div><b class=ProfileHeaderCard-screenname>@ann</b>"
                + "<img class=ProfileAvatar-image alt='Ann A' src=/ann.png><span title='Verified account'></span>"
                + "<p class=ProfileHeaderCard-bio>Bio</p><span class=ProfileHeaderCard-locationText>Paris</span>"
                + "<span class=ProfileHeaderCard-urlText title=https://ann.example></span>"
                + "<a data-nav=tweets title='1,024 Tweets'></a><a data-nav=following title='12 Following'></a>"
                + "<a data-nav=followers title='12,345 Followers'></a><a data-nav=favorites title='5 Likes'></a>"
                + "<a data-nav=all_lists title='2 Lists'></a><span class=ProfileHeaderCard-joinDateText title='1 Mar 2010'>"
                + "</span><span class=ProfileHeaderCard-birthDateText>Born on May 1</span>"
                + "<a class=PhotoRail-headingWithCount>1,234 Photos and videos</a>"
                + pcTweet("class=original-tweet", 1, "ann", "Mine", 2, 3)
                + pcTweet("class=original-tweet", 2, "bob", "Retweeted", 4, 5);
        // The tweets, with-replies and media tabs get identical markup and must give identical
        // results; only their URLs differ.
        final ProfilePage[] pages = {new TweetsProfilePage("ann"), new TweetsWithRepliesProfilePage("ann"),
                new MediaProfilePage("ann")};
        final String[] urls = {"https://twitter.com/ann/tweets?lang=en", "https://twitter.com/ann/with_replies?lang=en",
                "https://twitter.com/ann/media?lang=en"};
        // pages and urls are parallel arrays, so index i pairs a page with the URL it must build.
        for (int i = 0; i < pages.length; i++) {
            fetch(pages[i], urls[i], html);
            final ProfileUser user = pages[i].getUser();
            // The screen name loses its @, the name comes from the avatar alt, and the URL comes
            // from the title attribute of urlText; the last three values are 12345 followers, 12
            // following and false.
            assertEquals(new User(7, "ann", "Ann A", "/ann.png", true, "Bio", "Paris", "https://ann.example", 12345, 12,
                    false), user.getTimeline().get(0).getTweeter());
            assertEquals(1024, user.getTweets());
            assertEquals(5, user.getLikes());
            assertEquals(2, user.getLists());
            assertEquals("1 Mar 2010", user.getJoinDate());
            // The 'Born on ' prefix is dropped from the birth date.
            assertEquals("May 1", user.getBirthDate());
            // The media count stays text but loses its comma, so 1,234 becomes "1234".
            assertEquals("1234", user.getMedia());
            // The cast is needed to reach the ProfileTweet getters; the second tweet's original
            // tweeter is bob, and his like count of 5 is kept.
            final ProfileTweet retweet = (ProfileTweet) user.getTimeline().get(1);
            assertEquals("bob", retweet.getOriginalTweeter().getScreenName());
            assertEquals(5, retweet.getLikes());
        }
    }

    @Test
    public void intentPagesReadTheUserTimelineAndPreviews() throws Exception {
        // The name Ann Lee and the screen name ann must come from this markup. The follower link
        // text ' 1,969 ' has spaces and a comma and must read as 1969. The first tweet's id 101
        // comes from the number in its status link.
        final String html = "<title>Ann Lee (@ann) on Twitter</title><div class=vcard id=twitter-ann>"
                + "<img class=photo src=/ann.png><span class=verified></span><p class=note>Bio</p>"
                + "<span class=label>Paris</span><a class='url external'>ann.example</a></div>"
                + "<a href=/ann/followers> 1,969 </a><a href=/ann/following>12</a>"
                + "<div class=tweet><a class=tweet-timestamp href=/bob/status/101 title='1 Jan'></a>"
                + "<b class=tweet-full-name>@bob</b><span class=tweet-screen-name title=Bob></span><img src=/bob.png>"
                + "<p class=tweet-text>Hi <a data-mentioned-user-id=5 href=/cat>@cat</a></p></div>"
                + "<div class=tweet><a class=tweet-timestamp href=/ann/status/102></a><b class=tweet-full-name>@ann</b></div>"
                + "<div class=facepile><img class=fn alt=cat title=Cat src=/cat.png></div>"
                + "<div class=facepile><img class=fn alt=dog title=Dog src=/dog.png></div>";
        final IntentPage byId = new IdIntentPage(7);
        fetch(byId, "https://twitter.com/intent/user?user_id=7&lang=en", html);
        final IntentPage byName = new ScreenNameIntentPage("ann");
        fetch(byName, "https://twitter.com/intent/user?screen_name=ann&lang=en", html);
        // The screen-name page has no id in its URL and the markup holds none, so the id reads 0.
        assertEquals(0, byName.getUser().getId());
        final IntentUser user = byId.getUser();
        // Here the URL is the link text ann.example, not a title attribute as on the profile page.
        final User owner = new User(7, "ann", "Ann Lee", "/ann.png", true, "Bio", "Paris", "ann.example", 1969, 12, false);
        final Tweet first = user.getTimeline().get(0);
        // The first tweet links to bob's status, yet its tweeter is the page owner while bob
        // becomes the original tweeter.
        assertEquals(owner, first.getTweeter());
        assertEquals(101, first.getId());
        // Bob has no id anywhere in the markup, so his preview's id is 0.
        assertEquals(new UserPreview(0, "bob", "Bob", "/bob.png"), first.getOriginalTweeter());
        assertEquals("Hi @cat", first.getMessage());
        assertEquals(102, user.getTimeline().get(1).getId());
        // Each facepile is its own list: the first gives the followers preview and the second the
        // following preview.
        assertEquals(singleton(new UserPreview(0, "cat", "Cat", "/cat.png")), user.getFollowersPreview());
        assertEquals(singleton(new UserPreview(0, "dog", "Dog", "/dog.png")), user.getFollowingPreview());
    }

    @Test
    public void mobileProfilePageReadsTheUserTimelineAndTweetCount() throws Exception {
        final MobileProfilePage page = new MobileProfilePage("ann");
        // The three statnum values are read in order: 1,024 as the tweet count, then 1,969 and 12,
        // which the owner shows as followers and following.
        fetch(page, "https://mobile.twitter.com/ann?lang=en",
                "<title>Ann Lee (@ann) on Twitter</title><div class=avatar><img src=/ann.png></div>"
                        + "<span class=screen-name>ann</span><img alt='Verified Account'><div class=bio>Bio</div>"
                        + "<div class=location>Paris</div><div class=url>ann.example</div><div class=statnum>1,024</div>"
                        + "<div class=statnum>1,969</div><div class=statnum>12</div>"
                        + mobileTweet("tweet", 1, "ann", "Mine") + mobileTweet("tweet", 2, "bob", "Retweeted"));
        final MobileUser user = page.getUser();
        assertEquals(1024, user.getTweets());
        // Unlike the desktop pages, the mobile owner has id 0, since the markup has no user id.
        final User owner = new User(0, "ann", "Ann Lee", "/ann.png", true, "Bio", "Paris", "ann.example", 1969, 12, false);
        assertEquals(owner, user.getTimeline().get(0).getTweeter());
        assertEquals("Mine", user.getTimeline().get(0).getMessage());
        assertEquals(2, user.getTimeline().get(1).getId());
        // The second tweet keeps bob as its original tweeter while it sits on ann's timeline.
        assertEquals("bob", user.getTimeline().get(1).getOriginalTweeter().getScreenName());
    }
}
