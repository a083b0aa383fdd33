/*
 * Points the library at an ad server taken from the intent extra, or at the localhost default,
 * then builds a scrolling vertical list whose first row is a status text. It asks NativeAdsManager
 * for three ads of placement "native_main", with the listener set before loadAds is called. On
 * success the listener replaces the status with the ad count and appends one 300 dp template per
 * unique ad; on failure it shows the error message instead.
 */
package example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.internal.AdInternalSettings;

/** Loads three native ads and shows each in the 300 dp template, or the error text. */
public class ExampleActivity extends Activity {

    /**
     * The intent extra that carries the ad server's base URL; ExampleHost fills it from a system
     * property.
     */
    static final String EXTRA_AD_SERVER = "ad_server";

    /**
     * Package-private so ExampleHost can poll it: it reads "Loading ads..." until one of the
     * listener callbacks replaces it.
     */
    TextView status;
    private LinearLayout ads;
    private NativeAdsManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String adServer = getIntent().getStringExtra(EXTRA_AD_SERVER);
        // Stored before the manager is built, so the load reads this URL.
        AdInternalSettings.setAdServerUrl(this, adServer != null ? adServer : "http://localhost:8080/");

        ads = new LinearLayout(this);
        ads.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        status.setText("Loading ads...");
        ads.addView(status);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(ads);
        setContentView(scrollView);

        manager = new NativeAdsManager(this, "native_main", 3);
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                status.setText(manager.getUniqueNativeAdCount() + " ads");
                // Asks for one ad per unique ad; since nextNativeAd hands ads out in turn, three
                // loaded ads give three different templates.
                for (int i = 0; i < manager.getUniqueNativeAdCount(); i++) {
                    ads.addView(NativeAdView.render(
                            ExampleActivity.this, manager.nextNativeAd(), NativeAdView.Type.HEIGHT_300));
                }
            }

            @Override
            public void onAdError(AdError error) {
                status.setText("Ads failed to load: " + error.getErrorMessage());
            }
        });
        manager.loadAds();
    }
}
