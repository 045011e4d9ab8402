package com.belravo.twitterscrapeapi.pages.user.pc.profile.tweets;

import com.belravo.twitterscrapeapi.pages.user.pc.profile.ProfilePage;

/**
 * Profile page with only the tweets posted on twitter
 */
public final class TweetsProfilePage extends ProfilePage {

    private static final String URL = "https://twitter.com/<SCREENNAME>/tweets?lang=en";

    /**
     * Create a new instance
     *
     * @param screenName the screen name of the user to fetch from
     */
    public TweetsProfilePage(String screenName) {
        // The screen name goes into the path unencoded; lang=en asks for the English labels that
        // ProfilePage strips.
        super(URL.replace("<SCREENNAME>", screenName));
    }

}
