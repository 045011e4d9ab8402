package com.belravo.twitterscrapeapi.pages.user.pc.intent.screenname;

import com.belravo.twitterscrapeapi.pages.user.pc.intent.IntentPage;

/**
 * Intent page on twitter by screen name
 */
public final class ScreenNameIntentPage extends IntentPage {

    private static final String URL = "https://twitter.com/intent/user?screen_name=<SCREENNAME>&lang=en";

    /**
     * Creates a new instance
     *
     * @param screenName the screen name of the user to fetch from
     */
    public ScreenNameIntentPage(String screenName) {
        // The screen name is inserted without URL encoding, and 0L is passed because no id is
        // given here.
        super(URL.replace("<SCREENNAME>", screenName), 0L);
    }
}
