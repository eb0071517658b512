/*
 * Listens for native ad events. When the ad held in NativeAdHolder finishes loading, it inflates a
 * custom layout into the given FrameLayout and fills it from the ad's metadata. The title and
 * call-to-action are then registered as the clickable parts. The load callback acts only on the ad
 * currently held, so the holder must point at that ad when its load completes. Errors are only
 * logged, and clicks, impressions and media downloads are ignored.
 */
package app.ads

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.ads.Ad
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdListener
import com.pririto.allinonenewsapp.R

class NativeAdViewListener(
    val activity: Activity,
    val layout: FrameLayout
) : NativeAdListener {
    override fun onAdLoaded(ad: Ad) {
        // A load event for any ad other than the held one is dropped, including an ad that was
        // since replaced in the holder.
        if (NativeAdHolder.nativeAd == null || NativeAdHolder.nativeAd != ad) {
            return
        }

        // Unregister last ad
       NativeAdHolder.nativeAd?.unregisterView()

        // Add the Ad view into the ad container.
        val inflater: LayoutInflater = LayoutInflater.from(activity)
        val adView: LinearLayout = inflater.inflate(
            R.layout.fb_custom_ad,
            layout,
            false
        ) as LinearLayout
        // The container is not cleared first, so repeated loads add one more ad view each time.
        layout.addView(adView)

        // Add the AdChoicesView
        val adChoicesContainer: LinearLayout = adView.findViewById(R.id.ad_choices_container)
        val adOptionsView = AdChoicesView(
            activity,
           NativeAdHolder.nativeAd!!,
            true
        )
        // Index 0 puts the AdChoices view ahead of any other children of its container.
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon: AdIconView = adView.findViewById(R.id.native_ad_icon)
        val nativeAdTitle: TextView = adView.findViewById(R.id.native_ad_title)
        val nativeAdMedia: MediaView = adView.findViewById(R.id.native_ad_media)
        val nativeAdSocialContext: TextView = adView.findViewById(R.id.native_ad_social_context)
        val nativeAdBody: TextView = adView.findViewById(R.id.native_ad_body)
        val sponsoredLabel: TextView = adView.findViewById(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction: Button = adView.findViewById(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdTitle.setText(NativeAdHolder.nativeAd!!.advertiserName)
        nativeAdBody.setText(NativeAdHolder.nativeAd!!.adBodyText)
        nativeAdSocialContext.setText(NativeAdHolder.nativeAd!!.adSocialContext)
        // INVISIBLE keeps the button's space in the layout, so the row does not shift when there
        // is no call to action.
        nativeAdCallToAction.visibility =
            if (NativeAdHolder.nativeAd!!.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = NativeAdHolder.nativeAd!!.adCallToAction
        sponsoredLabel.text = NativeAdHolder.nativeAd!!.sponsoredTranslation

        // Register the Title and CTA button to allow them to be clickable.
        val clickableViews = ArrayList<View>()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        // The media and icon views are passed on their own; only the title and the button in
        // clickableViews are registered for clicks.
        NativeAdHolder.nativeAd!!.registerViewForInteraction(
            adView,
            nativeAdMedia,
            nativeAdIcon,
            clickableViews
        )
    }
    override fun onAdClicked(ad: Ad) {}
    override fun onLoggingImpression(ad: Ad) {}
    override fun onError(ad: Ad, adError: AdError) {
        Log.e("error: ", "onError: " + adError.errorMessage)
    }

    override fun onMediaDownloaded(ad: Ad) {
    }

}
