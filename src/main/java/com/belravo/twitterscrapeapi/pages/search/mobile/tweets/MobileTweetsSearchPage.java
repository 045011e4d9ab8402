package com.belravo.twitterscrapeapi.pages.search.mobile.tweets;

import com.belravo.twitterscrapeapi.pages.search.SearchPage;
import com.belravo.twitterscrapeapi.tweet.Tweet;

import java.util.stream.Collectors;

import org.jsoup.nodes.Document;

/**
 * A search page fetched via mobile Twitter containing tweets the specified keyword has been used in.
 */
public final class MobileTweetsSearchPage extends SearchPage<Tweet>
{
    private static final String URL = "https://mobile.twitter.com/search?q=<KEYWORD>&lang=en";

    public MobileTweetsSearchPage(String keyword)
    {
        // The keyword is inserted URL-encoded.
        super(URL.replace("<KEYWORD>", encode(keyword)));
    }

    @Override
    protected void fetchInternal(Document doc)
    {
        // Every element with class tweet becomes one result, in page order.
        searchResult.addAll(doc.getElementsByClass("tweet").stream().map(tweet -> Tweet.getByElement(tweet, null)).collect(Collectors.toList()));
    }
}
