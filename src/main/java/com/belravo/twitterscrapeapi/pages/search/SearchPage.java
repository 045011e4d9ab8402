package com.belravo.twitterscrapeapi.pages.search;

import com.belravo.twitterscrapeapi.pages.Page;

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
     * @return Search Result
     */
    public final List<E> getSearchResult()
    {
        // Returns the live list, not a copy.
        return searchResult;
    }
}
