/*
 * Concrete appbar_text binding that collects the layout's views into an array, assigns them to the
 * base fields, and on each rebind attaches a click listener to menuText that forwards to the
 * current ViewEvent. Writes to mViewEvent and the dirty mask happen under the instance lock.
 * executeBindings, scheduled through requestRebind, later takes and clears the mask before acting.
 * Bit 0x1 means viewEvent changed, and 0x2 means everything must be redone.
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

public class AppbarTextBindingImpl extends AppbarTextBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // These are the binding-array slots for views found by id. Slots 0 (root) and 1 (menuText) are
    // not listed here, and the constructor clears their tags after mapping.
    sViewsWithIds.put(R.id.status_bar, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.title, 4);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // variables
  @Nullable
  private OnClickListenerImpl mViewEventOnClickAndroidViewViewOnClickListener;

  public AppbarTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 5-slot array: 0 root, 1 menuText, 2 statusBar, 3 toolbar, 4 title,
    // matching the casts in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private AppbarTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (android.view.View) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.menuText.setTag(null);
    setRootTag(root);
    // Starting with bit 0x2 makes the first executeBindings set menuText's listener, which is null
    // when no ViewEvent has been given.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The mask is replaced rather than ORed, since 0x2 already covers every binding.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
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
      mDirtyFlags |= 0x1L;
    }
    // notifyPropertyChanged tells listeners registered for BR.viewEvent, and requestRebind
    // schedules executeBindings instead of running it now.
    notifyPropertyChanged(BR.viewEvent);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The mask is copied and cleared under the lock, so a setViewEvent during binding sets bits
    // for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.lorroro.feirui.helper.ViewEvent viewEvent = mViewEvent;
    com.lorroro.feirui.databinding.AppbarTextBindingImpl.OnClickListenerImpl viewEventOnClickAndroidViewViewOnClickListener = null;

    // Either bit triggers. After invalidateAll the mask is 0x2, and 0x2 & 0x3 = 0x2, which is
    // nonzero. One OnClickListenerImpl is created lazily and then reused with only its target
    // swapped. A null ViewEvent leaves the local listener null, which clears menuText's click
    // handler.
    if ((dirtyFlags & 0x3L) != 0) {
      if (viewEvent != null) {
        // read viewEvent::onClick
        viewEventOnClickAndroidViewViewOnClickListener = (((mViewEventOnClickAndroidViewViewOnClickListener == null) ? (mViewEventOnClickAndroidViewViewOnClickListener = new com.lorroro.feirui.databinding.AppbarTextBindingImpl.OnClickListenerImpl()) : mViewEventOnClickAndroidViewViewOnClickListener).setValue(viewEvent));
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.menuText.setOnClickListener(viewEventOnClickAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private com.lorroro.feirui.helper.ViewEvent value;
    /**
     * Returning null for a null value means the caller gets no listener to attach.
     */
    public OnClickListenerImpl setValue(com.lorroro.feirui.helper.ViewEvent value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // The listener is attached only after setValue received a non-null ViewEvent, so value is
      // set when a click arrives.
      this.value.onClick(arg0); 
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewEvent
      flag 1 (0x2L): null
    flag mapping end*/
}
