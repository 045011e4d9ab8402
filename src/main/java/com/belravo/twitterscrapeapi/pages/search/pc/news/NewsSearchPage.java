package com.belravo.twitterscrapeapi.pages.search.pc.news;

import com.belravo.twitterscrapeapi.pages.search.SearchPage;
import com.belravo.twitterscrapeapi.search.SearchType;
import com.belravo.twitterscrapeapi.tweet.ProfileTweet;

import java.util.stream.Collectors;

import org.jsoup.nodes.Document;

/**
 * A search page containing news the specified keyword has been used for.
 */
public final class NewsSearchPage extends SearchPage<ProfileTweet>
{
    private static final String DEFAULT_URL = "https://twitter.com/search?f=news&q=<KEYWORD>&lang=en";
    private static final String HASHTAGS_URL = "https://twitter.com/hashtag/<KEYWORD>?f=news&lang=en";

    public NewsSearchPage(String keyword, SearchType searchType)
    {
        // Any search type other than DEFAULT picks the hashtag URL; the keyword is inserted
        // URL-encoded.
        super((searchType == SearchType.DEFAULT ? DEFAULT_URL : HASHTAGS_URL).replace("<KEYWORD>", encode(keyword)));
    }

    @Override
    protected void fetchInternal(Document doc)
    {
        // Only elements marked news_tweet are taken, while the tweets page matches tweet.
        searchResult.addAll(doc.getElementsByAttributeValue("data-component-context", "news_tweet").stream().map(tweet -> ProfileTweet.getFromElement(tweet, null)).collect(Collectors.toList()));
    }
}
