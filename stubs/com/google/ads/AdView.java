// Stand-in for the ad SDK's banner view: ads are not rebuilt here. main_overview only declares a
// field of this type and calls no member.
package com.google.ads;

public class AdView {
}
