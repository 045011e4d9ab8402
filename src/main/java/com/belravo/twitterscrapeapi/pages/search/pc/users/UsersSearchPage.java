package com.belravo.twitterscrapeapi.pages.search.pc.users;

import com.belravo.twitterscrapeapi.pages.search.SearchPage;
import com.belravo.twitterscrapeapi.search.SearchType;
import com.belravo.twitterscrapeapi.user.SearchedUser;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Each element with class "ProfileCard-content" becomes one SearchedUser, added to the result in
 * document order.
 */
public final class UsersSearchPage extends SearchPage<SearchedUser> {
    /**
     * Any SearchType other than DEFAULT selects HASHTAGS_URL; the URL-encoded keyword
     * replaces every "<KEYWORD>".
     */
    private static final String DEFAULT_URL = "https://twitter.com/search?f=users&q=<KEYWORD>&lang=en";
    private static final String HASHTAGS_URL = "https://twitter.com/hashtag/<KEYWORD>?f=users&lang=en";

    /**
     * @param keyword    The keyword to search for in the perspective of the user.
     * @param searchType Whether to interpret the keyword as a hashtag or a simple filter.
     */
    public UsersSearchPage(final String keyword, final SearchType searchType) {
        //  Use the static string based on whether hashtag interpreting is on or not.
        super((searchType == SearchType.DEFAULT ? DEFAULT_URL : HASHTAGS_URL).replace("<KEYWORD>", encode(keyword)));
    }

    /**
     * @param doc {@inheritDoc}
     *            Parses the specified elements from the parsed PC users search page, and
     *            adds them as users to the search result.
     */
    @Override
    protected void fetchInternal(final Document doc) {
        for (final Element e : doc.getElementsByClass("ProfileCard-content")) {
            // If a card has no data-user-id, attr yields an empty string and Long.valueOf throws
            // NumberFormatException. Verified is true when any descendant has the title "Verified
            // account".
            final SearchedUser searchedUser = new SearchedUser(
                    Long.valueOf(e.getElementsByClass("user-actions").attr("data-user-id")),
                    e.getElementsByClass("user-actions").attr("data-screen-name"),
                    e.getElementsByClass("user-actions").attr("data-name"),
                    e.getElementsByClass("ProfileCard-avatarImage").attr("src"),
                    !e.getElementsByAttributeValue("title", "Verified account").isEmpty(),
                    e.getElementsByClass("ProfileCard-bio").text()
            );
            searchResult.add(searchedUser);
        }
    }
}
