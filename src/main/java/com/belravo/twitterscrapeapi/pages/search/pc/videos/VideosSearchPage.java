package com.belravo.twitterscrapeapi.pages.search.pc.videos;

import com.belravo.twitterscrapeapi.pages.search.SearchPage;
import com.belravo.twitterscrapeapi.search.SearchType;
import com.belravo.twitterscrapeapi.tweet.ProfileTweet;

import java.util.stream.Collectors;

import org.jsoup.nodes.Document;

/**
 * Each element with data-component-context="tweet" on the video results page becomes one
 * ProfileTweet.
 */
public final class VideosSearchPage extends SearchPage<ProfileTweet> {
    private static final String DEFAULT_URL = "https://twitter.com/search?f=videos&q=<KEYWORD>&lang=en";
    private static final String HASHTAGS_URL = "https://twitter.com/hashtag/<KEYWORD>?f=videos&lang=en";

    /**
     * @param keyword    The keyword to search for in the perspective of the user.
     * @param searchType Whether to interpret the keyword as a hashtag or a simple filter.
     */
    public VideosSearchPage(final String keyword, final SearchType searchType) {
        //  Use the static string based on whether hashtag interpreting is on or not.
        super((searchType == SearchType.DEFAULT ? DEFAULT_URL : HASHTAGS_URL).replace("<KEYWORD>", encode(keyword)));
    }

    /**
     * @param doc {@inheritDoc}
     *            Gets & parses the specified elements, and adds them as profile tweets
     *            to the search result.
     */
    @Override
    protected void fetchInternal(final Document doc) {
        // Tweets are appended after anything already in searchResult, in document order. A page
        // with no matching elements adds nothing.
        searchResult.addAll(doc.getElementsByAttributeValue("data-component-context", "tweet")
                .stream().map(element -> ProfileTweet.getFromElement(element, null))
                .collect(Collectors.toList())
        );
    }
}
