/*
 * Builds a mobile Twitter search URL from a keyword and, once the page is fetched, collects image
 * addresses from the first media box into the inherited result list.
 */
package com.belravo.twitterscrapeapi.pages.search.mobile.images;

import com.belravo.twitterscrapeapi.pages.search.SearchPage;

import java.util.stream.Collectors;

import org.jsoup.nodes.Document;

/**
 * A search page fetched via mobile Twitter containing images the specified keyword has been used for.
 */
public final class MobileImagesSearchPage extends SearchPage<String>
{
    private static final String URL = "https://mobile.twitter.com/search?q=<KEYWORD>&lang=en";

    public MobileImagesSearchPage(String keyword)
    {
        super(URL.replace("<KEYWORD>", encode(keyword)));
    }

    @Override
    protected void fetchInternal(Document doc)
    {
        // Returns with no results when no media box exists, since first() would otherwise give
        // null.
        if(doc.getElementsByClass("w-mediaonebox").isEmpty()) return;
        // Only the first box is read, and ':thumb' is stripped; for example, 'x.jpg:thumb' becomes
        // 'x.jpg'.
        searchResult.addAll(doc.getElementsByClass("w-mediaonebox").first().getElementsByAttribute("src").stream().map(element -> element.attr("src").replace(":thumb", "")).collect(Collectors.toList()));
    }
}
