package com.belravo.twitterscrapeapi.jsoup;

import com.belravo.twitterscrapeapi.exceptions.PageNotFoundException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * A caching system for JSoup Documents so they don't need to be fetched each time something is retrieved from them like, for example, the full name, profile description, number of tweets, ...
 */
public final class DocumentCache
{
    /**
     * Keyed by the exact URL string only; the proxy is not part of the key. Entries are shared
     * process-wide and stay until clearCache.
     */
    private static final Map<String, Document> CACHE = new HashMap<>();

    private DocumentCache()
    {
    }

    /**
     * Retrieves the requested content from the specified URL.
     *
     * @param proxy Proxy to use
     * @return The content from the specified URL
     */
    public static Document getOrAddToCache(String url, Proxy proxy) throws IOException, PageNotFoundException
    {
        // A cached document is returned even if a different proxy is passed this time.
        if (!isInCache(url))
        {
            updateCache(url, proxy);
        }
        return getFromCache(url);
    }

    /**
     * Retrieves the requested content from the specified URL.
     *
     * @return The content from the specified URL
     */
    public static Document getOrAddToCache(String url) throws IOException, PageNotFoundException
    {
        return getOrAddToCache(url, null);
    }

    /**
     * Fetches the content from the specified URL and stores it in the cache.
     *
     * @param proxy Proxy to use
     */
    public static void updateCache(String url, Proxy proxy) throws IOException, PageNotFoundException
    {
        HttpURLConnection connection;
        // With no proxy, openConnection() is used, so the default system proxy settings apply.
        if (proxy == null)
        {
            connection = (HttpURLConnection) new URL(url).openConnection();
        }
        else
        {
            connection = (HttpURLConnection) new URL(url).openConnection(proxy);
        }
        connection.connect();
        // Only 404 maps to PageNotFoundException; other error statuses surface as IOException from
        // getInputStream, and nothing is cached.
        if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND)
        {
            throw new PageNotFoundException(url);
        }
        // A null charset lets jsoup detect the encoding from the page; the empty base URI leaves
        // relative links unresolved.
        Document document = Jsoup.parse(connection.getInputStream(), null, "");
        addToCache(url, document);
    }

    /**
     * Fetches the content from the specified URL and stores it in the cache.
     */
    public static void updateCache(String url) throws IOException, PageNotFoundException
    {
        updateCache(url, null);
    }

    /**
     * Check if the content of the specified URL is cached.
     *
     * @return True if it is cached; false if not
     */
    public static boolean isInCache(String url)
    {
        return CACHE.containsKey(url);
    }

    /**
     * Adds content to the cache.
     */
    public static void addToCache(String url, Document document)
    {
        // Overwrites any earlier entry for the same URL.
        CACHE.put(url, document);
    }

    /**
     * Retrieves the cached content of the specified URL.
     *
     * @return The cached content of the specified URL
     */
    public static Document getFromCache(String url)
    {
        return CACHE.get(url);
    }

    /**
     * Clears the Document cache.
     */
    public static void clearCache()
    {
        CACHE.clear();
    }
}
