package com.belravo.twitterscrapeapi.pages.user.pc.profile.media;

import com.belravo.twitterscrapeapi.pages.user.pc.profile.ProfilePage;

/**
 * Profile page with only the images posted on twitter
 */
public final class MediaProfilePage extends ProfilePage {

    private static final String URL = "https://twitter.com/<SCREENNAME>/media?lang=en";

    /**
     * Create a new instance
     *
     * @param screenName the screen name of the user to fetch from
     */
    public MediaProfilePage(String screenName) {
        // The screen name goes into the path unencoded; lang=en asks for the English labels that
        // ProfilePage strips.
        super(URL.replace("<SCREENNAME>", screenName));
    }

}
