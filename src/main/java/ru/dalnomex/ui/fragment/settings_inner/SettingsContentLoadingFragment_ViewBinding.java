/*
 * Connects the fragment's eight annotated view fields to views in the inflated layout and wires
 * each of the four row layouts to its click method. Each row view is also kept in a private field
 * so that unbind can remove its click listener and clear the fragment's fields. The constructor
 * throws if a required view is missing or has the wrong type. unbind throws if it is called a
 * second time.
 */
package ru.dalnomex.ui.fragment.settings_inner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.dalnomex.R;

public class SettingsContentLoadingFragment_ViewBinding<T extends SettingsContentLoadingFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the content-main row so its click listener can be detached on unbind; the next three
   * fields do the same for the other rows.
   */
  private View view2131361875;

  private View view2131361877;

  private View view2131361871;

  private View view2131361873;

  @UiThread
  public SettingsContentLoadingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each row, and each row view is stored in both the fragment field and
    // the matching private field before its listener is set.
    View view;
    view = Utils.findRequiredView(source, R.id.cbContentMainLayout, "field 'mCheckContentMainLayout' and method 'onContentMainClick'");
    target.mCheckContentMainLayout = view;
    view2131361875 = view;
    // DebouncingOnClickListener drops further clicks that arrive before its re-enable step runs on
    // the main thread, so a burst of taps within one frame toggles the switch only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContentMainClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbContentWiFiLayout, "field 'mCheckContentWiFiLayout' and method 'onContentWiFiClick'");
    target.mCheckContentWiFiLayout = view;
    view2131361877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContentWiFiClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbCommentMainLayout, "field 'mCheckCommentMainLayout' and method 'onCommentMainClick'");
    target.mCheckCommentMainLayout = view;
    view2131361871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentMainClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbCommentWiFiLayout, "field 'mCheckCommentWiFiLayout' and method 'onCommentWiFiClick'");
    target.mCheckCommentWiFiLayout = view;
    view2131361873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentWiFiClick(p0);
      }
    });
    // The switches are bound by type, so binding fails if a view with one of these ids is not a
    // SwitchCompat.
    target.mCheckContentMain = Utils.findRequiredViewAsType(source, R.id.cbContentMain, "field 'mCheckContentMain'", SwitchCompat.class);
    target.mCheckContentWiFi = Utils.findRequiredViewAsType(source, R.id.cbContentWiFi, "field 'mCheckContentWiFi'", SwitchCompat.class);
    target.mCheckCommentMain = Utils.findRequiredViewAsType(source, R.id.cbCommentMain, "field 'mCheckCommentMain'", SwitchCompat.class);
    target.mCheckCommentWiFi = Utils.findRequiredViewAsType(source, R.id.cbCommentWiFi, "field 'mCheckCommentWiFi'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mCheckContentMainLayout = null;
    target.mCheckContentWiFiLayout = null;
    target.mCheckCommentMainLayout = null;
    target.mCheckCommentWiFiLayout = null;
    target.mCheckContentMain = null;
    target.mCheckContentWiFi = null;
    target.mCheckCommentMain = null;
    target.mCheckCommentWiFi = null;

    // Listeners are detached as well as fields cleared, because each listener refers to the
    // fragment and would otherwise keep it reachable from the row views.
    view2131361875.setOnClickListener(null);
    view2131361875 = null;
    view2131361877.setOnClickListener(null);
    view2131361877 = null;
    view2131361871.setOnClickListener(null);
    view2131361871 = null;
    view2131361873.setOnClickListener(null);
    view2131361873 = null;

    this.target = null;
  }
}
