// Stand-in for Facebook's Audience Network ad type: what a listener is told about.
package com.facebook.ads;

public interface Ad {
}
