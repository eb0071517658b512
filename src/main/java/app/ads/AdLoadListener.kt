/*
 * Displays a Facebook native ad inside a given container once it loads, and shows a placeholder
 * text view when loading fails. The listener only acts on the ad currently stored in
 * NativeAdHolder.nativeAd, so that shared field must hold the requested ad before onAdLoaded
 * arrives. On load it hides the placeholder, inflates a compact or full layout into the container,
 * fills the text views from the ad and registers the ad for clicks.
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
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.pririto.allinonenewsapp.R
import java.util.ArrayList

class AdLoadListener(val placeholderView: TextView, val hostActivity: Activity, val container: FrameLayout, val compact: Boolean) : NativeAdListener{
    /**
     * Clicks, impressions and media downloads need no handling here, so these callbacks are left
     * empty.
     */
    override fun onAdClicked(ad: Ad) {

    }

    override fun onAdLoaded(ad: Ad) {
        // Ad was loaded, set text views and add it to the ad view
        if (NativeAdHolder.nativeAd != null) {
            // The identity check (!==) drops callbacks for any ad object other than the one
            // currently held, such as an older request whose ad was replaced in the holder.
            if (NativeAdHolder.nativeAd !== ad) {
                return
            }

            placeholderView.visibility = View.GONE
            val nativeAd: NativeAd = NativeAdHolder.nativeAd!!
            // Detaches the ad from any views it was registered with earlier, before it is
            // registered again on the new adView below.
            nativeAd.unregisterView()

            val inflater = LayoutInflater.from(hostActivity)
            // When compact is true this inflates fb_custom_adsmall, otherwise fb_custom_ad.
            val adView = if (compact) {
                // The layout is inflated with attachToRoot false so it takes its layout params
                // from the container, then added explicitly below.
                inflater.inflate(R.layout.fb_custom_adsmall, container, false) as LinearLayout
            } else {
                inflater.inflate(R.layout.fb_custom_ad, container, false) as LinearLayout
            }
            container.addView(adView)

            val adChoicesContainer = adView.findViewById<LinearLayout>(R.id.ad_choices_container)
            // Index 0 puts the AdChoices view first among its container's children.
            adChoicesContainer.addView(AdChoicesView(hostActivity, nativeAd, true), 0)

            val adIconView = adView.findViewById<AdIconView>(R.id.native_ad_icon)
            val titleView = adView.findViewById<TextView>(R.id.native_ad_title)
            val mediaView = adView.findViewById<MediaView>(R.id.native_ad_media)
            val socialContextView = adView.findViewById<TextView>(R.id.native_ad_social_context)
            val bodyView = adView.findViewById<TextView>(R.id.native_ad_body)
            val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
            val callToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

            titleView.text = nativeAd.advertiserName
            bodyView.text = nativeAd.adBodyText
            socialContextView.text = nativeAd.adSocialContext
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            callToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            callToAction.text = nativeAd.adCallToAction
            sponsoredLabel.text = nativeAd.sponsoredTranslation

            // Only the title and the call-to-action button are clickable
            val clickableViews = ArrayList<View>()
            clickableViews.add(titleView)
            clickableViews.add(callToAction)
            // The SDK draws the ad's media and icon into mediaView and adIconView, and only the
            // views in clickableViews respond to clicks.
            nativeAd.registerViewForInteraction(adView, mediaView, adIconView, clickableViews)
        }
    }

    /**
     * The placeholder is shown again, but any ad view added to the container earlier is not
     * removed.
     */
    override fun onError(ad: Ad, adError: AdError) {
        // Ad error callback
        Log.e("error: ","onError: ${adError.errorMessage}")
        placeholderView.visibility = View.VISIBLE
    }

    override fun onLoggingImpression(ad: Ad) {

    }

    override fun onMediaDownloaded(ad: Ad) {

    }
}
