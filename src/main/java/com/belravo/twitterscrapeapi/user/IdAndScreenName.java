/*
 * Root of the account value hierarchy: an immutable pair of numeric id and screen name. Each
 * subclass adds fields, calls super in its constructor, and chains equals and hashCode through
 * super. Each subclass also reads these protected fields directly in its toString.
 */
package com.belravo.twitterscrapeapi.user;

/**
 * A Twitter account known by its id and screen name, such as a mention in a tweet
 */
public class IdAndScreenName {

    /**
     * Protected and read directly by every subclass toString; final, so fixed once the constructor
     * runs.
     */
    protected final long id;
    protected final String screenName;

    /**
     * Creates a new instance
     *
     * @param id         id of the user
     * @param screenName screen name of the user without the "@" prefix
     */
    public IdAndScreenName(long id, String screenName) {
        this.id = id;
        this.screenName = screenName;
    }

    /**
     * Get id of the user
     *
     * @return id of the user
     */
    public final long getId() {
        return id;
    }

    /**
     * Get screen name of the user without the "@" prefix
     *
     * @return screen name of the user without the "@" prefix
     */
    public final String getScreenName() {
        return screenName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Exact-class check: an IdAndScreenName never equals a subclass instance with the same id
        // and name, which keeps equals symmetric across the hierarchy.
        if (obj == null || getClass() != obj.getClass()) return false;

        final IdAndScreenName that = (IdAndScreenName) obj;

        // Screen names compare case-sensitively with String.equals, so "Ann" and "ann" are
        // different accounts here.
        return id == that.id
                && (screenName != null ? screenName.equals(that.screenName) : that.screenName == null);
    }

    @Override
    public int hashCode() {
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (screenName != null ? screenName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "IdAndScreenName{" +
                "id=" + id +
                ", screenName='" + screenName + '\'' +
                '}';
    }
}
