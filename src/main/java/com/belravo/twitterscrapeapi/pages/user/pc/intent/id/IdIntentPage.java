package com.belravo.twitterscrapeapi.pages.user.pc.intent.id;

import com.belravo.twitterscrapeapi.pages.user.pc.intent.IntentPage;

/**
 * Intent page on twitter by id
 */
public final class IdIntentPage extends IntentPage {

    private static final String URL = "https://twitter.com/intent/user?user_id=<ID>&lang=en";

    /**
     * Creates a new instance
     *
     * @param id the id of the user to fetch from
     */
    public IdIntentPage(long id) {
        // The id goes into the query string and is also passed on, since this page already knows
        // it.
        super(URL.replace("<ID>", String.valueOf(id)), id);
    }
}
