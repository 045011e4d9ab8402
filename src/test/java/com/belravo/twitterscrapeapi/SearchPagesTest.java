/*
 * Checks every desktop and mobile search page. Each test seeds markup under the URL the page
 * should build from its query, then compares the parsed results in document order. The URLs fix
 * how the query is encoded: a space becomes +, # becomes %23 and & becomes %26. On desktop the f
 * parameter names the result kind (tweets, images, news, videos or users); mobile has no f
 * parameter and uses search or search/users.
 */
package com.belravo.twitterscrapeapi;

import static com.belravo.twitterscrapeapi.Html.fetch;
import static com.belravo.twitterscrapeapi.Html.mobileTweet;
import static com.belravo.twitterscrapeapi.Html.pcTweet;
import static java.util.Arrays.asList;
import static java.util.Collections.singleton;
import static org.junit.Assert.assertEquals;

import com.belravo.twitterscrapeapi.jsoup.DocumentCache;
import com.belravo.twitterscrapeapi.pages.search.mobile.images.MobileImagesSearchPage;
import com.belravo.twitterscrapeapi.pages.search.mobile.tweets.MobileTweetsSearchPage;
import com.belravo.twitterscrapeapi.pages.search.mobile.users.MobileUsersSearchPage;
import com.belravo.twitterscrapeapi.pages.search.pc.images.ImagesSearchPage;
import com.belravo.twitterscrapeapi.pages.search.pc.news.NewsSearchPage;
import com.belravo.twitterscrapeapi.pages.search.pc.tweets.TweetsSearchPage;
import com.belravo.twitterscrapeapi.pages.search.pc.users.UsersSearchPage;
import com.belravo.twitterscrapeapi.pages.search.pc.videos.VideosSearchPage;
import com.belravo.twitterscrapeapi.search.SearchType;
import com.belravo.twitterscrapeapi.search.SearchedImage;
import com.belravo.twitterscrapeapi.tweet.ProfileTweet;
import com.belravo.twitterscrapeapi.tweet.Tweet;
import com.belravo.twitterscrapeapi.user.IdAndScreenName;
import com.belravo.twitterscrapeapi.user.MobileSearchedUser;
import com.belravo.twitterscrapeapi.user.SearchedUser;
import com.belravo.twitterscrapeapi.user.UserInfo;
import com.belravo.twitterscrapeapi.user.UserPreview;

import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * The search pages.
 */
public class SearchPagesTest {

    /**
     * Clears the seeded documents after each test so that URLs shared between tests can't return
     * stale markup.
     */
    @After
    public void clearCache() {
        DocumentCache.clearCache();
    }

    @Test
    public void tweetsSearchReadsEachTweet() throws Exception {
        // DEFAULT with query java #tips must build q=java+%23tips, as form encoding turns the
        // space into + and # into %23.
        final TweetsSearchPage page = new TweetsSearchPage("java #tips", SearchType.DEFAULT);
        fetch(page, "https://twitter.com/search?f=tweets&q=java+%23tips&lang=en",
                pcTweet("data-component-context=tweet", 1, "ann", "Hi <a data-query-source=hashtag_click "
                        + "href='/hashtag/java?src=hash'>#java</a> <a data-mentioned-user-id=5 href=/bob>@bob</a>", 2, 3)
                        + pcTweet("data-component-context=tweet", 2, "bob", "Second", 4, 5));
        final List<ProfileTweet> tweets = page.getSearchResult();
        assertEquals(2, tweets.size());
        final ProfileTweet first = tweets.get(0);
        assertEquals(1, first.getId());
        // User id 10 is pcTweet's tweet id times ten for tweet 1; the name and avatar come from
        // the same helper.
        assertEquals(new UserPreview(10, "ann", "ann Name", "/ann.png"), first.getTweeter());
        // The markup names no separate retweeter, so the original tweeter must equal the tweeter.
        assertEquals(first.getTweeter(), first.getOriginalTweeter());
        assertEquals("1 Jan", first.getTimestamp());
        // Anchor markup is stripped but its text stays in the message.
        assertEquals("Hi #java @bob", first.getMessage());
        assertEquals(singleton("java"), first.getHashtags());
        assertEquals(singleton(new IdAndScreenName(5, "bob")), first.getMentions());
        assertEquals(2, first.getRetweets());
        assertEquals(3, first.getLikes());
        assertEquals("bob", tweets.get(1).getTweeter().getScreenName());
        assertEquals(4, tweets.get(1).getRetweets());
    }

    @Test
    public void imagesSearchReadsEachImage() throws Exception {
        final ImagesSearchPage page = new ImagesSearchPage("cute cats", SearchType.DEFAULT);
        // Image results come only from data attributes on the context divs; the divs have no inner
        // markup.
        fetch(page, "https://twitter.com/search?f=images&q=cute+cats&lang=en",
                "<div data-component-context=tweet data-tweet-id=1 data-user-id=10 data-screen-name=ann "
                        + "data-name=Ann data-url=/1.jpg></div><div data-component-context=tweet data-tweet-id=2 "
                        + "data-user-id=20 data-screen-name=bob data-name=Bob data-url=/2.jpg></div>");
        // Compared with asList equality, so SearchedImage and UserInfo must compare by value on
        // id, user and URL.
        assertEquals(asList(new SearchedImage(1, new UserInfo(10, "ann", "Ann"), "/1.jpg"),
                new SearchedImage(2, new UserInfo(20, "bob", "Bob"), "/2.jpg")), page.getSearchResult());
    }

    @Test
    public void newsSearchReadsOnlyNewsTweets() throws Exception {
        final NewsSearchPage page = new NewsSearchPage("java & jvm", SearchType.DEFAULT);
        // The query encodes & as %26. The middle tweet has context tweet, not news_tweet, and must
        // be skipped, so the second result is tweet 3 with 7 likes.
        fetch(page, "https://twitter.com/search?f=news&q=java+%26+jvm&lang=en",
                pcTweet("data-component-context=news_tweet", 1, "ann", "News", 2, 3)
                        + pcTweet("data-component-context=tweet", 2, "bob", "Not news", 4, 5)
                        + pcTweet("data-component-context=news_tweet", 3, "cat", "More news", 6, 7));
        final List<ProfileTweet> tweets = page.getSearchResult();
        assertEquals(2, tweets.size());
        assertEquals("News", tweets.get(0).getMessage());
        assertEquals(3, tweets.get(1).getId());
        assertEquals(7, tweets.get(1).getLikes());
    }

    @Test
    public void videosSearchReadsEachTweet() throws Exception {
        final VideosSearchPage page = new VideosSearchPage("java talks", SearchType.DEFAULT);
        // Unlike the news page, this page reads the plain tweet context.
        fetch(page, "https://twitter.com/search?f=videos&q=java+talks&lang=en",
                pcTweet("data-component-context=tweet", 1, "ann", "Video", 2, 3)
                        + pcTweet("data-component-context=tweet", 2, "bob", "Clip", 4, 5));
        final List<ProfileTweet> tweets = page.getSearchResult();
        assertEquals(2, tweets.size());
        assertEquals("Video", tweets.get(0).getMessage());
        assertEquals("bob", tweets.get(1).getTweeter().getScreenName());
        assertEquals(5, tweets.get(1).getLikes());
    }

    @Test
    public void usersSearchReadsEachCard() throws Exception {
        final UsersSearchPage page = new UsersSearchPage("java dev", SearchType.DEFAULT);
        // The first card has a verified span and a bio; the second has neither, so it must read as
        // not verified with an empty bio rather than null.
        fetch(page, "https://twitter.com/search?f=users&q=java+dev&lang=en",
                "<div class=ProfileCard-content><img class=ProfileCard-avatarImage src=/ann.png>"
                        + "<div class=user-actions data-user-id=10 data-screen-name=ann data-name=Ann></div>"
                        + "<span title='Verified account'></span><p class=ProfileCard-bio>Java dev</p></div>"
                        + "<div class=ProfileCard-content><img class=ProfileCard-avatarImage src=/bob.png>"
                        + "<div class=user-actions data-user-id=20 data-screen-name=bob data-name=Bob></div></div>");
        assertEquals(asList(new SearchedUser(10, "ann", "Ann", "/ann.png", true, "Java dev"),
                new SearchedUser(20, "bob", "Bob", "/bob.png", false, "")), page.getSearchResult());
    }

    @Test
    public void mobileTweetsSearchReadsEachTweet() throws Exception {
        // The mobile search takes no SearchType, and its URL carries only q and lang.
        final MobileTweetsSearchPage page = new MobileTweetsSearchPage("java & dev");
        fetch(page, "https://mobile.twitter.com/search?q=java+%26+dev&lang=en",
                mobileTweet("tweet", 1, "ann", "Hi <a data-mentioned-user-id=5 data-screenname=bob>@bob</a>")
                        + mobileTweet("tweet", 2, "bob", "Second"));
        final List<Tweet> tweets = page.getSearchResult();
        assertEquals(2, tweets.size());
        final Tweet first = tweets.get(0);
        assertEquals(1, first.getId());
        // The mobile markup holds no user id, so the tweeter's id is 0; name and avatar come from
        // the img alt and src.
        assertEquals(new UserPreview(0, "ann", "ann Name", "/ann.png"), first.getTweeter());
        // The relative time is kept exactly as the page shows it.
        assertEquals("2h", first.getTimestamp());
        assertEquals("Hi @bob", first.getMessage());
        assertEquals(singleton(new IdAndScreenName(5, "bob")), first.getMentions());
        assertEquals("bob", tweets.get(1).getTweeter().getScreenName());
    }

    @Test
    public void mobileImagesSearchReadsTheFirstMediaBox() throws Exception {
        final MobileImagesSearchPage page = new MobileImagesSearchPage("cute cats");
        // Only the first w-mediaonebox is read, so /3.jpg in the second box is left out. The
        // :thumb suffix is cut from each src, so /1.jpg:thumb becomes /1.jpg.
        fetch(page, "https://mobile.twitter.com/search?q=cute+cats&lang=en",
                "<div class=w-mediaonebox><img src=/1.jpg:thumb><img src=/2.jpg:thumb></div>"
                        + "<div class=w-mediaonebox><img src=/3.jpg:thumb></div>");
        assertEquals(asList("/1.jpg", "/2.jpg"), page.getSearchResult());
    }

    @Test
    public void mobileUsersSearchReadsEachUser() throws Exception {
        final MobileUsersSearchPage page = new MobileUsersSearchPage("Ann Lee");
        // The screen name comes from the anchor's name attribute, and an img with alt Verified
        // Account marks a verified user. There is no id in the markup, so every id is 0.
        fetch(page, "https://mobile.twitter.com/search/users?q=Ann+Lee&lang=en",
                "<div class=user-item><a name=ann></a><img alt=Ann src=/ann.png><b class=fullname>Ann</b>"
                        + "<img alt='Verified Account'></div>"
                        + "<div class=user-item><a name=bob></a><img alt=Bob src=/bob.png><b class=fullname>Bob</b></div>");
        assertEquals(asList(new MobileSearchedUser(0, "ann", "Ann", "/ann.png", true),
                new MobileSearchedUser(0, "bob", "Bob", "/bob.png", false)), page.getSearchResult());
    }
}
