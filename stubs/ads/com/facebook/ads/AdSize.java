// Stand-in for the com.facebook.ads SDK, which no registry serves: a banner's height.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
