package com.belravo.twitterscrapeapi.exceptions;

/**
 * An exception that occurs when a page isn't found (404).
 */
public final class PageNotFoundException extends Exception
{
    /**
     * The URL is shown as given; a null URL prints as "null".
     */
    public PageNotFoundException(String url)
    {
        super(url + " is not found!");
    }
}
