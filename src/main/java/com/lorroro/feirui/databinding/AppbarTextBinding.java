/*
 * Typed binding for the appbar_text layout. It exposes the menu text, status bar, title and
 * toolbar views as final fields and holds the ViewEvent variable. Every inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.appbar_text, which resolve
 * AppbarTextBindingImpl through DataBinderMapperImpl. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and setViewEvent is left to the subclass.
 */
package com.lorroro.feirui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorroro.feirui.R;
import com.lorroro.feirui.helper.ViewEvent;

public abstract class AppbarTextBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView menuText;

  @NonNull
  public final View statusBar;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Returned by getViewEvent. In the shown code it is written only by the subclass's setViewEvent,
   * which also marks the binding dirty.
   */
  @Bindable
  protected ViewEvent mViewEvent;

  /**
   * _localFieldCount is the number of observed fields. AppbarTextBindingImpl passes 0 because its
   * onFieldChange watches nothing.
   */
  protected AppbarTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView menuText, View statusBar, AppCompatTextView title, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuText = menuText;
    this.statusBar = statusBar;
    this.title = title;
    this.toolbar = toolbar;
  }

  public abstract void setViewEvent(@Nullable ViewEvent viewEvent);

  @Nullable
  public ViewEvent getViewEvent() {
    return mViewEvent;
  }

  @NonNull
  public static AppbarTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppbarTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppbarTextBinding>inflateInternal(inflater, R.layout.appbar_text, root, attachToRoot, component);
  }

  @NonNull
  public static AppbarTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppbarTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the view detached, without layout params from
    // any parent.
    return ViewDataBinding.<AppbarTextBinding>inflateInternal(inflater, R.layout.appbar_text, null, false, component);
  }

  public static AppbarTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppbarTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper. It returns AppbarTextBindingImpl only when the view's tag is
    // "layout/appbar_text_0", and otherwise it throws.
    return (AppbarTextBinding)bind(component, view, R.layout.appbar_text);
  }
}
