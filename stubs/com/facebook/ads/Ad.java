package com.facebook.ads;

/** Stand-in for the ad network's SDK, which is not part of this project (see README): an ad of any format. */
public interface Ad {

    /** After this, the ad's pending load answers nothing. */
    void destroy();
}
