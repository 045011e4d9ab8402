package com.belravo.twitterscrapeapi.search;

/**
 * Search filter for search page
 */
public enum SearchType {

    /**
     * Without any filter
     */
    DEFAULT,

    /**
     * With only tweets with hashtags
     */
    HASHTAGS
}
