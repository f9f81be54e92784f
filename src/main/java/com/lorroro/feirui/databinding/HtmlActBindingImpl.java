/*
 * Concrete html_act binding that owns the included appbar binding and forwards its ViewEvent to
 * it. The dirty mask uses 0x1 for an appbar change, 0x2 for viewEvent and 0x4 for full
 * invalidation. invalidateAll, hasPendingBindings and setLifecycleOwner each also act on appbar,
 * so the two bindings stay in step. executeBindings pushes viewEvent into appbar when bit 0x2 or
 * 0x4 is set, then always runs appbar's pending bindings.
 */
package com.lorroro.feirui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorroro.feirui.BR;
import com.lorroro.feirui.R;
import com.lorroro.feirui.helper.ViewEvent;

public class HtmlActBindingImpl extends HtmlActBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0, the root, includes appbar_text, whose binding goes into slot 1. webView is found by
    // id into slot 2, for 3 slots in all.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"appbar_text"},
        new int[] {1},
        new int[] {com.lorroro.feirui.R.layout.appbar_text});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.webView, 2);
  }

  public HtmlActBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private HtmlActBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (com.lorroro.feirui.databinding.AppbarTextBinding) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.webkit.WebView) bindings[2]
        );
    // Registers appbar as a child binding, so that its changes reach onFieldChange as local field
    // 0.
    setContainedBinding(this.appbar);
    this.llContent.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 alone makes executeBindings pass viewEvent down, since 0x4 & 0x6 is nonzero.
        // appbar keeps its own mask, so it is invalidated separately.
        mDirtyFlags = 0x4L;
    }
    appbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in appbar counts as pending here too, because executeBindings finishes it
    // through executeBindingsOn.
    if (appbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewEvent == variableId) {
      setViewEvent((ViewEvent) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewEvent(@Nullable ViewEvent ViewEvent) {
    this.mViewEvent = ViewEvent;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewEvent);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    appbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAppbar((com.lorroro.feirui.databinding.AppbarTextBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAppbar(com.lorroro.feirui.databinding.AppbarTextBinding AppbarTextBinding, int fieldId) {
    // Only a whole-object change (BR._all) sets bit 0x1. Other ids, such as BR.viewEvent, return
    // false and set nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.lorroro.feirui.helper.ViewEvent viewEvent = mViewEvent;

    // A mask of 0x1 alone (appbar changed) gives 0x1 & 0x6 = 0, so setViewEvent is skipped.
    // executeBindingsOn still runs appbar's own pending bindings.
    if ((dirtyFlags & 0x6L) != 0) {
        // appbar.setViewEvent marks appbar dirty. The executeBindingsOn call below then runs
        // appbar's bindings, which set the menuText listener.
        this.appbar.setViewEvent(viewEvent);
    }
    executeBindingsOn(appbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): appbar
      flag 1 (0x2L): viewEvent
      flag 2 (0x4L): null
    flag mapping end*/
}
