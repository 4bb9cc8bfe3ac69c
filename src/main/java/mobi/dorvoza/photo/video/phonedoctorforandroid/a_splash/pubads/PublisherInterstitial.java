package mobi.dorvoza.photo.video.phonedoctorforandroid.a_splash.pubads;

/**
 * Publisher interstitial of the ad screens. The test screens only declare fields of this type and
 * call none of its members, so it holds none.
 */
public class PublisherInterstitial {
}
