/*
 * Typed binding for the html_act layout. It holds the nested AppbarTextBinding for the included
 * appbar, the ConstraintLayout container and the WebView, plus the ViewEvent variable. The inflate
 * and bind overloads route through R.layout.html_act the same way AppbarTextBinding's do, and use
 * the default component when none is given. setViewEvent is implemented in HtmlActBindingImpl,
 * which also passes the value down into appbar.
 */
package com.lorroro.feirui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorroro.feirui.R;
import com.lorroro.feirui.helper.ViewEvent;

public abstract class HtmlActBinding extends ViewDataBinding {
  /**
   * A binding rather than a view, built from the included appbar_text layout. Its views are
   * reached through its own fields, such as appbar.menuText.
   */
  @NonNull
  public final AppbarTextBinding appbar;

  /**
   * The root view of the layout, taken from binding slot 0 in HtmlActBindingImpl.
   */
  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final WebView webView;

  @Bindable
  protected ViewEvent mViewEvent;

  /**
   * The Impl passes 1 as _localFieldCount, because it observes appbar as its single field.
   */
  protected HtmlActBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppbarTextBinding appbar, ConstraintLayout llContent, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.llContent = llContent;
    this.webView = webView;
  }

  public abstract void setViewEvent(@Nullable ViewEvent viewEvent);

  @Nullable
  public ViewEvent getViewEvent() {
    return mViewEvent;
  }

  @NonNull
  public static HtmlActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HtmlActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HtmlActBinding>inflateInternal(inflater, R.layout.html_act, root, attachToRoot, component);
  }

  @NonNull
  public static HtmlActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HtmlActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the view detached, without layout params from
    // any parent.
    return ViewDataBinding.<HtmlActBinding>inflateInternal(inflater, R.layout.html_act, null, false, component);
  }

  public static HtmlActBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HtmlActBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper accepts the view only when its tag is "layout/html_act_0", and otherwise it
    // throws.
    return (HtmlActBinding)bind(component, view, R.layout.html_act);
  }
}
