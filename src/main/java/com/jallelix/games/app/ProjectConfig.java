/*
 * Immutable demo and full-version settings, built by copying the fields of a mutable Builder once
 * in the constructor, so later Builder changes don't reach a built config.
 */
package com.jallelix.games.app;

public class ProjectConfig
{
    /* Config options */
    private final boolean isDemo;
    private final String fullVersionLink;
    private final boolean isDemoForGooglePlay;

    /**
     * Each Builder field is copied; the Builder itself is not kept.
     */
    public ProjectConfig(final Builder builder)
    {
        isDemo = builder.isDemo;
        fullVersionLink = builder.fullVersionLink;
        isDemoForGooglePlay = builder.isDemoForGooglePlay;
    }

    public boolean isDemo()
    {
        return isDemo;
    }

    public String getFullVersionLink()
    {
        return fullVersionLink;
    }

    public boolean isDemoForGooglePlay()
    {
        return isDemoForGooglePlay;
    }

    static public class Builder
    {

        private boolean isDemo;
        private String fullVersionLink;
        private boolean isDemoForGooglePlay;

        /**
         * The defaults describe a full version: not a demo, an empty link, and not a demo for
         * Google Play.
         */
        public Builder()
        {
            isDemo = false;
            fullVersionLink = "";
            isDemoForGooglePlay = false;
        }

        /**
         * Returns a Builder with the defaults untouched, so a config built from it reports a full
         * version.
         */
        public static Builder createForFullVersion()
        {
            Builder builder = new Builder();
            return builder;
        }

        public void setDemo(boolean isDemo)
        {
            this.isDemo = isDemo;
        }

        public void setFullVersionLink(String fullVersionLink)
        {
            this.fullVersionLink = fullVersionLink;
        }

        public void setDemoForGooglePlay(boolean isDemoForGooglePlay)
        {
            this.isDemoForGooglePlay = isDemoForGooglePlay;
        }

    }
}
