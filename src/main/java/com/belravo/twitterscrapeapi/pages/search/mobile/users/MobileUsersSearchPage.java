/*
 * Searches mobile Twitter for users matching a keyword and turns each user item on the fetched
 * page into a MobileSearchedUser added to the inherited result list.
 */
package com.belravo.twitterscrapeapi.pages.search.mobile.users;

import com.belravo.twitterscrapeapi.pages.search.SearchPage;
import com.belravo.twitterscrapeapi.user.MobileSearchedUser;

import java.util.stream.Collectors;

import org.jsoup.nodes.Document;

/**
 * A search page fetched via mobile Twitter containing the user accounts that have information related to the specified keyword.
 */
public final class MobileUsersSearchPage extends SearchPage<MobileSearchedUser>
{
    private static final String URL = "https://mobile.twitter.com/search/users?q=<KEYWORD>&lang=en";

    public MobileUsersSearchPage(String keyword)
    {
        super(URL.replace("<KEYWORD>", encode(keyword)));
    }

    @Override
    protected void fetchInternal(Document doc)
    {
        // Per item, the arguments are, in order: 0L, the name attribute's value, the fullname
        // element's text, the src of the element whose alt equals that text, and whether any
        // element has alt 'Verified Account'; each fetch appends to the existing results.
        searchResult.addAll(doc.getElementsByClass("user-item").stream().map(record -> new MobileSearchedUser(0L, record.getElementsByAttribute("name").attr("name"), record.getElementsByClass("fullname").text(), record.getElementsByAttributeValue("alt", record.getElementsByClass("fullname").text()).attr("src"), !record.getElementsByAttributeValue("alt", "Verified Account").isEmpty())).collect(Collectors.toList()));
    }
}
