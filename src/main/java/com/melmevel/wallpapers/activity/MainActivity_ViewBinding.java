/*
 * Fills MainActivity's bound view fields from a view hierarchy and clears them again. The
 * one-argument constructor searches the activity's window decor view, so the layout must already
 * be set. Each lookup throws when its id is missing, and the typed lookups also throw when the
 * view has another type. unbind nulls every field and refuses a second call.
 */
package com.melmevel.wallpapers.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevel.wallpapers.R;
import com.google.android.gms.ads.AdView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target marks the bindings as cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Views looked up with a class are checked and cast to that type; the untyped lookups stay
    // plain View.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.moreWallpapersView = Utils.findRequiredView(source, R.id.drawer_more_wallpapers, "field 'moreWallpapersView'");
    target.ratingView = Utils.findRequiredView(source, R.id.drawer_rating, "field 'ratingView'");
    target.purchaseView = Utils.findRequiredView(source, R.id.drawer_purchase, "field 'purchaseView'");
    target.spaceView = Utils.findRequiredView(source, R.id.drawer_space, "field 'spaceView'");
    target.purchaseBanner = Utils.findRequiredViewAsType(source, R.id.purchase_banner, "field 'purchaseBanner'", LinearLayout.class);
    target.purchaseButton = Utils.findRequiredViewAsType(source, R.id.purchase_button, "field 'purchaseButton'", Button.class);
    target.tabContentView = Utils.findRequiredViewAsType(source, R.id.tab_content, "field 'tabContentView'", FrameLayout.class);
    target.moreAppsListView = Utils.findRequiredViewAsType(source, R.id.more_apps, "field 'moreAppsListView'", RecyclerView.class);
    target.m_adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'm_adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's references to the views it held.
    target.drawerLayout = null;
    target.toolbar = null;
    target.moreWallpapersView = null;
    target.ratingView = null;
    target.purchaseView = null;
    target.spaceView = null;
    target.purchaseBanner = null;
    target.purchaseButton = null;
    target.tabContentView = null;
    target.moreAppsListView = null;
    target.m_adView = null;
  }
}
