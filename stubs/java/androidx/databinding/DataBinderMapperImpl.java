// per-app class that Android's build generates: the mapper DataBindingUtil loads, which merges
// the app's own mapper (com.renritix.tvmaster.DataBinderMapperImpl, with its dependencies).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.renritix.tvmaster.DataBinderMapperImpl());
  }
}
