package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil creates by this name: it hands the app's layouts
 * to com.lorroro.feirui.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lorroro.feirui.DataBinderMapperImpl());
  }
}
