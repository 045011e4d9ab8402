/*
 * Searches desktop Twitter images for a keyword, either as a plain query or as a hashtag, and maps
 * each tweet element of the fetched page to a SearchedImage holding the tweet id, the poster's
 * UserInfo and the data-url value.
 */
package com.belravo.twitterscrapeapi.pages.search.pc.images;

import com.belravo.twitterscrapeapi.pages.search.SearchPage;
import com.belravo.twitterscrapeapi.search.SearchType;
import com.belravo.twitterscrapeapi.search.SearchedImage;
import com.belravo.twitterscrapeapi.user.UserInfo;

import java.util.stream.Collectors;

import org.jsoup.nodes.Document;

/**
 * A search page containing images the specified keyword has been used for.
 */
public final class ImagesSearchPage extends SearchPage<SearchedImage>
{
    private static final String DEFAULT_URL = "https://twitter.com/search?f=images&q=<KEYWORD>&lang=en";
    private static final String HASHTAGS_URL = "https://twitter.com/hashtag/<KEYWORD>?f=images&lang=en";

    public ImagesSearchPage(String keyword, SearchType searchType)
    {
        // Any search type other than DEFAULT picks the hashtag URL; for example, the keyword 'a b'
        // gives q=a+b under DEFAULT.
        super((searchType == SearchType.DEFAULT ? DEFAULT_URL : HASHTAGS_URL).replace("<KEYWORD>", encode(keyword)));
    }

    @Override
    protected void fetchInternal(Document doc)
    {
        // If a tweet element lacks data-tweet-id or data-user-id, attr returns an empty string and
        // Long.valueOf throws NumberFormatException.
        searchResult.addAll(doc.getElementsByAttributeValue("data-component-context", "tweet").stream().map(tweet -> new SearchedImage(Long.valueOf(tweet.attr("data-tweet-id")), new UserInfo(Long.valueOf(tweet.attr("data-user-id")), tweet.attr("data-screen-name"), tweet.attr("data-name")), tweet.attr("data-url"))).collect(Collectors.toList()));
    }
}
