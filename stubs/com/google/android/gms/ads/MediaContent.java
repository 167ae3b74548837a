// Stand-in for the ads SDK's media content of a native ad: the stand-in's ads have no media.
package com.google.android.gms.ads;

public final class MediaContent {
}
