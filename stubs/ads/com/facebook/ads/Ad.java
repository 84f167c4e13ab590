// Stand-in for the com.facebook.ads SDK, which no registry serves: an ad that never loads.
package com.facebook.ads;

public interface Ad {
}
