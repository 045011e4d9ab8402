package com.belravo.twitterscrapeapi.pages.search;

import com.belravo.twitterscrapeapi.pages.Page;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Defines a Twitter search page.
 */
public abstract class SearchPage<E> extends Page
{
    /**
     * Results accumulate: each fetchData call appends, so calling it twice repeats entries.
     */
    protected final List<E> searchResult = new ArrayList<>();

    public SearchPage(String link)
    {
        super(link);
    }

    /**
     * @return The keyword URL-encoded as UTF-8, so spaces, '&' and '#' stay part of it in a URL
     */
    protected static String encode(String keyword)
    {
        try
        {
            return URLEncoder.encode(keyword, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            // Every Java platform supports UTF-8.
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return Search Result
     */
    public final List<E> getSearchResult()
    {
        // Returns the live list, not a copy.
        return searchResult;
    }
}
