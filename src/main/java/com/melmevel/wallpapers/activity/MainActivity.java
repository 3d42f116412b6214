/*
 * Hosts the main screen of the wallpaper app: a drawer with rating, purchase and other-app
 * entries, a toolbar day filter, and a tab area run by TabStackHelper, which calls back here for
 * the container id, the first tab and fragments. onCreate binds views, wires listeners, fetches
 * the other-apps JSON with Volley, subscribes to a Firebase topic and starts the billing
 * processor. Billing callbacks decide whether the user owns the ad-free product. setPurchaseStatus
 * then switches banner, interstitial chance, content margin and purchase views together and
 * notifies the tab helper. The spinner stores the chosen day offset in PreferencesManager before
 * asking the tab helper to reload.
 */
package com.melmevel.wallpapers.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.bumptech.glide.Glide;
import com.melmevel.wallpapers.R;
import com.melmevel.wallpapers.ads.AdCenter;
import com.melmevel.wallpapers.data.App;
import com.melmevel.wallpapers.fragment.GalleryFragment;
import com.melmevel.wallpapers.fragment.WallpapersFragment;
import com.melmevel.wallpapers.helper.MainActionBarHelper;
import com.melmevel.wallpapers.helper.TabStackHelper;
import com.melmevel.wallpapers.system.PreferencesManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements TabStackHelper.TabStackAdapter, WallpapersFragment.Callback, BillingProcessor.IBillingHandler {
    /**
     * setPurchaseStatus uses this helper to show or tear down the banner and to prepare
     * interstitials, and showInterstitialAd forwards to it.
     */
    private AdCenter m_adCenter = new AdCenter();
    /**
     * ButterKnife.bind in onCreate fills the BindView fields through the generated binding class,
     * so they must stay non-private and are null before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.drawer_more_wallpapers)
    View moreWallpapersView;
    @BindView(R.id.drawer_rating)
    View ratingView;
    @BindView(R.id.drawer_purchase)
    View purchaseView;
    @BindView(R.id.drawer_space)
    View spaceView;
    @BindView(R.id.purchase_banner)
    LinearLayout purchaseBanner;
    @BindView(R.id.purchase_button)
    Button purchaseButton;
    @BindView(R.id.tab_content)
    FrameLayout tabContentView;
    @BindView(R.id.more_apps)
    RecyclerView moreAppsListView;
    @BindView(R.id.ad_view)
    AdView m_adView;
    /**
     * The helper takes this activity as its adapter and calls back into getTabContentResId,
     * onInitTab, getFragment and onChangedTab.
     */
    private TabStackHelper m_tabStackHelper = new TabStackHelper(this);
    /**
     * Set only inside requestMoreApps and kept so onDestroy can stop it.
     */
    private RequestQueue m_requestQueue;
    private AppsAdapter appsAdapter;
    /**
     * Assigned at the end of onCreate; the click listeners that use it can only run after onCreate
     * returns.
     */
    private BillingProcessor bp;
    /**
     * Mirrors the last value read from the billing processor or applied through setPurchaseStatus.
     */
    private boolean isPurchaseUser;
    private final String PURCHASE_PRODUCT_ID = "adfree";
    /**
     * The same list object is handed to AppsAdapter, so items appended in requestMoreApps appear
     * after notifyDataSetChanged without any copying.
     */
    ArrayList<App> apps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because the binding looks views up in
        // the window decor view and throws when a required id is missing.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // savedInstanceState is passed on so the helper can restore its tab state.
        m_tabStackHelper.onCreate(savedInstanceState);
        MainActionBarHelper.getInstance().onCreate(this);
        apps = new ArrayList<App>();

        ratingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = getApplicationContext().getPackageName(); // getPackageName() from Context or Activity object
                final Bundle bundle = new Bundle();

                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, appPackageName);
                FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("rating_drawer", bundle);

                try {
                    // The market scheme opens the store app. If no activity handles it,
                    // startActivity throws ActivityNotFoundException and the catch opens the same
                    // listing over HTTPS. The referrer value is percent-encoded so its inner pairs
                    // stay inside one query parameter.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName + "&referrer=utm_source%3Dhouse%26utm_medium%3Drating_drawer")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName + "&referrer=utm_source%3Dhouse%26utm_medium%3Drating_drawer")));
                }

            }
        });

        purchaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bp.purchase(MainActivity.this, PURCHASE_PRODUCT_ID);
                drawerLayout.closeDrawer(Gravity.START);
            }
        });

        purchaseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bp.purchase(MainActivity.this, PURCHASE_PRODUCT_ID);
            }
        });

        // A long press on the drawer spacer consumes the ad-free purchase and puts the screen back
        // into the ad-supported state; returning false reports the long press as not consumed.
        spaceView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                bp.consumePurchase(PURCHASE_PRODUCT_ID);
                isPurchaseUser = false;
                setPurchaseStatus(isPurchaseUser);
                drawerLayout.closeDrawer(Gravity.START);
                return false;
            }
        });

        // control more apps list
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this);
        // A LinearLayoutManager with its default vertical orientation lists one app per row.
        moreAppsListView.setLayoutManager(layoutManager);
        appsAdapter = new AppsAdapter(this, apps);
        moreAppsListView.setAdapter(appsAdapter);
        // The adapter is attached before the request starts, so the empty list is shown until a
        // response arrives.
        requestMoreApps();

        // FCM
        initFCM();

        // initialize billing processor
        bp = new BillingProcessor(this, getString(R.string.app_license_key), this);
        // Billing setup is asynchronous; onBillingInitialized later reads the purchase and calls
        // setPurchaseStatus, which applies the ad state.
        bp.initialize();
    }

    /**
     * Requests the Firebase instance id only so that a failure gets logged, then subscribes to a
     * topic derived from the package name; neither completion callback does anything on success.
     */
    private void initFCM() {
        FirebaseInstanceId.getInstance().
                getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w("test", "getInstanceId failed", task.getException());
                    return;
                }
            }
        });
        String packageName = getPackageName();
        // Turns the application id into a topic name. For example,
        // "com.melmevel.wallpapers.jungkook" becomes "test.jungkook". A package without that prefix
        // is used unchanged.
        String topic = packageName.replace("com.melmevel.wallpapers.", "test.");
        FirebaseMessaging.getInstance().
                subscribeToTopic(topic).
                addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_items, menu);
        // The spinner is the action view of the spinner menu item, not a view from the activity
        // layout.
        Spinner spinner = (Spinner) MenuItemCompat.getActionView(menu.findItem(R.id.spinner));
        // There are six entries: position 0 is today, 1 is yesterday, and 2 to 5 are that many
        // days back. The position itself is stored as the weekday offset.
        final String[] filterValues = {getString(R.string.dropdown_today), getString(R.string.dropdown_yesterday),
                getString(R.string.dropdown_2d),
                getString(R.string.dropdown_3d),
                getString(R.string.dropdown_4d),
                getString(R.string.dropdown_5d)};
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.menu_item, filterValues);
        spinnerAdapter.setDropDownViewResource(R.layout.menu_item);
        // Resets the stored offset to 0 each time the menu is built, matching the spinner's first
        // entry.
        PreferencesManager.getInstance().setSelectedWeekdayOffset(getApplicationContext(), 0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                Log.d("test", position + "");
                // The offset is saved before onChangeDate so that the tab helper reads the new
                // value when it reloads; for example, picking the third entry stores 2.
                PreferencesManager.getInstance().setSelectedWeekdayOffset(getApplicationContext(), position);
                getTabStackHelper().onChangeDate();
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });
        spinner.setAdapter(spinnerAdapter);
        return true;
    }

    @Override
    protected void onStart() {
        // The tab helper's onStart runs before the superclass onStart.
        m_tabStackHelper.onStart();
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Both resources are released behind null checks, since each is assigned only partway
        // through onCreate.
        if (bp != null) {
            bp.release();
        }
        if (m_requestQueue != null) {
            m_requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor gets the purchase flow result first; only results it does not
        // handle reach the superclass.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getTabContentResId() {
        return R.id.tab_content;
    }

    @Override
    public void onInitTab() {
        // The gallery drawer entry is the starting tab.
        getTabStackHelper().changeTab(R.id.drawer_gallery);
    }

    @Override
    public Fragment getFragment(final int menuId) {
        // Only drawer_gallery maps to a fragment; any other id yields null.
        switch (menuId) {
            case R.id.drawer_gallery:
                return GalleryFragment.newInstance();
        }
        return null;
    }

    @Override
    public void onChangedTab(final int oldMenuId, final int newMenuId, final Fragment fragment) {
        // oldMenuId is -1 when no tab was selected before, so only the new drawer entry is marked.
        if (oldMenuId != -1) {
            findViewById(oldMenuId).setSelected(false);
        }
        findViewById(newMenuId).setSelected(true);
    }

    @Override
    public void onChangedFragment(final Fragment fragment, final boolean isRoot) {
    }

    protected TabStackHelper getTabStackHelper() {
        return m_tabStackHelper;
    }

    @Override
    public void onOpenWallpapers(final String groupCode, final String groupName) {
    }

    /**
     * Downloads the other-apps list as a JSON array and appends each entry to apps, leaving out
     * this app's own package.
     */
    protected void requestMoreApps() {

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest("https://wallpapers.example/wallpapers/apps.json",
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            // Each element is parsed in its own try, so a missing key or a wrong
                            // type skips just that element and the loop continues.
                            try {
                                final JSONObject json = response.getJSONObject(i);
                                final App item = new App();
                                item.setGroup(json.getString("group"));
                                item.setIcon(json.getString("icon"));
                                item.setPackageName(json.getString("package"));
                                item.setTitle(json.getString("title"));
                                item.setIsVisible(json.getBoolean("is_visible"));
                                item.setPortraitSize(json.getInt("portrait_size"));
                                // Filters out the listing for the running app by comparing package
                                // names.
                                if (!item.getPackageName().equals(getApplicationContext().getPackageName())) {
                                    apps.add(item);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // A single notify after the loop refreshes the list once for the whole
                        // batch.
                        appsAdapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list stays as it was and the error is only logged.
                Log.e("Volley", error.toString());
            }
        });

        // Each call creates a new queue and keeps it in m_requestQueue so that onDestroy can stop
        // it.
        m_requestQueue = Volley.newRequestQueue(this);
        m_requestQueue.add(jsonArrayRequest);
    }

    /**
     * Adapter over the activity's apps list. Each row shows a title and an icon, opens the store
     * listing on tap, and is hidden when its entry is flagged not visible.
     */
    private class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.myViewHolder> {

        List<App> mApps;
        Context context;

        public AppsAdapter(Context context, List<App> list) {
            this.context = context;
            mApps = list;
        }

        @Override
        public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(context);
            // attachToRoot is false because RecyclerView attaches the row itself.
            View v = inflater.inflate(R.layout.item_more_wallpapers, parent, false);
            return new myViewHolder(v);
        }

        @Override
        public void onBindViewHolder(myViewHolder holder, final int position) {
            holder.title.setText(mApps.get(position).getTitle());

            // Glide loads the icon asynchronously from the URL string in the JSON into the row
            // image.
            Glide.with(getApplicationContext())
                    .load(mApps.get(position).getIcon())
                    .into(holder.iconView);

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Analytics records the tapped app's group before the store opens, using the
                    // same market-then-HTTPS fallback as the rating entry.
                    final String eventItem = mApps.get(position).getGroup();
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                    final Bundle bundle = new Bundle();

                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, eventItem);
                    firebaseAnalytics.logEvent("more_apps", bundle);

                    final String appPackageName = mApps.get(position).getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName + "&referrer=utm_source%3Dhouse%26utm_medium%3Ddrawer")));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName + "&referrer=utm_source%3Dhouse%26utm_medium%3Ddrawer")));
                    }

                }
            });

            // Both branches set visibility because holders are recycled, and a row hidden once
            // would otherwise stay hidden. Hidden entries still count in getItemCount; they just
            // take no space.
            if (mApps.get(position).getIsVisible()) {
                holder.container.setVisibility(View.VISIBLE);
            } else {
                holder.container.setVisibility(View.GONE);
            }
        }


        @Override
        public int getItemCount() {
            return mApps.size();
        }

        public class myViewHolder extends RecyclerView.ViewHolder {

            LinearLayout container;
            TextView title;
            ImageView iconView;

            public myViewHolder(View itemView) {
                super(itemView);
                // The row's root view must be a LinearLayout, or this cast throws
                // ClassCastException.
                container = (LinearLayout) itemView;
                title = itemView.findViewById(R.id.title);
                iconView = itemView.findViewById(R.id.icon);
            }
        }
    }

    /**
     * Passes the fragment and the runnable on to AdCenter, which decides when the runnable runs.
     */
    public void showInterstitialAd(final Fragment fragment, final Runnable runnable) {
        m_adCenter.showInterstitialAd(fragment, runnable);
    }

    /**
     * Returns the live list, not a copy, so callers see later additions.
     */
    public ArrayList<App> getMoreApps() {
        return apps;
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Any completed purchase switches to the ad-free state; productId is not checked.
        setPurchaseStatus(true);
    }

    /**
     * Keeps the two states consistent: purchase views, content top margin, banner, interstitial
     * chance and the stored purchase flag all change together, and then the tab helper is told.
     */
    private void setPurchaseStatus(boolean isPurchaser) {
        if (isPurchaser) {
            isPurchaseUser = isPurchaser;
            purchaseView.setVisibility(View.GONE);
            purchaseBanner.setVisibility(View.GONE);

            // The params must be RelativeLayout params; this cast fails if the tab container is
            // moved under another parent type.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabContentView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            tabContentView.setLayoutParams(params);

            m_adCenter.destroyBanner(this, R.id.ad_view);

            PreferencesManager.getInstance().setIsPurchasedUser(true);
            // The interstitial chance stored here is -1, while the other branch stores 0.
            PreferencesManager.getInstance().setInterstitialAdChance(this, -1);

        } else {
            isPurchaseUser = isPurchaser;
            purchaseView.setVisibility(View.VISIBLE);
            purchaseBanner.setVisibility(View.VISIBLE);

            Resources r = getResources();
            // Converts the 64 dp top margin to pixels with the screen density; at density 2.0 it
            // is 128 px, at 3.0 it is 192 px.
            float px = 64 * r.getDisplayMetrics().density;

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabContentView.getLayoutParams();
            params.setMargins(0, (int) px, 0, 0);
            tabContentView.setLayoutParams(params);

            m_adCenter.showBanner(this, R.id.ad_view);
            m_adCenter.prepareInterstitialAd(this);

            PreferencesManager.getInstance().setIsPurchasedUser(false);
            PreferencesManager.getInstance().setInterstitialAdChance(this, 0);
        }
        // Runs in both branches so the tab helper can react to the new state.
        getTabStackHelper().onPurchaseStatusChanged();
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Restored history is read the same way as after initialization; the if-else amounts to
        // setPurchaseStatus(isPurchaseUser).
        isPurchaseUser = bp.isPurchased(PURCHASE_PRODUCT_ID);

        if (isPurchaseUser) {
            setPurchaseStatus(true);
        } else {
            setPurchaseStatus(false);
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {
        // This is the first point where the purchase can be read. setPurchaseStatus runs either
        // way, so non-buyers also get the banner and the interstitial preparation.
        isPurchaseUser = bp.isPurchased(PURCHASE_PRODUCT_ID);

        if (isPurchaseUser) {
            setPurchaseStatus(true);
        } else {
            setPurchaseStatus(false);
        }
    }

}
