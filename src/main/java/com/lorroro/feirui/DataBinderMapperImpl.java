/*
 * Maps layout resource ids and root view tags to the binding classes for the appbar_text and
 * html_act layouts. getDataBinder turns the app-wide layout id into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and constructs the matching Impl.
 * getLayoutId does the reverse lookup from a tag string, and convertBrIdToString turns BR ids into
 * names. collectDependencies returns the base adapters mapper as its single dependency.
 */
package com.lorroro.feirui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorroro.feirui.databinding.AppbarTextBindingImpl;
import com.lorroro.feirui.databinding.HtmlActBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_APPBARTEXT = 1;

  private static final int LAYOUT_HTMLACT = 2;

  /**
   * Keyed by R.layout id. SparseIntArray.get returns 0 for unknown keys, so the local constants
   * start at 1 and getDataBinder tests for > 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appbar_text, LAYOUT_APPBARTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.html_act, LAYOUT_HTMLACT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For R.layout.html_act this yields 2. Any layout not in the table yields 0, and the method
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_APPBARTEXT: {
          // Only the exact tag string is accepted. A missing tag throws RuntimeException, and any
          // other tag throws IllegalArgumentException.
          if ("layout/appbar_text_0".equals(tag)) {
            return new AppbarTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for appbar_text is invalid. Received: " + tag);
        }
        case  LAYOUT_HTMLACT: {
          if ("layout/html_act_0".equals(tag)) {
            return new HtmlActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for html_act is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This reverses getDataBinder's tag check: "layout/html_act_0" yields R.layout.html_act, while
    // a null or unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 and 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested static holders delay building these tables until they are first read, because Java
   * initialises a class only on first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewEvent");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/appbar_text_0", com.lorroro.feirui.R.layout.appbar_text);
      sKeys.put("layout/html_act_0", com.lorroro.feirui.R.layout.html_act);
    }
  }
}
