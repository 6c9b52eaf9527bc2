package com.pribevan.xsb_mine.response;

/**
 * The app's feature switches.
 */
public class FunctionSwitcherResponse {
    /**
     * A switch the answer leaves out stays false, Java's default.
     */
    public AppFeature app_feature;

    public AppFeature getApp_feature() {
        return app_feature;
    }

    public static class AppFeature {
        /** The grade row of the mine header. */
        public boolean yhczdj;
        /** The invitation entry. */
        public boolean yqhyxz;
    }
}
