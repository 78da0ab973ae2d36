// Stand-in for the app-level mapper that the data binding build step writes (androidx.databinding runtime, not
// served here): it merges the app module's generated mapper, com.syteno.sample.DataBinderMapperImpl.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.syteno.sample.DataBinderMapperImpl());
    }
}
