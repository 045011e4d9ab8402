package com.belravo.twitterscrapeapi.pages;

import com.belravo.twitterscrapeapi.TwitterScrapeAPI;
import com.belravo.twitterscrapeapi.exceptions.PageNotFoundException;
import com.belravo.twitterscrapeapi.jsoup.DocumentCache;

import java.io.IOException;

import org.jsoup.nodes.Document;

/**
 * Defines a Twitter page.
 */
public abstract class Page
{
    private final String link;

    /**
     * The link is the cache key, so pages with equal links share one fetched document.
     */
    public Page(String link)
    {
        this.link = link;
    }

    /**
     * Fetches the data of the page from Twitter.
     */
    public final void fetchData() throws IOException, PageNotFoundException
    {
        // The proxy is read at call time, but a cached document skips the network and reuses the
        // earlier fetch.
        fetchInternal(DocumentCache.getOrAddToCache(link, TwitterScrapeAPI.getProxy()));
    }

    /**
     * Fetches the data of the page from Twitter internally.
     *
     * @param doc JSoup document to fetch the data from
     */
    protected abstract void fetchInternal(Document doc);
}
