package com.belravo.twitterscrapeapi;

import java.net.Proxy;

/**
 * Holds the global settings used when fetching data, such as the proxy.
 */
public final class TwitterScrapeAPI
{
    /**
     * Null until set; a null proxy makes page fetches connect without an explicit proxy.
     */
    private static Proxy proxy;

    /**
     * Static holder only; never instantiated.
     */
    private TwitterScrapeAPI()
    {
    }

    /**
     * Updates the proxy.
     *
     * @param p New proxy
     */
    public static void setProxy(Proxy p)
    {
        proxy = p;
    }

    /**
     * @return Currently set proxy
     */
    public static Proxy getProxy()
    {
        return proxy;
    }
}
