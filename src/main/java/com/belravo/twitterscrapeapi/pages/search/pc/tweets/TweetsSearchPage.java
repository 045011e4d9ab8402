package com.belravo.twitterscrapeapi.pages.search.pc.tweets;

import com.belravo.twitterscrapeapi.pages.search.SearchPage;
import com.belravo.twitterscrapeapi.search.SearchType;
import com.belravo.twitterscrapeapi.tweet.ProfileTweet;

import java.util.stream.Collectors;

import org.jsoup.nodes.Document;

/**
 * A search page containing tweets the specified keyword has been used for.
 */
public final class TweetsSearchPage extends SearchPage<ProfileTweet>
{
    private static final String DEFAULT_URL = "https://twitter.com/search?f=tweets&q=<KEYWORD>&lang=en";
    private static final String HASHTAGS_URL = "https://twitter.com/hashtag/<KEYWORD>?f=tweets&lang=en";

    public TweetsSearchPage(String keyword, SearchType searchType)
    {
        // Any search type other than DEFAULT picks the hashtag URL; the keyword is inserted
        // URL-encoded.
        super((searchType == SearchType.DEFAULT ? DEFAULT_URL : HASHTAGS_URL).replace("<KEYWORD>", encode(keyword)));
    }

    @Override
    protected void fetchInternal(Document doc)
    {
        // Matches the same tweet context as ImagesSearchPage, but maps each element through
        // ProfileTweet instead of reading data attributes directly.
        searchResult.addAll(doc.getElementsByAttributeValue("data-component-context", "tweet").stream().map(tweet -> ProfileTweet.getFromElement(tweet, null)).collect(Collectors.toList()));
    }
}
